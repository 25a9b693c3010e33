/*
 * Declares seven display callbacks, each taking an untyped Object, in addition to what BaseView2
 * declares.
 */
package app.view;

import app.mvp.BaseView2;

public interface HomeView extends BaseView2 {

    void showClockInfo(Object o);

    void showLesson(Object o);

    void showTip(Object o);

    void showReport(Object o);

    void onSuccess(Object o);

    void showDetail(Object o);

    void showClockShareCount(Object o);
}

/*
 * Declares three callbacks, each taking an untyped Object, beyond BaseView2.
 */
package app.view;

import app.mvp.BaseView2;

public interface NoticeView extends BaseView2 {

    void showNotice(Object o);

    void onSuccess(Object o);

    void showDetail(Object o);
}

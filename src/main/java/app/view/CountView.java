/*
 * Declares three callbacks, each taking an untyped Object, beyond BaseView2.
 */
package app.view;

import app.mvp.BaseView2;

public interface CountView extends BaseView2 {

    void showCourse(Object o);

    void onSuccess(Object o);

    void showCount(Object o);
}

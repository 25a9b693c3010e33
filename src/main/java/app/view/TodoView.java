/*
 * Declares three callbacks, each taking an untyped Object, beyond BaseView2.
 */
package app.view;

import app.mvp.BaseView2;

public interface TodoView extends BaseView2 {

    void showTodo(Object o);

    void showError(Object o);

    void onSuccess(Object o);
}

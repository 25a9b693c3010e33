/*
 * Declares three callbacks, each taking an untyped Object, beyond BaseView2.
 */
package app.view;

import app.mvp.BaseView2;

public interface ListView2 extends BaseView2 {

    void showList(Object o);

    void showTip(Object o);

    void onSuccess(Object o);
}

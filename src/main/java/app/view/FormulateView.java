/*
 * Declares three callbacks, each taking an untyped Object, beyond BaseView2.
 */
package app.view;

import app.mvp.BaseView2;

public interface FormulateView extends BaseView2 {

    void onPlanFormulated(Object o);

    void onSuccess(Object o);

    void showResult(Object o);
}

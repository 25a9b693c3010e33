/*
 * Declares three callbacks, each taking an untyped Object, beyond BaseView2.
 */
package app.view;

import app.mvp.BaseView2;

public interface PlanView extends BaseView2 {

    void showPlanDetail(Object o);

    void showHistory(Object o);

    void showFailure(Object o);
}

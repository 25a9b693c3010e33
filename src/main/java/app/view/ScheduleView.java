/*
 * Declares two callbacks, showSchedule and onSuccess, each with an untyped Object payload.
 */
package app.view;

import app.mvp.BaseView2;

public interface ScheduleView extends BaseView2 {

    void showSchedule(Object o);

    void onSuccess(Object o);
}

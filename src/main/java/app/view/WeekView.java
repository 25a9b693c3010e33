/*
 * Declares four callbacks, each taking an untyped Object, beyond BaseView2.
 */
package app.view;

import app.mvp.BaseView2;

public interface WeekView extends BaseView2 {

    void showWeek(Object o);

    void showMonth(Object o);

    void showYear(Object o);

    void showSummary(Object o);
}

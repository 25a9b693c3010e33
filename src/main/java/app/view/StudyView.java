/*
 * Contract that StudyPresenter2 drives; every method takes an untyped Object, so payloads pass
 * without compile-time type checks.
 */
package app.view;

import app.mvp.BaseView2;

public interface StudyView extends BaseView2 {

    void showClockInfo(Object o);

    void onPlanRemoved(Object o);

    void showFlag(Object o);

    void showHomeData(Object o);

    void onPlanFormulated(Object o);

    void showTotalStudy(Object o);

    void onSuccess(Object o);

    void showBanners(Object o);
}

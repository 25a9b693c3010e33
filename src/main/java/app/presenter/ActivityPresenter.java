/*
 * Drives a PlanView from four independent network calls: activity status, the list of activity
 * pages, an activity banner count report and a string from the user service's clock day count.
 * Each method builds a Retrofit service through the DefaultRetrofitManager singleton. It then
 * hands the call and an HttpObserver bound to the view to the inherited subscribe. A reply counts
 * as successful only when its status string equals "0". The callbacks that touch the view first
 * return if the view reference is null. No state is shared between the calls, so they can run in
 * any order.
 */
package app.presenter;

import app.api.StudyApi;
import app.api.UserApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.PlanView;
import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.ActivityStatusBean;
import com.taldador.xiaoka.entity.study.ActivityPageBean;

import java.util.List;

public class ActivityPresenter extends BasePresenter2<PlanView> {

    public ActivityPresenter(PlanView view) {
        super(view);
    }


    /**
     * Only this method in the class passes true as the observer's second argument. A status of "0"
     * with non-null data goes to showFailure; any other status, or "0" with null data, goes to
     * handleError with the server's message.
     */
    public void loadActivity(String activityId) {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getActivityStatus(activityId), new HttpObserver<HttpDataBean<ActivityStatusBean>>(view, true) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.handleError(message, "");
            }

            @Override
            public void onSuccess(HttpDataBean<ActivityStatusBean> bean) {
                if (view == null || bean == null) {
                    return;
                }
                if (bean.getStatus().equals("0") && bean.getData() != null) {
                    view.showFailure(bean.getData());
                } else {
                    view.handleError(bean.getMessage(), "");
                }
            }
        });
    }

    /**
     * Routes replies the same way as loadActivity, but the page list goes to showPlanDetail. An
     * empty list still counts as success, since only null data is rejected.
     */
    public void loadActivityPages() {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getActivityPages(), new HttpObserver<HttpDataBean<List<ActivityPageBean>>>(view, false) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.handleError(message, "");
            }

            @Override
            public void onSuccess(HttpDataBean<List<ActivityPageBean>> bean) {
                if (view == null || bean == null) {
                    return;
                }
                if (bean.getStatus().equals("0") && bean.getData() != null) {
                    view.showPlanDetail(bean.getData());
                } else {
                    view.handleError(bean.getMessage(), "");
                }
            }
        });
    }

    /**
     * Fire-and-forget: failures are swallowed and a successful reply is never passed to the view.
     */
    public void reportActivity(String activityId) {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getActivityBannerCount(activityId), new HttpObserver<HttpDataBean>(view, false) {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(HttpDataBean bean) {
                if (view == null || bean == null) {
                    return;
                }
                if (bean.getStatus().equals("0")) {
                    bean.getData();
                }
            }
        });
    }


    /**
     * Unlike the other methods, errors go to onError2. On status "0" the data string is forwarded
     * even when it is null, because the data is not checked here.
     */
    public void loadAccessToken() {
        subscribe(DefaultRetrofitManager.getInstance().createService(UserApi.class).getMyClockDayCount(), new HttpObserver<HttpDataBean<String>>(view, false) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.onError2(message);
            }

            @Override
            public void onSuccess(HttpDataBean<String> bean) {
                if (view == null || bean == null) {
                    return;
                }
                if (bean.getStatus().equals("0")) {
                    view.showHistory(bean.getData());
                } else {
                    view.onError2(bean.getMessage());
                }
            }
        });
    }
}

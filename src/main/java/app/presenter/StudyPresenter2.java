/*
 * Fetches study-screen data over HTTP and hands the results to a StudyView. Each public method
 * gets a StudyApi service from the DefaultRetrofitManager singleton and passes the call to the
 * inherited subscribe with an anonymous HttpObserver. That observer routes the reply: a status of
 * "0" goes to a StudyView show or callback method, and a transport failure goes to handleError.
 * The methods share only the view field and depend on no other method having run first. Every
 * callback checks view for null before touching it.
 */
package app.presenter;

import app.api.StudyApi;
import app.common.RequestBuilder;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.StudyView;
import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.entity.BannerListBean;
import com.taldador.xiaoka.entity.ClockInfo;
import com.taldador.xiaoka.entity.request.BannerParamBean;
import com.taldador.xiaoka.entity.study.FormulatePlanBean;
import com.taldador.xiaoka.entity.study.RemovePlanBean;
import com.taldador.xiaoka.entity.study.ToDayStudyBean;
import com.taldador.xiaoka.entity.study.TotalStudyBean;

/**
 * Presenter bound to the StudyView handed to the constructor; BasePresenter2 holds it as the view
 * field read by every callback below.
 */
public class StudyPresenter2 extends BasePresenter2<StudyView> {

    public StudyPresenter2(StudyView view) {
        super(view);
    }


    /**
     * Serializes paramBean with RequestBuilder.buildRequest and posts it to pullBanner. A reply
     * whose status is not "0" leads to no view call at all, so here the view only hears of
     * transport failures.
     */
    public void loadBanners(BannerParamBean paramBean) {

        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).pullBanner(
                RequestBuilder.buildRequest(paramBean)
        ), new HttpObserver<HttpDataBean<BannerListBean>>(view, false) {

            @Override
            public void onFailure(String errorMsg) {
                if (view != null) {
                    view.handleError(errorMsg, "");
                }
            }

            @Override
            public void onSuccess(HttpDataBean<BannerListBean> bannerList) {

                if (view != null && bannerList != null) {
                    if (bannerList.getStatus().equals("0")) {
                        view.showBanners(bannerList.getData());
                    }
                }
            }

        });
    }


    /**
     * Success needs both status "0" and non-null data, so a "0" reply carrying no data goes to
     * handleError with the server message instead of reaching showClockInfo.
     */
    public void loadClockInfo() {

        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getClockShareInfo(
        ), new HttpObserver<HttpDataBean<ClockInfo>>(view, false) {

            @Override
            public void onFailure(String errorMsg) {
                if (view != null) {
                    view.handleError(errorMsg, "");
                }
            }

            @Override
            public void onSuccess(HttpDataBean<ClockInfo> clockInfoHttpDataBean) {

                if (view != null && clockInfoHttpDataBean != null) {
                    if (clockInfoHttpDataBean.getStatus().equals("0") &&
                            clockInfoHttpDataBean.getData() != null) {
                        view.showClockInfo(clockInfoHttpDataBean.getData());
                    } else {
                        view.handleError(clockInfoHttpDataBean.getMessage(), "");
                    }
                }
            }

        });
    }

    /**
     * The observer is typed with a raw HttpDataBean, so getData() is untyped and goes to
     * showHomeData as is; the status-and-data rule is the same as in loadClockInfo.
     */
    public void loadHomeData() {

        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getClockShareCount(
        ), new HttpObserver<HttpDataBean>(view, false) {

            @Override
            public void onFailure(String errorMsg) {
                if (view != null) {
                    view.handleError(errorMsg, "");
                }
            }

            @Override
            public void onSuccess(HttpDataBean clockCountHttpDataBean) {

                if (view != null && clockCountHttpDataBean != null) {
                    if (clockCountHttpDataBean.getStatus().equals("0") &&
                            clockCountHttpDataBean.getData() != null) {
                        view.showHomeData(clockCountHttpDataBean.getData());
                    } else {
                        view.handleError(clockCountHttpDataBean.getMessage(), "");
                    }
                }
            }

        });
    }


    /**
     * Only the status is checked, so a "0" reply with null data still reaches showTotalStudy as
     * null.
     */
    public void loadTotalStudy() {

        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getLearningOverview(
        ), new HttpObserver<HttpDataBean<TotalStudyBean>>(view, false) {

            @Override
            public void onFailure(String errorMsg) {
                if (view != null) {
                    view.handleError(errorMsg, "");
                }
            }

            @Override
            public void onSuccess(HttpDataBean<TotalStudyBean> totalStudyBeanHttpDataBean) {

                if (view != null && totalStudyBeanHttpDataBean != null) {
                    if (totalStudyBeanHttpDataBean.getStatus().equals("0")) {
                        view.showTotalStudy(totalStudyBeanHttpDataBean.getData());
                    } else {
                        view.handleError(totalStudyBeanHttpDataBean.getMessage(), "");
                    }
                }
            }

        });
    }

    /**
     * The Boolean payload reaches showFlag only when status is "0" and it is non-null; a missing
     * flag takes the handleError path.
     */
    public void loadFlag() {

        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).isSigned(
        ), new HttpObserver<HttpDataBean<Boolean>>(view, false) {

            @Override
            public void onFailure(String errorMsg) {
                if (view != null) {
                    view.handleError(errorMsg, "");
                }
            }

            @Override
            public void onSuccess(HttpDataBean<Boolean> flagHttpDataBean) {

                if (view != null && flagHttpDataBean != null) {
                    if (flagHttpDataBean.getStatus().equals("0") &&
                            flagHttpDataBean.getData() != null) {
                        view.showFlag(flagHttpDataBean.getData());
                    } else {
                        view.handleError(flagHttpDataBean.getMessage(), "");
                    }
                }
            }

        });
    }

    /**
     * Delivers the ToDayStudyBean through the generic onSuccess callback; as in loadTotalStudy,
     * null data with status "0" is still forwarded.
     */
    public void loadToDayStudy() {

        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getTodayPlan(
        ), new HttpObserver<HttpDataBean<ToDayStudyBean>>(view, false) {

            @Override
            public void onFailure(String errorMsg) {
                if (view != null) {
                    view.handleError(errorMsg, "");
                }
            }

            @Override
            public void onSuccess(HttpDataBean<ToDayStudyBean> todayStudyBeanHttpDataBean) {

                if (view != null && todayStudyBeanHttpDataBean != null) {
                    if (todayStudyBeanHttpDataBean.getStatus().equals("0")) {
                        view.onSuccess(todayStudyBeanHttpDataBean.getData());
                    } else {
                        view.handleError(todayStudyBeanHttpDataBean.getMessage(), "");
                    }
                }
            }

        });
    }

    /**
     * The observer gets true where every loader passes false. On status "0" the whole
     * HttpDataBean, not its data, goes to onPlanFormulated. A server rejection goes to onError2
     * while transport failures use handleError, so the view gets the two kinds of failure on
     * different methods.
     */
    public void formulatePlan(FormulatePlanBean planBean) {

        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).formulatePlan(
                RequestBuilder.buildRequest(planBean)
        ), new HttpObserver<HttpDataBean>(view, true) {

            @Override
            public void onFailure(String errorMsg) {
                if (view != null) {
                    view.handleError(errorMsg, "");
                }
            }

            @Override
            public void onSuccess(HttpDataBean result) {

                if (view != null && result != null) {
                    if (result.getStatus().equals("0")) {
                        view.onPlanFormulated(result);
                    } else {
                        view.onError2(result.getMessage());
                    }
                }
            }

        });
    }

    public void removePlan(String planId) {

        // Builds the request envelope by hand instead of through RequestBuilder: the data is a
        // RemovePlanBean wrapping planId and the header is a new HeaderBean. Reply handling
        // mirrors formulatePlan, with onPlanRemoved on success.
        RequestJsonBean<RemovePlanBean> requestJsonBean = new RequestJsonBean<>();
        requestJsonBean.setData(new RemovePlanBean(planId));
        requestJsonBean.setHeader(new RequestJsonBean.HeaderBean());

        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).closePlan(
                requestJsonBean
        ), new HttpObserver<HttpDataBean>(view, true) {

            @Override
            public void onFailure(String errorMsg) {
                if (view != null) {
                    view.handleError(errorMsg, "");
                }
            }

            @Override
            public void onSuccess(HttpDataBean result) {

                if (view != null && result != null) {
                    if (result.getStatus().equals("0")) {
                        view.onPlanRemoved(result);
                    } else {
                        view.onError2(result.getMessage());
                    }
                }
            }

        });
    }

}

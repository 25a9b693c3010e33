/*
 * Backs a HomeView with eleven independent calls to StudyApi, ServiceApi and MiscApi. They read
 * clock-in info and counts, course details, course types and coin data, and they post page access,
 * learning reports, the last-studied level and watched seconds. Each method builds its service
 * from the DefaultRetrofitManager singleton and passes the call, with an HttpObserver bound to the
 * view, to the inherited subscribe. Methods that inspect the reply treat status "0" as success.
 * Reporting calls ignore failures, while the loaders send them to handleError. The only effect
 * outside the view is clearing video records in PreviewHelper once watched seconds are accepted.
 */
package app.presenter;

import app.api.MiscApi;
import app.api.ServiceApi;
import app.api.StudyApi;
import app.common.RequestBuilder;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.util.PreviewHelper;
import app.view.HomeView;
import com.taldador.common.beans.HttpDataBean;
import com.taldador.playerlib.bean.LearnedSecondBeanList;
import com.taldador.xiaoka.entity.ClockInfo;
import com.taldador.xiaoka.entity.PopBoxBean;
import com.taldador.xiaoka.entity.anwser.LearnReportBean;
import com.taldador.xiaoka.entity.login.AppUpDataBean;
import com.taldador.xiaoka.entity.request.ColletPageAccessBean;
import com.taldador.xiaoka.entity.request.CommonParamBean;
import com.taldador.xiaoka.entity.service.CourseTypeBean;
import com.taldador.xiaoka.entity.study.CourseDetailBean;
import com.taldador.xiaoka.entity.study.coin.SendCoinBean;

import java.util.List;

public class StudyPresenter extends BasePresenter2<HomeView> {

    public StudyPresenter(HomeView view) {
        super(view);
    }


    /**
     * Status "0" with non-null clock info goes to showClockInfo; anything else, including "0" with
     * null data, goes to handleError with the server message.
     */
    public void loadClockInfo() {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getClockShareInfo(), new HttpObserver<HttpDataBean<ClockInfo>>(view, false) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.handleError(message, "");
            }

            @Override
            public void onSuccess(HttpDataBean<ClockInfo> bean) {
                if (view == null || bean == null) {
                    return;
                }
                if (bean.getStatus().equals("0") && bean.getData() != null) {
                    view.showClockInfo(bean.getData());
                } else {
                    view.handleError(bean.getMessage(), "");
                }
            }
        });
    }

    /**
     * The reply uses the raw HttpDataBean type, so getData returns the erased type and that object
     * is passed to showClockShareCount unchanged.
     */
    public void loadLearnState() {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getClockShareCount(), new HttpObserver<HttpDataBean>(view, false) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.handleError(message, "");
            }

            @Override
            public void onSuccess(HttpDataBean bean) {
                if (view == null || bean == null) {
                    return;
                }
                if (bean.getStatus().equals("0") && bean.getData() != null) {
                    view.showClockShareCount(bean.getData());
                } else {
                    view.handleError(bean.getMessage(), "");
                }
            }
        });
    }

    /**
     * The reply is neither checked nor shown and failures are ignored, so the caller learns
     * nothing about the outcome.
     */
    public void prefetchCourse(String courseId) {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getComingCourse(courseId), new HttpObserver<HttpDataBean>(view, false) {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(HttpDataBean bean) {
                if (view == null) {
                    return;
                }
            }
        });
    }


    /**
     * One of two loaders here that pass true as the observer's second argument. A reply with null
     * data or a status other than "0" goes to onError2, while a transport failure goes to
     * handleError.
     */
    public void loadCourseDetail(String scheTimesId) {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getCourse(scheTimesId), new HttpObserver<HttpDataBean<CourseDetailBean>>(view, true) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.handleError(message, "");
            }

            @Override
            public void onSuccess(HttpDataBean<CourseDetailBean> bean) {
                if (view == null) {
                    return;
                }
                if (bean.getData() == null || !bean.getStatus().equals("0")) {
                    view.onError2(bean.getMessage());
                } else {
                    view.onSuccess(bean.getData());
                }
            }
        });
    }


    /**
     * Sends the course id to ServiceApi's lookup by course type. The resulting list goes to
     * showLesson on status "0" with non-null data; otherwise it goes to handleError.
     */
    public void loadCourseTypes(String courseId) {
        subscribe(DefaultRetrofitManager.getInstance().createService(ServiceApi.class).getServiceItemsByCourseType(courseId), new HttpObserver<HttpDataBean<List<CourseTypeBean>>>(view, true) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.handleError(message, "");
            }

            @Override
            public void onSuccess(HttpDataBean<List<CourseTypeBean>> bean) {
                if (view == null || bean == null) {
                    return;
                }
                if (bean.getStatus().equals("0") && bean.getData() != null) {
                    view.showLesson(bean.getData());
                } else {
                    view.handleError(bean.getMessage(), "");
                }
            }
        });
    }


    /**
     * Coin data is shown only when it is present with status "0"; every other outcome, failure
     * included, is silent.
     */
    public void loadSendCoin() {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getFirstSendCoin(), new HttpObserver<HttpDataBean<SendCoinBean>>(view, false) {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(HttpDataBean<SendCoinBean> bean) {
                if (view == null || bean == null) {
                    return;
                }
                if (bean.getData() != null && bean.getStatus().equals("0")) {
                    view.showDetail(bean.getData());
                }
            }

        });
    }

    /**
     * Posts the same page-access report as AppUpdatePresenter.reportPageAccess; nothing reaches
     * the view.
     */
    public void reportPageAccess(ColletPageAccessBean pageAccessBean) {
        subscribe(DefaultRetrofitManager.getInstance().createService(MiscApi.class).collectPageAccess(RequestBuilder.buildRequest(pageAccessBean)), new HttpObserver<HttpDataBean<AppUpDataBean>>(view, false) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
            }

            @Override
            public void onSuccess(HttpDataBean<AppUpDataBean> bean) {
                if (view == null) {
                    return;
                }
                if (bean == null) {
                    return;
                } else {
                    bean.getData();
                }
            }
        });
    }

    /**
     * On status "0" the server's message is shown as a tip; other statuses and transport failures
     * are silent.
     */
    public void reportLearning(LearnReportBean bean) {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).reportVideoLearnComplete(RequestBuilder.buildRequest(bean)), new HttpObserver<HttpDataBean>(view, false) {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(HttpDataBean bean) {
                if (view == null) {
                    return;
                }
                if (bean.getStatus().equals("0")) {
                    view.showTip(bean.getMessage());
                }
            }
        });
    }


    /**
     * Posts to StudyApi.reportLearning, unlike reportLearning above, which posts to
     * reportVideoLearnComplete. A PopBoxBean in a status "0" reply goes to showReport.
     */
    public void loadPopBox(LearnReportBean bean) {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).reportLearning(RequestBuilder.buildRequest(bean)), new HttpObserver<HttpDataBean<PopBoxBean>>(view, false) {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(HttpDataBean<PopBoxBean> bean) {

                // The learning report's reply says whether the pop-up (share) box is due.
                if (bean.getData() != null && bean.getStatus().equals("0")) {
                    view.showReport(bean.getData());
                }
            }
        });
    }


    /**
     * Records the level as the last one studied; failures are ignored.
     */
    public void submitCommonParam(CommonParamBean param){
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).updateLastStudyLevel(RequestBuilder.buildRequest(param)),
                new HttpObserver<HttpDataBean>(view, false) {
                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onSuccess(HttpDataBean notnullData) {
                        if (view == null) {
                            return;
                        }
                        notnullData.getStatus().equals("0");
                    }
                });
    }

    /**
     *  已学时长上报
     */
    public void submitLearnedSeconds(LearnedSecondBeanList list) {
        // Posts the batch of watched-second records; the reply data is a Boolean flag.
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).recordVideoLearn(RequestBuilder.buildRequest(list)),
                new HttpObserver<HttpDataBean<Boolean>>(view, false) {
                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onSuccess(HttpDataBean<Boolean> bean) {
                        if (view == null) {
                            return;
                        }
                        // Video records are cleared only when the server returns status "0" and
                        // data equal to true. A false or null flag, another status or a failed
                        // request leaves them in place.
                        if (bean != null && bean.getStatus().equals("0")) {
                            // The null check must come first, because unboxing a null Boolean in
                            // the condition would throw NullPointerException.
                            if (bean.getData() != null && bean.getData()){
                                PreviewHelper.clearVideoRecords();
                            }
                        }
                    }
                });
    }




}

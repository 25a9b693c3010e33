/*
 * Presenter for the course-detail screen. It sends course requests through StudyApi and HomeApi
 * and reports results to an ICourseDetails view. Each method builds the call, registers it with
 * addDisposable and handles the response in an anonymous BaseHttpObserver. Callbacks that touch
 * the view check baseView for null first. Only getCourseDetails and postSendLearnFinish forward
 * anything to the view. The progress, coming-course, reading-level and page-access calls send
 * their request and leave the view untouched whatever the outcome.
 */
package com.taldador.xiaoka.mvp.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.mvp.BaseMvpPresenter;
import com.taldador.common.network.BaseHttpObserver;
import com.taldador.common.network.MainNetworkApi;
import com.taldador.xiaoka.api.HomeApi;
import com.taldador.xiaoka.api.StudyApi;
import com.taldador.xiaoka.entity.anwser.LearnReportBean;
import com.taldador.xiaoka.entity.login.AppUpDataBean;
import com.taldador.xiaoka.entity.request.ColletPageAccessBean;
import com.taldador.xiaoka.entity.request.CommonParamBean;
import com.taldador.xiaoka.entity.study.CourseDetailBean;
import com.taldador.xiaoka.mvp.view.ICourseDetails;
import com.taldador.xiaoka.utils.StringXutils;

public class CourseDetailsPresenter extends BaseMvpPresenter<ICourseDetails> {


    public CourseDetailsPresenter(ICourseDetails view) {
        super(view);
    }

    public void getCourseDetails(String id) {
        addDisposable(MainNetworkApi.getInstance().createApi(StudyApi.class)
                .getCourseDetails(id), new BaseHttpObserver<HttpDataBean<CourseDetailBean>>(baseView, true) {
            @Override
            public void onSuccess(HttpDataBean<CourseDetailBean> data) {
                if (baseView == null) {
                    return;
                }
                // Success needs both a body and status "0". For example, status "0" with null
                // data, or status "1" with data, both end in onShowMessage with the server's
                // message.
                if (data.getData() != null && data.getStatus().equals("0")) {
                    baseView.onSuccess(data.getData());
                } else {
                    baseView.onShowMessage(data.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (baseView != null) {
                    // Failures reported by the observer go to onError with an empty second
                    // argument.
                    baseView.onError(msg, "");
                }
            }
        });
    }

    /**
     * 上传学习进度
     */
    public void postSendLearnReport(LearnReportBean param) {
        // The param is turned into the request body by StringXutils.getSendJsonBean. Neither
        // outcome reaches the view, so the caller gets no confirmation.
        addDisposable(MainNetworkApi.getInstance().createApi(StudyApi.class)
                .postSendLearnReport(StringXutils.getSendJsonBean(param)), new BaseHttpObserver<HttpDataBean>(baseView, false) {
            @Override
            public void onSuccess(HttpDataBean data) {
                if (data.getData() != null && data.getStatus().equals("0")) {
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }


    /**
     * 保存测验结果
     */
    public void postSendLearnFinish(LearnReportBean param) {
        addDisposable(MainNetworkApi.getInstance().createApi(StudyApi.class)
                .postSendLearnFinish(StringXutils.getSendJsonBean(param)), new BaseHttpObserver<HttpDataBean>(baseView, false) {
            @Override
            public void onSuccess(HttpDataBean data) {
                if (baseView == null) {
                    return;
                }
                // Only status "0" produces a callback, carrying the server's message. Any other
                // status and any failure are silent.
                if (data.getStatus().equals("0")) {
                    baseView.onSuccessState(data.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }


    /*
     *刷新课程即将开课
     */
    public void getComingCourse(String courseId) {
        // The response body is not read; the view hears nothing either way.
        addDisposable(MainNetworkApi.getInstance().createApi(StudyApi.class)
                .getComingCourse(courseId), new BaseHttpObserver<HttpDataBean>(baseView, false) {
            @Override
            public void onSuccess(HttpDataBean data) {
                if (baseView == null) {
                    return;
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }


    /*
     * 上传阅读环节完成
     */
    public void postStudyLevel(CommonParamBean param) {
        // No callback reaches the view for any status or failure.
        addDisposable(MainNetworkApi.getInstance().createApi(StudyApi.class)
                .postStudyLevel(StringXutils.getSendJsonBean(param)), new BaseHttpObserver<HttpDataBean>(baseView, false) {
            @Override
            public void onSuccess(HttpDataBean data) {
                if (baseView == null) {
                    return;
                }
                if (data.getStatus().equals("0")) {
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }


    /**
     * 客户端单个页面点击量记录
     */
    public void postColletPageAccess(ColletPageAccessBean param) {
        // Page-access logging goes through HomeApi rather than StudyApi, as in
        // HomePresenter.postColletPageAccess. The returned data is read into a local and not
        // passed on.
        addDisposable(MainNetworkApi.getInstance().createApi(HomeApi.class)
                .postColletPageAccess(StringXutils.getSendJsonBean(param)), new BaseHttpObserver<HttpDataBean<AppUpDataBean>>(baseView, false) {
            @Override
            public void onSuccess(HttpDataBean<AppUpDataBean> data) {
                if (baseView == null) {
                    return;
                }
                if (data != null) {
                    AppUpDataBean userInfoBean = data.getData();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (baseView != null) {

                }
            }
        });
    }
}

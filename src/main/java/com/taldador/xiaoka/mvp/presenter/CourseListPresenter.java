/*
 * Presenter for the quiz and homework flow, reporting to an IQuestionList view. It loads a
 * course's level list and question content, submits answers, uploads a file, requests transcoding
 * and asks for an image-similarity score. Each request is registered with addDisposable and
 * handled by a BaseHttpObserver whose success callbacks do nothing when baseView is null. Several
 * callbacks are shared. onSuccess carries both the level list and the upload's returned string.
 * onQuestionSuccess carries both question content and a submit confirmation. onHandleSuccess
 * carries both transcode and similarity results. The view therefore has to know which request it
 * issued.
 */
package com.taldador.xiaoka.mvp.presenter;

import android.text.TextUtils;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.mvp.BaseMvpPresenter;
import com.taldador.common.network.BaseHttpObserver;
import com.taldador.common.network.MainNetworkApi;
import com.taldador.xiaoka.api.StudyApi;
import com.taldador.xiaoka.entity.anwser.CourseQuestionMainBean;
import com.taldador.xiaoka.entity.anwser.ImageSimilarityBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.anwser.VideoTranscodeBean;
import com.taldador.xiaoka.entity.study.CommonBean;
import com.taldador.xiaoka.entity.study.CourseListBean;
import com.taldador.xiaoka.mvp.view.IQuestionList;
import com.taldador.xiaoka.utils.StringXutils;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

public class CourseListPresenter extends BaseMvpPresenter<IQuestionList> {


    public CourseListPresenter(IQuestionList view) {
        super(view);
    }

    public void getCourseDetailLevelList(String courseId) {
        addDisposable(MainNetworkApi.getInstance().createApi(StudyApi.class)
                .getCourseDetailLevelList(courseId), new BaseHttpObserver<HttpDataBean<List<CourseListBean>>>(baseView, false) {
            @Override
            public void onSuccess(HttpDataBean<List<CourseListBean>> data) {
                if (baseView == null) {
                    return;
                }
                // Status "0" with a non-null list goes to onSuccess; an empty list still counts as
                // success. Anything else shows the server message.
                if (data.getData() != null && data.getStatus().equals("0")) {
                    baseView.onSuccess(data.getData());
                } else {
                    baseView.onShowMessage(data.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (baseView != null) {
                    baseView.onError(msg, "");
                }
            }
        });
    }

    /*
     * 获取测验/作业课题列表
     */
    public void getCourseLevelsContentInfo(String courseId) {
        addDisposable(MainNetworkApi.getInstance().createApi(StudyApi.class)
                .getCourseLevelsContentInfo(courseId), new BaseHttpObserver<HttpDataBean<CourseQuestionMainBean>>(baseView, true) {
            @Override
            public void onSuccess(HttpDataBean<CourseQuestionMainBean> data) {
                if (baseView == null) {
                    return;
                }
                if (data.getData() != null && data.getStatus().equals("0")) {
                    // Same success rule as the level list, but the bean goes to onQuestionSuccess.
                    baseView.onQuestionSuccess(data.getData());
                } else {
                    baseView.onShowMessage(data.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (baseView != null) {
                    baseView.onError(msg, "");
                }
            }
        });
    }

    /*
     * 提交测验/作业答案
     */
    public void postSubmitAnswer(SubmitAnswerBean param) {
        addDisposable(MainNetworkApi.getInstance().createApi(StudyApi.class)
                .postSubmitAnswer(StringXutils.getSendJsonBean(param)), new BaseHttpObserver<HttpDataBean<CourseQuestionMainBean>>(baseView, true) {
            @Override
            public void onSuccess(HttpDataBean<CourseQuestionMainBean> data) {
                if (baseView == null) {
                    return;
                }
                if (data.getData() != null && data.getStatus().equals("0")) {
                    // On success the returned bean is dropped and a fixed confirmation text is
                    // sent instead. The returned data must still be non-null to reach this branch.
                    baseView.onQuestionSuccess("提交成功");
                } else {
                    baseView.onShowMessage(data.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (baseView != null) {
                    baseView.onError(msg, "");
                }
            }
        });
    }


    //上传文件
    public void postFileUpload(@Part MultipartBody.Part file, String filename) {
        // The last two arguments are fixed values sent with every upload; filename is passed
        // through as given.
        addDisposable(MainNetworkApi.getInstance().createApi(StudyApi.class).postFileUpload(file, filename, "xiaoka", "study"),
                new BaseHttpObserver<HttpDataBean<String>>(baseView, false) {
                    @Override
                    public void onSuccess(HttpDataBean<String> data) {
                        if (baseView == null) {
                            return;
                        }
                        // There are three outcomes. Status "0" with data delivers the returned
                        // string to onSuccess. The server's generic unknown-error message is
                        // swapped for a prompt to upload again. Any other message goes to onError
                        // as is. The isEmpty check keeps a null message away from equals.
                        if (data.getData() != null && data.getStatus().equals("0")) {
                            baseView.onSuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage()) && data.getMessage().equals("未知错误")) {
                            baseView.onError("上传失败，请重新上传", "");
                        } else {
                            baseView.onError(data.getMessage(), "");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (baseView != null) {
                            baseView.onError(msg, "");
                        }
                    }
                });
    }

    //转码
    public void postFileTranscode(VideoTranscodeBean videoTranscodeBean) {
        addDisposable(MainNetworkApi.getInstance().createApi(StudyApi.class)
                        .postFileTranscode(StringXutils.getSendJsonBean(videoTranscodeBean)),
                new BaseHttpObserver<HttpDataBean<String>>(baseView, false) {
                    @Override
                    public void onSuccess(HttpDataBean<String> data) {
                        if (baseView == null) {
                            return;
                        }
                        // Same three-way mapping as postFileUpload, except that the returned
                        // string goes to onHandleSuccess, which postImageSimilarity also uses.
                        if (data.getData() != null && data.getStatus().equals("0")) {
                            baseView.onHandleSuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage()) && data.getMessage().equals("未知错误")) {
                            baseView.onError("上传失败，请重新上传", "");
                        } else {
                            baseView.onError(data.getMessage(), "");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (baseView != null) {
                            baseView.onError(msg, "");
                        }
                    }
                });
    }


    /**
     * 图片相似度
     */
    public void postImageSimilarity(ImageSimilarityBean param) {
        addDisposable(MainNetworkApi.getInstance().createApi(StudyApi.class)
                        .postImageSimilarity(StringXutils.getSendJsonBean(param)),
                new BaseHttpObserver<HttpDataBean<CommonBean>>(baseView, false) {
                    @Override
                    public void onSuccess(HttpDataBean<CommonBean> data) {
                        if (baseView == null) {
                            return;
                        }
                        if (data.getData() != null && data.getStatus().equals("0")) {
                            // Only the similarity value from CommonBean is passed on. A
                            // non-success status goes to onError with the server message
                            // unchanged, with no substitution.
                            baseView.onHandleSuccess(data.getData().getSimilarity());
                        } else {
                            baseView.onError(data.getMessage(), "");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (baseView != null) {
                            baseView.onError(msg, "");
                        }
                    }
                });
    }

}

/*
 * Drives a FormulateView through choosing a paid course and setting a study plan for it, using
 * StudyApi: a paged course list, the plan details for one course code, and submission of a new
 * plan. Each call goes through the inherited subscribe with an HttpObserver, and only the list
 * call builds it with false. Rejected responses from the detail and submit calls go to onError2,
 * and rejected list responses go to handleError. Observer failures from all three calls go to
 * handleError.
 */
package app.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.study.FormulatePlanBean;
import com.taldador.xiaoka.entity.study.StudyCourseBean;

import java.util.List;

import app.api.StudyApi;
import app.common.RequestBuilder;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.FormulateView;

public class StudyCoursePresenter extends BasePresenter2<FormulateView> {
    public StudyCoursePresenter(FormulateView view) {
        super(view);
    }

    /**
     * 获取课程列表
     */
    public void loadCourses(int page) {
        // page is passed unchanged to getPaidCourseList, and the view receives each page's list on
        // its own through onSuccess.
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getPaidCourseList(page),
                new HttpObserver<HttpDataBean<List<StudyCourseBean>>>(view, false) {
                    @Override
                    public void onSuccess(HttpDataBean<List<StudyCourseBean>> bean) {
                        if (view != null && bean != null) {
                            // A null list counts as an error even with status "0". Both that case
                            // and a non-"0" status send the server message to handleError.
                            if (bean.getData() != null && bean.getStatus().equals("0")) {
                                view.onSuccess(bean.getData());
                            } else {
                                view.handleError(bean.getMessage(),"");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (view != null) {
                            view.handleError(msg,"");
                        }
                    }
                });
    }

    /**
     * 获取课程的学习计划信息
     *
     * @param courseCode 课程code
     */
    public void loadCourseDetail(String courseCode) {
        // Returns a single StudyCourseBean for the given course code, while the list call returns
        // a list of the same type.
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getLearnPlan(courseCode),
                new HttpObserver<HttpDataBean<StudyCourseBean>>(view, true) {
                    @Override
                    public void onSuccess(HttpDataBean<StudyCourseBean> bean) {
                        if (view != null && bean != null) {
                            // Success needs status "0" and non-null data, and then showResult
                            // receives the bean. Anything else goes to onError2.
                            if (bean.getStatus().equals("0") && bean.getData() != null) {
                                view.showResult(bean.getData());
                            } else {
                                view.onError2(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (view != null) {
                            view.handleError(msg,"");
                        }
                    }
                });
    }

    /**
     * 制订学习计划
     *
     * @param body 请求参数
     */
    public void submitPlan(FormulatePlanBean body) {
        // The FormulatePlanBean is turned into the request by RequestBuilder.buildRequest. The
        // response is a raw HttpDataBean with no typed data.
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).formulatePlan(RequestBuilder.buildRequest(body)),
                new HttpObserver<HttpDataBean>(view, true) {
                    @Override
                    public void onSuccess(HttpDataBean bean) {
                        if (view != null && bean != null) {
                            // Only the status decides success here, because no data is read. On
                            // "0" the whole bean is passed to onPlanFormulated, and any other
                            // status sends the server message to onError2.
                            if (bean.getStatus().equals("0")) {
                                view.onPlanFormulated(bean);
                            } else {
                                view.onError2(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (view != null) {
                            view.handleError(msg,"");
                        }
                    }
                });
    }
}

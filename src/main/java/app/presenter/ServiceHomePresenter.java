/*
 * Gathers the data for a service home screen from ServiceApi into a WeekView: the course-service
 * summary, the service items of one course type, the remaining service count, popular teachers and
 * popular services. Each request is independent, and no method reads another's result. All five
 * loaders share one error rule: a null data field or a status other than "0" sends the server
 * message to handleError, and an HttpObserver failure sends its message there too. In both cases
 * the second argument is empty.
 */
package app.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.service.CourseServiceBean;
import com.taldador.xiaoka.entity.service.CourseTypeBean;
import com.taldador.xiaoka.entity.service.ServiceNumBean;
import com.taldador.xiaoka.entity.service.ServiceTopBean;
import com.taldador.xiaoka.entity.service.TopTeacherBean;

import java.util.List;

import app.api.ServiceApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.WeekView;

public class ServiceHomePresenter extends BasePresenter2<WeekView> {
    public ServiceHomePresenter(WeekView view) {
        super(view);
    }

    /**
     * 获取课程服务汇总列表
     */
    public void loadCourseServices() {
        // Uses the getCourseServices summary endpoint, not the getCourseTypeServices endpoint of
        // CourseServicePresenter, and the list goes to showSummary.
        subscribe(DefaultRetrofitManager.getInstance().createService(ServiceApi.class).getCourseServices(),
                new HttpObserver<HttpDataBean<List<CourseServiceBean>>>(view, false) {
                    @Override
                    public void onSuccess(HttpDataBean<List<CourseServiceBean>> bean) {
                        if (view != null && bean != null) {
                            // The data is tested before the status. Status "0" with a null list
                            // therefore fails the first test and reports the server message to
                            // handleError.
                            if (bean.getData() != null && bean.getStatus().equals("0")) {
                                view.showSummary(bean.getData());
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
     * 获取课程服务内的服务项目列表
     */
    public void loadCourseTypes(String courseType) {
        // Same endpoint as CourseServicePresenter.loadCourseTypes, but the list goes to showWeek.
        // This observer is built with true, while the other four loaders here pass false.
        subscribe(DefaultRetrofitManager.getInstance().createService(ServiceApi.class).getServiceItemsByCourseType(courseType),
                new HttpObserver<HttpDataBean<List<CourseTypeBean>>>(view, true) {
                    @Override
                    public void onSuccess(HttpDataBean<List<CourseTypeBean>> bean) {
                        if (view != null && bean != null) {
                            if (bean.getData() != null && bean.getStatus().equals("0")) {
                                // Success needs both a non-null list and status "0"; either one
                                // failing routes to handleError.
                                view.showWeek(bean.getData());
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
     * 获取剩余服务次数
     */
    public void loadServiceNum() {
        // The remaining service count arrives as a single ServiceNumBean, not a list, and is
        // delivered to showMonth.
        subscribe(DefaultRetrofitManager.getInstance().createService(ServiceApi.class).getRemainServiceNum(),
                new HttpObserver<HttpDataBean<ServiceNumBean>>(view, false) {
                    @Override
                    public void onSuccess(HttpDataBean<ServiceNumBean> bean) {
                        if (view != null && bean != null) {
                            if (bean.getData() != null && bean.getStatus().equals("0")) {
                                // A null ServiceNumBean is reported as an error even when the
                                // status is "0", so showMonth always receives a non-null value.
                                view.showMonth(bean.getData());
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
     * 获取热门老师
     */
    public void loadTopTeachers() {
        // Requests the popular-teacher list, typed as a list of TopTeacherBean, with a false
        // observer flag like the summary call.
        subscribe(DefaultRetrofitManager.getInstance().createService(ServiceApi.class).getTopTeachers(),
                new HttpObserver<HttpDataBean<List<TopTeacherBean>>>(view, false) {
                    @Override
                    public void onSuccess(HttpDataBean<List<TopTeacherBean>> bean) {
                        if (view != null && bean != null) {
                            // Only the error side of the usual test is written here. A null list
                            // or a status other than "0" goes to handleError, and a successful
                            // response makes no view call.
                            if (bean.getData() == null || !bean.getStatus().equals("0")) {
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
     * 获取热门服务
     */
    public void loadServiceTops() {
        // Popular services come back as a list of ServiceTopBean, which is delivered to showYear.
        subscribe(DefaultRetrofitManager.getInstance().createService(ServiceApi.class).getTopServices(),
                new HttpObserver<HttpDataBean<List<ServiceTopBean>>>(view, false) {
                    @Override
                    public void onSuccess(HttpDataBean<List<ServiceTopBean>> bean) {
                        if (view != null && bean != null) {
                            if (bean.getData() != null && bean.getStatus().equals("0")) {
                                // The same data-then-status test as the other loaders applies, so
                                // showYear never receives a null list.
                                view.showYear(bean.getData());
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

    public void reset() {
    }
}

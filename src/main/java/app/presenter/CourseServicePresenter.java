/*
 * Loads two course-service lists from ServiceApi for a StatusView: the list of course services,
 * and the service items within one course. Both calls go through the inherited subscribe with an
 * HttpObserver. Both route a rejected response and an observer failure to handleError with an
 * empty second argument, which gives the view a single error entry point. Successful lists arrive
 * through different view methods, onSuccess and showStatus.
 */
package app.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.service.CourseServiceBean;
import com.taldador.xiaoka.entity.service.CourseTypeBean;

import java.util.List;

import app.api.ServiceApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.StatusView;

public class CourseServicePresenter extends BasePresenter2<StatusView> {
    public CourseServicePresenter(StatusView view) {
        super(view);
    }

    /**
     * 获取课程服务列表
     */
    public void loadCourseServices() {
        // Uses the getCourseTypeServices endpoint, and its observer is built with false.
        subscribe(DefaultRetrofitManager.getInstance().createService(ServiceApi.class).getCourseTypeServices(),
                new HttpObserver<HttpDataBean<List<CourseServiceBean>>>(view, false) {
                    @Override
                    public void onSuccess(HttpDataBean<List<CourseServiceBean>> bean) {
                        if (view != null && bean != null) {
                            // The data test comes before the status test, so a null list is
                            // reported as an error even when the status is "0". For example,
                            // status "0" with data null sends the server message to handleError.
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
     * 获取课程服务内的服务项目列表
     */
    public void loadCourseTypes(String courseId) {
        // courseId is passed unchanged to getServiceItemsByCourseType. This observer is built with
        // true, and its result goes to showStatus rather than onSuccess.
        subscribe(DefaultRetrofitManager.getInstance().createService(ServiceApi.class).getServiceItemsByCourseType(courseId),
                new HttpObserver<HttpDataBean<List<CourseTypeBean>>>(view, true) {
                    @Override
                    public void onSuccess(HttpDataBean<List<CourseTypeBean>> bean) {
                        if (view != null && bean != null) {
                            if (bean.getStatus().equals("0") && bean.getData() != null) {
                                view.showStatus(bean.getData());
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
}

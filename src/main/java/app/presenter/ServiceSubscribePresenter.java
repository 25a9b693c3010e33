/*
 * Handles a CountView's appointment actions through ServiceApi: cancelling a booked plan, checking
 * the instant-messaging service entry for a course and service type, and listing the user's
 * bookings. The cancel and entry calls treat a status other than "0" as a rejection for onError2,
 * but route observer failures to handleError. The view therefore gets errors through two methods,
 * depending on where they arose. The booking list uses handleError for both cases.
 */
package app.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.service.CancelResultBean;
import com.taldador.xiaoka.entity.service.IMServiceStatusBean;
import com.taldador.xiaoka.entity.service.MySubscribeBean;

import java.util.List;

import app.api.ServiceApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.CountView;

public class ServiceSubscribePresenter extends BasePresenter2<CountView> {
    public ServiceSubscribePresenter(CountView view) {
        super(view);
    }

    /**
     * 取消预约
     *
     * @param planId 计划id
     */
    public void cancelSubscribe(String planId) {
        // planId is passed straight to cancelService, and the observer is built with true.
        subscribe(DefaultRetrofitManager.getInstance().createService(ServiceApi.class).cancelService(planId),
                new HttpObserver<HttpDataBean<CancelResultBean>>(view, true) {
                    @Override
                    public void onSuccess(HttpDataBean<CancelResultBean> bean) {
                        if (view != null && bean != null) {
                            // Only the status is checked, so a "0" response passes its data to
                            // showCount even when that data is null. showCount must accept a null
                            // CancelResultBean.
                            if (bean.getStatus().equals("0")) {
                                view.showCount(bean.getData());
                            } else {
                                view.onError2(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // An observer failure goes to handleError with an empty second argument,
                        // not to onError2 as a rejected response does.
                        if (view != null) {
                            view.handleError(msg,"");
                        }
                    }
                });
    }

    /**
     * 获取即时通讯服务状态
     *
     * @param courseType  课程id
     * @param serviceType 服务id
     */
    public void loadImServiceStatus(String courseType, String serviceType) {
        // courseType and serviceType are passed to getServiceEntry in that order.
        subscribe(DefaultRetrofitManager.getInstance().createService(ServiceApi.class).getServiceEntry(courseType, serviceType),
                new HttpObserver<HttpDataBean<IMServiceStatusBean>>(view, true) {
                    @Override
                    public void onSuccess(HttpDataBean<IMServiceStatusBean> bean) {
                        if (view != null && bean != null) {
                            // As with cancelling, a "0" status forwards the data to showCourse
                            // without a null check. Any other status goes to onError2.
                            if (bean.getStatus().equals("0")) {
                                view.showCourse(bean.getData());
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
     * 获取我的预约列表
     */
    public void loadSubscribes() {
        // The booking list uses a false observer flag, while the two action calls use true.
        subscribe(DefaultRetrofitManager.getInstance().createService(ServiceApi.class).getMySubscribes(),
                new HttpObserver<HttpDataBean<List<MySubscribeBean>>>(view, false) {
                    @Override
                    public void onSuccess(HttpDataBean<List<MySubscribeBean>> bean) {
                        if (view != null && bean != null) {
                            // Here both a null list and a non-"0" status go to handleError, the
                            // same method that receives observer failures. Success hands the list
                            // to onSuccess.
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
}

/*
 * Presenter for the home screen, reporting to an IHomeView. It checks the app version, asks
 * whether extra services are enabled and logs page access. Responses are handled in
 * BaseHttpObserver callbacks that return early when baseView is null. Unlike the course
 * presenters, these handlers only test that a body and its data are present and never check the
 * status field.
 */
package com.taldador.xiaoka.mvp.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.mvp.BaseMvpPresenter;
import com.taldador.common.network.BaseHttpObserver;
import com.taldador.common.network.MainNetworkApi;
import com.taldador.xiaoka.api.HomeApi;
import com.taldador.xiaoka.entity.ServiceStateBean;
import com.taldador.xiaoka.entity.login.AppUpDataBean;
import com.taldador.xiaoka.entity.request.ColletPageAccessBean;
import com.taldador.xiaoka.mvp.view.IHomeView;
import com.taldador.xiaoka.utils.StringXutils;

public class HomePresenter extends BaseMvpPresenter<IHomeView> {

    public HomePresenter(IHomeView view) {
        super(view);
    }

    /**
     * 检测App版本信息
     */
    public void getAppVersion() {
        addDisposable(MainNetworkApi.getInstance().createApi(HomeApi.class)
                .getAppVersion(), new BaseHttpObserver<HttpDataBean<AppUpDataBean>>(baseView, true) {
            @Override
            public void onSuccess(HttpDataBean<AppUpDataBean> data) {
                if (baseView == null) {
                    return;
                }
                // Any response with data is passed to onSuccess regardless of status; a null body
                // or null data is ignored. Failures show the message rather than calling onError.
                if (data != null && data.getData() != null) {
                    baseView.onSuccess(data.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (baseView != null) {
                    baseView.onShowMessage(msg);
                }
            }
        });
    }

    /**
     * 获取是否有其他附加服务的权限
     */
    public void getAttachServiceState() {
        addDisposable(MainNetworkApi.getInstance().createApi(HomeApi.class)
                .getAttachServiceState(), new BaseHttpObserver<HttpDataBean<ServiceStateBean>>(baseView, false) {
            @Override
            public void onSuccess(HttpDataBean<ServiceStateBean> data) {
                if (baseView == null) {
                    return;
                }
                if (data != null && data.getData() != null) {
                    // Service state arrives through onSuccessOne, separate from the version
                    // result's onSuccess. Request failures produce no callback.
                    baseView.onSuccessOne(data.getData());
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
        addDisposable(MainNetworkApi.getInstance().createApi(HomeApi.class)
                .postColletPageAccess(StringXutils.getSendJsonBean(param)), new BaseHttpObserver<HttpDataBean<AppUpDataBean>>(baseView, false) {
            @Override
            public void onSuccess(HttpDataBean<AppUpDataBean> data) {
                if (baseView == null) {
                    return;
                }
                // The page-access response is only read into a local; neither success nor failure
                // reaches the view.
                if (data != null) {
                    AppUpDataBean userInfoBean = data.getData();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}

/*
 * Sends a call request through a Retrofit service and reports back to the view. A usable call goes
 * to onSuccess, a server refusal to onError, and a transport failure to onShowMessage. Only
 * onSuccess is used here, never onSuccessJoin.
 */
package com.tz.imkit.network.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.tz.imkit.entity.VideoCallBean;
import com.tz.imkit.entity.VideoCallRequest;
import com.tz.imkit.network.view.IVideoCallView;

import app.common.RequestBuilder;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import imkit.api.VideoCallApi;

/**
 * 聊天页发起音视频通话
 */
public class VideoCallPresenter extends BasePresenter2<IVideoCallView> {

    public VideoCallPresenter(IVideoCallView view) {
        super(view);
    }

    /**
     * 发起视频呼叫请求：成功后交给 onSuccess，失败时 onError 带上服务端的 status
     */
    public void requestVideoCall(VideoCallRequest request) {
        // A fresh service proxy is created from the shared Retrofit manager on each request.
        VideoCallApi service = DefaultRetrofitManager.getInstance().createService(VideoCallApi.class);
        subscribe(service.requestVideoCall(RequestBuilder.buildRequest(request)), new HttpObserver<HttpDataBean<VideoCallBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<VideoCallBean> bean) {
                // A null view or a null body drops the result without telling anyone.
                if (view != null && bean != null) {
                    // Success needs status exactly "0" and non-null data. For example, status "0"
                    // with null data still ends in onError(message, "0").
                    if ("0".equals(bean.getStatus()) && bean.getData() != null) {
                        view.onSuccess(bean.getData());
                    } else {
                        view.onError(bean.getMessage(), bean.getStatus());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (view != null) {
                    // The failure text is shown as a plain message, with no code.
                    view.onShowMessage(e);
                }
            }
        });
    }
}

/*
 * Adapts the OkHttp callback base so subclasses turn a response body into a typed bean and route
 * outcomes to success, other-status, error and network-error hooks. A failed call arrives at
 * onError here; a received one goes through parseNetworkResponse, which passes the body and the
 * request URL to convertData.
 */
package com.netease.nim.uikit.chatroom.play.api.callback;

import android.util.Log;

import com.zhy.http.okhttp.callback.Callback;

import com.blankj.utilcode.util.LogUtils;

import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseCallback<T> extends Callback<T> {


    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.e(e.getMessage());

        // A host name that cannot be resolved goes to onNetworkError; any other exception goes to
        // the three-argument onError with a null bean.
        if( e instanceof UnknownHostException){
            onNetworkError();
        }else {
            String url = call.request().url().toString();
            onError(call, e, null);
        }
        try {
            if( call.request() != null && call.request().url()!=null) {
                Log.e("net_error","net_error url ="+call.request().url().toString());
            }
        }catch (Exception ex) {}
    }

    @Override
    public T parseNetworkResponse(Response response,int id) throws Exception {
        if (response.isSuccessful()) {
            String url = response.request().url().toString();
            ResponseBody body = response.body();
            if (body == null) return null;
            try{
                return convertData(body, url);
            }catch (Exception e){

            }
        }
        // A non-2xx status, a null body or a conversion exception all give null, which the shown
        // subclasses' onResponse reports through onError with all-null arguments.
        return null;
    }


    public abstract void onOtherStatus(String status, T bean);

    /**
     * 解析服务器返回的数据
     */
    public abstract T convertData(ResponseBody body, String url);


    /**
     * 网络请求成功的status  = 0
     */
    public abstract void onSuccess(T bean);



    public abstract void onError(Call call, Exception e, T bean);


    public abstract void onNetworkError();
}

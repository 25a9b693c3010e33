/*
 * Retrofit declarations for home-screen calls, each returning an RxJava Observable: the newest app
 * version, a page-access record post, and the attach service state.
 */
package com.taldador.xiaoka.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.entity.ServiceStateBean;
import com.taldador.xiaoka.entity.login.AppUpDataBean;
import com.taldador.xiaoka.entity.request.ColletPageAccessBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface HomeApi {

    @GET("user/appVersion/getNewestVersion")
    Observable<HttpDataBean<AppUpDataBean>> getAppVersion();

    /**
     * The response wrapper is raw, so only its common fields, not a typed payload, can be read.
     */
    @POST("data/dataCollect/colletPageAccess")
    Observable<HttpDataBean> postColletPageAccess(@Body RequestJsonBean<ColletPageAccessBean> bean);

    //获取搬迁服务状态
    @GET("edu/migration/getAttachServiceState")
    Observable<HttpDataBean<ServiceStateBean>> getAttachServiceState();
}

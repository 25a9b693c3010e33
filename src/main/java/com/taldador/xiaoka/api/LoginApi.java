/*
 * Retrofit declarations for login: requesting a mobile captcha, logging in, a separate test login
 * with its config lookup, and splash image data. Each method returns an Observable of the parsed
 * response.
 */
package com.taldador.xiaoka.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.entity.SplashBean;
import com.taldador.xiaoka.entity.login.CodeReqBean;
import com.taldador.xiaoka.entity.login.LoginInfoBean;
import com.taldador.xiaoka.entity.login.LoginReqBean;
import com.taldador.xiaoka.entity.request.LoginTestParamBean;
import com.taldador.xiaoka.entity.study.CommonBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginApi {

    /**
     * The header fixes the JSON body type; postTestLogin posts a body without this header.
     */
    @Headers("Content-type:application/json")
    @POST("user/app/appLogin")
    Observable<HttpDataBean<LoginInfoBean>> postLogin(@Body RequestJsonBean<LoginReqBean> bean);

    /**
     * Despite the get prefix this is a POST with a CodeReqBean body, and the response has no typed
     * payload.
     */
    @Headers("Content-type:application/json")
    @POST("api/user/captcha/genMobileCaptcha")
    Observable<HttpDataBean> getVerifyCode(@Body RequestJsonBean<CodeReqBean> bean);

    //苹果审核专用接口
    @POST("user/app/iosTestLogin")
    Observable<HttpDataBean<LoginInfoBean>> postTestLogin(@Body RequestJsonBean<LoginTestParamBean> bean);

    @GET("user/app/iosTestConfig")
    Observable<HttpDataBean<CommonBean>> getTestLoginConfig();

    /**
     * Unlike the other calls, the response is parsed straight into SplashBean, not wrapped in
     * HttpDataBean.
     */
    @GET("home/splash")
    Observable<SplashBean> getSplashImg();
}

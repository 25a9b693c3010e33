/*
 * Retrofit interface for sign-in and launch-time data: login, SMS captcha generation, a test login
 * with its config, splash content and community config. The paths begin with a slash, so Retrofit
 * resolves them against the host of the base URL.
 */
package app.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.entity.CommunityConfigBean;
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

/**
 * 登陆接口.
 */
public interface LoginApi {

    /**
     * Posts the login request as JSON and emits a LoginInfoBean inside the HttpDataBean.
     */
    @Headers("Content-type:application/json")
    @POST("/api/user/app/appLogin")
    Observable<HttpDataBean<LoginInfoBean>> appLogin(@Body RequestJsonBean<LoginReqBean> body);

    /**
     * Requests a mobile captcha; the raw HttpDataBean is returned with no typed data.
     */
    @Headers("Content-type:application/json")
    @POST("/api/api/user/captcha/genMobileCaptcha")
    Observable<HttpDataBean> genMobileCaptcha(@Body RequestJsonBean<CodeReqBean> body);

    /**
     * Unlike appLogin, this declares no JSON Content-type header, so the body's media type is left
     * to the configured converter.
     */
    @POST("/api/user/app/iosTestLogin")
    Observable<HttpDataBean<LoginInfoBean>> iosTestLogin(@Body RequestJsonBean<LoginTestParamBean> body);

    /**
     * Parameterless fetch of the CommonBean that goes with the test login.
     */
    @GET("/api/user/app/iosTestConfig")
    Observable<HttpDataBean<CommonBean>> getIosTestConfig();

    /**
     * 闪屏页
     */
    @GET("/api/home/splash")
    Observable<HttpDataBean<SplashBean>> getSplash();


    /**
     * Parameterless fetch of the community configuration.
     */
    @GET("/api/student/get/community/config")
    Observable<HttpDataBean<CommunityConfigBean>> getCommunityConfig();

}

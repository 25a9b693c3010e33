/*
 * Copies each outgoing request and adds the terminal type, the app version and, when one is
 * stored, the login token. It then strips the token again for WeChat API calls, the mobile captcha
 * endpoint and the app login endpoint before passing the request on.
 */
package app.network.interceptor;

import android.text.TextUtils;

import app.common.AppSettings;
import app.config.CommonParams;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description 请求头拦截器
 *
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request()
                .newBuilder();
        builder.addHeader("terminalType", "2");
        builder.addHeader("terminalVersion", CommonParams.VERSION_NAME);
        if (!TextUtils.isEmpty(AppSettings.getInstance().getToken())){
            builder.addHeader("token", AppSettings.getInstance().getToken());
        }
        String url = chain.request().url().toString();
        // Matching is by substring anywhere in the full URL, so any URL containing one of these
        // fragments loses the token header.
        if(url.contains("https://api.weixin.qq.com")){
            builder.removeHeader("token").build();
        }
        if(url.contains("api/user/captcha/genMobileCaptcha")){ // 验证码接口
            builder.removeHeader("token").build();
        }
        if(url.contains("user/app/appLogin")){
            builder.removeHeader("token").build();
        }

        return chain.proceed(builder.build());
    }
}

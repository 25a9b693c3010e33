/*
 * Handles login-related requests for a ProfileView: normal login, sending a mobile verification
 * code, loading a common config entry, and a test login. Each builds a LoginApi service from the
 * shared DefaultRetrofitManager and subscribes through the base class. Success is judged by a
 * non-empty status equal to "0" alone, and the response data is passed on without a null check.
 * Error reporting differs by method, from onError2 with the server message to no report at all.
 */
package app.presenter;

import android.text.TextUtils;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.login.CodeReqBean;
import com.taldador.xiaoka.entity.login.LoginInfoBean;
import com.taldador.xiaoka.entity.login.LoginReqBean;
import com.taldador.xiaoka.entity.request.LoginTestParamBean;
import com.taldador.xiaoka.entity.study.CommonBean;

import app.api.LoginApi;
import app.common.RequestBuilder;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.ProfileView;

/**
 * 登录操作Presenter
 */

public class LoginPresenter extends BasePresenter2<ProfileView>{
    public LoginPresenter(ProfileView view) {
        super(view);
    }

    /**
     * A missing reply is shown as "系统异常!" through onError2, a rejected reply shows the server
     * message the same way, and only transport failures go to handleError.
     */
    public void login(LoginReqBean loginReqBean){
        LoginApi service = DefaultRetrofitManager.getInstance().createService(LoginApi.class);
        subscribe(service.appLogin(RequestBuilder.buildRequest(loginReqBean)),new HttpObserver<HttpDataBean<LoginInfoBean>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<LoginInfoBean> bean) {
                if(view == null) return;
                if(bean == null){
                    view.onError2("系统异常!");
                    return;
                }
                // The isEmpty check keeps equals from running on a null status; showProfile may
                // receive null data, since only the status is checked.
                if(!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("0")){
                    view.showProfile(bean.getData());
                }else{
                    view.onError2(bean.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if(view != null){
                    view.handleError(e, "");
                }
            }
        });
    }

    /**
     * 发送验证码
     * @param codeReqBean
     */
    public void sendCode(CodeReqBean codeReqBean){
        LoginApi service = DefaultRetrofitManager.getInstance().createService(LoginApi.class);
        // The raw HttpDataBean is used because only status and message are read; on success the
        // server message itself is shown through showDialog.
        subscribe(service.genMobileCaptcha(RequestBuilder.buildRequest(codeReqBean)), new HttpObserver<HttpDataBean>(view,true) {
            @Override
            public void onSuccess(HttpDataBean bean) {
                if(view == null) return;
                if(bean == null){
                    // A null reply is dropped with no message, unlike login.
                    return;
                }

                if(!TextUtils.isEmpty(bean.getStatus()) &&  bean.getStatus().equals("0")){
                    view.showDialog(bean.getMessage());
                }else{
                    view.onError2(bean.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if(view != null){
                    view.handleError(e, "");
                }
            }
        });
    }

    /**
     * 加载登录信息
     */
    public void loadCommonInfo(){
        LoginApi service = DefaultRetrofitManager.getInstance().createService(LoginApi.class);
        subscribe(service.getIosTestConfig(), new HttpObserver<HttpDataBean<CommonBean>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<CommonBean> bean) {
                if(view == null) return;
                if(bean == null){
                    return;
                }

                if(!TextUtils.isEmpty(bean.getStatus()) &&  bean.getStatus().equals("0")){
                    // The CommonBean goes to showProfile, the same callback login uses for
                    // LoginInfoBean. Rejected replies are not reported, and the empty onFailure
                    // below drops transport errors too.
                    view.showProfile(bean.getData());
                }
            }

            @Override
            public void onFailure(String e) {

            }
        });
    }

    /**
     * 登录测试
     */
    public void loginTest(LoginTestParamBean bean){
        LoginApi service = DefaultRetrofitManager.getInstance().createService(LoginApi.class);
        subscribe(service.iosTestLogin(RequestBuilder.buildRequest(bean)),new HttpObserver<HttpDataBean<LoginInfoBean>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<LoginInfoBean> bean) {
                if(view == null) return;
                if(bean == null){
                    view.onError2("系统异常!");
                    return;
                }
                // Same handling as login, but a LoginTestParamBean is posted to iosTestLogin.
                if(!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("0")){
                    view.showProfile(bean.getData());
                }else{
                    view.onError2(bean.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if(view != null){
                    view.handleError(e, "");
                }
            }
        });
    }
}

/*
 * Screen that links a WeChat account during sign-in, using the phone and captcha passed in its
 * intent. The bind button sends a WeChat authorization request when a network is available. wxBind
 * receives the resulting code as a BindWxEvent on the main thread, so the activity registers with
 * EventBus while reading extras, and it sends a non-empty code with the phone and captcha to
 * LoginPresenter.login. The presenter's answer comes back through showProfile, which on status 1
 * signs in to IM, saves the login and opens home, and otherwise shows a toast or opens the login
 * screen. IM login status changes are only logged.
 */
package com.taldador.xiaoka.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.entity.event.BindWxEvent;
import com.taldador.xiaoka.entity.login.LoginInfoBean;
import com.taldador.xiaoka.entity.login.LoginReqBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.other.IMSubscribeEnum;
import com.selmetia.imlib.model.other.LoginStatus;
import com.selmetia.imlib.reflection.IMSubscribe;

import app.common.AppSettings;
import app.common.LogUtil;
import app.navigation.Navigator;
import app.presenter.LoginPresenter;
import app.view.ProfileView;
import app.util.LoginHelper;
import app.util.NetworkUtils;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindWxActivity extends XBaseActivity<LoginPresenter> implements ProfileView, TzIMApi {


    @BindView(R.id.imgBg)
    public ImageView imgBg;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.imgWx)
    public ImageView imgWx;
    @BindView(R.id.btn_bind)
    public Button btnBind;

    /**
     * Null until initData creates it, and the bind click calls sendReq on it.
     */
    public IWXAPI api;

    //获取传递过来的参数
    public String phone;
    public int loginType;
    public String captcha;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, .2f).transparentStatusBar().init();
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_wx;
    }

    @Override
    public void initData() {
        KeyboardUtils.hideSoftInput(activity);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void readIntentExtras(Bundle extras) {
        // Missing extras leave phone or captcha null, and they are passed into the request as they
        // are.
        phone = getIntent().getStringExtra("phone");
        captcha = getIntent().getStringExtra("captcha");
        loginType = getIntent().getIntExtra("type", 1);
        LogUtil.error(simpleName, "绑定微信------------phone=" + phone + "---mType=" + loginType);
        // Registration is what lets wxBind receive BindWxEvent.
        registerEventBus();
    }

    @Override
    public void initListeners() {
    }

    @IMSubscribe(IMSubscribeEnum.LOGIN_STATUS)
    @Keep
    public void loginStatus(LoginStatus loginStatus) {
        LogUtil.error("IM", "========IM_Login_Status=" + loginStatus);
    }

    @OnClick({R.id.ivBack, R.id.btn_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btn_bind:
                //0表示无网络连接
                if (NetworkUtils.getNetworkType(activity) != 0) {
                    // Stores login type 2 in app settings before the authorization request goes
                    // out.
                    AppSettings.getInstance().setWxLoginType(2);
                    SendAuth.Req req = new SendAuth.Req();
                    // The scope asks WeChat for user-info access, and the state string is sent
                    // with the request and returned by WeChat with the response.
                    req.scope = "snsapi_userinfo";
                    req.state = "xiaoka_Android";
                    api.sendReq(req);
                } else {
                    showToast(getResources().getString(R.string.network_error));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxBind(BindWxEvent event) {
        String code = event.getCode();
        // A null or empty code shows the failure toast and sends no request.
        if (TextUtils.isEmpty(code)) {
            showToast(getResources().getString(R.string.wx_login_fail));
        } else {
            //code获取成功，去请求接口登录
            LogUtil.error("开始绑定mType=" + loginType);
            // Builds the request from the code, the captcha, the phone and a fixed type of 2.
            presenter.login(new LoginReqBean(code, captcha, phone, 2));
        }
    }

    private void onLoginSucceeded(LoginInfoBean loginInfoBean) {
        imLogin(loginInfoBean.getUserDetail().getAccid(), loginInfoBean.getUserDetail().getAccToken(), loginInfoBean.getUserDetail().getAppKey());
        LoginHelper.saveLogin(loginInfoBean);
        Navigator.openHome(this);
    }

    @Override
    public void showProfile(Object object) {
        // Same cast as in the account login screen; a null user detail produces no toast.
        LoginInfoBean loginInfoBean = (LoginInfoBean) object;
        if (loginInfoBean.getUserDetail() != null) {
            //1:绑定成功;3:验证码错误
            switch (loginInfoBean.getUserDetail().getStatus()) {
                case 1:
                    showToast(getResources().getString(R.string.wx_bind_success));
                    onLoginSucceeded(loginInfoBean);
                    break;
                case 3:
                    showToast(getResources().getString(R.string.code_error));
                    break;
                // Status 7 shows the server's own failure message and then opens the login screen.
                case 7:
                    showToast(loginInfoBean.getUserDetail().getFailMsg());
                    Navigator.openLogin(this);
                    break;
                // Any other status, for example 0 or 5, gets the generic bind-failure toast.
                default:
                    showToast(getResources().getString(R.string.wx_bind_fail));
                    break;
            }
        }
    }

    @Override
    public void showDialog(Object object) {

    }

    @Override
    public void handleError(String cause, String error) {
        showToast(cause);

    }
}

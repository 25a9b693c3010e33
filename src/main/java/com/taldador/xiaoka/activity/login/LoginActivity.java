/*
 * Runs the login screen. Two routes are offered, WeChat authorization (loginType 1) and phone
 * login (loginType 2), and both are blocked until the agreement checkbox is ticked. A WeChat click
 * sends a SendAuth request. The returned code arrives as a WXLoginEvent in wxLogin, which passes
 * loginType and the code to presenter.login. The presenter's answer comes back through
 * showProfile, which branches on the user's status. loginType and wxCode are fields shared by the
 * click handler, the event handler and showProfile, so they must be set in that order. On success
 * the user is logged into IM, the login is saved and the home screen opens.
 */
package com.taldador.xiaoka.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.customview.AgreementTextView;
import com.taldador.xiaoka.entity.event.WXLoginEvent;
import com.taldador.xiaoka.entity.login.LoginInfoBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.other.IMSubscribeEnum;
import com.selmetia.imlib.model.other.LoginStatus;
import com.selmetia.imlib.reflection.IMSubscribe;

import app.common.ApiEnvUtils;
import app.common.AppSettings;
import app.common.ImageLoader;
import app.common.LogUtil;
import app.navigation.Navigator;
import app.dialog.BaseUrlDialog;
import app.presenter.LoginPresenter;
import app.view.ProfileView;
import app.privacy.AgreementSpan;
import app.util.LoginHelper;
import app.util.NetworkUtils;
import app.lib.common.util.AppConfig2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivity extends XBaseActivity<LoginPresenter> implements ProfileView,TzIMApi{

    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    @BindView(R.id.btn_login_wx)
    Button btnLoginWx;

    @BindView(R.id.llWx)
    LinearLayout llWx;
    @BindView(R.id.btn_login_phone)
    Button btnLoginPhone;
    @BindView(R.id.linerChoosen)
    LinearLayout linerChoosen;
    @BindView(R.id.iv_signup_choosen)
    ImageView ivSignupChoosen;
    @BindView(R.id.tv_agreement)
    AgreementTextView tvAgreement;
    @BindView(R.id.relBot)
    LinearLayout relBot;
    @BindView(R.id.tv_version_switch)
    TextView tvVersionSwitch;
    /**
     * Created in initView and used later by onClick for the install check and by startLogin to
     * send the auth request.
     */
    private IWXAPI wxApi;
    /**
     * Checkbox state, flipped by taps on linerChoosen. Both login branches return with a shake
     * warning while it is false. initView resets it to false, so each new view starts unticked.
     */
    private boolean agreed;

    @Override
    public void initData() {
        // Hidden at once, but the label is still filled with the environment name resolved from
        // the current base URL.
        tvVersionSwitch.setVisibility(View.GONE);
        tvVersionSwitch.setText("内测环境切换:" + ApiEnvUtils.getEnvName(AppSettings.getInstance().getCurrentBaseUrl()));
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before any click, because onClick and startLogin dereference wxApi without a
        // null check.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        agreed = false;
        ivSignupChoosen.setImageResource(R.drawable.ic_signup_unchoose);

        ImageLoader.loadResourceImage(this, R.drawable.img_logo, imgLogo);

        setupAgreementText();
    }

    @Override
    public void showProfile(Object object) {
        // Objects that are not a LoginInfoBean, and beans whose user detail is null, are ignored
        // without feedback. Status values other than 1, 4 and 0 fall through the switch and do
        // nothing.
        if (object instanceof LoginInfoBean) {
            LoginInfoBean loginInfoBean = (LoginInfoBean) object;
            if (loginInfoBean.getUserDetail() != null) {
                switch (loginInfoBean.getUserDetail().getStatus()) {
                    case 1:
                        showToast(getResources().getString(R.string.login_success));
                        onLoginSuccess(loginInfoBean);
                        break;
                    case 4:
                        // Reopens the phone screen with the type and the WeChat code stored by the
                        // latest wxLogin event, so that screen receives the same login context.
                        Navigator.openLoginPhone(this, loginType, wxCode);
                        break;
                    case 0:
                        showToast(getResources().getString(R.string.login_error));
                        break;

                }
            }

        }
    }

    @Override
    public void showDialog(Object object) {
    }

    @Override
    public void initListener() {
        // Registers this activity with EventBus so the @Subscribe handler wxLogin can receive
        // WXLoginEvent.
        registerEventBus();
    }

    @IMSubscribe(IMSubscribeEnum.LOGIN_STATUS)
    @Keep
    public void loginStatus(LoginStatus loginStatus) {
        LogUtil.error("IM", "========IM_Login_Status=" + loginStatus);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.btn_login_wx, R.id.btn_login_phone, R.id.iv_wxin, R.id.llWx, R.id.linerChoosen, R.id.tv_version_switch})
    public void onClick(View view) {
        // Three WeChat views share one branch. The checks run in a fixed order: agreement, then
        // network, then app installed. An offline user without the tick therefore sees the
        // agreement warning first.
        switch (view.getId()) {
            case R.id.btn_login_wx:
            case R.id.iv_wxin:
            case R.id.llWx:
                if (!agreed) {
                    showAgreementWarning();
                    return;
                }
                // A network type of 0 is treated as no connection: a toast is shown and no request
                // is sent.
                if (NetworkUtils.getNetworkType(activity) == 0) {
                    showToast(getString(R.string.str_network_error));
                    return;
                } else {
                    if (!wxApi.isWXAppInstalled()) {
                        showToast("请安装微信客服端");
                        return;
                    }
                    // Stored before startLogin and kept for wxLogin, which sends it with the
                    // returned code.
                    loginType = 1;
                    startLogin();
                }
                break;
            case R.id.btn_login_phone:
                if (!agreed) {
                    showAgreementWarning();
                    return;
                }

                // Phone login skips the network and install checks and only needs the agreement
                // tick.
                loginType = 2;
                startLogin();
                break;
            case R.id.linerChoosen:
                // Each tap flips the flag and swaps the icon to match, so the two always stay in
                // sync.
                agreed = !agreed;
                if (agreed) {
                    ivSignupChoosen.setImageResource(R.drawable.ic_signup_choosen);
                } else {
                    ivSignupChoosen.setImageResource(R.drawable.ic_signup_unchoose);
                }
                break;
            case R.id.tv_version_switch:
                showRestartDialog();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the video call flag each time this screen returns to the foreground.
        AppSettings.getInstance().setVideoCallState(false);
    }


    /**
     * Both fields are written by onClick and wxLogin and read by showProfile when it reopens the
     * phone screen.
     */
    private int loginType;
    private String wxCode;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(WXLoginEvent loginEvent) {
        // Stored even when empty. TextUtils.isEmpty covers both null and "", and either case shows
        // the failure toast without calling the presenter.
        wxCode = loginEvent.getCode();
        if (!TextUtils.isEmpty(wxCode)) {
            presenter.login(new com.taldador.xiaoka.entity.login.LoginReqBean(loginType, wxCode));
        } else {
            showToast(getResources().getString(R.string.wx_login_fail));
        }
    }


    private void startLogin() {
        if (loginType == 1) {
            // Records the WeChat login type in settings before the authorization request goes out.
            AppSettings.getInstance().setWxLoginType(1);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "xiaoka_Android";
            wxApi.sendReq(req);
        } else {
            // The phone route passes a null code, because no WeChat authorization took place.
            Navigator.openLoginPhone(this, loginType, null);

        }
    }

    private void onLoginSuccess(LoginInfoBean loginInfoBean) {
        // Logs into IM with the account id, token and app key from the user detail, then persists
        // the login, then opens home.
        imLogin(loginInfoBean.getUserDetail().getAccid(), loginInfoBean.getUserDetail().getAccToken(), loginInfoBean.getUserDetail().getAppKey());
        LoginHelper.saveLogin(loginInfoBean);
        Navigator.openHome(this);
    }

    private void showAgreementWarning() {
        showToast(getResources().getString(R.string.read_agreement));
        // The bottom row shakes to draw the eye to the unticked agreement checkbox.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.widget_shake_left_right);//加载动画资源文件
        relBot.startAnimation(shake); //给组件播放动画效果
    }

    private void setupAgreementText() {
        // Builds the sentence as: intro text, user-agreement link, "and", privacy link. Each link
        // part gets an AgreementSpan over its whole length, plus a blue foreground and a fully
        // transparent background.
        SpannableString str1 = new SpannableString(getString(R.string.str_agreement));
        String u_text = getString(R.string.str_agreement_u);
        SpannableString str2 = new SpannableString(u_text);
        str2.setSpan(new AgreementSpan(u_text, this), 0, str2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str2.setSpan(new ForegroundColorSpan(Color.parseColor("#456EFF")), 0, u_text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str2.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), 0, u_text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString str3 = new SpannableString(getString(R.string.and));

        String u_text2 = getString(R.string.str_privacy_);
        SpannableString str4 = new SpannableString(u_text2);
        str4.setSpan(new AgreementSpan(u_text2, this), 0, str4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str4.setSpan(new ForegroundColorSpan(Color.parseColor("#456EFF")), 0, u_text2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str4.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), 0, u_text2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvAgreement.append(str1);
        tvAgreement.append(str2);
        tvAgreement.append(str3);
        tvAgreement.append(str4);
        // The transparent highlight stops a tapped link from flashing the default selection
        // colour. LinkMovementMethod is what lets the click spans receive taps at all.
        tvAgreement.setHighlightColor(getResources().getColor(R.color.transparent));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void showMessage(LoginActivity activity, String message) {
        activity.showToast(message);
    }

    private void showRestartDialog() {
        // Any choice in the dialog triggers the same steps, and position is ignored: settings are
        // cleared, then the app restarts after 1000 ms. The delay is posted on tvVersionSwitch,
        // which gives the toast time to show first.
        BaseUrlDialog baseUrlDialog = new BaseUrlDialog(activity, R.style.MyDialogStyle, new BaseUrlDialog.BaseUrlListener() {
            @Override
            public void onSelected(int position) {
                showMessage(LoginActivity.this, "主动重启后生效");
                AppSettings.getInstance().clear();
                tvVersionSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppConfig2.restartApp();
                    }
                }, 1000);
            }
        });
        baseUrlDialog.setCancelOptions(false, true).show();
    }

}

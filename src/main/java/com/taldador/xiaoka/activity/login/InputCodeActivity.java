/*
 * Runs the screen where the user types a four-digit SMS code, either to bind a phone to a WeChat
 * login (type 1) or to log in by phone (type 2). Intent extras supply the mode, phone number,
 * display phone and WeChat code; a non-empty display phone shows the tip and starts a 60-second
 * resend countdown. A finished code is turned into a request by doLogin and handed to
 * presenter.login. showProfile, the ProfileView callback, reads the status of the LoginInfoBean it
 * is given and picks a toast, home, WeChat binding or a return to login. Tapping the countdown
 * label restarts the timer and asks for a new code, which showDialog acknowledges.
 */
package com.taldador.xiaoka.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.customview.VerificationCodeView;
import com.taldador.xiaoka.entity.login.CodeReqBean;
import com.taldador.xiaoka.entity.login.LoginInfoBean;
import com.taldador.xiaoka.entity.login.LoginReqBean;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.other.IMSubscribeEnum;
import com.selmetia.imlib.model.other.LoginStatus;
import com.selmetia.imlib.reflection.IMSubscribe;

import app.common.LogUtil;
import app.navigation.Navigator;
import app.presenter.LoginPresenter;
import app.view.ProfileView;
import app.util.LoginHelper;
import app.util.TextStyler;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

public class InputCodeActivity extends XBaseActivity<LoginPresenter> implements ProfileView, TzIMApi {

    @BindView(R.id.imgBg)
    public ImageView imgBg;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvTips)
    public TextView tvTips;
    @BindView(R.id.verificationcodeview)
    public VerificationCodeView verificationCodeView;
    @BindView(R.id.tvCountDown)
    public TextView tvCountDown;

    /**
     * Stays empty until the code view reports exactly four characters; doLogin copies it into the
     * request.
     */
    public String code = "";
    public String phoneNumber;//手机号
    /**
     * Any value other than 1 or 2 makes doLogin return null, and that null is still passed to
     * presenter.login.
     */
    public int loginType;//1.微信绑定手机号 2.手机号登录
    public String wxCode;
    public String showPhone;

    /**
     * Kept so a restart and onDestroy can cancel the running timer.
     */
    public CountDownTimer countDownTimer;
    public final int countDownMillis = 60 * 1000; // CountDownTimer 总时长，单位毫秒
    public final int tickIntervalMillis = 1000;   // CountDownTimer 时间间隔，单位毫秒

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_code;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar().navigationBarColor(android.R.color.white).init();
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        //加载背景
        Glide.with(activity).load(R.drawable.img_login_bg).centerCrop().into(imgBg);

        // A missing extra falls back to 1, the WeChat-binding mode.
        loginType = getIntent().getIntExtra("type", 1);
        wxCode = getIntent().getStringExtra("wxCode");
        phoneNumber = getIntent().getStringExtra("phone");
        showPhone = getIntent().getStringExtra("showPhone");
    }

    @Override
    public void initData() {
        LogUtil.error("v", "====输入验证码Type=" + loginType + " =" + phoneNumber + " =" + showPhone + " " + wxCode);
        // Without a display phone the tip keeps its layout text and no countdown starts, so the
        // resend label keeps its layout state.
        if (showPhone != null && !showPhone.equals("")) {
            tvTips.setText(getResources().getString(R.string.str_code_send) + showPhone);
            //开始计时
            startCountDown();
        }
    }

    @Override
    public void initListeners() {
        // Asks for the keyboard 500 ms later; the null check and empty catch stop a late run from
        // crashing if the views are gone by then.
        verificationCodeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    //打开软键盘
                    if (verificationCodeView != null)
                        KeyboardUtils.showSoftInput(verificationCodeView.getFirstEdt());
                } catch (Exception e) {
                }
            }
        }, 500);
        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeComplete(EditText v, String s) {
                // Login fires only on a full four-character code, e.g. "1234" sets code and
                // submits at once; shorter input is ignored.
                if (!TextUtils.isEmpty(s) && s.length() == 4) {
                    LogUtil.error("zz", "===============code:" + s);
                    code = s;
                    submitLogin();
                }
            }

            @Override
            public void onCodeChanged(EditText v, String s) {

            }
        });
    }

    private void submitLogin() {
        presenter.login(doLogin());
    }

    /**
     * Type 1 sends the WeChat code along with the SMS code and phone; type 2 sends only the SMS
     * code and phone.
     */
    private LoginReqBean doLogin() {
        LoginReqBean bean = null;
        if (loginType == 1) {//微信绑定手机号码
            LogUtil.info("----绑定手机type=" + loginType);
            bean = new LoginReqBean(wxCode, code, phoneNumber, loginType);
        } else if (loginType == 2) {//手机验证码登录
            LogUtil.info("----手机登录type=" + loginType);
            bean = new LoginReqBean(code, phoneNumber, loginType);
        }
        return bean;
    }

    //开始倒计时
    private void startCountDown() {
        // Cancelling first stops two timers from writing the label at once when the user taps
        // resend.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countDownMillis, tickIntervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 59400 ms left shows as "59s" followed
                // by the countdown text.
                TextStyler.setBlueUntilSecond(tvCountDown, millisUntilFinished / 1000 + "s" + getResources().getString(R.string.str_code_count));
                // The label stays disabled for the whole run, so resend taps are ignored until
                // onFinish enables it.
                tvCountDown.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Restores a tappable retry label in the theme colour.
                tvCountDown.setText(getResources().getString(R.string.retry_send_code));
                tvCountDown.setTextColor(getResources().getColor(R.color.color_theme_bule));
                tvCountDown.setEnabled(true);
            }
        }.start();
    }

    private void hideKeyboard() {
        // Hides the keyboard using the focused view's window token; it does nothing if no view has
        // focus.
        View activeView = getCurrentFocus();
        if (activeView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activeView.getWindowToken(), 0);
            }
        }
    }
    @Override
    public void showProfile(Object result) {
        LoginInfoBean bean = (LoginInfoBean) result;
        // A null user detail, or a status not handled below, leaves the screen unchanged.
        if (bean.getUserDetail() != null) {
            switch (bean.getUserDetail().getStatus()) {
                case 0://请求失败
                    if (loginType == 1) {//微信绑定手机号失败
                        showToast(getResources().getString(R.string.phone_bind_fail));
                    } else {//手机号登录失败
                        showToast(getResources().getString(R.string.login_error));
                    }
                    break;
                case 1://登录成功
                    KeyboardUtils.hideSoftInput(activity);
                    hideKeyboard();
                    showToast(getResources().getString(R.string.login_success));
                    onLoginSuccess(bean);
                    break;
                // Clears the entered digits so the user can type the code again.
                case 3://验证码错误
                    verificationCodeView.setEmpty();
                    showToast(getResources().getString(R.string.code_error));
                    break;
                // Sends the mode, the entered code and the phone to the WeChat binding screen.
                case 5:
                    KeyboardUtils.hideSoftInput(activity);
                    hideKeyboard();
                    Navigator.openBindWx(this, loginType, code, phoneNumber);
                    break;
                // Shows the message from the response and then returns to the login screen.
                case 7:
                    showToast(bean.getUserDetail().getFailMsg());
                    Navigator.openLogin(this);
                    break;
            }

        }
    }

    @Override
    public void showDialog(Object result) {
        // Clears any half-typed code so the new SMS code starts from the first box.
        showToast(getResources().getString(R.string.msg_send_success));
        verificationCodeView.setEmpty();
    }

    /**
     * IM login runs first, then the session is saved, then the home screen opens.
     */
    private void onLoginSuccess(LoginInfoBean bean) {
        //im登录
        imLogin(bean.getUserDetail().getAccid(), bean.getUserDetail().getAccToken(), bean.getUserDetail().getAppKey());
        //保存登录信息
        LoginHelper.saveLogin(bean);
        //进入首页
        Navigator.openHome(InputCodeActivity.this);
    }

    @IMSubscribe(IMSubscribeEnum.LOGIN_STATUS)
    @Keep
    public void loginStatus(LoginStatus status) {
        LogUtil.error("IM", "========IM_Login_Status=" + status);
    }


    @OnClick({R.id.ivBack, R.id.tvCountDown})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCountDown:
                // The timer restarts before the request, so the label is disabled even while the
                // send is in flight.
                startCountDown();
                presenter.sendCode(new CodeReqBean(phoneNumber));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

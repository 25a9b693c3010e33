/*
 * Phone number entry screen, used both for phone login and for the phone step after WeChat
 * authorization. initData reads the type and the WeChat code from the intent. A spacing text
 * watcher enables the send button only at a set length. A click strips spaces, validates the
 * number and asks the presenter to send a code. Success arrives through showDialog, which opens
 * the code input screen; errors arrive as toasts through handleError.
 */
package com.taldador.xiaoka.activity.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.entity.login.CodeReqBean;

import app.common.AppSettings;
import app.common.LogUtil;
import app.common.ValidatorUtil;
import app.navigation.Navigator;
import app.presenter.LoginPresenter;
import app.view.ProfileView;
import ui.widget.SpacingTextWatcher;

/**
 * 登录手机号输入
 */
public class LoginPhoneActivity extends XBaseActivity<LoginPresenter> implements ProfileView {
    @BindView(R.id.imgBg)
    ImageView imgBg;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.btn_login_phone)
    Button btnLoginPhone;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.btn_account_login)
    Button btnAccountLogin;
    @BindView(R.id.ivDel)
    ImageView ivDel;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * The send button is enabled only when the watcher reports exactly this length, so shorter or
     * longer input keeps it disabled.
     */
    private final int phoneLength = 13;

    private void updateAccountLoginVisibility() {
        // A check status of 1 shows account login. Any other value makes it INVISIBLE, which keeps
        // its layout space.
        if(AppSettings.getInstance().getAppCheckStatus() == 1 ){
            btnAccountLogin.setVisibility(View.VISIBLE);
        }else {
            btnAccountLogin.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initListener() {
        // The watcher reports the text length on change. A non-zero length shows the delete icon,
        // and only the exact required length enables sending.
        edtPhone.addTextChangedListener(new SpacingTextWatcher(edtPhone, new SpacingTextWatcher.OnLengthChangedListener() {
            @Override
            public void onLengthChanged(int length) {
                if (length > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
                    ivDel.setVisibility(View.GONE);
                }
                btnLoginPhone.setEnabled(length == phoneLength);
            }
        }));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Glide.with(activity).load(R.drawable.img_login_bg).centerCrop().into(imgBg);

        // Starts disabled until the watcher reports a full-length number.
        btnLoginPhone.setEnabled(false);
    }

    @Override
    public void showProfile(Object object) {

    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    @Override
    public void initImmersionBar() {
        // Dark status bar text on a white status bar; keyboardEnable lets the layout adjust for
        // the soft keyboard.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)//改变状态栏字体为黑色
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)//状态栏颜色
                .init();

    }

    /**
     * Read from the intent in initData and forwarded unchanged to the code input screen.
     */
    private int loginType;
    private String wxCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_phone;
    }


    @OnClick({R.id.btn_login_phone, R.id.ivBack, R.id.ivDel, R.id.btn_account_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_phone:
                // inputPhone keeps the spaced text and phoneNumber the stripped digits; showDialog
                // later forwards both. Empty input returns with no message.
                inputPhone = edtPhone.getText().toString();
                if (inputPhone == null || inputPhone.equals("")) {
                    return;
                }
                phoneNumber = inputPhone.replace(" ", "");
                // An invalid number shows a toast and sends no request.
                if (!ValidatorUtil.isMobileNum(phoneNumber)) {
                    showToast(getResources().getString(R.string.mobile_format_error));
                } else {
                    KeyboardUtils.hideSoftInput(edtPhone);
                    presenter.sendCode(new CodeReqBean(phoneNumber));

                }
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDel:
                edtPhone.setText("");
                break;
            case R.id.btn_account_login:
                KeyboardUtils.hideSoftInput(edtPhone);
                Navigator.openAccountLogin(this);
                break;

        }
    }

    @Override
    public void handleError(String message, String code) {
        showToast(message);
    }

    @Override
    public void initData() {
        updateAccountLoginVisibility();
        // Defaults to 1 when the extra is absent. wxCode stays null when the caller passed none,
        // as the phone route does.
        loginType = getIntent().getIntExtra("type", 1);
        LogUtil.error("vv", "---当前登录类型=" + loginType);
        wxCode = getIntent().getStringExtra("wxCode");

        // Type 1 shows the bind-phone title and the tips. Every other type shows the plain login
        // title and hides the tips.
        if (loginType == 1) {
            tvTitle.setText(getResources().getString(R.string.str_bind_phone));
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(getResources().getString(R.string.str_login_phone));
            tvTips.setVisibility(View.GONE);
        }
        edtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        KeyboardUtils.showSoftInput(edtPhone);
    }

    private String phoneNumber;
    private String inputPhone;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    @Override
    public void showDialog(Object object) {
        // Serves as the send-code success callback. It relies on phoneNumber and inputPhone having
        // been set in onClick before the request was made.
        showToast(getResources().getString(R.string.msg_send_success));
        Navigator.openInputCode(this, loginType, wxCode, phoneNumber, inputPhone);
    }
}

/*
 * Phone-and-password login screen: it checks the two inputs, asks LoginPresenter to log in, and
 * reacts when the presenter reports back through showProfile. Clear icons next to each field are
 * shown or hidden by text watchers, and tapping one empties its field. On status 1 it signs in to
 * the IM service with the returned account credentials, saves the login through LoginHelper and
 * opens home; any other status only shows a toast. The view fields are filled and later nulled by
 * AccountLoginActivity_ViewBinding, so they hold views only while bound.
 */
package com.taldador.xiaoka.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.entity.login.LoginInfoBean;
import com.taldador.xiaoka.entity.request.LoginTestParamBean;
import com.selmetia.imlib.api.TzIMApi;

import app.common.ValidatorUtil;
import app.navigation.Navigator;
import app.presenter.LoginPresenter;
import app.view.ProfileView;
import app.util.LoginHelper;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Implements ProfileView so the login result can come back to this screen through showProfile.
 */
public class AccountLoginActivity extends XBaseActivity<LoginPresenter> implements ProfileView, TzIMApi {


    /**
     * Public because the binding class assigns these fields directly and nulls them again in
     * unbind.
     */
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.edtPhone)
    public EditText edtPhone;
    @BindView(R.id.ivDel)
    public ImageView ivDel;
    @BindView(R.id.edtPass)
    public EditText edtPass;
    @BindView(R.id.ivPassDel)
    public ImageView ivPassDel;
    @BindView(R.id.btn_test_login)
    public Button btnTestLogin;
    @BindView(R.id.imgBg)
    public ImageView imgBg;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, .2f).transparentStatusBar().navigationBarColor(android.R.color.white).init();
    }

    @Override
    public LoginPresenter createPresenter() {
        // Passes this activity as the view the presenter reports results to, which is how
        // showProfile gets called.
        return new LoginPresenter(this);
    }

    //输入框内容变化时显示或隐藏清除按钮
    @Override
    public void initListeners() {
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Visibility is decided from the text as it stands before each edit, and needs
                // more than one character to show the icon.
                if(s.length() > 1) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
                    ivDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(s.length() > 1) {
                    ivPassDel.setVisibility(View.VISIBLE);
                } else {
                    ivPassDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_login;
    }

    @Override
    public void initData() {
    }

    @Override
    public void readIntentExtras(Bundle extras) {

    }

    @OnClick({R.id.ivBack, R.id.ivDel, R.id.ivPassDel, R.id.btn_test_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDel:
                // setText fires the watcher with the old text, which can make the icon visible
                // again, so it is hidden explicitly afterwards.
                edtPhone.setText("");
                ivDel.setVisibility(View.GONE);
                break;
            case R.id.ivPassDel:
                edtPass.setText("");
                ivPassDel.setVisibility(View.GONE);
                break;
            case R.id.btn_test_login:
                // Checks run in order (empty phone, empty password, phone format), and each
                // failure shows a toast and returns before any request is sent.
                if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(edtPass.getText().toString().trim())) {
                    showToast("请输入账号密码");
                    return;
                }
                if (ValidatorUtil.isMobileNum(edtPhone.getText().toString())) {
                    // The keyboard is hidden before the request; the request carries the trimmed
                    // phone and password.
                    KeyboardUtils.hideSoftInput(edtPhone);
                    presenter.loginTest(new LoginTestParamBean(edtPhone.getText().toString().trim(), edtPass.getText().toString().trim()));
                } else {
                    // A bad phone format shows only the error string, and no request is made.
                    showToast(getResources().getString(R.string.mobile_format_error));
                }
                break;
        }
    }

    /**
     * Reads the accid, token and app key from the user detail, so it relies on showProfile having
     * already checked that the detail is non-null.
     */
    private void onLoginSucceeded(LoginInfoBean loginInfoBean) {
        imLogin(loginInfoBean.getUserDetail().getAccid(), loginInfoBean.getUserDetail().getAccToken(), loginInfoBean.getUserDetail().getAppKey());
        LoginHelper.saveLogin(loginInfoBean);
        Navigator.openHome(this);
    }

    @Override
    public void showProfile(Object object) {
        // The cast expects the presenter to deliver a LoginInfoBean; any other object throws
        // ClassCastException. A null user detail shows nothing at all.
        LoginInfoBean loginInfoBean = (LoginInfoBean) object;
        if (loginInfoBean.getUserDetail() != null) {
            // For example, status 1 gives the success toast and the full sign-in, while a status
            // of 0 or 2 only gives the verification-failed toast.
            if (loginInfoBean.getUserDetail().getStatus() == 1) {
                showToast(getResources().getString(R.string.login_success));
                onLoginSucceeded(loginInfoBean);
            } else {
                showToast("账号密码验证失败");
            }
        }
    }

    @Override
    public void showDialog(Object object) {

    }

}

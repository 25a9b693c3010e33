/*
 * Connects LoginActivity's annotated fields to views in its layout and routes clicks on six views
 * to the activity's single onClick, which switches on the view id. The constructor does all
 * lookups and attaches listeners. unbind reverses this and may run only once.
 */
package com.taldador.xiaoka.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.AgreementTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this to detect a second call.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View loginWxView;

  private View llWxView;

  private View loginPhoneView;

  private View linerChoosenView;

  private View versionSwitchView;

  /**
   * iv_wxin has no field in the activity, so this is its only reference.
   */
  private View wxinView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls fail with an exception naming the field if the id is missing or the
    // view has the wrong type.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_wx, "field 'btnLoginWx' and method 'onClick'");
    target.btnLoginWx = Utils.castView(view, R.id.btn_login_wx, "field 'btnLoginWx'", Button.class);
    loginWxView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then forwards the
    // view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWx, "field 'llWx' and method 'onClick'");
    target.llWx = Utils.castView(view, R.id.llWx, "field 'llWx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_phone, "field 'btnLoginPhone' and method 'onClick'");
    target.btnLoginPhone = Utils.castView(view, R.id.btn_login_phone, "field 'btnLoginPhone'", Button.class);
    loginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linerChoosen, "field 'linerChoosen' and method 'onClick'");
    target.linerChoosen = Utils.castView(view, R.id.linerChoosen, "field 'linerChoosen'", LinearLayout.class);
    linerChoosenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSignupChoosen = Utils.findRequiredViewAsType(source, R.id.iv_signup_choosen, "field 'ivSignupChoosen'", ImageView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", AgreementTextView.class);
    target.relBot = Utils.findRequiredViewAsType(source, R.id.relBot, "field 'relBot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_version_switch, "field 'tvVersionSwitch' and method 'onClick'");
    target.tvVersionSwitch = Utils.castView(view, R.id.tv_version_switch, "field 'tvVersionSwitch'", TextView.class);
    versionSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only; the activity handles it in the same WeChat branch as btn_login_wx
    // and llWx.
    view = Utils.findRequiredView(source, R.id.iv_wxin, "method 'onClick'");
    wxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.btnLoginWx = null;
    target.llWx = null;
    target.btnLoginPhone = null;
    target.linerChoosen = null;
    target.ivSignupChoosen = null;
    target.tvAgreement = null;
    target.relBot = null;
    target.tvVersionSwitch = null;

    // Removes each listener, since the anonymous classes hold the activity and would keep it
    // reachable from the views.
    loginWxView.setOnClickListener(null);
    loginWxView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    loginPhoneView.setOnClickListener(null);
    loginPhoneView = null;
    linerChoosenView.setOnClickListener(null);
    linerChoosenView = null;
    versionSwitchView.setOnClickListener(null);
    versionSwitchView = null;
    wxinView.setOnClickListener(null);
    wxinView = null;
  }
}

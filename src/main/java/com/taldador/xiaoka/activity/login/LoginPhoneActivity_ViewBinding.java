/*
 * ButterKnife binding for LoginPhoneActivity. The constructor looks up each required view under
 * the source view, casts it into the activity's fields, and gives the four clickable views a
 * debouncing listener that forwards to target.onClick. unbind reverses this exactly once by
 * clearing the fields and then the listeners.
 */
package com.taldador.xiaoka.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  private View viewBtnLoginPhone;

  private View viewBtnAccountLogin;

  private View viewIvDel;

  private View viewIvBack;

  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    // Used when binding an activity: the decor view is the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'imgBg'", ImageView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    // findRequiredView throws with the given description when the id is missing, so a layout that
    // lacks one of these views fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.btn_login_phone, "field 'btnLoginPhone' and method 'onClick'");
    target.btnLoginPhone = Utils.castView(view, R.id.btn_login_phone, "field 'btnLoginPhone'", Button.class);
    // The raw view is kept apart from the target field, so unbind can still remove its listener
    // after the field has been set to null.
    viewBtnLoginPhone = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_account_login, "field 'btnAccountLogin' and method 'onClick'");
    target.btnAccountLogin = Utils.castView(view, R.id.btn_account_login, "field 'btnAccountLogin'", Button.class);
    viewBtnAccountLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onClick'");
    target.ivDel = Utils.castView(view, R.id.ivDel, "field 'ivDel'", ImageView.class);
    viewIvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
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
    LoginPhoneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.edtPhone = null;
    target.btnLoginPhone = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.btnAccountLogin = null;
    target.ivDel = null;
    target.ivBack = null;

    // Listeners are removed through the saved views, because the target fields were set to null
    // just above.
    viewBtnLoginPhone.setOnClickListener(null);
    viewBtnLoginPhone = null;
    viewBtnAccountLogin.setOnClickListener(null);
    viewBtnAccountLogin = null;
    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}

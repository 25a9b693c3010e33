/*
 * Binds BindWxActivity's five views by id and routes clicks on the back and bind views to the
 * activity's onClick through debouncing listeners. Those two views are also kept here so that
 * unbind can detach their listeners after nulling the activity's fields. unbind throws if it is
 * run twice.
 */
package com.taldador.xiaoka.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;

public class BindWxActivity_ViewBinding implements Unbinder {
  public BindWxActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  public View ivBackView;
  public View btnBindView;

  @UiThread
  public BindWxActivity_ViewBinding(BindWxActivity target) {
    // Searches from the window's decor view, so the content layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWxActivity_ViewBinding(final BindWxActivity target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or of the wrong type, naming the field in the error.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'imgBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgWx = Utils.findRequiredViewAsType(source, R.id.imgWx, "field 'imgWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onClick'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWxActivity target = this.target;
    // Guards against a second unbind, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.imgWx = null;
    target.btnBind = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}

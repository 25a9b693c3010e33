package com.taldador.xiaoka.fragment.service;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeServiceFragment_ViewBinding implements Unbinder {
  public HomeServiceFragment target;

  public View tvMsgCountView;

  public View iconMsgView;

  @UiThread
  public HomeServiceFragment_ViewBinding(final HomeServiceFragment target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_msg_count, "field 'tvMsgCount' and method 'onClick'");
    target.tvMsgCount = Utils.castView(view, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    tvMsgCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMsgMaxCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_max_count, "field 'tvMsgMaxCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_msg, "method 'onClick'");
    iconMsgView = view;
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
    HomeServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.tvMsgCount = null;
    target.tvMsgMaxCount = null;

    tvMsgCountView.setOnClickListener(null);
    tvMsgCountView = null;
    iconMsgView.setOnClickListener(null);
    iconMsgView = null;
  }
}

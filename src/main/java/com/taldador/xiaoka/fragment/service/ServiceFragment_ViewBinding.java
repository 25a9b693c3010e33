/*
 * Binds a service fragment's views and click targets using Butter Knife's runtime helpers. Twelve
 * views are cast into fragment fields. Five clickable views forward debounced clicks to
 * target.onClick: tv_surplus is both a field and a click target, while iv_back, rel_msg_count,
 * iv_service_record and tv_service_record are only click targets. unbind runs once, nulls the
 * fields and detaches all five listeners.
 */
package com.taldador.xiaoka.fragment.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.xiaoka.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  public ServiceFragment target;

  /**
   * The click-only views (this one, relMsgCountView, ivServiceRecordView, tvServiceRecordView)
   * have no fragment field, so these binding fields are the only references unbind can use to
   * detach their listeners.
   */
  public View ivBackView;

  public View relMsgCountView;

  public View tvSurplusView;

  public View ivServiceRecordView;

  public View tvServiceRecordView;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable view, and each value is copied into its own field
    // before the next assignment overwrites it.
    View view;
    target.imgServiceBg = Utils.findRequiredViewAsType(source, R.id.img_service_bg, "field 'imgServiceBg'", ImageView.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.tvMessageMaxCount = Utils.findRequiredViewAsType(source, R.id.tv_message_max_count, "field 'tvMessageMaxCount'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.tvChoiceTxt = Utils.findRequiredViewAsType(source, R.id.tv_choice_txt, "field 'tvChoiceTxt'", TextView.class);
    target.tvCourseTxt = Utils.findRequiredViewAsType(source, R.id.tv_course_txt, "field 'tvCourseTxt'", TextView.class);
    target.tvSurplusNumber = Utils.findRequiredViewAsType(source, R.id.tv_surplus_number, "field 'tvSurplusNumber'", TextView.class);
    // tv_surplus is the only view here that is both bound into a field and wired to onClick.
    view = Utils.findRequiredView(source, R.id.tv_surplus, "field 'tvSurplus' and method 'onClick'");
    target.tvSurplus = Utils.castView(view, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    tvSurplusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvServiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_service_desc, "field 'tvServiceDesc'", TextView.class);
    // Bound only for its click, so the error description mentions just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_msg_count, "method 'onClick'");
    relMsgCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service_record, "method 'onClick'");
    ivServiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_record, "method 'onClick'");
    tvServiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overrides must call this method. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve views bound as fields are cleared here, since the click-only views were
    // never assigned to the fragment.
    target.imgServiceBg = null;
    target.tvMessageCount = null;
    target.tvMessageMaxCount = null;
    target.refreshLayout = null;
    target.rvService = null;
    target.rvCourse = null;
    target.nestScroll = null;
    target.tvChoiceTxt = null;
    target.tvCourseTxt = null;
    target.tvSurplusNumber = null;
    target.tvSurplus = null;
    target.tvServiceDesc = null;

    // Listeners are detached in a different order from the one they were added in, which is
    // harmless because each one is independent.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    relMsgCountView.setOnClickListener(null);
    relMsgCountView = null;
    tvSurplusView.setOnClickListener(null);
    tvSurplusView = null;
    ivServiceRecordView.setOnClickListener(null);
    ivServiceRecordView = null;
    tvServiceRecordView.setOnClickListener(null);
    tvServiceRecordView = null;
  }
}

/*
 * Looks up the views of a StudyPlanFragment layout by resource id and stores them in the
 * fragment's fields. It also attaches a click listener to the flCatCoin view that passes each
 * click to the fragment's onClick. The constructor must run on the UI thread after the layout
 * exists. unbind reverses every assignment, removes the listener and drops the target, so a second
 * call fails.
 */
package com.taldador.xiaoka.fragment.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.xiaoka.R;
import com.youth.banner.Banner;

public class StudyPlanFragment_ViewBinding implements Unbinder {
  public StudyPlanFragment target;

  /**
   * Kept as its own reference so unbind can still reach the view and detach its listener after
   * target.flCatCoin has been set to null.
   */
  public View viewFlCatCoin;

  @UiThread
  public StudyPlanFragment_ViewBinding(final StudyPlanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.tvTodayTime = Utils.findRequiredViewAsType(source, R.id.tvTodayTime, "field 'tvTodayTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    target.tvTotalDay = Utils.findRequiredViewAsType(source, R.id.tvTotalDay, "field 'tvTotalDay'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mainBanner = Utils.findRequiredViewAsType(source, R.id.main_banner, "field 'mainBanner'", ConstraintLayout.class);
    target.tvTodayTime_t = Utils.findRequiredViewAsType(source, R.id.tvTodayTime_t, "field 'tvTodayTime_t'", TextView.class);
    target.tvTotalTime_t = Utils.findRequiredViewAsType(source, R.id.tvTotalTime_t, "field 'tvTotalTime_t'", TextView.class);
    target.tvTotalDay_t = Utils.findRequiredViewAsType(source, R.id.tvTotalDay_t, "field 'tvTotalDay_t'", TextView.class);
    target.linerTime = Utils.findRequiredViewAsType(source, R.id.linerTime, "field 'linerTime'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    // Looked up once as a plain View, so the same instance becomes the RelativeLayout field, the
    // stored viewFlCatCoin and the listener owner.
    view = Utils.findRequiredView(source, R.id.flCatCoin, "field 'flCatCoin' and method 'onClick'");
    target.flCatCoin = Utils.castView(view, R.id.flCatCoin, "field 'flCatCoin'", RelativeLayout.class);
    viewFlCatCoin = view;
    // The debouncing listener ignores a repeated click that arrives in quick succession, so a fast
    // double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so only the id's presence is checked, not its class.
    target.smaller = Utils.findRequiredView(source, R.id.smaller, "field 'smaller'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanFragment target = this.target;
    // A null target means unbind has already run, because the next line clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTodayTime = null;
    target.tvTotalTime = null;
    target.tvTotalDay = null;
    target.banner = null;
    target.mainBanner = null;
    target.tvTodayTime_t = null;
    target.tvTotalTime_t = null;
    target.tvTotalDay_t = null;
    target.linerTime = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.nestScroll = null;
    target.flCatCoin = null;
    target.smaller = null;

    // Detaching the listener drops the view's reference to the anonymous listener, which captures
    // the fragment.
    viewFlCatCoin.setOnClickListener(null);
    viewFlCatCoin = null;
  }
}

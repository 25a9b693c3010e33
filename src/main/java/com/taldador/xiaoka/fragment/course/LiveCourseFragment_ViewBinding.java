/*
 * Binds the fragment's view fields to views looked up by id in the given root, and sends clicks on
 * the go-back view to target.onClick. unbind reverses this by setting every bound field to null
 * and detaching the click listener, and a second call throws IllegalStateException.
 */
package com.taldador.xiaoka.fragment.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.xiaoka.R;

public class LiveCourseFragment_ViewBinding implements Unbinder {
  public LiveCourseFragment target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  public View goBackView;

  @UiThread
  public LiveCourseFragment_ViewBinding(final LiveCourseFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when a required view is missing
    // or has the wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'mNestScroll'", NestedScrollView.class);
    target.rvCalendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rvCalendar'", RecyclerView.class);
    target.rcLive = Utils.findRequiredViewAsType(source, R.id.rc_live, "field 'rcLive'", RecyclerView.class);
    target.linerEmpty = Utils.findRequiredViewAsType(source, R.id.liner_empty, "field 'linerEmpty'", LinearLayout.class);
    target.imgEmptyCourse = Utils.findRequiredViewAsType(source, R.id.img_empty_course, "field 'imgEmptyCourse'", ImageView.class);
    target.linerBack = Utils.findRequiredViewAsType(source, R.id.liner_back, "field 'linerBack'", LinearLayout.class);
    // The view is looked up once and then serves both as the cast llGoBack field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.ll_go_back, "field 'llGoBack' and method 'onClick'");
    target.llGoBack = Utils.castView(view, R.id.ll_go_back, "field 'llGoBack'", LinearLayout.class);
    goBackView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the playback
    // list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.rvBack = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'rvBack'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCourseFragment target = this.target;
    // Guards against a second unbind once target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mNestScroll = null;
    target.rvCalendar = null;
    target.rcLive = null;
    target.linerEmpty = null;
    target.imgEmptyCourse = null;
    target.linerBack = null;
    target.llGoBack = null;
    target.rvBack = null;

    // Removing the listener stops it from holding the fragment through target after unbinding.
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

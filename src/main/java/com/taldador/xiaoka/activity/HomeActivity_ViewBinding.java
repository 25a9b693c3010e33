/*
 * Binds HomeActivity's views for ButterKnife. The constructor looks each view up by id under the
 * source view (the window's decor view by default) and stores it in the activity's fields. It
 * routes clicks on the four tab views to target.onClick(View) through a debouncing listener that
 * drops rapid repeat clicks. Lookups throw if a required view is missing or has the wrong type.
 * unbind nulls the fields and detaches the listeners, and a second call throws.
 */
package com.taldador.xiaoka.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.LottieTabView;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  /**
   * Held here so unbind can remove the click listener after the activity's own tab field is
   * nulled.
   */
  public View viewTabStudy;

  public View viewTabCourse;

  public View viewTabService;

  public View viewTabMine;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // With only the activity given, lookups search the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.homeFl = Utils.findRequiredViewAsType(source, R.id.homeFl, "field 'homeFl'", FrameLayout.class);
    // The description string is used only in the error thrown when the view is missing, naming the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tab_study, "field 'tabStudy' and method 'onClick'");
    target.tabStudy = Utils.castView(view, R.id.tab_study, "field 'tabStudy'", LottieTabView.class);
    viewTabStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_course, "field 'tabCourse' and method 'onClick'");
    target.tabCourse = Utils.castView(view, R.id.tab_course, "field 'tabCourse'", LottieTabView.class);
    viewTabCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_service, "field 'tabService' and method 'onClick'");
    target.tabService = Utils.castView(view, R.id.tab_service, "field 'tabService'", LottieTabView.class);
    viewTabService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab_mine view is bound to the field tabMinde, and the same field name appears in unbind.
    view = Utils.findRequiredView(source, R.id.tab_mine, "field 'tabMinde' and method 'onClick'");
    target.tabMinde = Utils.castView(view, R.id.tab_mine, "field 'tabMinde'", LottieTabView.class);
    viewTabMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeFl = null;
    target.tabStudy = null;
    target.tabCourse = null;
    target.tabService = null;
    target.tabMinde = null;
    target.tabLayout = null;

    // The listeners hold the activity through target, so detaching them drops those references
    // from the views.
    viewTabStudy.setOnClickListener(null);
    viewTabStudy = null;
    viewTabCourse.setOnClickListener(null);
    viewTabCourse = null;
    viewTabService.setOnClickListener(null);
    viewTabService = null;
    viewTabMine.setOnClickListener(null);
    viewTabMine = null;
  }
}

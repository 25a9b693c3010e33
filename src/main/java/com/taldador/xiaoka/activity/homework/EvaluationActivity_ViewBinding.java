/*
 * Connects the activity's pager and title bar fields to their views in the layout. The
 * one-argument constructor looks them up from the window's decor view. unbind clears both fields
 * and refuses a second call.
 */
package com.taldador.xiaoka.activity.homework;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.NoScrollViewPager;
import com.taldador.xiaoka.customview.TzTitleBarView;

public class EvaluationActivity_ViewBinding implements Unbinder {
  public EvaluationActivity activity;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity activity, View source) {
    this.activity = activity;

    // ButterKnife's findRequiredViewAsType throws if the view is missing or has the wrong type.
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    activity.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TzTitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.activity;
    // The stored activity is set to null on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.viewPager = null;
    target.titleView = null;
  }
}

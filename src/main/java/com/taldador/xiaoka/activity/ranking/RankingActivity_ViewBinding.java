/*
 * Wires RankingActivity's views to a given root view. Eight view fields are looked up by id and
 * cast to their declared types. The back arrow and the ranking-up text each get a debounced
 * listener that forwards to activity.onClick. Those two clickable views are kept in fields so that
 * unbind can detach their listeners later. The constructor runs on the UI thread after the layout
 * is set, and unbind may run only once; a second call throws because activity is already null.
 */
package com.taldador.xiaoka.activity.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankingActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's view fields; unbind sets it to null, which is also how
   * a repeated unbind is detected.
   */
  public RankingActivity activity;

  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for this
   * view.
   */
  public View ivBackView;

  /**
   * Same role as ivBackView, for the ranking-up text.
   */
  public View tvRankingUpView;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity activity) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RankingActivity_ViewBinding(final RankingActivity activity, View view) {
    this.activity = activity;

    // A required lookup throws, naming the field, if the id is missing or the view has another
    // type, so a layout change fails at bind time instead of as a null later.
    activity.ivRankingBg = Utils.findRequiredViewAsType(view, R.id.ivRankingBg, "field 'ivRankingBg'", ImageView.class);
    activity.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    activity.magicIndicator = Utils.findRequiredViewAsType(view, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    activity.rlViewRanking = Utils.findRequiredViewAsType(view, R.id.rlViewRanking, "field 'rlViewRanking'", RelativeLayout.class);
    activity.llRanking = Utils.findRequiredViewAsType(view, R.id.llRanking, "field 'llRanking'", LinearLayout.class);
    activity.llGrandTotal = Utils.findRequiredViewAsType(view, R.id.llGrandTotal, "field 'llGrandTotal'", LinearLayout.class);
    View clickView = Utils.findRequiredView(view, R.id.ivBack, "method 'onClick'");
    ivBackView = clickView;
    // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onClick once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.tvRankingUp, "method 'onClick'");
    tvRankingUpView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ivRankingBg = null;
    activity.appBarLayout = null;
    activity.tvTitle = null;
    activity.magicIndicator = null;
    activity.mViewPager = null;
    activity.rlViewRanking = null;
    activity.llRanking = null;
    activity.llGrandTotal = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRankingUpView.setOnClickListener(null);
    tvRankingUpView = null;
  }
}

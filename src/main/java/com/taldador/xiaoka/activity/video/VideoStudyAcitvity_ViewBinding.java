/*
 * Binds VideoStudyAcitvity's layout views to the activity's fields and sends clicks on three of
 * them to the activity's onClick. unbind later clears those references. The constructor looks up
 * each view by id under a source view, which is the window's decor view by default. ButterKnife's
 * Utils throws if a required view is missing or has the wrong type. The three clickable views are
 * also kept in fields here so that unbind can detach their listeners. unbind may run only once,
 * because it nulls target and a second call throws.
 */
package com.taldador.xiaoka.activity.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.taldador.common.empty.EmptyView;
import com.taldador.playerlib.CCVideoViewPlayer;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.ImageViewDrag;
import com.taldador.xiaoka.customview.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VideoStudyAcitvity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  public VideoStudyAcitvity target;

  /**
   * Kept only so unbind can remove the back view's click listener.
   */
  public View backView;

  /**
   * Kept only so unbind can remove the start-play view's click listener.
   */
  public View startPlayView;

  /**
   * Kept only so unbind can remove the hide-course view's click listener.
   */
  public View hideCourseView;

  @UiThread
  public VideoStudyAcitvity_ViewBinding(VideoStudyAcitvity target) {
    // Uses the whole window's decor view as the lookup root, so the activity's content view must
    // already be set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoStudyAcitvity_ViewBinding(final VideoStudyAcitvity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped view long enough to attach a listener
    // and store it in one of the fields above.
    View view;
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emtyView, "field 'emptyView'", EmptyView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'relTitle'", RelativeLayout.class);
    // The description string only feeds the error message when the view is absent; castView then
    // checks the type as a separate step.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.toolbar_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until its reset has been posted on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick with the clicked view, so the activity
        // receives the view and has to tell the three sources apart itself.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_start_play, "field 'tvStartPlay' and method 'onClick'");
    target.tvStartPlay = Utils.castView(view, R.id.toolbar_start_play, "field 'tvStartPlay'", TextView.class);
    startPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.videoParent = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'videoParent'", FrameLayout.class);
    target.ccVideoView = Utils.findRequiredViewAsType(source, R.id.cc_video_view, "field 'ccVideoView'", CCVideoViewPlayer.class);
    target.linerCatalog = Utils.findRequiredViewAsType(source, R.id.liner_catalog, "field 'linerCatalog'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hide_course, "field 'tvHideCourse' and method 'onClick'");
    target.tvHideCourse = Utils.castView(view, R.id.tv_hide_course, "field 'tvHideCourse'", TextView.class);
    hideCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyCatalog = Utils.findRequiredViewAsType(source, R.id.recy_ver_catalog, "field 'recyCatalog'", RecyclerView.class);
    target.ivOneService = Utils.findRequiredViewAsType(source, R.id.iv_one_service, "field 'ivOneService'", ImageViewDrag.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoStudyAcitvity target = this.target;
    // The first unbind nulls target, so a repeat call throws here instead of clearing state that
    // is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.relTitle = null;
    target.ivBack = null;
    target.tvStartPlay = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.videoParent = null;
    target.ccVideoView = null;
    target.linerCatalog = null;
    target.tvHideCourse = null;
    target.recyCatalog = null;
    target.ivOneService = null;

    // Each anonymous listener refers to the activity, so removing the listeners stops the views
    // from holding it.
    backView.setOnClickListener(null);
    backView = null;
    startPlayView.setOnClickListener(null);
    startPlayView = null;
    hideCourseView.setOnClickListener(null);
    hideCourseView = null;
  }
}

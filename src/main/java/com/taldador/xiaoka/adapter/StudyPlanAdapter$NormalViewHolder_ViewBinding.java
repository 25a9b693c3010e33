/*
 * Connects the ten view fields of a NormalViewHolder, the ordinary plan row, to children of its
 * row view, and nulls all of them on unbind. Each lookup goes through Butter Knife's Utils by
 * layout id and expected class. The quoted field name labels the error raised when a view is
 * missing or of another type. unbind clears target before the fields, so a second call throws.
 */
package com.taldador.xiaoka.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.SlideDistanceLayout;

public class StudyPlanAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public StudyPlanAdapter.NormalViewHolder target;

  @UiThread
  public StudyPlanAdapter$NormalViewHolder_ViewBinding(StudyPlanAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvTtile = Utils.findRequiredViewAsType(source, R.id.tvTtile, "field 'tvTtile'", TextView.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tvChapter, "field 'tvChapter'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.btnStudy = Utils.findRequiredViewAsType(source, R.id.btnStudy, "field 'btnStudy'", Button.class);
    // The Lottie field is found under the id right_view, not under an id named after the field.
    target.rightLottieView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightLottieView'", LottieAnimationView.class);
    // swipeMenuLayout is the row's SwipeMenuLayout, which the adapter passes to the delete
    // callback.
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    // relMain and itemContent likewise come from the ids main and content. relMain must be a
    // SlideDistanceLayout, because the adapter sets its scroll listener.
    target.relMain = Utils.findRequiredViewAsType(source, R.id.main, "field 'relMain'", SlideDistanceLayout.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'itemContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTtile = null;
    target.ivCalendar = null;
    target.tvChapter = null;
    target.tvState = null;
    target.btnStudy = null;
    target.rightLottieView = null;
    target.swipeMenuLayout = null;
    target.relMain = null;
    target.itemContent = null;
  }
}

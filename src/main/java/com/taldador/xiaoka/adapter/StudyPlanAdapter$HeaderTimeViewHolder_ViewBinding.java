/*
 * Connects a HeaderTimeViewHolder's day label, time text, share text and custom BGAProgressBar to
 * the children of its row view, then releases all four on unbind. The quoted field names go into
 * the error that Butter Knife's Utils raises when a view is missing or of another type.
 */
package com.taldador.xiaoka.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.BGAProgressBar;

public class StudyPlanAdapter$HeaderTimeViewHolder_ViewBinding implements Unbinder {
  public StudyPlanAdapter.HeaderTimeViewHolder target;

  @UiThread
  public StudyPlanAdapter$HeaderTimeViewHolder_ViewBinding(StudyPlanAdapter.HeaderTimeViewHolder target,
      View source) {
    this.target = target;

    target.tvDayTxt = Utils.findRequiredViewAsType(source, R.id.tvDayTxt, "field 'tvDayTxt'", TextView.class);
    target.tvStudyTime = Utils.findRequiredViewAsType(source, R.id.tvStudyTime, "field 'tvStudyTime'", TextView.class);
    target.tvStudyShare = Utils.findRequiredViewAsType(source, R.id.tvStudyShare, "field 'tvStudyShare'", TextView.class);
    // The layout must hold a BGAProgressBar under this id, or the typed lookup fails.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", BGAProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanAdapter.HeaderTimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDayTxt = null;
    target.tvStudyTime = null;
    target.tvStudyShare = null;
    // Nulling all four fields means the holder no longer reaches the views through them.
    target.progressBar = null;
  }
}

/*
 * Connects a HeaderFinishViewHolder's background image and share text to the children of its row
 * view, and releases them on unbind. Each lookup goes through Butter Knife's Utils, so a missing
 * or wrongly typed view makes construction throw.
 */
package com.taldador.xiaoka.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;

public class StudyPlanAdapter$HeaderFinishViewHolder_ViewBinding implements Unbinder {
  public StudyPlanAdapter.HeaderFinishViewHolder target;

  @UiThread
  public StudyPlanAdapter$HeaderFinishViewHolder_ViewBinding(StudyPlanAdapter.HeaderFinishViewHolder target,
      View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'imgBg'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanAdapter.HeaderFinishViewHolder target = this.target;
    // unbind may run only once per binding, and a null target marks it as already used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.tvShare = null;
  }
}

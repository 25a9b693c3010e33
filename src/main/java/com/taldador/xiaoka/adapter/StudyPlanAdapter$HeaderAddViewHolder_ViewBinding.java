/*
 * Connects a HeaderAddViewHolder's button text and add-row layout to the children of its row view,
 * then releases them on unbind. The constructor finds each id under source through Butter Knife's
 * Utils, which throws when a required view is absent or not of the requested type.
 */
package com.taldador.xiaoka.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;

public class StudyPlanAdapter$HeaderAddViewHolder_ViewBinding implements Unbinder {
  public StudyPlanAdapter.HeaderAddViewHolder target;

  @UiThread
  public StudyPlanAdapter$HeaderAddViewHolder_ViewBinding(StudyPlanAdapter.HeaderAddViewHolder target,
      View source) {
    this.target = target;

    target.btnAddPlan = Utils.findRequiredViewAsType(source, R.id.btn_add_plan, "field 'btnAddPlan'", TextView.class);
    target.linerAdd = Utils.findRequiredViewAsType(source, R.id.linerAdd, "field 'linerAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanAdapter.HeaderAddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as spent, so a later unbind call
    // throws.
    this.target = null;

    target.btnAddPlan = null;
    target.linerAdd = null;
  }
}

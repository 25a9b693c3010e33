/*
 * Binds the voice holder's views. The constructor looks up the animation image, the duration text
 * and the clickable layout in the row and stores each on the holder, and unbind clears all three.
 */
package com.taldador.xiaoka.adapter.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;

public class CommentListAdapter$VioceViewHolder_ViewBinding implements Unbinder {
  public CommentListAdapter.VioceViewHolder target;

  @UiThread
  public CommentListAdapter$VioceViewHolder_ViewBinding(CommentListAdapter.VioceViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its id is missing from the layout.
    target.viewVioce = Utils.findRequiredViewAsType(source, R.id.view_vioce, "field 'viewVioce'", ImageView.class);
    target.tvVioceTime = Utils.findRequiredViewAsType(source, R.id.tv_vioce_time, "field 'tvVioceTime'", TextView.class);
    target.linerVioce = Utils.findRequiredViewAsType(source, R.id.liner_vioce, "field 'linerVioce'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.VioceViewHolder target = this.target;
    // A second unbind throws, because the target was already released and the fields stay cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewVioce = null;
    target.tvVioceTime = null;
    target.linerVioce = null;
  }
}

/*
 * Binds the header holder's views. The constructor finds the required text view in the row and
 * stores it on the holder, failing if the id is absent, and unbind releases it.
 */
package com.taldador.xiaoka.adapter.answer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;

public class CommentListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public CommentListAdapter.HeaderViewHolder target;

  @UiThread
  public CommentListAdapter$HeaderViewHolder_ViewBinding(
      CommentListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}

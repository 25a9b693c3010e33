/*
 * Binds the text holder's views. The constructor finds the required comment text view in the row
 * and stores it on the holder, failing if the id is absent, and unbind releases it.
 */
package com.taldador.xiaoka.adapter.answer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;

public class CommentListAdapter$TextViewHolder_ViewBinding implements Unbinder {
  public CommentListAdapter.TextViewHolder target;

  @UiThread
  public CommentListAdapter$TextViewHolder_ViewBinding(CommentListAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    target.tvCommentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'tvCommentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.TextViewHolder target = this.target;
    // A second unbind throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentText = null;
  }
}

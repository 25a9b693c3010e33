/*
 * Binds the image holder's views. The constructor finds the required picture view in the row and
 * stores it on the holder, failing if the id is absent, and unbind releases it.
 */
package com.taldador.xiaoka.adapter.answer;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;

public class CommentListAdapter$ImgViewHolder_ViewBinding implements Unbinder {
  public CommentListAdapter.ImgViewHolder target;

  @UiThread
  public CommentListAdapter$ImgViewHolder_ViewBinding(CommentListAdapter.ImgViewHolder target,
      View source) {
    this.target = target;

    target.imgCommentPicture = Utils.findRequiredViewAsType(source, R.id.img_comment_picture, "field 'imgCommentPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.ImgViewHolder target = this.target;
    // A second unbind throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCommentPicture = null;
  }
}

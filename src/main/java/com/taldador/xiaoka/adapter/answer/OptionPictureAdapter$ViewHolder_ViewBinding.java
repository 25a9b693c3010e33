/*
 * Fills and clears the four view fields of an OptionPictureAdapter.ViewHolder. The constructor
 * finds each view by id in the inflated item view and assigns it to the holder. unbind drops those
 * references again. Both methods are meant for the UI thread, and unbind works only once per
 * instance.
 */
package com.taldador.xiaoka.adapter.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.R;

public class OptionPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; it is set to null on the first unbind.
   */
  public OptionPictureAdapter.ViewHolder target;

  @UiThread
  public OptionPictureAdapter$ViewHolder_ViewBinding(OptionPictureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails if the item view has no view with this id or the view is not of the given class; the
    // quoted field name is used in that failure message.
    target.roundedImg = Utils.findRequiredViewAsType(source, R.id.roundedImg, "field 'roundedImg'", RoundedImageView.class);
    target.tvOptionContent = Utils.findRequiredViewAsType(source, R.id.tv_option_content, "field 'tvOptionContent'", TextView.class);
    target.ivOptionState = Utils.findRequiredViewAsType(source, R.id.iv_option_state, "field 'ivOptionState'", ImageView.class);
    target.itemMain = Utils.findRequiredViewAsType(source, R.id.item_main, "field 'itemMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionPictureAdapter.ViewHolder target = this.target;
    // A second unbind fails here rather than clearing a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundedImg = null;
    target.tvOptionContent = null;
    target.ivOptionState = null;
    target.itemMain = null;
  }
}

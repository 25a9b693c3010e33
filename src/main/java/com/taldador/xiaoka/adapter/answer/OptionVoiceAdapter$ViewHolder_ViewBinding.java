/*
 * Binds the five views of an OptionVoiceAdapter row holder to their layout ids, and clears them
 * again on unbind. The constructor looks each view up inside the row view and casts it to the
 * field's type. unbind may be called once only, because it nulls the stored target and a second
 * call then throws.
 */
package com.taldador.xiaoka.adapter.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.R;

public class OptionVoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionVoiceAdapter.ViewHolder target;

  @UiThread
  public OptionVoiceAdapter$ViewHolder_ViewBinding(OptionVoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and puts the quoted
    // field name in the message.
    target.linerVioce = Utils.findRequiredViewAsType(source, R.id.liner_vioce, "field 'linerVioce'", LinearLayout.class);
    target.vioceView = Utils.findRequiredViewAsType(source, R.id.view_vioce, "field 'vioceView'", LottieAnimationView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.ivOptionState = Utils.findRequiredViewAsType(source, R.id.iv_option_state, "field 'ivOptionState'", ImageView.class);
    target.itemMain = Utils.findRequiredViewAsType(source, R.id.item_main, "field 'itemMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionVoiceAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second unbind fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linerVioce = null;
    target.vioceView = null;
    target.tvOption = null;
    target.ivOptionState = null;
    target.itemMain = null;
  }
}

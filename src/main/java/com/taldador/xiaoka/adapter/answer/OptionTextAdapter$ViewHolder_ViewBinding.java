/*
 * Assigns the three view fields of an OptionTextAdapter.ViewHolder from the inflated item view,
 * and clears them again in unbind, which works only once per instance.
 */
package com.taldador.xiaoka.adapter.answer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;

public class OptionTextAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OptionTextAdapter.ViewHolder target;

  @UiThread
  public OptionTextAdapter$ViewHolder_ViewBinding(OptionTextAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvOptionContent = Utils.findRequiredViewAsType(source, R.id.tv_option_content, "field 'tvOptionContent'", TextView.class);
    // ivAnswer is looked up with no type check because the holder declares it as a plain View.
    target.ivAnswer = Utils.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer'");
    target.itemMain = Utils.findRequiredViewAsType(source, R.id.item_main, "field 'itemMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionTextAdapter.ViewHolder target = this.target;
    // Calling unbind a second time fails here instead of clearing a released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOptionContent = null;
    target.ivAnswer = null;
    target.itemMain = null;
  }
}

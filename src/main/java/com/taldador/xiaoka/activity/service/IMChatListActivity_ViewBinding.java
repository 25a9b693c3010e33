/*
 * Binds IMChatListActivity's five view fields from a root view and forwards debounced clicks on
 * the back arrow to activity.onClick. Unlike the other lookups, ivBack is found once and then
 * cast. That same view serves as the ivBack field and as the click target kept in ivBackView for
 * unbind. unbind clears all five fields and the listener, and may run only once; a second call
 * throws.
 */
package com.taldador.xiaoka.activity.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyView;
import com.taldador.xiaoka.R;

public class IMChatListActivity_ViewBinding implements Unbinder {
  public IMChatListActivity activity;

  public View ivBackView;

  @UiThread
  public IMChatListActivity_ViewBinding(IMChatListActivity activity) {
    // Searches the whole window content, starting at the decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public IMChatListActivity_ViewBinding(final IMChatListActivity activity, View view) {
    this.activity = activity;

    View clickView = Utils.findRequiredView(view, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    // castView throws, naming the field, if the view under this id is not an ImageView.
    activity.ivBack = Utils.castView(clickView, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // Each required lookup throws if the id is missing or the view has the wrong type.
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    activity.rcyChat = Utils.findRequiredViewAsType(view, R.id.rcy_chat, "field 'rcyChat'", RecyclerView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.emtyView = Utils.findRequiredViewAsType(view, R.id.emtyView, "field 'emtyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMChatListActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ivBack = null;
    activity.tvTitle = null;
    activity.rcyChat = null;
    activity.refreshLayout = null;
    activity.emtyView = null;

    // Detaching the listener releases the reference that the anonymous listener holds to the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

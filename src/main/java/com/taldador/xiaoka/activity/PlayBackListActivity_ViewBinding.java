/*
 * Binds PlayBackListActivity's title, list, refresh layout and empty view for ButterKnife, and
 * routes debounced clicks on the back button to target.onClick(). Required lookups throw if a view
 * is missing or has the wrong type. unbind nulls the fields and detaches the back listener, and a
 * second call throws.
 */
package com.taldador.xiaoka.activity;

import android.view.View;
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

public class PlayBackListActivity_ViewBinding implements Unbinder {
  public PlayBackListActivity target;

  /**
   * Kept so unbind can detach the back listener; the back button has no field in the activity.
   */
  public View viewIvBack;

  @UiThread
  public PlayBackListActivity_ViewBinding(PlayBackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayBackListActivity_ViewBinding(final PlayBackListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    // Only a click handler needs this view, so the error description names just the method.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayBackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.emptyView = null;

    // Removing the listener drops the view's reference to the activity through target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}

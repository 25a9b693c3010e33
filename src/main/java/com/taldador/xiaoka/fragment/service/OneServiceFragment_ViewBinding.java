/*
 * Binds the three views of OneServiceFragment for ButterKnife. The constructor looks up each
 * required view by id in the source view, and the lookup fails if a view is missing or has the
 * wrong type. unbind nulls the fields. Because unbind clears the target reference first, a second
 * call throws IllegalStateException instead of running again.
 */
package com.taldador.xiaoka.fragment.service;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.R;

public class OneServiceFragment_ViewBinding implements Unbinder {
  public OneServiceFragment target;

  @UiThread
  public OneServiceFragment_ViewBinding(OneServiceFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}

/*
 * Attaches the three views of the course-materials layout to CourseMaterialsFragment and clears
 * them again. The constructor must run before the fragment touches rvMaterials, emptyView or
 * nestScroll. Each lookup throws if its id is missing or the view has another class. unbind nulls
 * the three fields and the target, and throws if it is called a second time.
 */
package com.taldador.xiaoka.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.common.empty.EmptyView;
import com.taldador.xiaoka.R;

public class CourseMaterialsFragment_ViewBinding implements Unbinder {
  public CourseMaterialsFragment target;

  @UiThread
  public CourseMaterialsFragment_ViewBinding(CourseMaterialsFragment target, View source) {
    this.target = target;

    target.rvMaterials = Utils.findRequiredViewAsType(source, R.id.rv_materials, "field 'rvMaterials'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMaterialsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMaterials = null;
    target.emptyView = null;
    target.nestScroll = null;
  }
}

/*
 * Looks up seven views of a CourseCatalogFragment layout by id and stores them in its fields.
 * Clicks on tv_all_course and cons_work both go to the fragment's onClick, which tells them apart
 * by view id. The constructor must run on the UI thread once the layout exists. unbind clears the
 * fields and both listeners and fails if called twice.
 */
package com.taldador.xiaoka.fragment.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;

public class CourseCatalogFragment_ViewBinding implements Unbinder {
  public CourseCatalogFragment target;

  /**
   * Kept so unbind can detach the listener after target.tvAllCourse is cleared.
   */
  public View viewTvAllCourse;

  /**
   * cons_work has no field on the fragment, so this is the only reference unbind can use to detach
   * its listener.
   */
  public View viewConsWork;

  @UiThread
  public CourseCatalogFragment_ViewBinding(final CourseCatalogFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the click method, because a missing view breaks both.
    view = Utils.findRequiredView(source, R.id.tv_all_course, "field 'tvAllCourse' and method 'onClick'");
    target.tvAllCourse = Utils.castView(view, R.id.tv_all_course, "field 'tvAllCourse'", TextView.class);
    viewTvAllCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imgWorkBg = Utils.findRequiredViewAsType(source, R.id.img_work_bg, "field 'imgWorkBg'", ImageView.class);
    target.tvWorkDesc = Utils.findRequiredViewAsType(source, R.id.tv_work_desc, "field 'tvWorkDesc'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btnGo, "field 'btnGo'", TextView.class);
    target.tvTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_title_num, "field 'tvTitleNum'", TextView.class);
    target.relCatalogTitle = Utils.findRequiredViewAsType(source, R.id.rel_catalog_title, "field 'relCatalogTitle'", RelativeLayout.class);
    // Looked up only for its click listener; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.cons_work, "method 'onClick'");
    viewConsWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCatalogFragment target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllCourse = null;
    target.recyclerView = null;
    target.imgWorkBg = null;
    target.tvWorkDesc = null;
    target.btnGo = null;
    target.tvTitleNum = null;
    target.relCatalogTitle = null;

    viewTvAllCourse.setOnClickListener(null);
    viewTvAllCourse = null;
    viewConsWork.setOnClickListener(null);
    viewConsWork = null;
  }
}

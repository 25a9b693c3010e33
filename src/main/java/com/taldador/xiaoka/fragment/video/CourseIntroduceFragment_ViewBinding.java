/*
 * Attaches the views of an inflated course-introduction layout to public fields of
 * CourseIntroduceFragment, and later detaches them. The constructor looks up ten view ids inside
 * the given source view, checks each view's class, and stores it on the target. unbind clears the
 * same ten fields and drops the target reference. It is meant to run once, after construction and
 * before the fragment's views are discarded.
 */
package com.taldador.xiaoka.fragment.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.R;

public class CourseIntroduceFragment_ViewBinding implements Unbinder {
  public CourseIntroduceFragment target;

  @UiThread
  public CourseIntroduceFragment_ViewBinding(CourseIntroduceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another class;
    // the quoted field name only appears in that error message.
    target.recyTag = Utils.findRequiredViewAsType(source, R.id.recy_Tag, "field 'recyTag'", RecyclerView.class);
    target.tvStudyNumber = Utils.findRequiredViewAsType(source, R.id.tv_study_number, "field 'tvStudyNumber'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", RoundedImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroduceFragment target = this.target;
    // A second unbind call finds target null and fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyTag = null;
    target.tvStudyNumber = null;
    target.tvTeacherName = null;
    target.tvIntroduction = null;
    target.tvLevel = null;
    target.imgHeader = null;
    target.tvDesc = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.nestScroll = null;
  }
}

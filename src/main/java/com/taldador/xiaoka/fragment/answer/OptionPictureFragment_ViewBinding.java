/*
 * Binds the views of an answer-option fragment's layout to the fragment's fields, and wires its
 * submit and voice-button clicks to the fragment's onClick. The constructor looks up every view in
 * source by id, assigns each to target, and attaches debounced listeners to the two clickable
 * views. unbind reverses this: it nulls every field and removes both listeners. A second call to
 * unbind throws.
 */
package com.taldador.xiaoka.fragment.answer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.video.AGVideo;

public class OptionPictureFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind, where it is set to null; the null
   * then marks the binding as already cleared.
   */
  private OptionPictureFragment target;

  /**
   * Kept apart from target.btnSubmit so unbind can still reach the view to detach its listener
   * after the fragment's fields are nulled.
   */
  private View btnSubmitView;

  private View annexVioceIvbtnView;

  public OptionPictureFragment_ViewBinding(final OptionPictureFragment target, View source) {
    this.target = target;

    // Looks up the id under source and casts it to the given class; a missing view or wrong type
    // raises IllegalStateException with the quoted field name in the message.
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    View view;
    // A single lookup feeds both the button field and the click listener, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a rapid double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both clickable views call the same target.onClick and pass the clicked view as the
        // argument.
        target.onClick(clickedView);
      }
    });
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linerAnnex = Utils.findRequiredViewAsType(source, R.id.liner_annex, "field 'linerAnnex'", LinearLayout.class);
    target.annexTypeImg = Utils.findRequiredViewAsType(source, R.id.annex_type_img, "field 'annexTypeImg'", ImageView.class);
    target.annexVideoCardView = Utils.findRequiredViewAsType(source, R.id.annex_video_cardView, "field 'annexVideoCardView'", CardView.class);
    target.annexTypeVideo = Utils.findRequiredViewAsType(source, R.id.annex_type_video, "field 'annexTypeVideo'", AGVideo.class);
    target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
    target.seekProgressVioce = Utils.findRequiredViewAsType(source, R.id.seek_progress_vioce, "field 'seekProgressVioce'", SeekBar.class);
    target.annexCurrentTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_current_time_vioce, "field 'annexCurrentTimeVioce'", TextView.class);
    target.annexTotalTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_total_time_vioce, "field 'annexTotalTimeVioce'", TextView.class);
    // Same field-plus-listener pattern as the submit button, with the view reference kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_answer_analysis, "field 'tvAnswerAnalysis'", TextView.class);
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OptionPictureFragment target = this.target;
    // Guards against unbinding twice; the second call fails here because target was nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment.
    this.target = null;

    target.nestScroll = null;
    target.btnSubmit = null;
    target.tvSerialNumber = null;
    target.tvAnswerType = null;
    target.tvAnswerTitle = null;
    target.recyclerView = null;
    target.linerAnnex = null;
    target.annexTypeImg = null;
    target.annexVideoCardView = null;
    target.annexTypeVideo = null;
    target.relAnnexTypeVioce = null;
    target.seekProgressVioce = null;
    target.annexCurrentTimeVioce = null;
    target.annexTotalTimeVioce = null;
    target.annexVioceIvbtn = null;
    target.tvAnswer = null;
    target.tvAnswerAnalysis = null;
    target.recyComment = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
  }
}

/*
 * Fills an OptionVoiceFragment's view fields from a source view hierarchy and routes clicks on two
 * of those views to the fragment's onClick. The constructor looks up each view by resource id,
 * casts it to the field's type, and keeps its own references to the two clickable views. unbind
 * reverses this: it nulls every bound field on the fragment and detaches both listeners, and it
 * may run only once per binding.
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

public class OptionVoiceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which treats null as the sign that the bindings were already cleared.
   */
  private OptionVoiceFragment target;

  /**
   * Held only so unbind can remove this view's click listener after the fragment's field has been
   * nulled.
   */
  private View btnSubmitView;

  private View annexVioceIvbtnView;

  public OptionVoiceFragment_ViewBinding(final OptionVoiceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    View view;
    // Fetched as a plain View first so one reference serves the typed field, the listener and the
    // saved copy for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession; both clickable views
    // call the same onClick, so the fragment must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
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
    // Same pattern as the submit button, including the saved reference used later by unbind.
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
    OptionVoiceFragment target = this.target;
    // A second unbind call lands here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // The saved view references are used because the fragment's own fields for these views were
    // already set to null above.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
  }
}

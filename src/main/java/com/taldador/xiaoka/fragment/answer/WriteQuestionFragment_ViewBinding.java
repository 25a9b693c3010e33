/*
 * Connects a question-answering fragment to its layout. The constructor looks up each view in the
 * given root and stores it in the fragment's fields. It also puts click listeners on the
 * voice-annex button and the submit button, and both forward to the fragment's single onClick.
 * unbind reverses this: it nulls the fragment's view fields and detaches the two listeners. Create
 * one binding per inflated view and call unbind once; a second call throws.
 */
package com.taldador.xiaoka.fragment.answer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class WriteQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. Null afterwards marks the binding as released, which is how a repeated
   * unbind is detected.
   */
  private WriteQuestionFragment target;

  /**
   * Holds the raw view that got a listener, so unbind can still remove the listener after the
   * fragment's own field has been nulled.
   */
  private View annexVioceView;

  private View btnSubmitView;

  public WriteQuestionFragment_ViewBinding(final WriteQuestionFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class. The quoted text names the field in that error.
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.linerAnnex = Utils.findRequiredViewAsType(source, R.id.liner_annex, "field 'linerAnnex'", LinearLayout.class);
    target.annexTypeImg = Utils.findRequiredViewAsType(source, R.id.annex_type_img, "field 'annexTypeImg'", ImageView.class);
    target.annexVideoCardView = Utils.findRequiredViewAsType(source, R.id.annex_video_cardView, "field 'annexVideoCardView'", CardView.class);
    target.annexTypeVideo = Utils.findRequiredViewAsType(source, R.id.annex_type_video, "field 'annexTypeVideo'", AGVideo.class);
    target.seekProgressVioce = Utils.findRequiredViewAsType(source, R.id.seek_progress_vioce, "field 'seekProgressVioce'", SeekBar.class);
    target.annexCurrentTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_current_time_vioce, "field 'annexCurrentTimeVioce'", TextView.class);
    target.annexTotalTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_total_time_vioce, "field 'annexTotalTimeVioce'", TextView.class);
    // Looked up as a plain View first so the same reference can take the listener and be kept in
    // annexVioceView. castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceView = view;
    // ButterKnife's debouncing listener ignores repeat taps that arrive before the previous click
    // has finished dispatching, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both bound buttons call the same fragment method, so onClick has to tell them apart by
        // the clicked view's id.
        target.onClick(clicked);
      }
    });
    target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    target.edtAnswer = Utils.findRequiredViewAsType(source, R.id.edt_answer, "field 'edtAnswer'", EditText.class);
    target.tvMyAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_my_answer_content, "field 'tvMyAnswerContent'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_answer_analysis, "field 'tvAnswerAnalysis'", TextView.class);
    // Same pattern as the voice button; the submit view is kept in btnSubmitView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WriteQuestionFragment target = this.target;
    // A second unbind fails here instead of working on an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets, so the binding already counts as released while
    // the rest of unbind runs.
    this.target = null;

    target.nestScroll = null;
    target.tvSerialNumber = null;
    target.tvAnswerType = null;
    target.tvAnswerTitle = null;
    target.linerAnnex = null;
    target.annexTypeImg = null;
    target.annexVideoCardView = null;
    target.annexTypeVideo = null;
    target.seekProgressVioce = null;
    target.annexCurrentTimeVioce = null;
    target.annexTotalTimeVioce = null;
    target.annexVioceIvbtn = null;
    target.relAnnexTypeVioce = null;
    target.tvMyAnswer = null;
    target.edtAnswer = null;
    target.tvMyAnswerContent = null;
    target.tvAnswer = null;
    target.tvAnswerAnalysis = null;
    target.btnSubmit = null;
    target.recyComment = null;

    // Removing the listeners drops the references the anonymous listeners hold to the fragment
    // through target.
    annexVioceView.setOnClickListener(null);
    annexVioceView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}

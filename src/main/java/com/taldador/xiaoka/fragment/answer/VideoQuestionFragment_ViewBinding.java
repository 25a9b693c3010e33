/*
 * Connects a VideoQuestionFragment to the views of its layout. The constructor looks up each id
 * under the source view, casts the result, stores it in the matching fragment field, and sends
 * clicks on four of those views to the fragment's onClick. unbind reverses this by nulling every
 * field and detaching the listeners. Each binding pairs one constructor call with exactly one
 * unbind call, and a second unbind throws.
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

public class VideoQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled in; set by the constructor and cleared by unbind, which also marks the
   * binding as spent.
   */
  private VideoQuestionFragment target;

  /**
   * The binding keeps its own references to the clickable views because unbind nulls the
   * fragment's fields before it removes listeners, so it cannot reach these views through the
   * target at that point.
   */
  private View annexVioceIvbtnView;
  private View tvRetryUpView;
  private View linerVideoUpView;
  private View btnSubmitView;

  /**
   * Every lookup is required: if the source tree lacks one of these ids, or the view there has a
   * different type, the call throws an IllegalStateException naming the field, and the fragment is
   * left partly bound. The layout and the fragment's fields must therefore change together.
   */
  public VideoQuestionFragment_ViewBinding(final VideoQuestionFragment target, View source) {
    this.target = target;

    View view;
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.linerAnnex = Utils.findRequiredViewAsType(source, R.id.liner_annex, "field 'linerAnnex'", LinearLayout.class);
    target.annexTypeImg = Utils.findRequiredViewAsType(source, R.id.annex_type_img, "field 'annexTypeImg'", ImageView.class);
    target.annexVideoCardView = Utils.findRequiredViewAsType(source, R.id.annex_video_cardView, "field 'annexVideoCardView'", CardView.class);
    target.annexTypeVideo = Utils.findRequiredViewAsType(source, R.id.annex_type_video, "field 'annexTypeVideo'", AGVideo.class);
    target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
    target.seekProgressVioce = Utils.findRequiredViewAsType(source, R.id.seek_progress_vioce, "field 'seekProgressVioce'", SeekBar.class);
    target.annexCurrentTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_current_time_vioce, "field 'annexCurrentTimeVioce'", TextView.class);
    target.annexTotalTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_total_time_vioce, "field 'annexTotalTimeVioce'", TextView.class);
    // Clickable views are looked up untyped first so the same View can be both cast into the field
    // and given a listener. The description string names both the field and onClick so a
    // missing-view error reports both uses.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    // The debouncing base class shares one enabled flag across its listeners and re-enables it by
    // posting to the view. A second tap on any bound view before the main thread runs again is
    // dropped instead of reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target.onClick and pass only the clicked view, so
        // onClick has to tell the sources apart from that argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry_up, "field 'tvRetryUp' and method 'onClick'");
    target.tvRetryUp = Utils.castView(view, R.id.tv_retry_up, "field 'tvRetryUp'", TextView.class);
    tvRetryUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_video_up, "field 'linerVideoUp' and method 'onClick'");
    target.linerVideoUp = Utils.castView(view, R.id.liner_video_up, "field 'linerVideoUp'", LinearLayout.class);
    linerVideoUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The answer card and its video player are plain fields with no listener, unlike the annex
    // play button above.
    target.videoCardView = Utils.findRequiredViewAsType(source, R.id.video_cardView, "field 'videoCardView'", CardView.class);
    target.videoAnswer = Utils.findRequiredViewAsType(source, R.id.video_answer, "field 'videoAnswer'", AGVideo.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  /**
   * Releases the fragment's view references so it holds no views after its view is destroyed. The
   * anonymous listeners capture the fragment, so detaching them also drops the views' path back to
   * it.
   */
  @Override
  public void unbind() {
    VideoQuestionFragment target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail fast here
    // instead of throwing a NullPointerException on the saved views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestScroll = null;
    target.tvSerialNumber = null;
    target.tvAnswerType = null;
    target.tvAnswerTitle = null;
    target.linerAnnex = null;
    target.annexTypeImg = null;
    target.annexVideoCardView = null;
    target.annexTypeVideo = null;
    target.relAnnexTypeVioce = null;
    target.seekProgressVioce = null;
    target.annexCurrentTimeVioce = null;
    target.annexTotalTimeVioce = null;
    target.annexVioceIvbtn = null;
    target.tvRetryUp = null;
    target.linerVideoUp = null;
    target.videoCardView = null;
    target.videoAnswer = null;
    target.btnSubmit = null;
    target.recyComment = null;

    // Listeners are detached through the saved Views, not the target's fields, which were already
    // cleared above.
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
    tvRetryUpView.setOnClickListener(null);
    tvRetryUpView = null;
    linerVideoUpView.setOnClickListener(null);
    linerVideoUpView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}

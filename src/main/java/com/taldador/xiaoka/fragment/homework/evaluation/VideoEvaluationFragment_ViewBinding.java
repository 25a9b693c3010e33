/*
 * Looks up the fragment's child views in a root view by resource id, stores each one in a field of
 * the target fragment, and sends clicks on six of them to the fragment's single onClick method.
 * The constructor does every lookup at once and stops with an exception if any view is missing or
 * has the wrong class. unbind then clears the fragment's fields and detaches the listeners.
 * Construction must come first and unbind may run only once, because a second call throws.
 */
package com.taldador.xiaoka.fragment.homework.evaluation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.video.AGVideo;

public class VideoEvaluationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it back to null, and that null is how a
   * repeated unbind is detected.
   */
  public VideoEvaluationFragment target;

  /**
   * Each clickable view is also kept here, so unbind can still reach it and remove its listener
   * after the fragment's own field for it has been nulled.
   */
  public View annexVioceIvbtnView;

  public View tvRetryUpView;

  public View linerVideoUpView;

  public View btnSubmitView;

  public View btnLastSubmitView;

  public View btnNextSubmitView;

  /**
   * Call this on the main thread, passing the inflated layout as source. Each required lookup
   * throws IllegalStateException naming the field when the id is absent or the view has a
   * different class. A layout missing any of these ids therefore fails here instead of leaving a
   * null field in the fragment.
   */
  @UiThread
  public VideoEvaluationFragment_ViewBinding(final VideoEvaluationFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. The untyped view is saved in this binding for unbind, and
    // the cast copy goes to the fragment.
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
    // This description names both the field and the onClick method, so an error for a missing id
    // shows which click binding failed.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    // Debouncing listeners share one enabled flag that is turned back on by a post to the main
    // loop. A second tap on any bound view before that post runs is dropped. All six views call
    // the same onClick, which has to tell them apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry_up, "field 'tvRetryUp' and method 'onClick'");
    target.tvRetryUp = Utils.castView(view, R.id.tv_retry_up, "field 'tvRetryUp'", TextView.class);
    tvRetryUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_video_up, "field 'linerVideoUp' and method 'onClick'");
    target.linerVideoUp = Utils.castView(view, R.id.liner_video_up, "field 'linerVideoUp'", LinearLayout.class);
    linerVideoUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.videoCardView = Utils.findRequiredViewAsType(source, R.id.video_cardView, "field 'videoCardView'", CardView.class);
    target.videoAnswer = Utils.findRequiredViewAsType(source, R.id.video_answer, "field 'videoAnswer'", AGVideo.class);
    target.linerBot = Utils.findRequiredViewAsType(source, R.id.liner_bot, "field 'linerBot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_last_submit, "field 'btnLastSubmit' and method 'onClick'");
    target.btnLastSubmit = Utils.castView(view, R.id.btn_last_submit, "field 'btnLastSubmit'", Button.class);
    btnLastSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_submit, "field 'btnNextSubmit' and method 'onClick'");
    target.btnNextSubmit = Utils.castView(view, R.id.btn_next_submit, "field 'btnNextSubmit'", Button.class);
    btnNextSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The last lookup. Every field assigned in this constructor is cleared again in unbind.
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  /**
   * Subclasses that override this must call through to it, or the fields and listeners below stay
   * set.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoEvaluationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before any other step. A repeated call then fails at the check above
    // and never reaches the views a second time.
    this.target = null;

    // After this the fragment no longer holds references to the old view hierarchy, even if the
    // fragment itself stays alive.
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
    target.linerBot = null;
    target.btnSubmit = null;
    target.btnLastSubmit = null;
    target.btnNextSubmit = null;
    target.recyComment = null;

    // Each listener holds the fragment as its target, so removing the listener breaks the link
    // from the view back to the fragment. This needs the saved views, because the fragment's
    // fields were cleared just above.
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
    tvRetryUpView.setOnClickListener(null);
    tvRetryUpView = null;
    linerVideoUpView.setOnClickListener(null);
    linerVideoUpView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnLastSubmitView.setOnClickListener(null);
    btnLastSubmitView = null;
    btnNextSubmitView.setOnClickListener(null);
    btnNextSubmitView = null;
  }
}

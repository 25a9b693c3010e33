/*
 * Binds a PictureEvaluationFragment's view fields to views found in a layout, sends clicks from
 * six of those views to the fragment's onClick, and undoes all of it in unbind. The constructor
 * looks up each view by resource id and casts it to the field's type. For the six clickable views,
 * it also keeps the untyped View in a field of this binding so unbind can detach the listener.
 * Call unbind once, after construction, because a second call throws IllegalStateException.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.video.AGVideo;

public class PictureEvaluationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value means the bindings are already
   * released.
   */
  public PictureEvaluationFragment target;

  /**
   * This and the next five fields hold the same views as the fragment's clickable fields, so their
   * listeners can still be removed after the fragment's fields are nulled.
   */
  public View annexVioceIvbtnView;

  public View retryUpView;

  public View linerImgUpView;

  public View submitButtonView;

  public View lastSubmitButtonView;

  public View nextSubmitButtonView;

  /**
   * Run on the UI thread with source as the root of the fragment's inflated layout; every lookup
   * below searches beneath it.
   */
  @UiThread
  public PictureEvaluationFragment_ViewBinding(final PictureEvaluationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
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
    // Clickable views are first fetched untyped into the shared local view, so the same instance
    // can be cast into the fragment field, kept here, and given a listener.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same target.onClick, so the fragment must tell them apart by
        // v's id.
        target.onClick(v);
      }
    });
    target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry_up, "field 'tvRetryUp' and method 'onClick'");
    target.tvRetryUp = Utils.castView(view, R.id.tv_retry_up, "field 'tvRetryUp'", TextView.class);
    retryUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_img_up, "field 'linerImgUp' and method 'onClick'");
    target.linerImgUp = Utils.castView(view, R.id.liner_img_up, "field 'linerImgUp'", LinearLayout.class);
    linerImgUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.myAnswerImg = Utils.findRequiredViewAsType(source, R.id.my_answer_img, "field 'myAnswerImg'", RoundedImageView.class);
    target.linerBot = Utils.findRequiredViewAsType(source, R.id.liner_bot, "field 'linerBot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_last_submit, "field 'btnLastSubmit' and method 'onClick'");
    target.btnLastSubmit = Utils.castView(view, R.id.btn_last_submit, "field 'btnLastSubmit'", Button.class);
    lastSubmitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_submit, "field 'btnNextSubmit' and method 'onClick'");
    target.btnNextSubmit = Utils.castView(view, R.id.btn_next_submit, "field 'btnNextSubmit'", Button.class);
    nextSubmitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The comment list is bound without a listener, so unbind only nulls its field.
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  /**
   * Detaches the fragment from its views so they can be freed once the fragment's view is gone;
   * subclasses overriding this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    PictureEvaluationFragment target = this.target;
    // Guards against a second unbind, which would otherwise null fields that may belong to a newer
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a call that is interrupted later counts as unbound.
    this.target = null;

    // Nulling these fields means any fragment code that touches a view after unbind gets a
    // NullPointerException.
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
    target.tvRetryUp = null;
    target.linerImgUp = null;
    target.myAnswerImg = null;
    target.linerBot = null;
    target.btnSubmit = null;
    target.btnLastSubmit = null;
    target.btnNextSubmit = null;
    target.recyComment = null;

    // Listeners go through the stored Views, because the fragment's matching fields were nulled
    // above; each listener holds the fragment, so leaving it would keep the fragment reachable
    // from the view.
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
    retryUpView.setOnClickListener(null);
    retryUpView = null;
    linerImgUpView.setOnClickListener(null);
    linerImgUpView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    lastSubmitButtonView.setOnClickListener(null);
    lastSubmitButtonView = null;
    nextSubmitButtonView.setOnClickListener(null);
    nextSubmitButtonView = null;
  }
}

/*
 * Finds the voice-answer screen's views in an inflated layout by resource id and assigns them to
 * fields of the target fragment, covering the prompt, the attached media, the recorded answer and
 * the recording controls. Eight of these views are also wired so that a click reaches the
 * fragment's one onClick method. The constructor binds everything or throws. unbind reverses that
 * work, clearing the fragment's fields and then removing the eight listeners through views this
 * binding saved. unbind may run only once after construction; a second call throws
 * IllegalStateException.
 */
package com.taldador.xiaoka.fragment.homework.evaluation;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.BGAProgressBar;
import com.taldador.xiaoka.customview.video.AGVideo;

import jaygoo.widget.wlv.WaveLineView;

public class VoiceEvaluationFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The check at the start of unbind depends on that.
   */
  public VoiceEvaluationFragment target;

  /**
   * This field and the seven below hold the clickable views themselves. unbind uses them to detach
   * listeners once the fragment's typed fields are already null.
   */
  public View annexVioceIvbtnView;

  public View linerMyAnswerVioceView;

  public View icVoiceRecordView;

  public View ivProgressStopView;

  public View waveLineViewView;

  public View btnSubmitView;

  public View btnLastSubmitView;

  public View btnNextSubmitView;

  /**
   * Must run on the main thread. Any id missing from source, or bound to a view of a class other
   * than the one named, throws IllegalStateException with the field name in its message. Views
   * assigned before the failing lookup are kept in the fragment.
   */
  @UiThread
  public VoiceEvaluationFragment_ViewBinding(final VoiceEvaluationFragment target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup, its cast into the fragment's field and the
    // save for unbind.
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
    // findRequiredView followed by castView splits the lookup from the type check. That way the
    // untyped view can be kept here while the fragment receives the typed one.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    // All the debouncing listeners share one flag that re-enables after a post to the main loop.
    // Two quick taps, even on different views such as the record icon and the stop icon, yield
    // only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.linerMyAnswer = Utils.findRequiredViewAsType(source, R.id.liner_my_answer, "field 'linerMyAnswer'", LinearLayout.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    // The block around the recorded answer is itself clickable. Its taps reach the same onClick as
    // the buttons, so the handler must tell them apart by view.
    view = Utils.findRequiredView(source, R.id.liner_my_answer_vioce, "field 'linerMyAnswerVioce' and method 'onClick'");
    target.linerMyAnswerVioce = Utils.castView(view, R.id.liner_my_answer_vioce, "field 'linerMyAnswerVioce'", LinearLayout.class);
    linerMyAnswerVioceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Looked up by id view_vioce but stored in the field viewVoice. Error messages use the field
    // name, so a missing id is reported as viewVoice.
    target.viewVoice = Utils.findRequiredViewAsType(source, R.id.view_vioce, "field 'viewVoice'", LottieAnimationView.class);
    target.tvVioceTime = Utils.findRequiredViewAsType(source, R.id.tv_vioce_time, "field 'tvVioceTime'", TextView.class);
    target.linerVoice = Utils.findRequiredViewAsType(source, R.id.liner_voice, "field 'linerVoice'", LinearLayout.class);
    // The recording icon and the stop icon below are separate click targets bound to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.ic_voice_record, "field 'icVoiceRecord' and method 'onClick'");
    target.icVoiceRecord = Utils.castView(view, R.id.ic_voice_record, "field 'icVoiceRecord'", ImageView.class);
    icVoiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Cast to the app's own progress bar class. A layout that uses a plain progress bar at this id
    // fails the type check here.
    target.progressVoice = Utils.findRequiredViewAsType(source, R.id.progress_voice, "field 'progressVoice'", BGAProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_progress_stop, "field 'ivProgressStop' and method 'onClick'");
    target.ivProgressStop = Utils.castView(view, R.id.iv_progress_stop, "field 'ivProgressStop'", ImageView.class);
    ivProgressStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.fl_progressBar, "field 'flProgressBar'", FrameLayout.class);
    target.linerBotRecording = Utils.findRequiredViewAsType(source, R.id.liner_bot_recording, "field 'linerBotRecording'", LinearLayout.class);
    target.linerBot = Utils.findRequiredViewAsType(source, R.id.liner_bot, "field 'linerBot'", LinearLayout.class);
    // The wave animation view is also registered for clicks, so taps on it arrive at onClick like
    // a button press.
    view = Utils.findRequiredView(source, R.id.waveLineView, "field 'waveLineView' and method 'onClick'");
    target.waveLineView = Utils.castView(view, R.id.waveLineView, "field 'waveLineView'", WaveLineView.class);
    waveLineViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'tvRecordingTime'", TextView.class);
    target.linerScorll = Utils.findRequiredViewAsType(source, R.id.liner_scorll, "field 'linerScorll'", LinearLayout.class);
    // The submit, last and next buttons are bound in the same way as the other clickable views:
    // saved view, cast field, debounced listener.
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
    // The last lookup. Every fragment field assigned in this constructor has a matching null
    // assignment in unbind.
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  /**
   * An override must call through here. Otherwise the fragment keeps its view references and the
   * eight listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    VoiceEvaluationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so a second unbind fails at the check above rather than
    // running the clean-up again.
    this.target = null;

    // Drops the fragment's references to the old view hierarchy, which matters when the fragment
    // outlives its view.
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
    target.linerMyAnswer = null;
    target.tvMyAnswer = null;
    target.linerMyAnswerVioce = null;
    target.viewVoice = null;
    target.tvVioceTime = null;
    target.linerVoice = null;
    target.icVoiceRecord = null;
    target.progressVoice = null;
    target.ivProgressStop = null;
    target.flProgressBar = null;
    target.linerBotRecording = null;
    target.linerBot = null;
    target.waveLineView = null;
    target.tvRecordingTime = null;
    target.linerScorll = null;
    target.btnSubmit = null;
    target.btnLastSubmit = null;
    target.btnNextSubmit = null;
    target.recyComment = null;

    // Each listener still points back to the fragment as its target, so it is removed here. The
    // saved views are used because the fragment's fields for them were nulled above.
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
    linerMyAnswerVioceView.setOnClickListener(null);
    linerMyAnswerVioceView = null;
    icVoiceRecordView.setOnClickListener(null);
    icVoiceRecordView = null;
    ivProgressStopView.setOnClickListener(null);
    ivProgressStopView = null;
    waveLineViewView.setOnClickListener(null);
    waveLineViewView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnLastSubmitView.setOnClickListener(null);
    btnLastSubmitView = null;
    btnNextSubmitView.setOnClickListener(null);
    btnNextSubmitView = null;
  }
}

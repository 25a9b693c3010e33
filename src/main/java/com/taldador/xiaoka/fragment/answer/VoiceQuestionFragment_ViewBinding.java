/*
 * Binds a VoiceQuestionFragment to its layout. It covers the same question header and annex
 * players as the video form, plus an answer-playback row, a recording control with a progress bar,
 * and a wave line. The constructor resolves each id under the source view into a typed fragment
 * field and sends taps on six views to the fragment's single onClick. unbind must be called once
 * after the view tree is gone. It clears every field and then removes the six listeners through
 * the binding's own saved references.
 */
package com.taldador.xiaoka.fragment.answer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.BGAProgressBar;
import com.taldador.xiaoka.customview.video.AGVideo;

import jaygoo.widget.wlv.WaveLineView;

public class VoiceQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here is what marks the binding as
   * already cleared.
   */
  private VoiceQuestionFragment target;

  /**
   * One saved View per listener, in the same order the constructor attaches them, so unbind can
   * detach each one after the fragment's fields are nulled.
   */
  private View btnSubmitView;
  private View annexVioceIvbtnView;
  private View linerMyAnswerVioceView;
  private View icVoiceRecordView;
  private View ivProgressStopView;
  private View waveLineViewView;

  /**
   * Lookups run top to bottom and any missing id or wrong view type throws an
   * IllegalStateException at that step. Fields assigned before the failure stay set, and the ones
   * after it stay null.
   */
  public VoiceQuestionFragment_ViewBinding(final VoiceQuestionFragment target, View source) {
    this.target = target;

    View view;
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    // The submit button is bound right after the scroll view here, earlier than in the video form,
    // but it uses the same find, cast and listen steps as every other clickable view.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Debounced listener: after a tap, further taps on any view bound this way are ignored until
    // the main thread processes the posted re-enable, which keeps a quick double tap from calling
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards the clicked View unchanged to the same
        // onClick, which receives no other hint about which control was tapped.
        target.onClick(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // linerMyAnswer and tvMyAnswer are display-only. Of the my-answer views, only the voice row
    // below takes clicks.
    target.linerMyAnswer = Utils.findRequiredViewAsType(source, R.id.liner_my_answer, "field 'linerMyAnswer'", LinearLayout.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liner_my_answer_vioce, "field 'linerMyAnswerVioce' and method 'onClick'");
    target.linerMyAnswerVioce = Utils.castView(view, R.id.liner_my_answer_vioce, "field 'linerMyAnswerVioce'", LinearLayout.class);
    linerMyAnswerVioceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The Lottie view and the duration label sit inside the clickable voice row but get no
    // listener of their own.
    target.viewVioce = Utils.findRequiredViewAsType(source, R.id.view_vioce, "field 'viewVioce'", LottieAnimationView.class);
    target.tvVioceTime = Utils.findRequiredViewAsType(source, R.id.tv_vioce_time, "field 'tvVioceTime'", TextView.class);
    target.linerVoice = Utils.findRequiredViewAsType(source, R.id.liner_voice, "field 'linerVoice'", LinearLayout.class);
    // The record icon, the stop icon on the progress bar, and the wave line each report taps to
    // onClick. These three, with the submit, annex-play and my-answer rows, make the six listeners
    // unbind removes.
    view = Utils.findRequiredView(source, R.id.ic_voice_record, "field 'icVoiceRecord' and method 'onClick'");
    target.icVoiceRecord = Utils.castView(view, R.id.ic_voice_record, "field 'icVoiceRecord'", ImageView.class);
    icVoiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // BGAProgressBar is a project class, so its type must match the view declared under
    // progress_voice or the cast in this call throws.
    target.progressVoice = Utils.findRequiredViewAsType(source, R.id.progress_voice, "field 'progressVoice'", BGAProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_progress_stop, "field 'ivProgressStop' and method 'onClick'");
    target.ivProgressStop = Utils.castView(view, R.id.iv_progress_stop, "field 'ivProgressStop'", ImageView.class);
    ivProgressStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.fl_progressBar, "field 'flProgressBar'", FrameLayout.class);
    target.linerBotRecording = Utils.findRequiredViewAsType(source, R.id.liner_bot_recording, "field 'linerBotRecording'", LinearLayout.class);
    target.linerBot = Utils.findRequiredViewAsType(source, R.id.liner_bot, "field 'linerBot'", LinearLayout.class);
    // The wave line is bound through the clickable path, so its field and its saved View point at
    // the same object, just as for the other five clickable views.
    view = Utils.findRequiredView(source, R.id.waveLineView, "field 'waveLineView' and method 'onClick'");
    target.waveLineView = Utils.castView(view, R.id.waveLineView, "field 'waveLineView'", WaveLineView.class);
    waveLineViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'tvRecordingTime'", TextView.class);
    target.linerScorll = Utils.findRequiredViewAsType(source, R.id.liner_scorll, "field 'linerScorll'", LinearLayout.class);
    // The comment list is the last lookup. If it is missing, every earlier field is already
    // assigned but the constructor still throws.
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  /**
   * Must follow the constructor exactly once. Calling it while listeners are still needed stops
   * taps from reaching onClick, because the listeners are gone afterwards.
   */
  @Override
  public void unbind() {
    VoiceQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above rejects any later call even if this one
    // fails partway.
    this.target = null;

    // Nulls the fields in the same order the constructor assigned them, so a field added to one
    // list can be matched against the other.
    target.nestScroll = null;
    target.btnSubmit = null;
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
    target.viewVioce = null;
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
    target.recyComment = null;

    // The six saved views are detached and then dropped, so the binding itself holds no view once
    // unbind returns.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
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
  }
}

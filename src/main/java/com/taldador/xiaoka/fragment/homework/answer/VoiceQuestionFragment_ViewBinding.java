/*
 * Binds the views of a voice-answer question layout to fields of a VoiceQuestionFragment,
 * including text views, a seek bar, two AGVideo players, a Lottie animation, a BGAProgressBar, a
 * wave line view and a comment RecyclerView. Six of these views send clicks to the fragment's
 * single onClick method. The constructor assigns every field at once and keeps each clickable view
 * in a View field of its own. unbind must follow the constructor and run once: it nulls every
 * fragment field, then uses the kept Views to detach the six listeners.
 */
package com.taldador.xiaoka.fragment.homework.answer;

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

public class VoiceQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind. The null state is what makes a repeated unbind
   * throw.
   */
  public VoiceQuestionFragment target;

  /**
   * This and the five View fields below keep the clickable views themselves, so unbind can clear
   * their listeners after the matching fragment fields are already null.
   */
  public View btnSubmitView;

  public View annexVioceIvbtnView;

  public View linerMyAnswerVioceView;

  public View icVoiceRecordView;

  public View ivProgressStopView;

  /**
   * Holds the same object that is assigned to the fragment's waveLineView field; only the name
   * differs.
   */
  public View waveLineClickView;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong class throws at once. In that
   * case the fragment fields bound earlier stay set and the later ones stay unset, so the order of
   * these lines decides which fields exist after a failure.
   */
  @UiThread
  public VoiceQuestionFragment_ViewBinding(VoiceQuestionFragment target, View source) {
    this.target = target;

    View view;
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Debounced so that a quick double tap on submit does not reach onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.linerMyAnswer = Utils.findRequiredViewAsType(source, R.id.liner_my_answer, "field 'linerMyAnswer'", LinearLayout.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    // The LinearLayout container itself takes the click listener here, as the other clickable
    // views do.
    view = Utils.findRequiredView(source, R.id.liner_my_answer_vioce, "field 'linerMyAnswerVioce' and method 'onClick'");
    target.linerMyAnswerVioce = Utils.castView(view, R.id.liner_my_answer_vioce, "field 'linerMyAnswerVioce'", LinearLayout.class);
    linerMyAnswerVioceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Six listeners share this one onClick, so the fragment has to branch on the view it is
        // passed.
        target.onClick(p0);
      }
    });
    target.viewVioce = Utils.findRequiredViewAsType(source, R.id.view_vioce, "field 'viewVioce'", LottieAnimationView.class);
    target.tvVioceTime = Utils.findRequiredViewAsType(source, R.id.tv_vioce_time, "field 'tvVioceTime'", TextView.class);
    target.linerVoice = Utils.findRequiredViewAsType(source, R.id.liner_voice, "field 'linerVoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_voice_record, "field 'icVoiceRecord' and method 'onClick'");
    target.icVoiceRecord = Utils.castView(view, R.id.ic_voice_record, "field 'icVoiceRecord'", ImageView.class);
    icVoiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The wave line view is cast to WaveLineView for its field, but its kept reference goes in
    // waveLineClickView.
    view = Utils.findRequiredView(source, R.id.waveLineView, "field 'waveLineView' and method 'onClick'");
    target.waveLineView = Utils.castView(view, R.id.waveLineView, "field 'waveLineView'", WaveLineView.class);
    waveLineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'tvRecordingTime'", TextView.class);
    target.linerScorll = Utils.findRequiredViewAsType(source, R.id.liner_scorll, "field 'linerScorll'", LinearLayout.class);
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceQuestionFragment target = this.target;
    // A second unbind throws here and leaves the fragment as the first call left it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.target = null;

    // Every field assigned in the constructor is nulled here. Fragment code that runs after unbind
    // must expect these fields to be null.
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

    // Each listener captures the fragment. Setting the listener to null removes that reference
    // from the view, and only then is the kept View let go.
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
    waveLineClickView.setOnClickListener(null);
    waveLineClickView = null;
  }
}

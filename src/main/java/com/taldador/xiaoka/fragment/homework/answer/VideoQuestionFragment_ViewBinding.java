/*
 * Binds the views of a video-answer question layout to fields of a VideoQuestionFragment and sends
 * clicks on four of them to that fragment's onClick, then undoes both in unbind. The constructor
 * looks up each required view under the given source root, casts it to the field's declared type
 * and assigns it straight onto the fragment. For each clickable view it also keeps the plain View
 * in a field of its own. unbind must follow the constructor and run only once: it clears the
 * fragment's fields and then uses those kept Views to detach the listeners.
 */
package com.taldador.xiaoka.fragment.homework.answer;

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

public class VideoQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null, and that null is how a second
   * unbind is caught.
   */
  public VideoQuestionFragment target;

  /**
   * This and the three View fields below keep the clickable views themselves, so unbind can still
   * reach them to drop their listeners after the matching fragment fields are null.
   */
  public View annexVioceIvbtnView;

  public View tvRetryUpView;

  public View linerVideoUpView;

  public View btnSubmitView;

  /**
   * Must run on the UI thread. If a listed id is missing from source, or its view is of another
   * class, ButterKnife throws an exception naming the field in the description string. Fields
   * assigned before that point stay set, so the layout and this list must stay in step.
   */
  @UiThread
  public VideoQuestionFragment_ViewBinding(VideoQuestionFragment target, View source) {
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
    // Clickable views are fetched as plain Views first, so one reference serves the cast field,
    // the kept View and the listener.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    // The debouncing listener drops rapid repeat taps. Each listener captures target, so the view
    // holds the fragment until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, so the fragment tells them apart by the view
        // it receives.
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

  @Override
  @CallSuper
  public void unbind() {
    VideoQuestionFragment target = this.target;
    // Calling unbind a second time fails here, before any field is touched.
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

    // Removing the listener drops its captured fragment reference, so these views no longer keep
    // the fragment reachable.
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

/*
 * Binds a PictureQuestionFragment to its inflated layout. The constructor looks up each required
 * view by resource id under the given root, casts it to the expected type and stores it in the
 * fragment's fields. It also attaches debounced click listeners to four of those views, and all
 * four forward to the fragment's single onClick(View). The four clickable views are kept here as
 * well, so that unbind can later detach their listeners. unbind undoes the whole binding once: it
 * nulls the fragment's view fields, removes the listeners and clears the target, and a second call
 * throws.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.video.AGVideo;

public class PictureQuestionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private PictureQuestionFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the fragment's annexVioceIvbtn
   * field points at the same view.
   */
  private View boundAnnexVioceView;

  private View boundRetryUpView;

  private View boundLinerImgUpView;

  private View boundSubmitView;

  public PictureQuestionFragment_ViewBinding(final PictureQuestionFragment target, View source) {
    this.target = target;

    // Reused for the four clickable lookups: each view is found untyped, cast into its field,
    // remembered in a bound field and given a listener.
    View view;
    // Throws if the id is absent under source or the view is not of the given class; the quoted
    // text names the field in that error.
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
    // The description names both the field and the method, so a missing-view error shows that the
    // click handler depends on this view too.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    boundAnnexVioceView = view;
    // Butterknife's debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass the clicked view to the same handler, so the fragment's onClick
        // has to tell them apart, for example by view id.
        target.onClick(p0);
      }
    });
    target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry_up, "field 'tvRetryUp' and method 'onClick'");
    target.tvRetryUp = Utils.castView(view, R.id.tv_retry_up, "field 'tvRetryUp'", TextView.class);
    boundRetryUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_img_up, "field 'linerImgUp' and method 'onClick'");
    target.linerImgUp = Utils.castView(view, R.id.liner_img_up, "field 'linerImgUp'", LinearLayout.class);
    boundLinerImgUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myAnswerImg = Utils.findRequiredViewAsType(source, R.id.my_answer_img, "field 'myAnswerImg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    boundSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PictureQuestionFragment target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so this binder drops its reference to the fragment.
    this.target = null;

    // Nulling the view fields lets the fragment outlive its view hierarchy without keeping those
    // views reachable.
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
    target.btnSubmit = null;
    target.recyComment = null;

    // Each listener captures target, so removing it stops the view from holding the fragment; the
    // bound fields are then dropped as well.
    boundAnnexVioceView.setOnClickListener(null);
    boundAnnexVioceView = null;
    boundRetryUpView.setOnClickListener(null);
    boundRetryUpView = null;
    boundLinerImgUpView.setOnClickListener(null);
    boundLinerImgUpView = null;
    boundSubmitView.setOnClickListener(null);
    boundSubmitView = null;
  }
}

/*
 * Connects a MaterialEvaluationFragment to the views inside an inflated layout and later undoes
 * that link. The constructor looks up each view in the source view by resource id, stores it in a
 * field of the fragment, and attaches click handlers to seven of the views. Every one of those
 * handlers forwards the click to the fragment's single onClick method. unbind reverses this: it
 * clears the fragment's view fields, removes the click handlers and drops its own references.
 * unbind may run only once per binding.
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
import com.taldador.xiaoka.customview.BGAProgressBar;
import com.taldador.xiaoka.customview.video.AGVideo;

/**
 * One instance serves one fragment for the life of one inflated layout; the fragment is expected
 * to keep it as its Unbinder and call unbind when the views go away.
 */
public class MaterialEvaluationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as proof that the
   * bindings were already cleared.
   */
  public MaterialEvaluationFragment target;

  /**
   * Holds the clicked view under its plain View type, separate from the fragment's typed field, so
   * unbind can still detach the listener after that field has been nulled.
   */
  public View annexVioceIvbtnView;

  public View linerUpView;

  public View linerUpDataView;

  public View ivUploadView;

  public View btnSubmitView;

  public View btnLastSubmitView;

  public View btnNextSubmitView;

  /**
   * Must run on the main thread, and source must contain every id below; a single missing id
   * aborts the whole binding before the remaining fields are assigned.
   */
  @UiThread
  public MaterialEvaluationFragment_ViewBinding(final MaterialEvaluationFragment target,
      View source) {
    this.target = target;

    // Reused as scratch for each clickable view, because the same view object is needed for the
    // field, the saved reference and the listener.
    View view;
    // Butterknife looks up the id under source, casts it to the given class, and puts the quoted
    // description into the exception if the view is absent or of another type.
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
    // Lookup and cast are split here because the uncast view also gets a listener; the description
    // names both the field and the method, so an error points at both uses.
    view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
    target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
    annexVioceIvbtnView = view;
    // The anonymous listener captures target, so the view holds a reference to the fragment until
    // unbind removes it. The debouncing base class drops a second click that arrives before the
    // main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven handlers call the same target.onClick and pass the clicked view, so that
        // method has to tell the sources apart by the view or its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_up, "field 'linerUp' and method 'onClick'");
    target.linerUp = Utils.castView(view, R.id.liner_up, "field 'linerUp'", LinearLayout.class);
    linerUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_up_data, "field 'linerUpData' and method 'onClick'");
    target.linerUpData = Utils.castView(view, R.id.liner_up_data, "field 'linerUpData'", LinearLayout.class);
    linerUpDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivUpFormat = Utils.findRequiredViewAsType(source, R.id.iv_up_format, "field 'ivUpFormat'", ImageView.class);
    target.tvUpTitle = Utils.findRequiredViewAsType(source, R.id.tv_up_title, "field 'tvUpTitle'", TextView.class);
    target.tvUpSize = Utils.findRequiredViewAsType(source, R.id.tv_up_size, "field 'tvUpSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onClick'");
    target.ivUpload = Utils.castView(view, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    ivUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // BGAProgressBar is a custom view class, so the layout must declare that exact class for the
    // cast to succeed.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", BGAProgressBar.class);
    target.relFile = Utils.findRequiredViewAsType(source, R.id.rel_file, "field 'relFile'", RelativeLayout.class);
    target.linerBot = Utils.findRequiredViewAsType(source, R.id.liner_bot, "field 'linerBot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_last_submit, "field 'btnLastSubmit' and method 'onClick'");
    target.btnLastSubmit = Utils.castView(view, R.id.btn_last_submit, "field 'btnLastSubmit'", Button.class);
    btnLastSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_submit, "field 'btnNextSubmit' and method 'onClick'");
    target.btnNextSubmit = Utils.castView(view, R.id.btn_next_submit, "field 'btnNextSubmit'", Button.class);
    btnNextSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The comment list is bound last; a failure on an earlier id leaves this field unset.
    target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
  }

  /**
   * Clears the fragment fields first, then detaches the listeners; the View fields of this class
   * are still set at that point, so the second step never reads a nulled fragment field.
   */
  @Override
  @CallSuper
  public void unbind() {
    MaterialEvaluationFragment target = this.target;
    // A second call, or a call after a failed clear, ends here with an exception instead of
    // dereferencing null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call hits the guard even if this one is
    // interrupted partway.
    this.target = null;

    // Nulling these lets the views be collected while the fragment instance lives on, for example
    // on a back stack; code in the fragment must not touch them after this point.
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
    target.linerUp = null;
    target.linerUpData = null;
    target.ivUpFormat = null;
    target.tvUpTitle = null;
    target.tvUpSize = null;
    target.ivUpload = null;
    target.progressBar = null;
    target.relFile = null;
    target.linerBot = null;
    target.btnSubmit = null;
    target.btnLastSubmit = null;
    target.btnNextSubmit = null;
    target.recyComment = null;

    // Removing each listener breaks the reference from the view back to the fragment, since every
    // anonymous handler captured target.
    annexVioceIvbtnView.setOnClickListener(null);
    annexVioceIvbtnView = null;
    linerUpView.setOnClickListener(null);
    linerUpView = null;
    linerUpDataView.setOnClickListener(null);
    linerUpDataView = null;
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnLastSubmitView.setOnClickListener(null);
    btnLastSubmitView = null;
    btnNextSubmitView.setOnClickListener(null);
    btnNextSubmitView = null;
  }
}

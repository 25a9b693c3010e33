/*
 * Runs once per inflated layout. The constructor looks up each required id in source, casts it to
 * the field's type and stores it in the fragment, throwing if a view is missing or has another
 * type. Four of those views also get a debouncing listener that forwards to the fragment's single
 * onClick. The binding keeps those four views so unbind can detach the listeners later. unbind may
 * be called only once; after it, the fragment's view fields are null.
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

/**
 * Binds the views of an OptionTextEvaluationFragment layout into the fragment's fields and wires
 * its click handlers; unbind reverses both.
 */
public class OptionTextEvaluationFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
     */
    public OptionTextEvaluationFragment target;
    /**
     * Views kept only so unbind can clear their click listeners after the fragment's fields are
     * nulled.
     */
    public View viewBtnSubmit;
    public View viewBtnNextSubmit;
    public View viewBtnLastSubmit;
    public View viewAnnexVioceIvbtn;

    @UiThread
    public OptionTextEvaluationFragment_ViewBinding(final OptionTextEvaluationFragment target, View source) {
        this.target = target;
        // The description string appears only in the exception message when the id is missing or
        // the view has the wrong type.
        target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
        target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
        target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
        target.annexTypeImg = Utils.findRequiredViewAsType(source, R.id.annex_type_img, "field 'annexTypeImg'", ImageView.class);
        // A clickable view is first found as a plain View and then cast, so the same reference can
        // carry the listener and be saved for unbind.
        View view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
        target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
        this.viewAnnexVioceIvbtn = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has run
        // again after the last handled one, so a fast double tap gives one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four views share the fragment's onClick, which has to tell them apart by the
                // clicked view's id.
                target.onClick(v);
            }
        });
        target.annexCurrentTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_current_time_vioce, "field 'annexCurrentTimeVioce'", TextView.class);
        target.seekProgressVioce = Utils.findRequiredViewAsType(source, R.id.seek_progress_vioce, "field 'seekProgressVioce'", SeekBar.class);
        target.annexTotalTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_total_time_vioce, "field 'annexTotalTimeVioce'", TextView.class);
        target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
        // The cast fails at bind time if the layout uses another view class for this id.
        target.annexTypeVideo = Utils.findRequiredViewAsType(source, R.id.annex_type_video, "field 'annexTypeVideo'", AGVideo.class);
        target.annexVideoCardView = Utils.findRequiredViewAsType(source, R.id.annex_video_cardView, "field 'annexVideoCardView'", CardView.class);
        target.linerAnnex = Utils.findRequiredViewAsType(source, R.id.liner_annex, "field 'linerAnnex'", LinearLayout.class);
        target.linerBot = Utils.findRequiredViewAsType(source, R.id.liner_bot, "field 'linerBot'", LinearLayout.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
        // Submit buttons are wired in the order last, submit, next. The order only decides which
        // missing id is reported first.
        View view2 = Utils.findRequiredView(source, R.id.btn_last_submit, "field 'btnLastSubmit' and method 'onClick'");
        target.btnLastSubmit = Utils.castView(view2, R.id.btn_last_submit, "field 'btnLastSubmit'", Button.class);
        this.viewBtnLastSubmit = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view3, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        this.viewBtnSubmit = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.btn_next_submit, "field 'btnNextSubmit' and method 'onClick'");
        target.btnNextSubmit = Utils.castView(view4, R.id.btn_next_submit, "field 'btnNextSubmit'", Button.class);
        this.viewBtnNextSubmit = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views get no listener, so unbind only nulls their fields.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
        target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
        target.tvAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_answer_analysis, "field 'tvAnswerAnalysis'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionTextEvaluationFragment target = this.target;
        // A second call fails fast instead of nulling the fields of a fragment that is already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent, even if a later step throws.
        this.target = null;

        // Nulling the view fields lets the old view tree be released while the fragment object is
        // still held.
        target.tvSerialNumber = null;
        target.tvAnswerType = null;
        target.tvAnswerTitle = null;
        target.annexTypeImg = null;
        target.annexVioceIvbtn = null;
        target.annexCurrentTimeVioce = null;
        target.seekProgressVioce = null;
        target.annexTotalTimeVioce = null;
        target.relAnnexTypeVioce = null;
        target.annexTypeVideo = null;
        target.annexVideoCardView = null;
        target.linerAnnex = null;
        target.linerBot = null;
        target.tvAnswer = null;
        target.btnLastSubmit = null;
        target.btnSubmit = null;
        target.btnNextSubmit = null;
        target.recyclerView = null;
        target.recyComment = null;
        target.nestScroll = null;
        target.tvAnswerAnalysis = null;

        // Listeners are removed so these views no longer reach the fragment through
        // target.onClick.
        this.viewBtnSubmit.setOnClickListener(null);
        this.viewBtnSubmit = null;
        this.viewBtnNextSubmit.setOnClickListener(null);
        this.viewBtnNextSubmit = null;
        this.viewBtnLastSubmit.setOnClickListener(null);
        this.viewBtnLastSubmit = null;
        this.viewAnnexVioceIvbtn.setOnClickListener(null);
        this.viewAnnexVioceIvbtn = null;
    }
}

/*
 * Binds the views of a fragment's layout to that fragment's fields, routes four clickable views to
 * the fragment's single onClick handler, and undoes all of this in unbind. The constructor looks
 * up each view by id in the source view; the ButterKnife lookup helpers throw if a required view
 * is absent or has the wrong type. It also keeps the four clickable views in its own fields so
 * that unbind can detach their listeners after the fragment's fields are cleared. unbind works
 * once: it clears the target reference first, so a second call throws.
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

public class OptionVoiceEvaluationFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it stays non-null until unbind, and null afterwards marks
     * the bindings as cleared.
     */
    public OptionVoiceEvaluationFragment target;

    /**
     * These four references exist only so unbind can reach the clickable views after the matching
     * fragment fields have been set to null.
     */
    public View annexVioceIvbtnView;
    public View btnSubmitView;
    public View btnLastSubmitView;
    public View btnNextSubmitView;

    /**
     * The source view must contain every id used below, or construction stops with an exception
     * partway through, leaving earlier fields already assigned.
     */
    @UiThread
    public OptionVoiceEvaluationFragment_ViewBinding(final OptionVoiceEvaluationFragment target, View source) {
        this.target = target;

        View view;
        target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
        target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
        target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
        target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.linerAnnex = Utils.findRequiredViewAsType(source, R.id.liner_annex, "field 'linerAnnex'", LinearLayout.class);
        target.annexTypeImg = Utils.findRequiredViewAsType(source, R.id.annex_type_img, "field 'annexTypeImg'", ImageView.class);
        target.annexVideoCardView = Utils.findRequiredViewAsType(source, R.id.annex_video_cardView, "field 'annexVideoCardView'", CardView.class);
        target.annexTypeVideo = Utils.findRequiredViewAsType(source, R.id.annex_type_video, "field 'annexTypeVideo'", AGVideo.class);
        target.relAnnexTypeVioce = Utils.findRequiredViewAsType(source, R.id.rel_annex_type_vioce, "field 'relAnnexTypeVioce'", RelativeLayout.class);
        target.seekProgressVioce = Utils.findRequiredViewAsType(source, R.id.seek_progress_vioce, "field 'seekProgressVioce'", SeekBar.class);
        target.annexCurrentTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_current_time_vioce, "field 'annexCurrentTimeVioce'", TextView.class);
        target.annexTotalTimeVioce = Utils.findRequiredViewAsType(source, R.id.annex_total_time_vioce, "field 'annexTotalTimeVioce'", TextView.class);
        // The raw View is fetched first because the listener is attached to it; castView then
        // checks the type for the field. The description string names both the field and the
        // method, for use in the lookup error message.
        view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
        target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
        annexVioceIvbtnView = view;
        // The debouncing listener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The same handler serves all four buttons, so target.onClick must tell them apart
                // by the id of v.
                target.onClick(v);
            }
        });
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
        target.tvAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_answer_analysis, "field 'tvAnswerAnalysis'", TextView.class);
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
        target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the fragment's fields can still be cleared after this.target is
        // set to null.
        OptionVoiceEvaluationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the rest of the teardown makes any later call fail at the
        // check above rather than act on stale views.
        this.target = null;

        // Nulling each field lets the views be released once the fragment's view is gone; fragment
        // code that reads these fields after unbind gets null.
        target.nestScroll = null;
        target.tvSerialNumber = null;
        target.tvAnswerType = null;
        target.tvAnswerTitle = null;
        target.recyclerView = null;
        target.linerAnnex = null;
        target.annexTypeImg = null;
        target.annexVideoCardView = null;
        target.annexTypeVideo = null;
        target.relAnnexTypeVioce = null;
        target.seekProgressVioce = null;
        target.annexCurrentTimeVioce = null;
        target.annexTotalTimeVioce = null;
        target.annexVioceIvbtn = null;
        target.tvAnswer = null;
        target.tvAnswerAnalysis = null;
        target.linerBot = null;
        target.btnSubmit = null;
        target.btnLastSubmit = null;
        target.btnNextSubmit = null;
        target.recyComment = null;

        // Each anonymous listener captures target, so removing the listeners breaks the link from
        // the views back to the fragment.
        annexVioceIvbtnView.setOnClickListener(null);
        annexVioceIvbtnView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        btnLastSubmitView.setOnClickListener(null);
        btnLastSubmitView = null;
        btnNextSubmitView.setOnClickListener(null);
        btnNextSubmitView = null;
    }
}

/*
 * Binds a fragment's layout views to its fields and sends clicks on four of those views to its
 * onClick, in the style of Butter Knife. The constructor looks up each view by resource id inside
 * the given root and casts it to the field's type. It also keeps the four clickable views in its
 * own fields so that unbind can later remove their listeners. Calling unbind once sets the
 * target's view fields to null, and calling it again throws IllegalStateException.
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

public class OptionPictureEvaluationFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs; a null value means the bindings are already cleared.
     */
    public OptionPictureEvaluationFragment target;
    /**
     * The clickable views are kept here as well as in the target so that unbind can still reach
     * them after it has set the target's fields to null.
     */
    public View viewAnnexVioceIvbtn;
    public View viewBtnSubmit;
    public View viewBtnLastSubmit;
    public View viewBtnNextSubmit;

    /**
     * Must run on the UI thread before the fragment reads any of these fields. findRequiredView
     * throws if an id is missing from source, and the description string names the field in that
     * error.
     */
    @UiThread
    public OptionPictureEvaluationFragment_ViewBinding(final OptionPictureEvaluationFragment target, View source) {
        this.target = target;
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
        // The view is first fetched as a plain View so that the same instance can receive the
        // click listener. castView then checks that it has the type the field expects.
        View view = Utils.findRequiredView(source, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn' and method 'onClick'");
        target.annexVioceIvbtn = Utils.castView(view, R.id.annex_vioce_ivbtn, "field 'annexVioceIvbtn'", ImageView.class);
        this.viewAnnexVioceIvbtn = view;
        // Butter Knife's debouncing listener ignores a click that arrives before the main thread
        // re-enables clicks, so a quick double tap on any of these views calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes along the clicked view, which is the only thing that tells the four click
                // sources apart inside the shared onClick.
                target.onClick(v);
            }
        });
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
        target.tvAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_answer_analysis, "field 'tvAnswerAnalysis'", TextView.class);
        target.linerBot = Utils.findRequiredViewAsType(source, R.id.liner_bot, "field 'linerBot'", LinearLayout.class);
        // The submit, last and next buttons below follow the same pattern: look up, cast, keep the
        // view, then attach a debounced listener.
        View view2 = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view2, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        this.viewBtnSubmit = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_last_submit, "field 'btnLastSubmit' and method 'onClick'");
        target.btnLastSubmit = Utils.castView(view3, R.id.btn_last_submit, "field 'btnLastSubmit'", Button.class);
        this.viewBtnLastSubmit = view3;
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
        target.recyComment = Utils.findRequiredViewAsType(source, R.id.recy_comment, "field 'recyComment'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Works on a local copy so the field can be cleared first while the fragment is still
        // reachable for nulling its views.
        OptionPictureEvaluationFragment target = this.target;
        if (target != null) {
            // Clearing target before anything else makes a second unbind call fall through to the
            // exception.
            this.target = null;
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
            // Removing each listener stops these views from calling into the fragment after
            // unbinding, even if the views themselves outlive it.
            this.viewAnnexVioceIvbtn.setOnClickListener(null);
            this.viewAnnexVioceIvbtn = null;
            this.viewBtnSubmit.setOnClickListener(null);
            this.viewBtnSubmit = null;
            this.viewBtnLastSubmit.setOnClickListener(null);
            this.viewBtnLastSubmit = null;
            this.viewBtnNextSubmit.setOnClickListener(null);
            this.viewBtnNextSubmit = null;
            return;
        }
        // Reached only when target is already null, which happens when unbind is called a second
        // time or on a binding whose target was never set.
        throw new IllegalStateException("Bindings already cleared.");
    }
}

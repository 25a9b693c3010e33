/*
 * Lists a set of questions as numbered tiles, highlighting the one at index and marking each as
 * done or not done from its complete flag. BaseQuickAdapter calls convert for each row, and
 * convert compares index with the row's layout position.
 */
package com.taldador.xiaoka.adapter.answer;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;

import java.util.List;

/**
 * 题目集合列表
 */
public class QuestionAdapter extends BaseQuickAdapter<CourseQuestionListBean, BaseViewHolder> {
    public int index;

    /**
     * Only stores the index; the highlight moves when rows are next bound, for example after the
     * caller triggers a notify.
     */
    public void setCurrentPosition(int currentPosition) {
        this.index = currentPosition;
    }

    public QuestionAdapter(@Nullable List<CourseQuestionListBean> data, int position) {
        super(R.layout.dialog_question_list, data);
        this.index = position;
        // Registers the tile background for the base adapter's child click callback, so the caller
        // receives tile taps.
        addChildClickViewIds(R.id.line_bg);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder helper, CourseQuestionListBean item) {
        TextView textView = (TextView) helper.getView(R.id.tv_number);
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.line_bg);
        helper.setText(R.id.tv_number, "第" + (helper.getLayoutPosition() + 1) + "题");
        // The current row gets white text, a blue fill and the marker image. All other rows reset
        // these, which matters because row views are reused.
        if (helper.getLayoutPosition() == index) {
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
            linearLayout.setBackgroundResource(R.drawable.shape_bule_soild_radius_8);
            helper.getView(R.id.iv_index).setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_title));
            linearLayout.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            helper.getView(R.id.iv_index).setVisibility(View.GONE);
        }
        TextView stateview = (TextView) helper.getView(R.id.tv_state);
        // Only a complete value of 1 counts as done; any other value shows the not-done text.
        if (item.getComplete() == 1) {
            helper.setText(R.id.tv_state, "已完成");
            stateview.setTextColor(getContext().getResources().getColor(R.color.color_tips));

        } else {
            helper.setText(R.id.tv_state, "未完成");
            stateview.setTextColor(getContext().getResources().getColor(R.color.color_theme_bule));
        }

    }
}

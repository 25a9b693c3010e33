/*
 * Lists a question's text options in a RecyclerView and keeps each option's chosen state on its
 * bean. When answerMode is 1, binding gives result colours and an answer icon to options whose
 * uuid appears in rightUuids or wrongUuids. In any other mode the bean's select flag sets the
 * colours. In answering mode a card tap toggles selection (exclusively when questionType is 5),
 * redraws all cards and reports the position to the listener. The answer setters and setAnswerMode
 * only store values, so the list shows them after its next redraw.
 */
package com.taldador.xiaoka.adapter.answer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.anwser.CourseOptionListBean;

import app.util.CommonUtils;

import java.util.List;

public class OptionTextAdapter extends RecyclerView.Adapter<OptionTextAdapter.ViewHolder> {

    public Context context;
    public List<CourseOptionListBean> options;
    public OnOptionTextClickListener listener;
    /**
     * 5 makes selection exclusive and keeps one uuid per answer setter; other values allow several
     * selections.
     */
    public int questionType;
    /**
     * Holds one uuid, or comma-joined uuids with a trailing comma. It starts empty so binding can
     * call contains on it before answers arrive.
     */
    public String wrongUuids = "";
    public String rightUuids = "";
    public int answerMode;

    public OptionTextAdapter(Context context, List<CourseOptionListBean> options, int questionType) {
        this.context = context;
        this.options = options;
        this.questionType = questionType;
    }

    @NonNull
    @Override
    public OptionTextAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_text, parent, false);
        OptionTextAdapter.ViewHolder holder = new OptionTextAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OptionTextAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The label is indexToColumnLetter of the one-based position, a dot, then the option text.
        holder.tvOptionContent.setText(CommonUtils.indexToColumnLetter(position + 1) + "." + options.get(position).getContent());
        if (answerMode == 1) {
            // 显示对错状态
            holder.ivAnswer.setVisibility(View.VISIBLE);
            // Right is checked first, so a uuid present in both strings is drawn as right.
            if (rightUuids.contains(options.get(position).getUuid())) {
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.option_right));
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_right_radius_8);
                holder.ivAnswer.setBackgroundResource(R.drawable.ic_option_answer_right);
            } else if (wrongUuids.contains(options.get(position).getUuid())) {
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.option_error));
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_error_radius_8);
                holder.ivAnswer.setBackgroundResource(R.drawable.ic_option_answer_fault);
            } else {
                // An option that is neither right nor wrong gets the plain style and a hidden
                // icon, because the holder may be recycled from a marked option.
                holder.ivAnswer.setVisibility(View.GONE);
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.color_title));
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            }


        } else {
            // 不显示对错
            holder.ivAnswer.setVisibility(View.GONE);
            // In answering mode only the select flag sets the colours; the answer icon is always
            // hidden.
            if (options.get(position).isSelect()) {
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.color_theme_bule));
                holder.itemMain.setBackgroundResource(R.drawable.shape_bule_stork_option_radius_8);
            } else {
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.color_title));
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            }

        }

        holder.itemMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored in review mode, so the result on screen cannot be changed.
                if (answerMode != 1) {
                    // Example with A, B and C, A selected: tapping B under type 5 leaves only B
                    // selected; under other types A and B are both selected.
                    if (questionType == 5) {
                        selectExclusive(position);
                    } else {
                        options.get(position).setSelect(!options.get(position).isSelect());
                    }
                    // The whole list is refreshed because exclusive selection may have cleared a
                    // card other than the tapped one.
                    notifyDataSetChanged();
                    if (null != listener) {
                        listener.onItemClick(position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null option list gives zero rows.
        return options == null ? 0 : options.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_option_content)
        public TextView tvOptionContent;
        @BindView(R.id.iv_answer)
        public View ivAnswer;
        @BindView(R.id.item_main)
        public LinearLayout itemMain;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Example for a type other than 5: ["x","y"] becomes "x,y,"; type 5 keeps just "x". A null or
     * empty list returns early and leaves the previous string. No redraw happens here.
     */
    public void setRightUuids(List<String> rightUuids) {
        /*正确答案*/
        if (rightUuids == null || rightUuids.size() < 1) {
            return;
        }

        if (questionType == 5) {
            // 单选
            this.rightUuids = rightUuids.get(0);
        } else {
            // 多选
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < rightUuids.size(); i++) {
                stringBuilder.append(rightUuids.get(i));
                stringBuilder.append(",");
            }

            this.rightUuids = stringBuilder.toString();
        }
    }

    public void setAnswerMode(int answerMode) {

        this.answerMode = answerMode;

    }

    public void setWrongUuids(List<String> wrongUuids) {

        /*错误答案*/
        if (wrongUuids == null || wrongUuids.size() < 1) {
            return;
        }

        if (questionType == 5) {
            // 单选
            this.wrongUuids = wrongUuids.get(0);
        } else {
            // 多选
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < wrongUuids.size(); i++) {

                stringBuilder.append(wrongUuids.get(i));
                stringBuilder.append(",");

            }
            this.wrongUuids = stringBuilder.toString();

        }

    }

    /**
     * Only one listener is kept; the click handler skips the callback while it is null.
     */
    public void setListener(OnOptionTextClickListener listener) {
        this.listener = listener;
    }

    public interface OnOptionTextClickListener {
        void onItemClick(int postion);

    }

    /**
     * The tapped option flips and all others are cleared, so at most one stays selected and a
     * second tap deselects it. A null list or an out-of-range postion changes nothing.
     */
    public void selectExclusive(int postion) {
        /*单选多选 互斥*/

        if (options != null && postion < options.size()) {

            for (int index = 0; index < options.size(); index++) {

                if (index == postion) {
                    // 选中的是当前的option
                    options.get(index).setSelect(!options.get(index).isSelect());

                } else {

                    options.get(index).setSelect(false);

                }
            }
        }
    }

    /**
     * Returns the wrong-answer string in the format setWrongUuids built.
     */
    public String getWrongUuids() {
        return wrongUuids;
    }

}

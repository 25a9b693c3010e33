/*
 * Shows a question's options as picture cards in a RecyclerView and stores the user's choices in
 * each option bean's select flag. Each bind paints one card in one of two modes. When answerMode
 * is 1, options whose uuid occurs in rightUuids or wrongUuids get result colours and an icon, and
 * card taps are ignored. Otherwise the select flag sets the look, and a tap toggles it
 * (exclusively when questionType is 5), redraws every card and tells the listener. The answer
 * setters and setAnswerMode only store values, so the cards show them after the next redraw.
 */
package com.taldador.xiaoka.adapter.answer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.anwser.CourseOptionListBean;

import app.common.ImageLoader;
import app.util.CommonUtils;

import java.util.List;

public class OptionPictureAdapter extends RecyclerView.Adapter<OptionPictureAdapter.ViewHolder> {

    public Context context;
    public List<CourseOptionListBean> options;
    public OnOptionPictureClickListener listener;
    /**
     * 5 makes selection exclusive and keeps only the first uuid passed to each answer setter; any
     * other value allows several selections.
     */
    public int questionType;
    /**
     * Holds one uuid, or comma-joined uuids with a trailing comma. It starts empty so binding can
     * call contains on it before any answers are set.
     */
    public String wrongUuids = "";
    public String rightUuids = "";
    /**
     * 1 is review mode: result colours are shown and card taps do nothing. Any other value,
     * including the default 0, is answering mode.
     */
    public int answerMode;

    public OptionPictureAdapter(Context context, List<CourseOptionListBean> options, int questionType) {
        this.context = context;
        this.options = options;
        this.questionType = questionType;
    }

    @NonNull
    @Override
    public OptionPictureAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_picture, parent, false);
        OptionPictureAdapter.ViewHolder holder = new OptionPictureAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OptionPictureAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The label is indexToColumnLetter of the one-based position, then a dot, then the
        // option's text.
        holder.tvOptionContent.setText(CommonUtils.indexToColumnLetter(position + 1) + "." + options.get(position).getContent());
        // The picture is loaded on every bind, because a recycled holder still shows the previous
        // option's image.
        ImageLoader.loadPlain(context, options.get(position).getAdjunct(), holder.roundedImg);
        if (answerMode == 1) {
            // 显示对错状态
            holder.ivOptionState.setVisibility(View.VISIBLE);
            // Right is tested before wrong, so a uuid found in both strings is painted as right.
            if (rightUuids.contains(options.get(position).getUuid())) {
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.option_right));
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_right_radius_8);
                holder.ivOptionState.setBackgroundResource(R.drawable.ic_option_right);

            } else if (wrongUuids.contains(options.get(position).getUuid())) {
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.option_error));
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_error_radius_8);
                holder.ivOptionState.setBackgroundResource(R.drawable.ic_option_error);

            } else {

                // An option in neither string is drawn plain with its icon hidden, since a
                // recycled holder may still show a result icon.
                holder.ivOptionState.setVisibility(View.GONE);
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.color_title));
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            }

        } else {

            // 不显示对错
            holder.ivOptionState.setVisibility(View.GONE);
            // In answering mode only the select flag drives the look; the state icon was already
            // hidden just above.
            if (options.get(position).isSelect()) {
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.color_theme_bule));
                holder.itemMain.setBackgroundResource(R.drawable.shape_bule_stork_option_radius_8);
            } else {
                holder.tvOptionContent.setTextColor(context.getResources().getColor(R.color.color_title));
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            }

        }

        // Image taps only notify the listener, in both modes, and change no selection.
        holder.roundedImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onImageClick(position);
                }

            }
        });

        holder.itemMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In review mode a card tap does nothing, so answers cannot change while results
                // are shown.
                if (answerMode != 1) {

                    // Example with options A, B and C, B selected: tapping C under type 5 leaves
                    // only C selected; under any other type B and C are both selected.
                    if (questionType == 5) {
                        selectExclusive(position);
                    } else {
                        options.get(position).setSelect(!options.get(position).isSelect());
                    }

                    // Every card is redrawn, not just this one, because exclusive selection may
                    // have cleared other options.
                    notifyDataSetChanged();
                    // The listener runs after the flags change, so it can read the new selection
                    // from the option list.
                    if (null != listener) {
                        listener.onItemClick(position);
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null option list shows no rows instead of failing.
        return options == null ? 0 : options.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.roundedImg)
        public RoundedImageView roundedImg;
        @BindView(R.id.tv_option_content)
        public TextView tvOptionContent;
        @BindView(R.id.iv_option_state)
        public ImageView ivOptionState;
        @BindView(R.id.item_main)
        public RelativeLayout itemMain;

        public ViewHolder(View view) {
            super(view);
            // Assigns the four @BindView fields from the item view through the matching view
            // binding class.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Example for a type other than 5: ["u1","u2"] is stored as "u1,u2,"; for type 5 only "u1" is
     * kept. A null or empty list returns early and leaves the earlier value, so it cannot clear
     * old answers. Nothing is redrawn here.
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

    public void setListener(OnOptionPictureClickListener listener) {
        this.listener = listener;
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

    public interface OnOptionPictureClickListener {

        /**
         * 图片Onclick
         */
        void onImageClick(int postion);

        /**
         * 选项Onclick
         */
        void onItemClick(int postion);

    }

    /**
     * Flips the option at postion and clears every other one, so at most one stays selected.
     * Tapping a selected option again leaves none selected. A null list, or a postion at or past
     * the end, changes nothing.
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
     * Returns the string exactly as setWrongUuids stored it, including the trailing comma for
     * multi-select types.
     */
    public String getWrongUuids() {
        return wrongUuids;
    }

}

/*
 * Shows the answer options of one question as a RecyclerView list. Each row has a letter-prefixed
 * text, a state icon and a voice area with a Lottie animation. Option state lives on the
 * CourseOptionListBean objects themselves as select and play flags, and the adapter reads those
 * flags on every bind. In answer mode a row tap toggles selection, exclusively when type is 5, and
 * a voice tap toggles play exclusively; both then redraw the whole list and tell the listener. In
 * review mode (answerMode 1) row taps are ignored, and rows are coloured from the right and error
 * uuid strings.
 */
package com.taldador.xiaoka.adapter.answer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.anwser.CourseOptionListBean;

import app.util.CommonUtils;

import java.util.List;

public class OptionVoiceAdapter extends RecyclerView.Adapter<OptionVoiceAdapter.ViewHolder> {
    private List<CourseOptionListBean> options;
    private int answerMode;//1查看模式 其他答题模式
    /**
     * Holds one uuid when type is 5; otherwise it holds the uuids joined, each followed by a
     * comma. onBindViewHolder matches against it with String.contains.
     */
    private String rightUuids = "";//正确答案
    private String errorUuids = "";//错误选项
    private OptionClickListener listener;
    private int type;//题目类型，5时为单选

    public void setAnswerMode(int answerMode) {
        this.answerMode = answerMode;
    }

    public void setListener(OptionClickListener listener) {
        this.listener = listener;
    }

    public String getErrorUuids() {
        return errorUuids;
    }

    /**
     * Null or empty input keeps the previous value. When type is 5 only the first uuid is kept;
     * otherwise each uuid is followed by a comma, so [a, b] becomes "a,b,". Depends on type, which
     * the constructor sets.
     */
    public void setErrorUuids(List<String> list) {
        if (list == null || list.size() < 1) {
            return;
        }
        if (type == 5) {
            errorUuids = list.get(0);
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i)).append(",");
            }
            errorUuids = builder.toString();
        }
    }

    /**
     * Follows the same rules as setErrorUuids, but writes rightUuids.
     */
    public void setRightUuids(List<String> list) {
        if (list == null || list.size() < 1) {
            return;
        }
        if (type == 5) {
            rightUuids = list.get(0);
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i)).append(",");
            }
            rightUuids = builder.toString();
        }
    }

    public OptionVoiceAdapter(Context context, List<CourseOptionListBean> options,int type) {
        this.options = options;
        this.type = type;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_voice, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The label is built from the 1-based position, then a dot, then the option content.
        holder.tvOption.setText(CommonUtils.indexToColumnLetter(position + 1) + "." + options.get(position).getContent());

        if (answerMode == 1) {
            holder.ivOptionState.setVisibility(View.VISIBLE);
            // Right is checked first, so an option found in both strings is shown as right. An
            // option found in neither gets no icon and the unselected background.
            if (rightUuids.contains(options.get(position).getUuid())) {
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_right_radius_8);
                holder.ivOptionState.setBackgroundResource(R.drawable.ic_option_right);
            } else if (errorUuids.contains(options.get(position).getUuid())) {
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_error_radius_8);
                holder.ivOptionState.setBackgroundResource(R.drawable.ic_option_error);
            } else {
                holder.ivOptionState.setVisibility(View.GONE);
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            }
        } else {
            // Answer mode never shows the state icon; only the option's select flag decides the
            // border.
            holder.ivOptionState.setVisibility(View.GONE);
            if (options.get(position).isSelect()) {
                holder.itemMain.setBackgroundResource(R.drawable.shape_bule_stork_option_radius_8);
            } else {
                holder.itemMain.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
            }
        }
        holder.itemMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In review mode a tap leaves the selection untouched and sends no callback.
                if (answerMode != 1) {
                    if(type==5){
                        // Single choice: updateSelection toggles this option and clears the select
                        // flag on every other option.
                        updateSelection(position,false);
                    }else {
                        options.get(position).setSelect(!options.get(position).isSelect());
                    }
                    // A full refresh is needed because updateSelection may have changed other rows
                    // as well. The listener runs after the flags are updated, so it sees the new
                    // state.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onOptionClick(position);
                    }
                }
            }
        });
        holder.linerVioce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Voice taps work in either mode, and they leave at most one option flagged as
                // playing.
                updateSelection(position,true);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onVoiceClick(position, holder.vioceView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.liner_vioce)
        LinearLayout linerVioce;

        @BindView(R.id.view_vioce)
        LottieAnimationView vioceView;

        @BindView(R.id.tv_option)
        TextView tvOption;

        @BindView(R.id.iv_option_state)
        ImageView ivOptionState;

        @BindView(R.id.item_main)
        RelativeLayout itemMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Walks all options once: the option at position has its flag inverted, and every other option
     * has it set to false. isVoice picks the play flag; otherwise the select flag is used. A
     * position at or past the list size changes nothing.
     */
    public void updateSelection(int position,boolean isVoice) {
        if (options == null || position >= options.size()) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            if (i == position) {
                if(!isVoice){
                    options.get(i).setSelect(!options.get(i).isSelect());
                }else {
                    options.get(i).setPlay(!options.get(i).isPlay());
                }
            } else {
                if(!isVoice){
                    options.get(i).setSelect(false);
                }else {
                    options.get(i).setPlay(false);
                }
            }
        }
    }

    /**
     * Callbacks for row taps and voice taps; onVoiceClick also receives the row's animation view
     * along with the position.
     */
    public interface OptionClickListener{
        void onOptionClick(int position);
        void onVoiceClick(int position,LottieAnimationView view);
    }
}

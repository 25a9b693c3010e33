/*
 * Fills list rows from ActivityPageBean items: title, cover, join label, participant count, date
 * range, and an end badge for status 2. Rows are grouped under section headers by title name. A
 * row shows its header only when it is row 0 or its title name differs from the previous item's,
 * so equal title names must be adjacent in the data.
 */
package com.taldador.xiaoka.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.study.ActivityPageBean;

import app.common.ImageLoader;
import app.util.CommonUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChallengeAdapter extends BaseQuickAdapter<ActivityPageBean, BaseViewHolder> {

    public ChallengeAdapter(@Nullable List<ActivityPageBean> data) {
        super(R.layout.item_study_plan_singin_list, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ActivityPageBean bean) {
        holder.setText( R.id.tv_title_txt, bean.getActivityName());
        // Only status 2 shows the badge. The else branch hides it again because a recycled row may
        // still show it from an earlier item.
        if(bean.getStatus()==2){
            holder.getView( R.id.img_activity_state).setVisibility(View.VISIBLE);
            ImageLoader.loadResourceImage(getContext(), R.drawable.ic_activity_end, (ImageView) holder.getView( R.id.img_activity_state));
        }else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout stays the same
            // with or without it.
            holder.getView( R.id.img_activity_state).setVisibility(View.INVISIBLE);
        }
        ImageLoader.loadSafe(getContext(), bean.getCover(), (ImageView) holder.getView( R.id.img_cover));
        // Only joined == 1 sets the label; every other value writes an empty string so a recycled
        // row does not keep an old label.
        holder.setText( R.id.tv_join, bean.getJoined() == 1 ? "已参加" : "");
        holder.setText( R.id.tv_join_number,"" +
                bean.getSignUpNumber() +"人参加");
        holder.setText( R.id.tv_challenge_time,"挑战时间: " +
                CommonUtils.formatDateRange(bean.getStartTime(), bean.getEndTime()));
        if(holder.getLayoutPosition()==0){
            holder.getView( R.id.tvCardTxt).setVisibility(View.VISIBLE);
            holder.setText( R.id.tvCardTxt,bean.getTitleName());
        }else {
            // Example: items titled A, A, B show headers at rows 0 and 2 only. equals is called on
            // the current title, so it must not be null here.
            ActivityPageBean preBean= getData().get(holder.getLayoutPosition()-1);
            if(bean.getTitleName().equals(preBean.getTitleName())){
                holder.getView( R.id.tvCardTxt).setVisibility(View.GONE);
            }else {
                holder.getView( R.id.tvCardTxt).setVisibility(View.VISIBLE);
                holder.setText( R.id.tvCardTxt,bean.getTitleName());
            }
        }
    }
}

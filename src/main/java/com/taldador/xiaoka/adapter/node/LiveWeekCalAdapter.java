/*
 * Binds one week of day cells for a live schedule strip. Each cell shows the weekday without its 周
 * prefix, a day number, a highlighted look when selected, and a marker when isReserveType is set.
 */
package com.taldador.xiaoka.adapter.node;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.live.WeekLiveBean;

import java.util.List;

public class LiveWeekCalAdapter extends BaseQuickAdapter<WeekLiveBean, BaseViewHolder> {
    public LiveWeekCalAdapter (@Nullable List<WeekLiveBean> data) {
        super(R.layout.item_live_week, data);
    }

    @Override
    public void convert (@NonNull BaseViewHolder helper, WeekLiveBean item) {
        helper.setText(R.id.tv_week, item.getWeek().replace("周", ""));

        // The first row always shows 今 in place of its number. Other rows take the third
        // dash-separated part of the date string, and a date without exactly three parts leaves
        // tv_time unset.
        if(helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tv_time, "今");
        } else {
            String[] date = item.getDate().split("-");
            if(date.length == 3) {
                helper.setText(R.id.tv_time, date[2]);
            }
        }

        TextView tvTime = helper.getView(R.id.tv_time);
        if(item.isSelect()) {
            tvTime.setTextColor(getContext().getResources().getColor(R.color.white));
            tvTime.setBackgroundResource(R.drawable.bg_time_oral_yellow);
        } else {
            tvTime.setTextColor(getContext().getResources().getColor(R.color.color_title));
            tvTime.setBackground(null);
        }

        // INVISIBLE rather than GONE keeps the marker's space, so cells stay aligned whether or
        // not they are marked.
        if(item.isReserveType()){
            helper.getView(R.id.view_select).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.view_select).setVisibility(View.INVISIBLE);
        }
    }
}

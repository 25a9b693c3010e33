/*
 * Binds a ranking list row from RankingInfo.PageListDTO.ListDTO: a rank badge, the avatar, the
 * nickname and the clock-in day count. The rank value decides whether the badge is an image or
 * text.
 */
package com.taldador.xiaoka.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.RankingInfo;

import app.common.ImageLoader;

import java.util.List;

public class RankingAdapter extends BaseQuickAdapter<RankingInfo.PageListDTO.ListDTO, BaseViewHolder> {


    public RankingAdapter(@Nullable List<RankingInfo.PageListDTO.ListDTO> data) {
        super(R.layout.item_ranking_list, data);
    }

    @Override
    @SuppressLint("CheckResult")
    public void convert(@NonNull BaseViewHolder helper, RankingInfo.PageListDTO.ListDTO item) {

        // A null item leaves the reused row exactly as it was.
        if (null == item) {
            return;
        }
        // Both badge views are hidden first because rows are recycled, and each case below turns
        // exactly one of them back on.
        helper.setVisible(R.id.ivRanking, false);
        helper.setVisible(R.id.tvRanking, false);
        int ranking = item.getRanking();
        switch (ranking) {
            case 1:
                helper.setVisible(R.id.ivRanking, true);
                helper.setImageResource(R.id.ivRanking, R.drawable.ic_no1);
                break;
            case 2:
                helper.setVisible(R.id.ivRanking, true);
                helper.setImageResource(R.id.ivRanking, R.drawable.ic_no2);
                break;
            case 3:
                helper.setVisible(R.id.ivRanking, true);
                helper.setImageResource(R.id.ivRanking, R.drawable.ic_no3);
                break;
            // Ranks other than 1 to 3 use the text badge. Above 1000 it shows "1000+", zero or
            // negative shows "-", and anything else shows the number, so 1001 gives "1000+", 1000
            // gives "1000" and 0 gives "-".
            default:
                helper.setVisible(R.id.tvRanking, true);
                if (ranking > 1000) {
                    helper.setText(R.id.tvRanking, "1000+");
                } else {
                    String content = String.valueOf(ranking);
                    if (ranking <= 0) {
                        content = "-";
                    }
                    helper.setText(R.id.tvRanking, content);
                }
                break;
        }

        //头像
        ImageView imgHead = helper.getView(R.id.imgHead);
        // The nickname and day count follow. The count is appended to an empty string so it is set
        // as text rather than passed as an int.
        ImageLoader.loadAvatar(getContext(), item.getHeadimgurl(), imgHead);


        //昵称
        helper.setText(R.id.tvUserName, item.getNickname());


        //打卡天数
        helper.setText(R.id.tvDayCount, item.getClockDays() + "");

    }


}

/*
 * Fills one row of a playback list from a PlayBackBean. The cover and teacher avatar load through
 * ImageLoader, and the row also shows the title, teacher name, the duration with a minutes suffix,
 * and the last replay start time as formatted text.
 */
package com.taldador.xiaoka.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.live.PlayBackBean;

import app.util.DateTimeUtils;
import app.common.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayBackAdapter extends BaseQuickAdapter<PlayBackBean, BaseViewHolder> {
    public PlayBackAdapter(@Nullable List<PlayBackBean> data) {
        super(R.layout.item_playback_list, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, PlayBackBean item) {
        ImageView ivCover = helper.getView(R.id.img_cover);
        ImageLoader.loadPlain(getContext(), item.getCover(), ivCover);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_duration, item.getMinutes()+"分钟");

        ImageView ivTeacher = helper.getView(R.id.img_teacher_avatar);
        ImageLoader.loadPlain(getContext(), item.getTeacherHeaderIcon(), ivTeacher);
        helper.setText(R.id.tv_teacher_name, item.getTeacherName());
        // The start time is converted to epoch millis and printed with the month-day-time pattern,
        // so 5 March at 14:07 becomes "03月05日 14:07". If conversion or formatting throws, the
        // exception is swallowed and tv_time is not set on this bind.
        try {
            Date date = new Date(DateTimeUtils.toMillis(item.getLastReplayStartTime()));
            SimpleDateFormat sf = new SimpleDateFormat("MM月dd日 HH:mm");

            helper.setText(R.id.tv_time, sf.format(date));
        } catch (Exception e) {

        }
    }
}

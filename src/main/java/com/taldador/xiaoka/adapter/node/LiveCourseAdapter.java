/*
 * Binds live broadcast entries to timeline rows in item_live_course. For each row, convert picks
 * colors and the live animation from the status, stretches the timeline bar to the card edge on
 * the first and last rows, and labels the course type. It then fills the title, chapter and
 * teacher, and formats the start and end times as hours and minutes.
 */
package com.taldador.xiaoka.adapter.node;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.live.LiveBroadCastVOSDTO;

import app.util.DateTimeUtils;
import app.common.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveCourseAdapter extends BaseQuickAdapter<LiveBroadCastVOSDTO, BaseViewHolder> {

    public boolean editable = false;

    public LiveCourseAdapter (@Nullable List<LiveBroadCastVOSDTO> data) {
        super(R.layout.item_live_course, data);
    }

    @Override
    public void convert (@NonNull BaseViewHolder helper, LiveBroadCastVOSDTO item) {

        // Status 1 gets the blue dot, the live card background at alpha 51 of 255 (about 20%
        // opaque) and a visible live animation. Every other status gets grey, alpha 191 (about
        // 75%) and a hidden animation.
        if(item.getStatus() == 1) {
            helper.getView(R.id.line_state).setBackgroundResource(R.drawable.bg_time_oral_blue);
            helper.getView(R.id.rel_item_bg).setBackgroundResource(R.drawable.bg_conner_live_course_live);
            // mutate() gives this view its own drawable state, so the alpha change does not spread
            // to other views that share the same background resource.
            helper.getView(R.id.rel_item_bg).getBackground().mutate().setAlpha(51);
            helper.getView(R.id.fl_live_gif).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.line_state).setBackgroundResource(R.drawable.bg_time_oral_grey);
            helper.getView(R.id.rel_item_bg).setBackgroundResource(R.drawable.bg_conner_live_course);
            helper.getView(R.id.rel_item_bg).getBackground().mutate().setAlpha(191);
            helper.getView(R.id.fl_live_gif).setVisibility(View.GONE);
        }


        FrameLayout flLine = helper.getView(R.id.fl_line);

        // The line's top aligns with the card on the first row and its bottom on the last row;
        // with a single row, both rules apply.
        if(helper.getLayoutPosition() == 0) {
            RelativeLayout.LayoutParams relLineParams = (RelativeLayout.LayoutParams) flLine.getLayoutParams();
            relLineParams.addRule(RelativeLayout.ALIGN_TOP, R.id.rel_item_bg);
        }
        if(getData() != null && getData().size() > 0) {
            if(getData().size() - 1 == helper.getLayoutPosition()) {
                RelativeLayout.LayoutParams relLineParams = (RelativeLayout.LayoutParams) flLine.getLayoutParams();
                relLineParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rel_item_bg);
            }
        }


        // useCase 1 is labeled as a Q&A class; any other value is labeled as an open class.
        if(item.getUseCase() == 1) {
            helper.setText(R.id.tv_course_type, "答疑课");
        } else {
            helper.setText(R.id.tv_course_type, "公开课");
        }

        helper.setText(R.id.tv_course_title, item.getName());
        helper.setText(R.id.tv_course_chapter, item.getChapterName());
        ImageLoader.loadPlain(getContext(), item.getTeacherHeaderIcon(), helper.getView(R.id.iv_teacher_cover));
        helper.setText(R.id.tv_teacher_name, item.getTeacherName());

        // Any failure while converting or formatting either time is swallowed, and time views not
        // yet set are left as they were. For example, a start at 19:30 shows "19:30" and an end at
        // 21:00 shows "21:00 结束".
        try {
            Date date = new Date(DateTimeUtils.toMillis(item.getStartDate()));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            helper.setText(R.id.tv_time_start, simpleDateFormat.format(date));

            Date endDate = new Date(DateTimeUtils.toMillis(item.getEndDate()));
            helper.setText(R.id.tv_time_end, simpleDateFormat.format(endDate) + " 结束");
        } catch (Exception ignore) {
        }
    }

    public void setEditable (boolean editable) {
        this.editable = editable;
    }

}

/*
 * Binds playback entries to item_live_back_course rows, loading each entry's cover image into
 * iv_course_cover and its name into tv_course_title. The list given at construction may be null
 * and is held by the base adapter.
 */
package com.taldador.xiaoka.adapter.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.live.PlayBackBean;

import app.common.ImageLoader;

import java.util.List;

public class LiveBackCourseAdapter extends BaseQuickAdapter<PlayBackBean, BaseViewHolder> {
    public LiveBackCourseAdapter (@Nullable List<PlayBackBean> data) {
        super(R.layout.item_live_back_course, data);
    }

    @Override
    public void convert (@NonNull BaseViewHolder helper, PlayBackBean item) {
        ImageLoader.loadPlain(getContext(), item.getCover(), helper.getView(R.id.iv_course_cover));
        helper.setText(R.id.tv_course_title, item.getName());
    }
}

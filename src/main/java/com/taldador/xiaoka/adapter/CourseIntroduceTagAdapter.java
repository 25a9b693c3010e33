/*
 * Shows each string in its list as the text of one item_course_introduce_tag row, with no other
 * state or handling.
 */
package com.taldador.xiaoka.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;

import java.util.List;

public class CourseIntroduceTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CourseIntroduceTagAdapter(@Nullable List<String> data) {
        super( R.layout.item_course_introduce_tag, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText( R.id.tv_Tag, item);
    }
}

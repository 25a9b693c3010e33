/*
 * Binds course service summaries to item_service_one rows with the H5 cover, the course type name
 * and two formatted counts. btn_use is registered as a child click target, so its taps go to the
 * base adapter's child click handling.
 */
package com.taldador.xiaoka.adapter.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.service.CourseServiceBean;

import app.common.ImageLoader;

import java.util.List;

public class OneServiceAdapter extends BaseQuickAdapter<CourseServiceBean, BaseViewHolder> {
    public OneServiceAdapter (@Nullable List<CourseServiceBean> data) {
        super(R.layout.item_service_one, data);
        addChildClickViewIds(R.id.btn_use);
    }

    @Override
    public void convert (@NonNull BaseViewHolder helper, CourseServiceBean item) {
        ImageLoader.loadPlain(getContext(), item.getH5CoverUrl(),helper.getView(R.id.img_cover));
        helper.setText(R.id.tv_course_title, item.getCourseTypeName());
        // Each count is passed through String.format with a string resource as the pattern, so
        // that resource must hold a placeholder that accepts the count's value.
        helper.setText(R.id.tv_type_num, String.format(getContext().getString(R.string.course_service_total), item.getServiceItemTypeNum()));
        helper.setText(R.id.tv_available_number, String.format(getContext().getString(R.string.available_services_number), item.getServiceItemTotalNum()));
    }
}

/*
 * Binds course service summaries to item_course_service rows. Each row gets its cover from the PC
 * cover URL, the course type name as its title, text counting the service types and the available
 * uses, and a fixed 去使用 action label.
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

public class CourseServiceAdapter extends BaseQuickAdapter<CourseServiceBean, BaseViewHolder> {
    public CourseServiceAdapter (@Nullable List<CourseServiceBean> data) {
        super(R.layout.item_course_service, data);
    }

    @Override
    public void convert (@NonNull BaseViewHolder helper, CourseServiceBean item) {
        ImageLoader.loadPlain(getContext(), item.getPcCoverUrl(),helper.getView(R.id.img_cover));
        helper.setText(R.id.tv_title, item.getCourseTypeName());
        // For example, 3 service types and 10 uses show 课程服务共3种 and 可用服务/10次.
        helper.setText(R.id.tv_chapter, "课程服务共"+item.getServiceItemTypeNum()+"种");
        helper.setText(R.id.tv_service_num, "可用服务/"+item.getServiceItemTotalNum()+"次");
        helper.setText(R.id.tv_use, "去使用");
    }

}

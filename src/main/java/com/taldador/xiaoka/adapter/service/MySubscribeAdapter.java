/*
 * Binds subscription records to item_mysubscribe_record rows and registers the details and state
 * buttons as child click targets, so their taps reach the base adapter's child click handling.
 * convert fills the avatar, name, service item and start time, switches state text, color and
 * buttons on the service status, and shows subject tags when any exist.
 */
package com.taldador.xiaoka.adapter.service;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.lujun.androidtagview.TagContainerLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.service.MySubscribeBean;

import app.common.ImageLoader;

import java.util.List;

public class MySubscribeAdapter extends BaseQuickAdapter<MySubscribeBean, BaseViewHolder> {
    public MySubscribeAdapter (@Nullable List<MySubscribeBean> data) {
        super(R.layout.item_mysubscribe_record, data);
        addChildClickViewIds(R.id.btn_jump_details, R.id.btn_jump_state);
    }

    @Override
    public void convert (@NonNull BaseViewHolder helper, MySubscribeBean item) {
        ImageLoader.loadPlain(getContext(), item.getHeaderIcon(),helper.getView(R.id.img_cover));
        helper.setText(R.id.tv_teacher_name, item.getShowName());
        helper.setText(R.id.tv_service_type, item.getServiceItemName());
        helper.setText(R.id.tv_service_time, item.getReservationStartTime());
        // Status 3 reads 已开始 in blue, hides the details button and labels the state button 进入服务.
        // Any other status reads 未开始 in green, shows the details button and offers 取消预约 on the
        // same state button.
        if (item.getServiceStatus() == 3) {
            helper.setText(R.id.tv_service_state,"已开始");
            helper.setTextColor(R.id.tv_service_state,getContext().getResources().getColor(R.color.theme_bule));
            helper.getView(R.id.btn_jump_details).setVisibility(View.INVISIBLE);
            helper.setText(R.id.btn_jump_state,"进入服务");
        } else {
            helper.setText(R.id.tv_service_state,"未开始");
            helper.setTextColor(R.id.tv_service_state,getContext().getResources().getColor(R.color.color_theme_green));
            helper.getView(R.id.btn_jump_details).setVisibility(View.VISIBLE);
            helper.setText(R.id.btn_jump_state,"取消预约");
        }
        if (item.getSubjects()!=null&&item.getSubjects().size()>0){
            TagContainerLayout tagServiceSubject = helper.getView(R.id.tag_service_subject);
            // A single subject longer than 12 characters is cut to its first 11 plus "...", so 15
            // characters become 11 plus the dots, while exactly 12 is shown whole. Several
            // subjects are shown as they are.
            if (item.getSubjects().size() == 1) {
                if (item.getSubjects()!=null&&item.getSubjects().get(0).length() > 12){
                    tagServiceSubject.setTags(item.getSubjects().get(0).substring(0,11)+"...");
                }else {
                    tagServiceSubject.setTags(item.getSubjects());
                }
            } else {
                tagServiceSubject.setTags(item.getSubjects());
            }
            helper.getView(R.id.tag_service_subject).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tag_service_subject).setVisibility(View.GONE);
        }
    }
}

/*
 * Binds one teacher card from a TopTeacherBean: the avatar, display name, a rating with a star
 * icon, the tutoring count, and two tag rows for subjects and other tags. The constructor
 * registers tv_ask_teacher as a child click view, so taps on it reach the adapter's child click
 * listener with the row position instead of triggering the row click.
 */
package com.taldador.xiaoka.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.lujun.androidtagview.TagContainerLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.service.TopTeacherBean;

import app.common.ImageLoader;

import java.util.List;

public class SelectTeacherAdapter extends BaseQuickAdapter<TopTeacherBean, BaseViewHolder> {

    public SelectTeacherAdapter(@Nullable List<TopTeacherBean> data) {
        super(R.layout.item_select_teacher, data);
        addChildClickViewIds(R.id.tv_ask_teacher);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TopTeacherBean item) {

        ImageView ivTeacher = helper.getView(R.id.img_teacher);
        //图片加载处理
        ImageLoader.loadPlain(getContext(), item.getHeaderIcon(), ivTeacher);
        //姓名
        helper.setText(R.id.tv_teacher_name, item.getShowName());

        String rating = item.getTotalScore();
        TextView tvRating = helper.getView(R.id.tv_rating);
        // A missing or empty score, or one that parses to zero or less, shows the unrated star, a
        // placeholder text and the tips colour. Otherwise the raw score string is shown with the
        // filled star and the star colour. A non-numeric score makes Float.parseFloat throw out of
        // this method.
        if (TextUtils.isEmpty(rating) || Float.parseFloat(rating) <= 0) {
            helper.getView(R.id.iv_rating).setBackgroundResource(R.drawable.ic_star_un);
            helper.setText(R.id.tv_rating, "暂无评分");
            tvRating.setTextColor(getContext().getResources().getColor(R.color.color_tips));
        } else {
            helper.getView(R.id.iv_rating).setBackgroundResource(R.drawable.ic_star);
            helper.setText(R.id.tv_rating, item.getTotalScore());
            tvRating.setTextColor(getContext().getResources().getColor(R.color.star));
        }
        helper.setText(R.id.tv_coach_number, "辅导数" + item.getTutorCount());
        //擅长标签
        if (null != item.getSubjects() && item.getSubjects().size() > 0) {
            TagContainerLayout tagContainerLayout = helper.getView(R.id.view_subjects);
            // A single subject longer than 12 characters is cut to its first 11 plus "...", so a
            // 15-character subject shows 14 characters. Several subjects are passed through
            // untouched.
            if (item.getSubjects().size() == 1) {
                if (item.getSubjects() != null && item.getSubjects().get(0).length() > 12) {
                    tagContainerLayout.setTags(item.getSubjects().get(0).substring(0, 11) + "...");
                } else {
                    tagContainerLayout.setTags(item.getSubjects());
                }
            } else {
                tagContainerLayout.setTags(item.getSubjects());
            }
            helper.getView(R.id.view_subjects).setVisibility(View.VISIBLE);
        } else {
            // With no subjects the row is GONE and takes no space.
            helper.getView(R.id.view_subjects).setVisibility(View.GONE);
        }
        TagContainerLayout tag = helper.getView(R.id.view_tag);
        if (item.getTags() != null && item.getTags().size() > 0) {
            // Tags follow the same rule with a wider limit: a single tag over 25 characters keeps
            // its first 24 plus "...".
            if (item.getTags().size() == 1) {
                if (item.getTags() != null && item.getTags().get(0).length() > 25) {
                    tag.setTags(item.getTags().get(0).substring(0, 24) + "...");
                } else {
                    tag.setTags(item.getTags());
                }
            } else {
                tag.setTags(item.getTags());
            }
            helper.getView(R.id.view_tag).setVisibility(View.VISIBLE);
        } else {
            // An empty tag list leaves the view INVISIBLE, so unlike the subject row it still
            // holds its space.
            helper.getView(R.id.view_tag).setVisibility(View.INVISIBLE);
        }

        addChildClickViewIds(R.id.tv_ask_teacher);

    }


}

/*
 * Binds a study course row from a StudyCourseBean: the cover, title, a course type badge, chapter
 * progress, expiry text, and a study button whose look depends on permission and progress. Button
 * taps go to a CourseClickListener set through setClickListener, carrying the course category and
 * the row's current position.
 */
package com.taldador.xiaoka.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.study.StudyCourseBean;

import app.common.ImageLoader;
import app.util.CommonUtils;
import app.util.TextStyler;

import java.util.List;

public class StudyCourseAdapter extends BaseQuickAdapter<StudyCourseBean, BaseViewHolder> {
    public boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Callback for the study button. It receives the bean's course category and the layout
     * position at tap time.
     */
    public interface CourseClickListener {
        public void onCourseItemClick(int courseCategory, int position);

    }

    public StudyCourseAdapter(@Nullable List<StudyCourseBean> data) {
        super(R.layout.item_study_course_normal, data);
    }

    public CourseClickListener clickListener;

    @Override
    public void convert(@NonNull BaseViewHolder helper, StudyCourseBean bean) {
        ImageView ivCover = helper.getView(R.id.ivCover);
        //封面
        ImageLoader.loadPlain(getContext(), bean.getCover(), ivCover);

        helper.setText(R.id.tvTtile, bean.getName());//标题

        //课程类型
        helper.getView(R.id.course_tag).setVisibility(View.VISIBLE);
        TextView course_tag = helper.getView(R.id.course_tag);
        // Types 2, 3 and 4 each get their own label with the color_f34 text and the shared tag
        // background. Any other value, including 0 or 1, falls to the trial label with its own
        // colour and background.
        switch (bean.getCourseType()) {
            case 2:
                helper.setText(R.id.course_tag, "精品课");
                course_tag.setTextColor(getContext().getResources().getColor(R.color.color_f34));
                helper.getView(R.id.course_tag).setBackgroundResource(R.drawable.shape_coure_tag_radius_lt_lb);
                break;
            case 3:
                helper.setText(R.id.course_tag, "进阶课");
                course_tag.setTextColor(getContext().getResources().getColor(R.color.color_f34));
                helper.getView(R.id.course_tag).setBackgroundResource(R.drawable.shape_coure_tag_radius_lt_lb);
                break;
            case 4:
                helper.setText(R.id.course_tag, "自选课");
                course_tag.setTextColor(getContext().getResources().getColor(R.color.color_f34));
                helper.getView(R.id.course_tag).setBackgroundResource(R.drawable.shape_coure_tag_radius_lt_lb);
                break;
            default:
                helper.setText(R.id.course_tag, "试学课");
                course_tag.setTextColor(getContext().getResources().getColor(R.color.color_082));
                helper.getView(R.id.course_tag).setBackgroundResource(R.drawable.shape_coure_tag_try_radius_lt_lb);
                break;

        }

        // The calendar icon is always hidden in this row.
        helper.getView(R.id.ivCalendar).setVisibility(View.GONE);

        // For 3 learned of 10 chapters this builds "3章/共10章". The slash index, 2 here, is handed
        // to TextStyler.setDarkPrefixColor as the split point.
        String chapterTex = bean.getLearnedLevelCount() + "章/共" + bean.getTotalLevelCount() + "章";
        TextView tvChapter = helper.getView(R.id.tvChapter);
        TextStyler.setDarkPrefixColor(tvChapter, chapterTex, chapterTex.indexOf("/"));

        //过期时间
        helper.setText(R.id.tvState, CommonUtils.getExpiryText(bean.getSurplusMs()));

        Button btnStudy = helper.getView(R.id.btnStudy);
        // The button state is picked in priority order. Zero permissions gives the grey expired
        // look, then a learnStart of 2 gives the grey finished look, then a course already in the
        // plan gets the green outline. Otherwise the blue outline offers to add the course to the
        // plan.
        if (bean.getPermissions() == 0) {
            btnStudy.setBackground(getContext().getResources().getDrawable(R.drawable.shape_grey_radius_26));
            btnStudy.setTextColor(getContext().getResources().getColor(R.color.white));
            btnStudy.setText("权限过期");
        } else {
            if (bean.getLearnStart() == 2) {
                btnStudy.setBackground(getContext().getResources().getDrawable(R.drawable.shape_grey_radius_26));
                btnStudy.setTextColor(getContext().getResources().getColor(R.color.white));
                btnStudy.setText("已学完");
            } else if (bean.isStudyPlan()) {
                btnStudy.setBackground(getContext().getResources().getDrawable(R.drawable.shape_green_stork_radius26));
                btnStudy.setTextColor(getContext().getResources().getColor(R.color.color_theme_green));
                btnStudy.setText("已为计划");
            } else {
                btnStudy.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bule_stork_radius26));
                btnStudy.setTextColor(getContext().getResources().getColor(R.color.color_theme_bule));
                btnStudy.setText("加入计划");
            }
        }

        // A new listener is attached on every bind, so it always sees this bind's bean. Taps do
        // nothing when there is no listener, when permissions are zero, or when learnStart is 2,
        // which matches the grey states above.
        btnStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (clickListener != null && bean.getPermissions() != 0) {
                    if (bean.getLearnStart() == 2) {
                        return;
                    }
                    // getLayoutPosition is read at tap time, so it reflects the row's position at
                    // that moment, not at bind.
                    clickListener.onCourseItemClick(bean.getCourseCategory(), helper.getLayoutPosition());
                }
            }
        });
    }


    public void setClickListener(CourseClickListener clickListener) {
        this.clickListener = clickListener;
    }


}

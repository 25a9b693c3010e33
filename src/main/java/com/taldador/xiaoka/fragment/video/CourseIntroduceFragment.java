/*
 * Displays a course's introduction: title, learner count, description, teacher name, level,
 * profile and avatar. It also shows a vertical list of detail images and a horizontal row of tags.
 * It has no presenter, and content arrives only through VideoDetailEvent, each event replacing
 * what is shown. initData registers for events and builds the adapters. The adapters wrap the same
 * lists that bindDetail empties and refills in place.
 */
package com.taldador.xiaoka.fragment.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.CourseIntroduceTagAdapter;
import com.taldador.xiaoka.adapter.CourseLongImgAdapter;
import com.taldador.xiaoka.base.XFragment;
import com.taldador.xiaoka.customview.RecyclerViewDivider;
import com.taldador.xiaoka.entity.event.VideoDetailEvent;
import com.taldador.xiaoka.entity.study.CourseDetailBean;

import com.blankj.utilcode.util.ConvertUtils;
import app.common.ImageLoader;
import app.mvp.BasePresenter2;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程介绍
 */
public class CourseIntroduceFragment extends XFragment {

    /**
     * Tags are replaced in bindDetail on each VideoDetailEvent.
     */
    public List<String> tags;//标签
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.img_header)
    public RoundedImageView imgHeader;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    @BindView(R.id.tv_study_number)
    public TextView tvStudyNumber;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_teacher_name)
    public TextView tvTeacherName;
    @BindView(R.id.tv_introduction)
    public TextView tvIntroduction;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.recy_Tag)
    public RecyclerView recyTag;
    /**
     * Shared with longImgAdapter and refilled in place, so it must not be reassigned while the
     * adapter is in use.
     */
    public List<String> detailPics;//详情长图
    public CourseLongImgAdapter longImgAdapter;
    public CourseIntroduceTagAdapter tagAdapter;
    /**
     * The bean from the latest event; when it is null, bindDetail leaves the previous content
     * displayed.
     */
    public CourseDetailBean courseDetail;

    /**
     * Takes no arguments, so the fragment starts empty until an event arrives.
     */
    public static CourseIntroduceFragment newInstance() {
        CourseIntroduceFragment courseIntroduceFragment = new CourseIntroduceFragment();
        return courseIntroduceFragment;
    }

    /**
     * Both adapters wrap the lists created here. Replacing those lists later would disconnect them
     * from the adapters.
     */
    private void initAdapters() {
        detailPics = new ArrayList<>();
        longImgAdapter = new CourseLongImgAdapter(detailPics);
        // A 0dp transparent divider, so the long images stack with no gap.
        recyclerView.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.HORIZONTAL, ConvertUtils.dp2px(0f), getResources().getColor(R.color.transparent)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(longImgAdapter);

        tags = new ArrayList<>();
        tagAdapter = new CourseIntroduceTagAdapter(tags);
        // This adds a transparent 5dp gap between tags.
        recyTag.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(5f), getResources().getColor(R.color.transparent)));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyTag.setLayoutManager(manager);
        recyTag.setAdapter(tagAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_introduce;
    }

    /**
     * There is no presenter, so data reaches this fragment only through the event subscriber.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // Registration comes before the adapters are built, and the adapters need the bound views,
        // so views must already be bound.
        registerEventBus();
        initAdapters();
    }

    /**
     * The bean is stored even when null; bindDetail then skips every update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(VideoDetailEvent event) {
        courseDetail = event.getBean();
        bindDetail();
    }

    /**
     * Relies on initAdapters having run, since it writes into detailPics and tags.
     */
    private void bindDetail() {
        if (courseDetail != null) {
            tvTitle.setText(courseDetail.getName());
            // For example, a learned count of 120 shows "120人已学".
            tvStudyNumber.setText(courseDetail.getLearnedNum() + "人已学");
            tvDesc.setText(courseDetail.getDescrption());
            tvTeacherName.setText(courseDetail.getTeacherName());
            tvLevel.setText(courseDetail.getTeacherLevel());
            tvIntroduction.setText(courseDetail.getTeacherProfiles());
            ImageLoader.loadPlain(context, courseDetail.getTeacherHeaderIcon(), imgHeader);
            // Emptied before refilling, so a detail with no pictures clears the list.
            detailPics.clear();
            if (courseDetail.getDetailPic() != null && courseDetail.getDetailPic().size() > 0) {
                // Images are replaced, so repeated events do not accumulate pictures.
                detailPics.addAll(courseDetail.getDetailPic());
            }
            longImgAdapter.notifyDataSetChanged();

            // Tags are rebuilt from the tag string split on "、". An empty tag string, or an empty
            // split result, leaves the tag row empty.
            tags.clear();
            if (!TextUtils.isEmpty(courseDetail.getTag())) {
                List<String> tagList = CommonUtils.splitToList(courseDetail.getTag(), "、");
                if (tagList != null && tagList.size() > 0) {
                    tags.addAll(tagList);
                }
            }
            tagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing is restored here; the view is refilled by the next VideoDetailEvent.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // Both lists are emptied and dropped.
        super.onDestroy();
        if (detailPics != null) {
            detailPics.clear();
            detailPics = null;
        }
        if (tags != null) {
            tags.clear();
            tags = null;
        }
    }
}

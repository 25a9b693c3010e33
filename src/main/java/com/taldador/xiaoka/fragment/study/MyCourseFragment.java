/*
 * Lists the user's purchased video courses and lets them make or adjust a study plan for each one.
 * loadCourses hides the list, shows a loading state and asks StudyCoursePresenter for courses.
 * onSuccess refills the shared list or shows the empty state, and handleError shows an error state
 * only during a first load. Plan buttons either open the picker directly or load the saved plan
 * first (result in showResult). The picker stores the chosen minutes and days in fields and
 * submits them with hasNotify. On success the list reloads and a PlanUpdateEvent(1000) is posted.
 */
package com.taldador.xiaoka.fragment.study;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.StudyCourseAdapter;
import com.taldador.xiaoka.base.XFragment;
import com.taldador.xiaoka.customview.RecyclerViewDivider;
import com.taldador.xiaoka.customview.SelectDayView;
import com.taldador.xiaoka.entity.event.PlanUpdateEvent;
import com.taldador.xiaoka.entity.event.StudySwitchEvent;
import com.taldador.xiaoka.entity.study.FormulatePlanBean;
import com.taldador.xiaoka.entity.study.StudyCourseBean;

import app.dialog.CommonDialog;
import app.navigation.Navigator;
import app.presenter.StudyCoursePresenter;
import app.util.CommonUtils;
import app.view.FormulateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程页签的“视频课”：已购买的课程列表。点课程进入学习；“加入计划”为课程制定学习计划，
 * “已为计划”先取回计划再调整。课程页的开关（StudySwitchEvent）决定新计划是否提醒。
 */
public class MyCourseFragment extends XFragment<StudyCoursePresenter> implements FormulateView, StudyCourseAdapter.CourseClickListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyStateView emptyView;

    /**
     * 已购课程
     */
    public final int payType = 1;
    /**
     * The adapter holds this same list instance, so onSuccess updates it in place instead of
     * replacing it.
     */
    public List<StudyCourseBean> courseList;
    public StudyCourseAdapter adapter;
    /**
     * True while a load started from the empty or loading state is pending. It decides whether an
     * error replaces the screen with the error state.
     */
    public boolean firstLoad = true;
    /**
     * Either 0 or 1. It stays 0 until a StudySwitchEvent arrives and is sent with every submitted
     * plan.
     */
    public int hasNotify;

    public OptionsPickerView<String> pickerView;
    public List<String> minuteOptions;
    public SelectDayView selectDayView;
    public TextView minuteText;
    /**
     * The current picker values, read when the finish button is tapped.
     */
    public int selectedMinutes;
    public int selectedDays;
    /**
     * The starting value when a course has no study time set.
     */
    public final int defaultMinutes = 30;

    public static MyCourseFragment newInstance() {
        return new MyCourseFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    public StudyCoursePresenter createPresenter() {
        return new StudyCoursePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.empty_view);
        courseList = new ArrayList<>();
        adapter = new StudyCourseAdapter(courseList);
        adapter.setClickListener(this);
        // Adds a transparent 12dp gap between course cards.
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, 0, ConvertUtils.dp2px(12.0F), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Ignores clicks whose position no longer exists in the list.
                if (position >= courseList.size()) {
                    return;
                }
                StudyCourseBean bean = courseList.get(position);
                // Category 1 courses are not opened in the app. A dialog offers the web address
                // instead.
                if (bean.getCourseCategory() == 1) {
                    showWebStudyDialog();
                    return;
                }
                // Opens the course at the level the user last studied.
                Navigator.openVideoStudy(activity, bean.getCourseId(), bean.getLastLearnLevelId(), 1);
            }
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Pull-to-refresh goes straight to the presenter without resetting firstLoad or
                // hiding the list, so a failed refresh keeps the current content on screen.
                presenter.loadCourses(payType);
            }
        });
        emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error view retries with a full load.
                loadCourses();
            }
        });
        registerEventBus();
    }

    @Override
    public void initData() {
        loadCourses();
    }

    private void loadCourses() {
        firstLoad = true;
        refreshLayout.setVisibility(View.GONE);
        emptyView.setEmptyState(EmptyStateView.STATE_LOADING);
        presenter.loadCourses(payType);
    }

    @Override
    public void onSuccess(Object o) {
        firstLoad = false;
        refreshLayout.finishRefresh();
        // The presenter must pass a List of StudyCourseBean.
        List<StudyCourseBean> result = (List<StudyCourseBean>) o;
        courseList.clear();
        courseList.addAll(result);
        adapter.notifyDataSetChanged();
        if (courseList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            // An empty result hides the list and shows my_course_empty in the empty view.
            emptyView.setEmptyData(getString(R.string.my_course_empty));
        }
    }

    @Override
    public void handleError(String message, String code) {
        super.handleError(message, code);
        refreshLayout.finishRefresh();
        // A failure during a pull-to-refresh only stops the spinner. The error state appears only
        // when nothing has been shown yet.
        if (firstLoad) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyState(EmptyStateView.STATE_LOAD_ERROR);
        }
    }

    /**
     * Called by the adapter's plan button. The category is supplied by the adapter, and the
     * position is checked before the bean is read.
     */
    @Override
    public void onCourseItemClick(int courseCategory, int position) {
        if (position >= courseList.size()) {
            return;
        }
        if (courseCategory == 1) {
            showWebStudyDialog();
            return;
        }
        StudyCourseBean bean = courseList.get(position);
        if (bean.isStudyPlan()) {
            // 已在计划中：取回计划的时长和学习日再调整
            presenter.loadCourseDetail(bean.getStudyPlanId());
        } else {
            showPlanPicker(bean);
        }
    }

    @Override
    public void showResult(Object o) {
        // Receives the saved plan requested in onCourseItemClick, which must be a StudyCourseBean.
        // The picker then opens pre-filled with its minutes and days.
        showPlanPicker((StudyCourseBean) o);
    }

    @Override
    public void onPlanFormulated(Object o) {
        // Reloads through the presenter without the loading state, so the list stays visible while
        // the plan flags update.
        showToast(getString(R.string.modify_plan_success));
        presenter.loadCourses(payType);
        // 学习计划页刷新今日计划
        EventBus.getDefault().post(new PlanUpdateEvent(1000));
    }

    private void showWebStudyDialog() {
        // The only button copies the web address to the clipboard and shows a toast. The cancel
        // callback does nothing.
        new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.CommonListener() {
            @Override
            public void onButtonClick(int button) {
                showToast(getString(R.string.copy_success));
                CommonUtils.copyToClipboard(activity, getString(R.string.xk_h5_url));
            }

            @Override
            public void onCancel() {

            }
        }).setCancelOptions(false, true).setImage(R.drawable.img_dialog_study, true).setTitles("请前往小咖网页版进行学习", "网页版地址:" + getString(R.string.xk_h5_url)).setButtons("", "复制链接", true).show();
    }

    /**
     * Builds the option list once and reuses it. It has 18 entries: 5 to 60 in steps of 5 (indexes
     * 0 to 11), then 70 to 120 in steps of 10 (indexes 12 to 17).
     */
    private void buildMinuteOptions() {
        if (minuteOptions == null) {
            minuteOptions = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                minuteOptions.add(i * 5 + "分钟");
            }
            for (int i = 1; i <= 6; i++) {
                minuteOptions.add((i * 10 + 60) + "分钟");
            }
        }
    }

    /**
     * 学习计划选择器：每天学习的分钟数和每周的学习日，完成后提交计划
     */
    @SuppressWarnings("unchecked")
    private void showPlanPicker(StudyCourseBean course) {
        buildMinuteOptions();
        // Example: a study time of 0 gives 30, and "30分钟" is at index 5. A value of 75 is not in
        // the list, so indexOf returns -1, which is clamped to 0. The wheel then starts at "5分钟",
        // while selectedMinutes and the label keep 75 until the wheel moves.
        selectedMinutes = course.getStudyTime() > 0 ? course.getStudyTime() : defaultMinutes;
        int minuteIndex = Math.max(0, minuteOptions.indexOf(selectedMinutes + "分钟"));
        // The library's select callback is left empty because the custom finish button submits the
        // plan.
        pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void customLayout(View v) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(course.isStudyPlan() ? "调整计划" : "制定计划");
                TextView dayCountText = v.findViewById(R.id.tvSelectDay);
                minuteText = v.findViewById(R.id.tvSelectMinute);
                selectDayView = v.findViewById(R.id.selectDayView);
                minuteText.setText(selectedMinutes + "分钟");
                // An empty listener makes the panel consume taps, so they do not pass through to
                // the views beneath it.
                v.findViewById(R.id.liner_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // The listener is attached before the days are preselected, so the count and label
                // follow every later change.
                selectDayView.setOnWeekClickListener(new SelectDayView.OnWeekClickListener() {
                    @Override
                    public void onSelectedCountChanged(int count) {
                        selectedDays = count;
                        dayCountText.setText(selectedDays + "天");
                    }
                });
                // Preselects the course's saved weekdays, then reads back the count so
                // selectedDays and the label match the selection.
                selectDayView.selectDays(course.getStudyFrequency());
                selectedDays = selectDayView.updateSelectedCount();
                dayCountText.setText(selectedDays + "天");
                v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A plan needs at least one study day, and the picker stays open until one
                        // is chosen.
                        if (selectedDays < 1) {
                            showToast(getString(R.string.least_study_day));
                            return;
                        }
                        pickerView.dismiss();
                        // The plan id, course id, minutes, reminder flag and selected-days text
                        // are sent. The result arrives in onPlanFormulated.
                        presenter.submitPlan(new FormulatePlanBean(course.getStudyPlanId(), course.getCourseId(),
                                selectedMinutes, hasNotify, selectDayView.getSelectedDaysText()));
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickerView.dismiss();
                    }
                });
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int level1, int level2, int level3) {
                // Strips the suffix to get the number. For example, level1 = 13 gives "80分钟", so
                // selectedMinutes becomes 80.
                String minutes = minuteOptions.get(level1);
                minuteText.setText(minutes);
                selectedMinutes = Integer.parseInt(minutes.replace("分钟", ""));
            }
        }).setDividerColor(getResources().getColor(R.color.color_theme_bule)).setLineSpacingMultiplier(2.8f).setSelectOptions(minuteIndex).setItemVisibleCount(3).isDialog(true)
                .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).build();
        // The option list is set after build, and the wheel starts at the minuteIndex passed to
        // setSelectOptions.
        pickerView.setPicker(minuteOptions);
        pickerView.show();
    }

    /**
     * 课程页的开关：打开后新制定的计划带学习提醒
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitch(StudySwitchEvent event) {
        // The value is only stored here and takes effect on the next plan submitted.
        hasNotify = event.isChecked() ? 1 : 0;
    }

    /**
     * 切到课程页签或移除计划后（2000）刷新课程的计划状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PlanUpdateEvent event) {
        // Events with other ids are ignored, and so is any event that arrives while no presenter
        // exists.
        if (event.getActivityId() == 2000 && presenter != null) {
            presenter.loadCourses(payType);
        }
    }
}

/*
 * Drives a study-plan screen that shows study totals, an optional banner, and a list of today's
 * plan cards built from server data, and lets the user adjust, delete, open or finish a plan.
 * Loading is a chain: loadTotalStudy ends in showTotalStudy, which stores totalStudy and only then
 * asks for today's plans, and onSuccess rebuilds the card list from that response using
 * totalStudy. Pull-to-refresh, a saved plan and a matching PlanUpdateEvent all restart the chain
 * at loadTotalStudy. The picker callbacks and the removal flow share state through fields
 * (selectedDays, selectedMinutes, removePosition, the picker's text views), so those fields must
 * be set before the dialogs that read them open.
 */
package com.taldador.xiaoka.fragment.study;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.BannerImgAdapter;
import com.taldador.xiaoka.adapter.StudyPlanAdapter;
import com.taldador.xiaoka.base.XFragment;
import com.taldador.xiaoka.customview.RecyclerViewDivider;
import com.taldador.xiaoka.customview.SelectDayView;
import com.taldador.xiaoka.entity.BannerListBean;
import com.taldador.xiaoka.entity.ClockInfo;
import com.taldador.xiaoka.entity.event.PlanUpdateEvent;
import com.taldador.xiaoka.entity.event.SwitchFragmentEvent;
import com.taldador.xiaoka.entity.request.BannerParamBean;
import com.taldador.xiaoka.entity.study.FormulatePlanBean;
import com.taldador.xiaoka.entity.study.ToDayStudyBean;
import com.taldador.xiaoka.entity.study.TotalStudyBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.blankj.utilcode.util.SizeUtils;
import app.config.H5Paths;
import app.common.AppSettings;
import app.navigation.Navigator;
import app.dialog.CommonDialog;
import app.dialog.ShareDialog;
import app.presenter.StudyPresenter2;
import app.view.StudyView;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StudyPlanFragment extends XFragment<StudyPresenter2> implements StudyView, StudyPlanAdapter.OnPlanActionListener, OnRefreshListener {
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.flCatCoin)
    public RelativeLayout flCatCoin;
    /**
     * Backing list handed to planAdapter; it is the same instance the adapter renders, so it is
     * cleared and refilled in place, and a new list is never assigned except when it is nulled in
     * onDestroy.
     */
    public List<ToDayStudyBean.PlanListBean> planList;
    public StudyPlanAdapter planAdapter;
    @BindView(R.id.linerTime)
    public LinearLayout linerTime;
    public TextView dayCountText;
    public TextView minuteText;

    @BindView(R.id.main_banner)
    public ConstraintLayout mainBanner;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    public SelectDayView selectDayView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.smaller)
    public View smaller;
    /**
     * Last totals from showTotalStudy; onSuccess needs it for plan status 2 and builds no plan
     * cards while it is still null.
     */
    public TotalStudyBean totalStudy;
    public OptionsPickerView<String> pickerView;
    @BindView(R.id.tvTodayTime)
    public TextView tvTodayTime;
    @BindView(R.id.tvTodayTime_t)
    public TextView tvTodayTime_t;
    @BindView(R.id.tvTotalDay)
    public TextView tvTotalDay;
    @BindView(R.id.tvTotalDay_t)
    public TextView tvTotalDay_t;
    @BindView(R.id.tvTotalTime)
    public TextView tvTotalTime;
    @BindView(R.id.tvTotalTime_t)
    public TextView tvTotalTime_t;
    /**
     * Number of days chosen in the picker; seeded from the plan's frequency in onCalendarClick and
     * updated by SelectDayView callbacks.
     */
    public int selectedDays;
    /**
     * Minutes chosen in the picker; seeded from the plan's study time and overwritten whenever the
     * wheel moves.
     */
    public int selectedMinutes;
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * Index recorded by onDeleteClick and read later by onPlanRemoved, so only the most recent
     * delete request is tracked.
     */
    public int removePosition;
    public List<String> minuteOptions;
    /**
     * Maps a minute value to its wheel index, filled alongside minuteOptions; for example 45 maps
     * to 8 and 70 maps to 12.
     */
    public Map<Integer, Integer> minuteIndexMap = new HashMap<>();
    public final int defaultMinutes = 120;
    public final int initialFlag = 1;

    public ShareDialog shareDialog = null;

    public static StudyPlanFragment newInstance() {
        return new StudyPlanFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_plan;
    }

    @Override
    public void initData() {
        // The list and adapter must exist before any request is fired, because the presenter
        // callbacks write into planList and planAdapter.
        initPlanList();
        requestStudyData();
    }

    private void requestStudyData() {
        // A network type of 0 skips all three requests and shows only a toast; the minute options
        // are still built below so the picker works offline.
        if (NetworkUtils.getNetworkType(this.activity) != 0) {
            presenter.loadTotalStudy();
            presenter.loadFlag();
            presenter.loadBanners(new BannerParamBean("app_home_banner"));
        } else {
            showToast(getString(R.string.str_network_error));
        }
        buildMinuteOptions(defaultMinutes);
    }

    private void initPlanList() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);//设置监听器
        nestScroll.scrollTo(0, 0);
        recyclerView.setNestedScrollingEnabled(false);
        planList = new ArrayList<>();
        planAdapter = new StudyPlanAdapter(activity, planList);
        // Guarded so repeated initialisation does not stack dividers and grow the 12dp gap each
        // time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerViewDivider(activity, 0, SizeUtils.dp2px(12.0F), getResources().getColor(R.color.transparent)));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        planAdapter.setListener(this);
        recyclerView.setAdapter(planAdapter);
        recyclerView.setItemAnimator(new SlideInUpAnimator());
        // The animator was just set on the line above, so requireNonNull only guards the getter's
        // nullable contract.
        Objects.requireNonNull(recyclerView.getItemAnimator()).setMoveDuration(450);

    }

    @Override
    public void restoreState(Bundle outState) {
        // Subscribes this fragment to EventBus so update() receives PlanUpdateEvent posts.
        registerEventBus();
    }

    @Override
    public void onSuccess(Object data) {
        if (null == data) {
            return;
        }
        ToDayStudyBean dayStudyBean = (ToDayStudyBean) data;
        planList.clear();
        switch (dayStudyBean.getPlanStatus()) {
            case 1:
            case 5:
                //未制定心智规划
                planList.add(new ToDayStudyBean.PlanListBean(3, getString(R.string.start_study_plan)));
                break;
            case 2:
                // Without totals the whole status 2 branch adds nothing and falls through to the
                // empty-list fallback below.
                if (totalStudy != null) {
                    //添加每日进度
                    if (dayStudyBean.getPlanList() != null && dayStudyBean.getPlanList().size() > 0) {
                        //判断学习是否完成
                        if (totalStudy.getPlanStudyTime() >= totalStudy.getTargetTime()) {
                            planList.add(new ToDayStudyBean.PlanListBean(4));
                        } else {
                            planList.add(new ToDayStudyBean.PlanListBean(5, 0, totalStudy.getPlanStudyTime(), totalStudy.getTargetTime()));
                        }
                        for (int i = 0; i < dayStudyBean.getPlanList().size(); i++) {
                            // Each server plan is forced to show type 0 so the adapter renders it
                            // as a normal plan card.
                            dayStudyBean.getPlanList().get(i).setItemShowType(0);
                        }
                        planList.addAll(dayStudyBean.getPlanList());
                    } else {
                        planList.add(new ToDayStudyBean.PlanListBean(3, getString(R.string.alter_study_plan)));
                    }
                }
                break;
            case 3:
                planList.add(new ToDayStudyBean.PlanListBean(3, getString(R.string.alter_study_plan)));
                break;
            case 4:
                planList.add(new ToDayStudyBean.PlanListBean(4));
                break;
            default:
                break;
        }
        // Any path that left the list empty (unknown status, or status 2 without totals) gets the
        // start-plan card, so the list always has at least one card after a successful response.
        if (planList != null && planList.size() < 1) {
            planList.add(new ToDayStudyBean.PlanListBean(3, getString(R.string.start_study_plan)));
        }
        planAdapter.notifyDataSetChanged();
        // Ends the pull-to-refresh spinner started by onRefresh or autoRefresh.
        refreshLayout.finishRefresh();
    }

    @OnClick({R.id.flCatCoin})
    public void onClick(View view) {
        if (view.getId() == R.id.flCatCoin) {
            // The web page receives the current token and isFromApp=1 as query parameters.
            String url = H5Paths.MY_COIN_URL + "?token=" + AppSettings.getInstance().getToken() + "&isFromApp=1";
            Navigator.openWeb(activity, url);
        }
    }

    @Override
    public void handleError(String errorCode, String errorMsg) {
        super.handleError(errorCode, errorMsg);
        // Stops the refresh spinner on failure so the header does not stay in the loading state.
        refreshLayout.finishRefresh();
    }

    /**
     * Builds and shows a bottom dialog with a minute wheel and a day selector for the plan at
     * position; Finish saves through presenter.formulatePlan, whose result arrives in
     * onPlanFormulated.
     */
    @SuppressWarnings("unchecked")
    private void showStudyPlanPicker(int position) {
        if (minuteOptions == null || minuteOptions.size() <= 0) {
            buildMinuteOptions(defaultMinutes);
        }
        // A minute value outside the option set, such as 75, falls back to index 0, the 5-minute
        // option.
        int minuteIndex = minuteIndexMap.containsKey(selectedMinutes) ? minuteIndexMap.get(selectedMinutes) : 0;
        pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String minutes = (minuteOptions.size() > 0) ? minuteOptions.get(options1) : "";
                showToast(minutes);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText("调整计划");
                // These views are stored in fields because the change and finish listeners read
                // them after this method returns.
                dayCountText = v.findViewById(R.id.tvSelectDay);
                minuteText = v.findViewById(R.id.tvSelectMinute);
                selectDayView = v.findViewById(R.id.selectDayView);
                dayCountText.setText(selectedDays + "天");
                minuteText.setText(selectedMinutes + "分钟");
                LinearLayout linerParent = v.findViewById(R.id.liner_parent);
                // Consumes clicks so they do not reach the views behind the picker
                linerParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                selectDayView.setOnWeekClickListener(new SelectDayView.OnWeekClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSelectedCountChanged(int count) {
                        selectedDays = count;
                        dayCountText.setText(selectedDays + "天");
                    }
                });
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At least one day must be chosen; otherwise the dialog stays open and a
                        // toast is shown.
                        if (selectedDays < 1) {
                            showToast(getString(R.string.least_study_day));
                            return;
                        }
                        pickerView.dismiss();
                        //保存自定义计划
                        FormulatePlanBean formulatePlanBean = new FormulatePlanBean(
                                planList.get(position).getId(),
                                planList.get(position).getCourseId(),
                                selectedMinutes,
                                0,
                                selectDayView.getSelectedDaysText());
                        presenter.formulatePlan(formulatePlanBean);
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
            }

        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int level1, int level2, int level3) {
                String minutes = (minuteOptions.size() > 0) ? minuteOptions.get(level1) : "";
                minuteText.setText(minutes);
                // The option text is the number followed by the minutes suffix, so stripping the
                // suffix recovers the value, e.g. an option reading 70 with the suffix gives 70.
                selectedMinutes = Integer.parseInt(minutes.replace("分钟", ""));

            }
        }).setDividerColor(getResources().getColor(R.color.color_theme_bule)).setLineSpacingMultiplier(2.8f).setSelectOptions(minuteIndex).setItemVisibleCount(3).isDialog(true)
                .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).build();
        // The minute options are supplied after build(), and the initial wheel index was already
        // set from minuteIndex.
        pickerView.setPicker(minuteOptions);
        adjustPickerWindow();
        // Relies on selectDayView having been assigned inside customLayout, so this call must come
        // after build().
        selectDayView.selectDays(planList.get(position).getStudyFrequency());
        pickerView.show();
        AnalyticsTracker.getInstance().trackPopUp("PlanAdjustment", "StudyHome", "");
    }

    /**
     * Only applies when the picker was built as a dialog: the content is pinned to the bottom at
     * full width, the window dims behind it, and tapping outside or back closes it.
     */
    private void adjustPickerWindow() {
        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            //此处设置左右的padding
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window window = dialog.getWindow();
            if (window != null) {
                //此处通过代码可以设置进入和出去的动画效果
                window.setWindowAnimations(R.style.picker_view_slide_anim);//添加动画
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.4f);
            }
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
    }


    /**
     * Built only while minuteOptions is null, so the 18 options exist once per lifetime and are
     * rebuilt only after onDestroy nulls them. The first loop gives 5 to 60 in steps of 5 at
     * indices 0 to 11; the second gives 70 to 120 in steps of 10 at indices 12 to 17.
     */
    private void buildMinuteOptions(int defaultMinutes) {
        if (minuteOptions == null) {
            minuteIndexMap.clear();
            minuteOptions = new ArrayList<String>();
            for (int i = 0; i <= 11; i++) {
                int minute = (i + 1) * 5;
                minuteOptions.add(minute + "分钟");
                minuteIndexMap.put(minute, i);
            }
            for (int i = 0; i <= 5; i++) {
                int minute = (i + 1) * 10 + 60;
                minuteOptions.add(minute + "分钟");
                minuteIndexMap.put(minute, i + 12);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts the load chain; today's plans follow from showTotalStudy, and onSuccess or
        // handleError ends the refresh.
        presenter.loadTotalStudy();
    }

    @Override
    public StudyPresenter2 createPresenter() {
        return new StudyPresenter2(this);
    }

    @Override
    public void onAddPlanClick() {
        // Asks the host, via EventBus, to switch to the fragment identified by 2.
        EventBus.getDefault().post(new SwitchFragmentEvent(2));
    }

    @Override
    public void onItemClick(int position) {
        // Positions come from the adapter and may be stale after a removal, so out-of-range clicks
        // are ignored.
        if (position >= planList.size()) {
            return;
        }
        // Category 1 plans are not opened in the app; the user gets a dialog offering to copy the
        // web address instead.
        if (planList.get(position).getCourseCategory() == 1) {
            showShareDialog();
           return;
        }
        Navigator.openVideoStudy(activity, planList.get(position).getCourseId(), planList.get(position).getLevelId(), 1);
    }

    @Override
    public void onCalendarClick(int position) {
        if (position >= planList.size()) {
            return;
        }
        selectedMinutes = planList.get(position).getStudyTime();
        // The day count is the number of entries in the frequency string separated by the
        // enumeration comma, e.g. three entries give 3.
        selectedDays = planList.get(position).getStudyFrequency().split("、").length;
        showStudyPlanPicker(position);
    }

    private void showShareDialog() {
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

    @Override
    public void onDeleteClick(int position, SwipeMenuLayout menuLayout) {
        if (position >= planList.size()) {
            return;
        }
        // Kept in a field because the list is updated only when the removal response arrives in
        // onPlanRemoved.
        removePosition = position;
        new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.CommonListener() {
            @Override
            public void onButtonClick(int button) {
                // Both buttons close the swipe menu so the row does not stay open after the
                // dialog.
                menuLayout.smoothClose();
                presenter.removePlan(planList.get(position).getId());
            }

            @Override
            public void onCancel() {
                menuLayout.smoothClose();
            }
        }).setCancelOptions(false, true).setTitles(getResources().getString(R.string.remove_plan_title), getResources().getString(R.string.remove_plan)).setImage(R.drawable.img_dialog_remove, true).setButtons(getString(R.string.cancel), getString(R.string.remove), false).show();
    }

    @Override
    public void onFinishClick() {
        // The clock info response arrives in showClockInfo, which opens the share dialog.
        presenter.loadClockInfo();
    }

    @Override
    public void showTotalStudy(Object data) {
        if (data == null) {
            return;
        }
        TotalStudyBean bean = (TotalStudyBean) data;
        try {
            // The unit text views are passed in so the helper can set the unit next to each
            // number; any parse failure leaves the old text in place.
            tvTodayTime.setText(CommonUtils.parseDurationAndSetUnit(bean.getTodayStudy(), tvTodayTime_t));
            tvTotalTime.setText(CommonUtils.parseDurationAndSetUnit(bean.getTotalStudy(), tvTotalTime_t));
            tvTotalDay.setText(CommonUtils.parseDurationAndSetUnit(bean.getContinuousLearning(), tvTotalDay_t));
        } catch (Exception ignore) {
        }
        // Stored before loadToDayStudy so onSuccess can use these totals when it builds the cards.
        totalStudy = bean;
        presenter.loadToDayStudy();
    }

    @Override
    public void showClockInfo(Object data) {
        showShareBulletDialog((ClockInfo) data);
    }

    @Override
    public void showHomeData(Object data) {

    }

    @Override
    public void onPlanFormulated(Object data) {
        showToast(getString(R.string.modify_plan_success));
        // Triggers onRefresh, so the list and totals reload with the saved plan.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onPlanRemoved(Object data) {
        if (null == data) {
            return;
        }
        showToast(getString(R.string.remove_plan_success));
        try {
            // Uses the position saved by onDeleteClick; the bounds check skips the local update if
            // the list shrank in the meantime.
            if (removePosition < planList.size()) {
                planAdapter.notifyItemRemoved(removePosition);
                planList.remove(removePosition);
            }
        } catch (Exception ignore) {

        }
        presenter.loadTotalStudy();
        // This fragment's update() reacts only to id 1000, so this post with 2000 does not reload
        // this screen again.
        EventBus.getDefault().post(new PlanUpdateEvent(2000));
    }

    @Override
    public void showFlag(Object data) {
        // True hides the view but keeps its space (INVISIBLE); false shows it.
        boolean isFlag = (boolean) data;
        if (isFlag) {
            smaller.setVisibility(View.INVISIBLE);
        } else {
            smaller.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PlanUpdateEvent event) {
        // Only the event id 1000 reloads totals and the flag; other ids are ignored here.
        if (event.getActivityId() == 1000) {
            presenter.loadTotalStudy();
            presenter.loadFlag();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fields are nulled so the lists are released; buildMinuteOptions rebuilds the options if
        // the fragment is set up again.
        if (planList != null) {
            planList.clear();
            planList = null;
        }
        if (minuteOptions != null) {
            minuteOptions.clear();
            minuteOptions = null;
        }
        if (minuteIndexMap.size() > 0) {
            minuteIndexMap.clear();
        }
    }

    @Override
    public void showBanners(Object result) {
        BannerListBean bannerListBean = (BannerListBean) result;
        // The banner area is shown only when there is at least one picture; a null response or
        // empty list hides it with GONE.
        if (bannerListBean != null && bannerListBean.getPicList() != null && bannerListBean.getPicList().size() > 0) {
            mainBanner.setVisibility(View.VISIBLE);
            banner.setAdapter(new BannerImgAdapter(bannerListBean.getPicList(), activity))
                    .addBannerLifecycleObserver(this)
                    .setIndicator(new RectangleIndicator(activity), true)
                    .setPageTransformer(new ZoomOutPageTransformer())
                    .setOnBannerListener((OnBannerListener<BannerListBean.PicListDTO>) (data, position) -> {
                        if (!TextUtils.isEmpty(data.getAdLink())) {
                            // A link that already has a query string gets the token appended with
                            // an ampersand; other links go through openWebWithToken.
                            if (data.getAdLink().contains("?")) {
                                Navigator.openWeb(activity, data.getAdLink() + "&token=" + AppSettings.getInstance().getToken());
                            } else {
                                Navigator.openWebWithToken(activity, data.getAdLink());
                            }
                        }

                    });
        } else {
            mainBanner.setVisibility(View.GONE);
        }
    }

    private void showShareBulletDialog(ClockInfo data) {
        // Only one share dialog exists at a time; while one is alive, newer clock info is not
        // applied to it.
        if (shareDialog == null) {
            AnalyticsTracker.getInstance().trackPopUp("Shared bullet", "StudyHome", "");
            shareDialog = new ShareDialog(activity, data);
            shareDialog.setCallback(new ShareDialog.ShareCallback() {
                @Override
                public void onClose() {

                }

                @Override
                public void onAction() {
                    // The action only asks the presenter for home data, and showHomeData does
                    // nothing with the result here.
                    presenter.loadHomeData();
                }
            });
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (shareDialog != null) {
                        // Clearing the field on dismiss lets the next call build a fresh dialog
                        // with the new ClockInfo.
                        shareDialog = null;
                    }
                }
            });
        }
        // Prevents calling show again on a dialog that is already visible.
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.show();
        }

    }
}

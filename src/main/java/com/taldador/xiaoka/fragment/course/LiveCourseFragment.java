/*
 * Shows a live-course page made of a week calendar strip, the selected day's live broadcasts and
 * up to five playback recordings. loadData asks the presenter for playbacks and for the per-day
 * course list, and the results come back through showList and onSuccess, which refill the lists
 * that back the three adapters. Clicking a broadcast or a playback stores courseId and actionType,
 * then asks the presenter to check the course. showTip reads that check and either opens the live
 * room or a web page, or shows a dialog whose button refreshes the page. initAdapters must run
 * before initListeners and loadData, because both use the lists and adapters it creates.
 */
package com.taldador.xiaoka.fragment.course;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.netease.nim.uikit.chatroom.activity.ToLivingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.PlayBackListActivity;
import com.taldador.xiaoka.adapter.node.LiveBackCourseAdapter;
import com.taldador.xiaoka.adapter.node.LiveCourseAdapter;
import com.taldador.xiaoka.adapter.node.LiveWeekCalAdapter;
import com.taldador.xiaoka.base.XFragment;
import com.taldador.xiaoka.entity.live.CourseCheckBean;
import com.taldador.xiaoka.entity.live.LiveBroadCastVOSDTO;
import com.taldador.xiaoka.entity.live.LiveCourseBean;
import com.taldador.xiaoka.entity.live.PlayBackBean;
import com.taldador.xiaoka.entity.live.WeekLiveBean;

import app.config.H5Paths;
import app.common.AppSettings;
import app.common.ImageLoader;
import app.common.LogUtil;
import app.navigation.Navigator;
import app.dialog.CommonDialog;
import app.presenter.LiveCheckPresenter;
import app.view.ListView2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for LiveCheckPresenter. The presenter's results arrive later through the
 * ListView2 callbacks, so the fields below carry state from a click to its check result.
 */
public class LiveCourseFragment extends XFragment<LiveCheckPresenter> implements ListView2 {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.nestScroll)
    public NestedScrollView mNestScroll;
    @BindView(R.id.rv_calendar)
    public RecyclerView rvCalendar;
    @BindView(R.id.rc_live)
    public RecyclerView rcLive;
    @BindView(R.id.liner_empty)
    public LinearLayout linerEmpty;
    @BindView(R.id.img_empty_course)
    public ImageView imgEmptyCourse;
    @BindView(R.id.liner_back)
    public LinearLayout linerBack;
    @BindView(R.id.ll_go_back)
    public LinearLayout llGoBack;
    @BindView(R.id.rv_back)
    public RecyclerView rvBack;

    public List<PlayBackBean> playBackList;//录播集合
    public List<LiveBroadCastVOSDTO> broadcastList;//直播课集合
    public LiveCourseAdapter liveCourseAdapter;

    /**
     * Holds one entry per element of courseList, in the same order. buildWeekList rebuilds it, and
     * selectWeek only flips the selected flags.
     */
    public List<WeekLiveBean> weekList;
    public LiveWeekCalAdapter weekCalAdapter;

    /**
     * Holds the presenter's per-day list. selectedIndex indexes into it, and each day carries its
     * own broadcasts.
     */
    public List<LiveCourseBean> courseList;
    /**
     * Kept across refreshes. onSuccess resets it to 0 when it passes the end of a new list, so 6
     * with a 3-day list becomes 0.
     */
    public int selectedIndex = 0;//开始选中第一天
    public LiveBackCourseAdapter backCourseAdapter;

    /**
     * Written by the click listeners just before checkCourse and read in showTip, so the result
     * acts on whatever the latest click stored.
     */
    public int actionType;//点击课程操作类型 0 进入直播 1 进入详情 2 进入回放
    public String courseId;
    public String classId;
    public String chapterId;
    /**
     * Stays false until the first onResume completes, so that first resume does not refresh again
     * after initData has already loaded.
     */
    public boolean resumed;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_course;
    }

    @Override
    public LiveCheckPresenter createPresenter() {
        return new LiveCheckPresenter(this);
    }

    public static LiveCourseFragment newInstance() {
        return new LiveCourseFragment();
    }

    /**
     * 显示课程无法进入的提示对话框
     *
     * @param dialogType 提示文字
     */

    private void showTipDialog(final String dialogType) {
        // Any button press re-runs the refresh. The null check matters because unbinding sets
        // mRefreshLayout to null.
        CommonDialog dialog = new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.CommonListener() {
            @Override
            public void onButtonClick(int button) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.setCancelOptions(false, true)
                .setImage(R.drawable.img_dialog_course_invisible, true)
                .setTitles(dialogType, getString(R.string.dialog_ask_teacher))
                .setGravities(Gravity.CENTER, Gravity.CENTER)
                .setButtons("", getString(R.string.know), true).show();
    }

    @Override
    public void showTip(Object data) {

        // Status 0 allows entry according to actionType, and 1 and 2 show the revoke and overtime
        // dialogs. Any other status does nothing.
        CourseCheckBean bean = (CourseCheckBean) data;
        if (bean.getStatus() == 0) {
            if (actionType == 0) {
                // Opens the live room with the courseId and classId taken from the last broadcast
                // click.
                ToLivingUtils toLivingUtils = new ToLivingUtils(getActivity());
                toLivingUtils.toLivingRoom(courseId, classId);
            } else if (actionType == 1) {
                // Appends the stored token and courseId as query parameters, so courseId 12 gives
                // LIVE_COURSE_DETAIL_URL?token=<token>&courseId=12.
                String HelpUrl = H5Paths.LIVE_COURSE_DETAIL_URL + "?token=" + AppSettings.getInstance().getToken() + "&courseId=" + courseId;
                Navigator.openWeb(activity, HelpUrl);
            } else if (actionType == 2) {
                String playbackUrl = H5Paths.LIVE_PLAYBACK_URL + "?token=" + AppSettings.getInstance().getToken() + "&courseId=" + courseId;
                Navigator.openWeb(activity, playbackUrl);
            }
        } else if (bean.getStatus() == 1) {
            showTipDialog(getString(R.string.course_revoke));
        } else if (bean.getStatus() == 2) {
            showTipDialog(getString(R.string.course_overtime));
        }

    }

    @Override
    public void handleError(String errorCode, String info) {
        super.handleError(errorCode, info);
        // Stops the refresh spinner when either load fails, so a pull-to-refresh does not hang.
        mRefreshLayout.finishRefresh();
    }


    @Override
    public void onSuccess(Object data) {
        // The spinner stops here rather than in showList, so it ends when the course list arrives,
        // whatever the playback load does.
        mRefreshLayout.finishRefresh();
        courseList = (List<LiveCourseBean>) data;
        if (courseList != null && courseList.size() > 0) {
            if (selectedIndex > courseList.size() - 1) {
                selectedIndex = 0;
            }
            // Shows the broadcasts before rebuilding the calendar, and buildWeekList marks the
            // entry at the clamped selectedIndex as selected.
            showBroadcasts(courseList.get(selectedIndex).getLiveBroadCastVOS());
            buildWeekList();

        } else {
            // A null or empty result clears the calendar and falls back to the empty view.
            weekList.clear();
            weekCalAdapter.notifyDataSetChanged();
            showBroadcasts(null);
        }

    }

    @Override
    public void initData() {
        // Adapters come first because the listeners attach to them and loadData's callbacks fill
        // their lists.
        initAdapters();
        initListeners();

        loadData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImageLoader.loadResourceImage(getContext(), R.drawable.img_empty_live_course, imgEmptyCourse);
    }


    @Override
    public void showList(Object data) {
        // Keeps at most five items, so 8 playbacks show the first 5 and reveal the go-back link,
        // while exactly 5 hide it. addAll copies the items, so playBackList does not share the
        // received list.
        List<PlayBackBean> copyData = (List<PlayBackBean>) data;
        if (copyData != null && copyData.size() > 0) {

            if (copyData.size() > 5) {
                copyData = copyData.subList(0, 5);
                llGoBack.setVisibility(View.VISIBLE);
            } else {
                llGoBack.setVisibility(View.GONE);
            }

            playBackList.clear();
            playBackList.addAll(copyData);
            // Returns the horizontal strip to its start, so a refreshed list is not shown part-way
            // scrolled.
            rvBack.scrollToPosition(0);
            backCourseAdapter.notifyDataSetChanged();
            linerBack.setVisibility(View.VISIBLE);
        } else {
            // A null or empty result hides the whole playback section, including the link.
            linerBack.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_go_back})
    public void onClick() {
        // Opens the full playback list, which is reached only through the link shown when there
        // are more than five recordings.
        com.blankj.utilcode.util.ActivityUtils.startActivity(PlayBackListActivity.class);
    }

    private void initAdapters() {
        //周日历
        weekList = new ArrayList<>();
        weekCalAdapter = new LiveWeekCalAdapter(weekList);
        // Nested scrolling is turned off because these lists sit inside mNestScroll, which then
        // does the scrolling for them.
        rvCalendar.setNestedScrollingEnabled(false);
        // Seven columns, one per day of the week, with ConvertUtils.dp2px(5) spacing and no spacing on the outer
        // edges.
        rvCalendar.addItemDecoration(new GridSpacingItemDecoration(7, ConvertUtils.dp2px(5), false));
        // Uses seven columns, so a course list longer than seven days wraps onto a second row.
        rvCalendar.setLayoutManager(new GridLayoutManager(activity, 7));
        rvCalendar.setAdapter(weekCalAdapter);
        //课程
        broadcastList = new ArrayList<>();
        liveCourseAdapter = new LiveCourseAdapter(broadcastList);
        rcLive.setNestedScrollingEnabled(false);
        rcLive.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rcLive.setAdapter(liveCourseAdapter);
        //录播
        playBackList = new ArrayList<>();
        backCourseAdapter = new LiveBackCourseAdapter(playBackList);
        rvBack.setNestedScrollingEnabled(false);
        // The playback list scrolls sideways, unlike the vertical broadcast list.
        rvBack.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvBack.setAdapter(backCourseAdapter);
    }

    private void buildWeekList() {
        try {
            weekList.clear();
            for (int i = 0; i < courseList.size(); i++) {
                // Appends a midnight time so the date string parses as a full timestamp for the
                // weekday name. Only the entry at selectedIndex starts out selected.
                weekList.add(new WeekLiveBean(i == selectedIndex ? true : false, courseList.get(i).getDate(), courseList.get(i).isReserveType(), TimeUtils.getChineseWeek(courseList.get(i).getDate() + " 00:00:00")));
            }
            weekCalAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.error("z", "日期异常" + e.getMessage());
        }
    }

    private void initListeners() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        weekCalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                // selectedIndex is stored before the early return, so a tap on the
                // already-selected day still records it. Otherwise the code finds the day whose
                // date matches, selects it and shows its broadcasts.
                if (position < weekList.size()) {
                    selectedIndex = position;
                    if (weekList.get(position).isSelect()) return;
                    for (int i = 0; i < weekList.size(); i++) {
                        if (courseList.get(i).getDate().equals(weekList.get(position).getDate())) {
                            selectWeek(position);
                            showBroadcasts(courseList.get(i).getLiveBroadCastVOS());
                        }
                    }
                }
            }
        });

        liveCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                if (position < broadcastList.size()) {
                    courseId = broadcastList.get(position).getCourseId() + "";
                    classId = broadcastList.get(position).getClassId();
                    chapterId = broadcastList.get(position).getChapterId() + "";
                    // Status 1 means entering the live room (actionType 0), and any other status
                    // opens the detail page (actionType 1).
                    if (broadcastList.get(position).getStatus() == 1) {
                        actionType = 0;
                    } else {
                        actionType = 1;
                    }
                    // The check result comes back through showTip, which uses the fields set just
                    // above.
                    presenter.checkCourse(courseId, 1);
                }
            }
        });


        backCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                if (position < playBackList.size()) {
                    // Only courseId is replaced, and classId keeps whatever the last broadcast
                    // click left, since the playback page does not use it.
                    actionType = 2;
                    courseId = playBackList.get(position).getCourseId();
                    presenter.checkCourse(playBackList.get(position).getCourseId(), 2);
                }
            }
        });
    }

    /**
     * Copies the given broadcasts into broadcastList. A null or empty list clears the list and
     * shows the empty view instead.
     */
    private void showBroadcasts(List<LiveBroadCastVOSDTO> broadCastVOSDTO) {
        if (broadCastVOSDTO != null && broadCastVOSDTO.size() > 0) {
            broadcastList.clear();
            broadcastList.addAll(broadCastVOSDTO);
            linerEmpty.setVisibility(View.GONE);
            liveCourseAdapter.notifyDataSetChanged();
        } else {
            broadcastList.clear();
            liveCourseAdapter.notifyDataSetChanged();
            linerEmpty.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linerEmpty.getLayoutParams();
            // The empty view height is ScreenUtils.getScreenHeight() divided by 2.5 and truncated, so 2000 gives 800.
            linearParams.height = (int) (ScreenUtils.getScreenHeight() / 2.5);
        }


    }

    /**
     * Leaves exactly one entry selected, the one at position, then redraws the calendar.
     */
    private void selectWeek(int position) {
        for (int i = 0; i < weekList.size(); i++) {
            if (i == position) {
                weekList.get(i).setSelect(true);
            } else {
                weekList.get(i).setSelect(false);
            }
        }
        weekCalAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        // Sends two independent requests, whose results reach showList and onSuccess in whichever
        // order they finish.
        presenter.loadPlayBacks();
        presenter.loadLiveCourseList();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (resumed && mRefreshLayout != null) {
            // Every resume after the first scrolls to the top and refreshes, which picks up
            // changes made on pages opened from here.
            mNestScroll.smoothScrollTo(0, 0);
            mRefreshLayout.autoRefresh();
        }
        resumed = true;
    }


    @Override
    public void onDestroy() {
        // Clears and releases the four data lists once the fragment is destroyed.
        super.onDestroy();
        if (playBackList != null) {
            playBackList.clear();
            playBackList = null;
        }
        if (broadcastList != null) {
            broadcastList.clear();
            broadcastList = null;
        }
        if (weekList != null) {
            weekList.clear();
            weekList = null;
        }
        if (courseList != null) {
            courseList.clear();
            courseList = null;
        }
    }


}

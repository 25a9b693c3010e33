/*
 * Plays a course's lesson videos in a collapsing header above three tabbed fragments (intro,
 * catalog, materials), and tracks study progress for the server. Lesson changes arrive as EventBus
 * events: a CourseLevelBean starts that lesson in the player, and a CatalogEvent fills or slides
 * in the overlay catalog list. Taps in that list are posted back out as NoticeCatalogEvent.
 * StudyPresenter runs the requests and answers through the HomeView callbacks, which cast each
 * Object result to the expected bean. Shared state such as levelId, videoState, isFullScreen and
 * the report timer ties these paths together. Full screen is done by moving the one player view
 * between videoParent and the activity's content view when the orientation changes.
 */
package com.taldador.xiaoka.activity.video;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.BarHide;
import com.taldador.common.empty.EmptyView;
import com.taldador.playerlib.CCVideoViewPlayer;
import com.taldador.playerlib.bean.LearnedSecondBean;
import com.taldador.playerlib.bean.LearnedSecondBeanList;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.FixedFragmentAdapter;
import com.taldador.xiaoka.adapter.node.CourseNodeTreeAdapter;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.customview.ImageViewDrag;
import com.taldador.xiaoka.customview.NoScrollViewPager;
import com.taldador.xiaoka.customview.RecyclerViewDivider;
import com.taldador.xiaoka.entity.ClockInfo;
import com.taldador.xiaoka.entity.PopBoxBean;
import com.taldador.xiaoka.entity.anwser.LearnReportBean;
import com.taldador.xiaoka.entity.event.CatalogEvent;
import com.taldador.xiaoka.entity.event.NoticeCatalogEvent;
import com.taldador.xiaoka.entity.event.VideoDetailEvent;
import com.taldador.xiaoka.entity.event.VideoSendStateEvent;
import com.taldador.xiaoka.entity.request.ColletPageAccessBean;
import com.taldador.xiaoka.entity.request.CommonParamBean;
import com.taldador.xiaoka.entity.service.CourseTypeBean;
import com.taldador.xiaoka.entity.study.CourseDetailBean;
import com.taldador.xiaoka.entity.study.CourseLevelBean;
import com.taldador.xiaoka.entity.study.coin.SendCoinBean;
import com.taldador.xiaoka.entity.study.node.CourseRootNode;
import com.taldador.xiaoka.fragment.video.CourseCatalogFragment;
import com.taldador.xiaoka.fragment.video.CourseIntroduceFragment;
import com.taldador.xiaoka.fragment.video.CourseMaterialsFragment;

import app.common.AppSettings;
import app.common.LogUtil;
import app.config.H5Paths;
import app.navigation.Navigator;
import app.ui.course.CourseChildNodeProvider;
import app.ui.tabs.TabNavigatorAdapter;
import app.dialog.CommonDialog;
import app.dialog.CourseTypeDialog;
import app.dialog.ShareDialog;
import app.dialog.ShareDialog2;
import app.presenter.StudyPresenter;
import app.view.HomeView;
import com.blankj.utilcode.util.ActivityUtils;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;
import app.util.PreviewHelper;
import app.common.util.SlideAnimUtils;
import app.common.listener.AnimationEndCallback;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

/**
 * Each HomeView callback receives an untyped Object from the presenter and casts it to the bean
 * that callback expects. A wrong type there fails with a ClassCastException at runtime, not at
 * compile time.
 */
public class VideoStudyAcitvity extends XBaseActivity<StudyPresenter> implements HomeView {

    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.video_parent)
    public FrameLayout videoParent;
    @BindView(R.id.rel_title)
    public RelativeLayout relTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.cc_video_view)
    public CCVideoViewPlayer ccVideoView;
    @BindView(R.id.viewPager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.magicIndicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.emtyView)
    public EmptyView emptyView;
    @BindView(R.id.iv_one_service)
    public ImageViewDrag ivOneService;
    @BindView(R.id.collapsingToolbarLayout)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar_start_play)
    public TextView tvStartPlay;
    @BindView(R.id.liner_catalog)
    public LinearLayout linerCatalog;
    @BindView(R.id.recy_ver_catalog)
    public RecyclerView recyCatalog;
    @BindView(R.id.tv_hide_course)
    public TextView tvHideCourse;

    /**
     * Layout params of the app bar's first child, captured in initListener. applyScrollFlags
     * refreshes them, and the player receives them through setAppBarViews.
     */
    public AppBarLayout.LayoutParams appBarParams;
    public View appBarChild;

    public List<String> tabTitles;
    public SparseArray<Fragment> fragments;
    public FixedFragmentAdapter pagerAdapter;
    public CourseNodeTreeAdapter catalogAdapter;
    public List<CourseRootNode> rootNodes;

    /**
     * The string ids start empty rather than null, so TextUtils.isEmpty checks and the
     * levelId.equals guard in reportVideo work before any lesson is loaded.
     */
    public String courseId = "";
    public String levelId = "";
    public String moduleId = "";          //知识模块ID
    public String lastLearnLevelId = "";  //上次学习课程ID
    /**
     * Set only by reportVideo. playVideo and showTip dereference it, so they depend on a lesson
     * event having arrived first.
     */
    public CourseLevelBean currentLevel;
    public boolean isFullScreen;
    public boolean isVisible = true;
    /**
     * 1 is the only value tested. It skips the exit confirmation, stops near-end learning reports,
     * and is set by showTip.
     */
    public int videoState;
    /**
     * Selected tab index (0 intro, 1 catalog, 2 materials). It comes from the intent extra and is
     * updated on each tab click.
     */
    public int activityIndex;
    /**
     * Both are recomputed on every app bar offset callback. collapseThreshold is always 70% of the
     * scroll range.
     */
    public double totalScrollRange; //总滑动距离
    public double collapseThreshold; //收起滑动临界值
    /**
     * Sampled just before a pop box pauses the video. Closing either share dialog resumes playback
     * only when this is true.
     */
    public boolean wasPlayingBeforePop = true; // 标记弹框显示前视频是否在播放
    public Timer reportTimer;
    public TimerTask reportTimerTask;
    public ShareDialog2 popBoxDialog = null;
    public ShareDialog clockDialog = null;

    public CourseDetailBean courseDetail;
    public List<CourseTypeBean> courseTypes;
    public CourseTypeDialog courseTypeDialog;
    /**
     * Portrait height of videoParent, stored on switching to landscape. A value of 0 or less makes
     * exitFullScreen fall back to 220 dp.
     */
    public int videoParentHeight = 0; //记录竖屏高度

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_study;
    }

    @Override
    public void initListener() {
        // Starts hidden; the offset listener below reveals it as the header collapses.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        // Fades the collapsed toolbar and title in and out with the header. For example, a scroll
        // range of 300 gives a threshold of 210. An offset of -150 hides both views with alpha 0.
        // An offset of -250 shows the toolbar with alpha 250 / 300 ≈ 0.83. An offset of -300 shows
        // it fully.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Views may already be unbound when a late callback arrives, so the listener bails out
            // instead of throwing.
            if (relTitle == null || toolbar == null) return;
            totalScrollRange = appBarLayout.getTotalScrollRange();
            collapseThreshold = appBarLayout.getTotalScrollRange() * 0.7;
            if (verticalOffset == 0) {
                toolbar.setVisibility(View.GONE);
                toolbar.setAlpha(0f);
            } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setAlpha(1f);
            } else if (Math.abs(verticalOffset) < collapseThreshold) {
                toolbar.setVisibility(View.GONE);
                toolbar.setAlpha(0f);
                relTitle.setAlpha(0f);
            } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                toolbar.setVisibility(View.VISIBLE);
                relTitle.setAlpha(1f);
            } else if (Math.abs(verticalOffset) < collapseThreshold) {
                toolbar.setVisibility(View.GONE);
                relTitle.setAlpha(0f);
            } else if (Math.abs(verticalOffset) < totalScrollRange) {
                if (Math.abs(verticalOffset) < totalScrollRange) {
                    toolbar.setVisibility(View.VISIBLE);
                    double alpha = Math.abs(verticalOffset) / totalScrollRange;
                    toolbar.setAlpha((float) alpha);
                    relTitle.setAlpha((float) alpha);
                }
            } else {
                toolbar.setVisibility(View.VISIBLE);
                relTitle.setAlpha(1f);
            }
        });
        // Must run before initData: applyScrollFlags, called from initVideoPlayer, reads
        // appBarChild.
        appBarChild = appBarLayout.getChildAt(0);
        appBarParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        // Tapping the error view retries the detail request. onSuccess then hides the error view
        // again.
        emptyView.setOnLayoutClickListener(view -> {
            presenter.loadCourseDetail(courseId);
        });
        // Fetches service types for the current course; showLesson shows them in a dialog. Taps
        // before the detail has loaded are ignored.
        ivOneService.setOnClickListener(view -> {
            if (courseDetail != null) {
                presenter.loadCourseTypes(courseDetail.getCourseTypeId());
            }
        });
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        // Registers this activity as an EventBus subscriber, so the @Subscribe methods below
        // receive lesson and catalog events.
        registerEventBus();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave activityIndex at 0 and courseId as an empty string. Any id that
            // is present is prefetched immediately.
            activityIndex = bundle.getInt("activityIndex");
            courseId = bundle.getString("courseId");
            lastLearnLevelId = bundle.getString("lastLearnLevelId");
            LogUtil.debug("z", "---------------lastLearnLevelId=" + lastLearnLevelId);
            presenter.prefetchCourse(courseId);
        }
    }

    @Override
    public StudyPresenter createPresenter() {
        return new StudyPresenter(this);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.black)
                .navigationBarColor(android.R.color.white)
                .init();
    }

    /**
     * Re-applies the hidden-bar mode each time the window regains focus while in full screen, for
     * example after a dialog over the video is dismissed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFullScreen) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .reset()
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        }
    }

    @Override
    public void initData() {
        // The tab titles must exist before initMagicIndicator builds its adapter from this list.
        tabTitles = new ArrayList<>();
        tabTitles.add("简介");
        tabTitles.add("目录");
        tabTitles.add("资料");
        initVideoPlayer();
        initFragments();
        initMagicIndicator();
        // Must follow initFragments: it selects the pager page given by activityIndex.
        refreshPageState();
        // The overlay catalog starts hidden. toggleCatalog(true) slides it in when a CatalogEvent
        // asks for it.
        linerCatalog.setVisibility(View.GONE);
        initCatalogList();
        presenter.loadSendCoin();
        if (!TextUtils.isEmpty(courseId)) presenter.prefetchCourse(courseId);
        presenter.reportPageAccess(new ColletPageAccessBean("course-detail", AppSettings.getInstance().getUserId(), "2"));
    }

    /**
     * Receives the loaded course detail. It is posted as a sticky event, so subscribers that
     * register later still receive the latest detail.
     */
    @Override
    public void onSuccess(Object data) {
        courseDetail = (CourseDetailBean) data;
        EventBus.getDefault().postSticky(new VideoDetailEvent(courseDetail));
        emptyView.setVisibility(View.GONE);
        coordinatorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showClockShareCount(Object data) {
    }

    /**
     * A pop-box result records whether the video was playing and then pauses it. In full screen
     * the compact ShareDialog2 is shown; otherwise clock info is requested, and showClockInfo
     * opens the larger share dialog.
     */
    @Override
    public void showReport(Object data) {
        PopBoxBean popBoxBean = (PopBoxBean) data;
        if (popBoxBean.isPopBox()) {
            if (ccVideoView != null)
                wasPlayingBeforePop = ccVideoView.isPlayingNow();
            if (ccVideoView != null) {
                ccVideoView.pausePlayer();
            }
            if (isFullScreen) {
                showPopBoxDialog();
            } else {
                presenter.loadClockInfo();
            }
        }
    }

    /**
     * Marks the current lesson finished in both the local state and the bean, then broadcasts the
     * new state as a sticky event keyed by levelId.
     */
    @Override
    public void showTip(Object data) {
        videoState = 1;
        currentLevel.setVideoState(1);
        EventBus.getDefault().postSticky(new VideoSendStateEvent(levelId, videoState));
    }

    /**
     * An empty or null service list shows a toast instead of an empty dialog.
     */
    @Override
    public void showLesson(Object data) {
        courseTypes = (List<CourseTypeBean>) data;
        if (courseTypes != null && courseTypes.size() > 0) {
            showCourseTypeDialog();
        } else {
            showToast("暂无可用服务");
        }
    }

    @Override
    public void showClockInfo(Object data) {//展示打卡信息
        ClockInfo clockInfo = (ClockInfo) data;
        showClockDialog(clockInfo);
    }

    /**
     * Shows the first-time coin reward toast only when the reward is greater than zero.
     */
    @Override
    public void showDetail(Object data) {
        SendCoinBean sendCoinBean = (SendCoinBean) data;
        if (sendCoinBean != null && sendCoinBean.getMiaowCoin() > 0) {
            showToast(String.format(getString(R.string.coin_first_reward), sendCoinBean.getMiaowCoin()));
        }
    }

    /**
     * Runs the base error handling first, then always shows the server's message.
     */
    @Override
    public void handleError(String errMsg, String errCode) {
        super.handleError(errMsg, errCode);
        showToast(errMsg);
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_start_play, R.id.tv_hide_course})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                handleBack();
                break;
            case R.id.toolbar_start_play:
                // Shows the confirmation dialog when the network type is not 1 and the no-Wi-Fi
                // setting is still 0. Otherwise playback starts directly.
                if (NetworkUtils.getNetworkType(this) != 1 && AppSettings.getInstance().getNoWifiPlay() == 0) {
                    showNoWifiDialog();
                } else {
                    ccVideoView.startPlayer();
                }
                break;
            case R.id.tv_hide_course:
                toggleCatalog(false);
                break;
        }
    }

    /**
     * The orientation change drives full screen: updateFullScreenBar moves the player to match the
     * isFullScreen value set here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏时记录竖屏高度，退出全屏使用
            videoParentHeight = videoParent.getHeight();
            isFullScreen = true;
            //竖屏显示状态栏，全屏不显示
            ivOneService.setVisibility(View.GONE);
        } else {
            isFullScreen = false;
            ivOneService.setVisibility(View.VISIBLE);
            // The speed list is closed on return to portrait.
            ccVideoView.hideSpeedList();
        }
        updateFullScreenBar();
    }

    /**
     * Back leaves full screen first. Then, if the lesson is not finished (videoState other than
     * 1), it asks for confirmation; only a finished lesson closes the screen directly.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            ccVideoView.exitFullScreen();
        } else if (videoState != 1) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clears isVisible so the delayed check in onStop can tell the activity is still hidden.
     * Learned seconds are saved after pausing the player.
     */
    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        if (ccVideoView != null) {
            ccVideoView.pausePlayer();
        }
        saveLearnedSeconds();
    }

    /**
     * Pauses again 500 ms after stopping, but only if onRestart has not marked the screen visible
     * by then. Also stops the minute report timer.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (ccVideoView != null) {
            ccVideoView.postDelayed(() -> {
                if (ccVideoView != null && !isVisible) {
                    ccVideoView.pausePlayer();
                }
            }, 500);
        }
        cancelReportTimer();
    }

    /**
     * Releases the player before the base teardown, then stops the timer and clears the lists the
     * activity holds.
     */
    @Override
    public void onDestroy() {
        if (ccVideoView != null) {
            ccVideoView.release();
        }
        super.onDestroy();
        cancelReportTimer();
        if (rootNodes != null) rootNodes.clear();
        if (tabTitles != null) {
            tabTitles.clear();
            tabTitles = null;
        }
        if (courseTypes != null) {
            courseTypes.clear();
            courseTypes = null;
        }
    }

    /**
     * Restarts the report timer each time the screen returns to the foreground, matching its
     * cancellation in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        startReportTimer();
    }

    /**
     * Re-sends the current lesson state as a sticky event on return, except when the materials tab
     * (index 2) was last selected.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        isVisible = true;
        LogUtil.debug("z", "-----onRestart=indexFragment=" + activityIndex);
        if (!TextUtils.isEmpty(levelId) && activityIndex != 2) {
            EventBus.getDefault().postSticky(new VideoSendStateEvent(levelId, videoState));
        }
    }

    /**
     * Moves the single player view into the activity content view, filling it. The view is first
     * removed from videoParent and from any earlier content slot, because ViewGroup.addView throws
     * if the child still has a parent.
     */
    private void enterFullScreen() {
        ViewGroup decorView = (ViewGroup) (ActivityUtils.getActivityByContext(activity)).findViewById(android.R.id.content);
        for (int i = 0; i < videoParent.getChildCount(); i++) {
            View view = videoParent.getChildAt(i);
            if (view instanceof CCVideoViewPlayer) {
                videoParent.removeView(ccVideoView);
                break;
            }
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < decorView.getChildCount(); i++) {
            View view = decorView.getChildAt(i);
            if (view instanceof CCVideoViewPlayer) {
                decorView.removeView(ccVideoView);
                break;
            }
        }
        decorView.addView(ccVideoView, lp);
    }

    /**
     * The dialog cannot be dismissed by the back key (setCancelOptions(false, true)). Its cancel
     * callback pauses playback and finishes the activity; its button callback does nothing here.
     */
    private void showExitDialog() {
        CommonDialog dialog = new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.CommonListener() {
            @Override
            public void onButtonClick(int which) {
            }

            @Override
            public void onCancel() {
                //停止播放器，退出页面
                if (ccVideoView != null) {
                    ccVideoView.pausePlayer();
                }
                finish();
            }
        });
        dialog.setCancelOptions(false, true)
                .setImage(R.drawable.img_no_study_finish, true)
                .setTitles(getString(R.string.no_exit_title), getString(R.string.no_exit_content))
                .setButtons(getString(R.string.no_exit_no), getString(R.string.no_exit_yes), false)
                .show();
    }

    /**
     * Reverses enterFullScreen. It pads the coordinator below the status bar, detaches the player
     * from both possible parents, and re-adds it to videoParent. The height is the recorded
     * portrait height, or 220 dp converted to pixels when none was recorded.
     */
    private void exitFullScreen() {
        coordinatorLayout.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        ViewGroup decorView = (ViewGroup) (ActivityUtils.getActivityByContext(activity)).findViewById(android.R.id.content);
        for (int i = 0; i < decorView.getChildCount(); i++) {
            View view = decorView.getChildAt(i);
            if (view instanceof CCVideoViewPlayer) {
                decorView.removeView(ccVideoView);
                break;
            }
        }
        for (int i = 0; i < videoParent.getChildCount(); i++) {
            View view = videoParent.getChildAt(i);
            if (view instanceof CCVideoViewPlayer) {
                videoParent.removeView(ccVideoView);
                break;
            }
        }
        // This layout params object belongs to videoParent itself, so the width and height set
        // here also apply to that container.
        ViewGroup.LayoutParams lp = videoParent.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = videoParentHeight <= 0
                ? ConvertUtils.dp2px(220.0F)
                : videoParentHeight;
        videoParent.addView(ccVideoView, lp);
    }

    /**
     * Across every root node, marks exactly the level whose id matches as playing and clears the
     * flag on all others. With levels a, b and c and the id b, only b ends up true.
     */
    private void setPlayingLevel(String levelId) {
        if (rootNodes != null && rootNodes.size() > 0) {
            for (int i = 0; i < rootNodes.size(); i++) {
                for (int j = 0; j < rootNodes.get(i).getLevelList().size(); j++) {
                    if (rootNodes.get(i).getLevelList().get(j).getId().equals(levelId)) {
                        rootNodes.get(i).getLevelList().get(j).setPlaying(true);
                    } else {
                        rootNodes.get(i).getLevelList().get(j).setPlaying(false);
                    }
                }
            }
        }
    }

    private void initCatalogList() {
        recyCatalog.setLayoutManager(new LinearLayoutManager(this));
        recyCatalog.addItemDecoration(new RecyclerViewDivider(this,
                0,
                ConvertUtils.dp2px(16.0F), getResources().getColor(R.color.transparent)));
        // Type 1 marks a locked node and only shows a tip. Any other type highlights the level,
        // redraws the list, and posts a non-sticky NoticeCatalogEvent carrying the chosen id.
        catalogAdapter = new CourseNodeTreeAdapter(new CourseChildNodeProvider.OnChildClickListener() {
            @Override
            public void onChildClick(String levelId, int type) {
                if (type == 1) {//课程节点锁
                    showToast(getString(R.string.lock_tips));
                    return;
                }
                setPlayingLevel(levelId);
                LogUtil.debug("vi", "---点击id=" + levelId);
                catalogAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new NoticeCatalogEvent(levelId));
            }
        });
        recyCatalog.setAdapter(catalogAdapter);
    }

    /**
     * Page keys 0 to 2 match the tab order in tabTitles. An offscreen limit of 2 keeps all three
     * fragments alive while switching tabs.
     */
    private void initFragments() {
        fragments = new SparseArray<>();
        fragments.put(0, CourseIntroduceFragment.newInstance());
        fragments.put(1, CourseCatalogFragment.newInstance(lastLearnLevelId));
        fragments.put(2, CourseMaterialsFragment.newInstance());
        pagerAdapter = new FixedFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(.65f);
        commonNavigator.setAdjustMode(true);
        // Tab taps record activityIndex before switching pages, so onRestart knows which tab was
        // last selected.
        commonNavigator.setAdapter(new TabNavigatorAdapter(tabTitles, true, getResources().getColor(R.color.color_tips), getResources().getColor(R.color.color_theme_bule), new TabNavigatorAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                activityIndex = index;
                mViewPager.setCurrentItem(index);
            }
        }));
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swipes and taps stay in sync.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Network type 0 shows error view type 4 and makes the content INVISIBLE. Any other type shows
     * the content, selects the saved tab, and loads the course detail when a course id is set.
     */
    private void refreshPageState() {
        int netWorkType = NetworkUtils.getNetworkType(this);
        if (netWorkType != 0) {
            coordinatorLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mViewPager.setCurrentItem(activityIndex);
            if (!TextUtils.isEmpty(courseId)) {
                presenter.loadCourseDetail(courseId);
            }
        } else {
            emptyView.setErrorType(4);
            emptyView.setVisibility(View.VISIBLE);
            coordinatorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * isNoWifiPlay is true when the stored setting is non-zero or the network type is 1. Only when
     * it is false does the confirmation dialog open during setup.
     */
    private void initVideoPlayer() {
        applyScrollFlags();
        boolean isNoWifiPlay = false;
        int mPlaySettings = AppSettings.getInstance().getNoWifiPlay();
        if (mPlaySettings != 0 || NetworkUtils.getNetworkType(this) == 1) {
            isNoWifiPlay = true;
        }
        ccVideoView.setFullScreen(isNoWifiPlay, videoParent);
        ccVideoView.setAppBarViews(appBarParams, appBarChild, appBarLayout);
        ccVideoView.setOnVideoCallBack(new CCVideoViewPlayer.VideoCallBack() {
            @Override
            public void onNetworkPrompt() {
                showNoWifiDialog();
            }

            // The learning report goes out only for lessons not yet marked finished (videoState
            // other than 1).
            @Override
            public void onNearEnd() {
                if (videoState != 1) {
                    presenter.reportLearning(new LearnReportBean(levelId));
                }
            }

            @Override
            public void onSpeedChange(float speed) {
                showToast("  " + speed + "X  ");
            }
        });

        if (!isNoWifiPlay) {
            showNoWifiDialog();
        }
    }

    //点击返回按钮，判断是否退出
    private void handleBack() {
        if (videoState == 1) {
            finish();
        } else {
            showExitDialog();
        }
    }

    //点击出发：弹出类型选择框
    private void showCourseTypeDialog() {
        // Any earlier dialog is cleared and dismissed before a new one is built, so only one is
        // shown at a time.
        if (null == courseTypes || courseTypes.size() < 1) return;
        if (courseTypeDialog != null) courseTypeDialog.clearAndDismiss();
        courseTypeDialog = new CourseTypeDialog(activity, R.style.MyDialogStyle, new CourseTypeDialog.CourseTypeListener() {
            @Override
            public void onItemSelected(int index) {
                // Service mode 1 opens the teacher page with the course type id and type=im. Any
                // other mode opens the work page with the course id. Both URLs carry the service
                // item id and the user's token.
                if (index < courseTypes.size()) {
                    String url = courseTypes.get(index).getMode() == 1 ? H5Paths.SUB_TEACHER_URL
                            + "?courseTypeId=" + courseDetail.getCourseTypeId() + "&serviceItemId=" + courseTypes.get(index).getItemId() + "&type=im&token=" + AppSettings.getInstance().getToken() :
                            H5Paths.MY_WORK_URL + "?courseId=" + courseId + "&serviceItemId=" + courseTypes.get(index).getItemId() + "&token=" + AppSettings.getInstance().getToken();
                    Navigator.openWeb(VideoStudyAcitvity.this.activity, url);
                }
            }
        });
        courseTypeDialog.setCancelOptions(true, true)
                .setCourseTypes(courseTypes)
                .showDialog();
    }

    /**
     * The empty-URL toast does not stop the call: loadVideo still runs, with the lock state, ids
     * and learned seconds taken from currentLevel.
     */
    private void playVideo(String title, String videoUrl, String coverUrl, String lockState) {
        LogUtil.debug("vi", "------开始播放=" + videoUrl);
        if (TextUtils.isEmpty(videoUrl)) {
            showToast("视频链接为空!");
        }
        ccVideoView.loadVideo(title, videoUrl, coverUrl, lockState, courseId, levelId, currentLevel.getLearnedSecond());
    }

    //开始显示目录：滑入和滑出动画
    private void toggleCatalog(boolean isShow) {
        if (isShow) {
            if (linerCatalog.getVisibility() == View.GONE) {
                linerCatalog.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(linerCatalog, "translationY", ScreenUtils.getScreenHeight(), linerCatalog.getY())
                        .setDuration(400).start();
            }
        } else {
            SlideAnimUtils.startSlide(0, 0, 0, 1, 400, linerCatalog, new AnimationEndCallback() {
                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
        }
    }

    /**
     * A dialog is created only when none exists; the dismiss listener clears the reference so the
     * next call builds a new one. Closing it resumes playback if the video was playing before the
     * pop box. The action callback requests the learn state.
     */
    private void showClockDialog(ClockInfo mClockInfo) {
        if (clockDialog == null) {
            AnalyticsTracker.getInstance().trackPopUp("Shared bullet", "Videostudy", "");
            clockDialog = new ShareDialog(this, mClockInfo);
            clockDialog.setCallback(new ShareDialog.ShareCallback() {
                @Override
                public void onClose() {
                    if (ccVideoView != null && wasPlayingBeforePop)
                        ccVideoView.togglePause();
                }

                @Override
                public void onAction() {
                    presenter.loadLearnState();
                }
            });
            clockDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (clockDialog != null)
                        clockDialog = null;
                }
            });
        }

        if (clockDialog != null && !clockDialog.isShowing()) {
            clockDialog.show();
        }
    }

    /**
     * The full-screen variant: cancel resumes playback as with the clock dialog. Share leaves full
     * screen and waits 500 ms before requesting clock info, which then opens the clock dialog in
     * portrait.
     */
    private void showPopBoxDialog() {
        if (popBoxDialog == null) {
            popBoxDialog = new ShareDialog2(this);
            popBoxDialog.setListener(new ShareDialog2.ShareListener() {
                @Override
                public void onCancel() {
                    if (ccVideoView != null && wasPlayingBeforePop)
                        ccVideoView.togglePause();
                }

                @Override
                public void onShare() {
                    if (ccVideoView != null) {
                        ccVideoView.exitFullScreen();
                    }
                    new Handler().postDelayed(()
                            -> presenter.loadClockInfo(), 500);
                }
            });
            popBoxDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (popBoxDialog != null) {
                        popBoxDialog = null;
                    }
                }
            });
        }

        if (popBoxDialog != null && !popBoxDialog.isShowing()) {
            popBoxDialog.show();
        }
    }

    //开启定时器上报
    private void startReportTimer() {
        cancelReportTimer();
        reportTimer = new Timer();
        reportTimerTask = new TimerTask() {
            @Override
            public void run() {
                presenter.loadPopBox(new LearnReportBean(levelId, moduleId, courseId));
            }
        };
        reportTimer.schedule(reportTimerTask, 60 * 1000, 60 * 1000); //1分钟上报一次
    }

    //关闭定时任务
    private void cancelReportTimer() {
        if (reportTimer != null) {
            reportTimer.cancel();
            reportTimer = null;
        }
        if (reportTimerTask != null) {
            reportTimerTask.cancel();
            reportTimerTask = null;
        }
    }

    /**
     * Hides both system bars and moves the player into the content view in full screen. In
     * portrait it restores black and white bars and returns the player to videoParent.
     */
    private void updateFullScreenBar() {
        if (isFullScreen) { //全屏
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .reset()
                    .hideBar(BarHide.FLAG_HIDE_BAR)  //隐藏状态栏和导航栏
                    .init();
            enterFullScreen();
        } else { //竖屏
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarColor(android.R.color.black)
                    .navigationBarColor(android.R.color.white)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .init();
            exitFullScreen();
        }
    }

    /**
     * Lets the header scroll away until it is collapsed. The params are re-read and set back on
     * the view so the new flags take effect.
     */
    private void applyScrollFlags() {
        appBarParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        appBarChild.setLayoutParams(appBarParams);
    }

    //页面退出或切后台，保存学习时长
    private void saveLearnedSeconds() {
        List<LearnedSecondBean> learnedCharts = PreviewHelper.getVideoRecords();
        if (learnedCharts != null && learnedCharts.size() > 0) {
            presenter.submitLearnedSeconds(new LearnedSecondBeanList(learnedCharts));
        }
    }

    /**
     * Both choices start playback. The button stores setting 2 and cancel stores 1; either is
     * non-zero, so later setups skip the prompt.
     */
    private void showNoWifiDialog() {
        CommonDialog dialog = new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.CommonListener() {
            @Override
            public void onButtonClick(int which) {
                //继续播放
                ccVideoView.startPlayer();
                AppSettings.getInstance().setNoWifiPlay(2);
            }

            @Override
            public void onCancel() {
                ccVideoView.startPlayer();
                AppSettings.getInstance().setNoWifiPlay(1);
            }
        });
        dialog.setCancelOptions(false, true)
                .setImage(R.drawable.img_dialog_nonet, true)
                .setTitles(getString(R.string.no_wifi_title), getString(R.string.no_wifi_content))
                .setButtons(getString(R.string.no_wifi_no), getString(R.string.no_wifi_yes), false)
                .show();
    }

    /**
     * Switches to a new lesson from an event. The same level id is ignored, so a repeated event
     * does not reload the playing video.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void reportVideo(CourseLevelBean courseLevelBean) {
        LogUtil.info("vi", "====接收视频信息=====");
        if (courseLevelBean != null) {
            if (!TextUtils.isEmpty(levelId) && levelId.equals(courseLevelBean.getId())) {
                return;
            }
            LogUtil.info("vi", "-----切换视频LevelId=" + courseLevelBean.getId());
            // These fields must be set before playVideo, which reads currentLevel and levelId.
            currentLevel = courseLevelBean;
            videoState = courseLevelBean.getVideoState();
            moduleId = courseLevelBean.getModuleId();
            levelId = courseLevelBean.getId();
            // A locked lesson (lock state 1) is loaded with an empty URL and does not submit the
            // common parameter.
            String videoUrl = courseLevelBean.getLockState() == 1 ? "" : courseLevelBean.getCcVid();
            playVideo(courseLevelBean.getName(), videoUrl,
                    "mCoverUrl", courseLevelBean.getLockState() + "");
            if (courseLevelBean.getLockState() != 1) {
                presenter.submitCommonParam(new CommonParamBean(levelId));
            }
        }
    }

    /**
     * When the event asks to show the catalog, the current list is redrawn and slid in. Otherwise
     * the event supplies a new node list, which is stored for setPlayingLevel and given to the
     * adapter.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void showCatalogasa(CatalogEvent event) {
        if (event.isShowCatalog()) {
            catalogAdapter.notifyDataSetChanged();
            toggleCatalog(true);
        } else {
            rootNodes = event.getNodeList();
            catalogAdapter.setList(rootNodes);
            catalogAdapter.notifyDataSetChanged();
        }
    }

}

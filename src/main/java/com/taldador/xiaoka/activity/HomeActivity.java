package com.taldador.xiaoka.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.taldador.commonlib.event.VideoCallEvent;
import com.taldador.commonlib.event.VideoCallToVoiceEvent;
import com.taldador.playerlib.bean.LearnedSecondBean;
import com.taldador.playerlib.bean.LearnedSecondBeanList;
import com.taldador.xiaoka.MyApplication;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.customview.LottieTabView;
import com.taldador.xiaoka.entity.event.PlanUpdateEvent;
import com.taldador.xiaoka.entity.event.SwitchFragmentEvent;
import com.taldador.xiaoka.entity.event.tzim.TzIMReceiveEvent;
import com.taldador.xiaoka.entity.login.AppUpDataBean;
import com.taldador.xiaoka.entity.request.ColletPageAccessBean;
import com.taldador.xiaoka.fragment.course.CourseFragment;
import com.taldador.xiaoka.fragment.mine.MineFragment;
import com.taldador.xiaoka.fragment.service.HomeServiceFragment;
import com.taldador.xiaoka.fragment.study.StudyPlanFragment;
import com.tz.imkit.VideoChatViewActivity;
import com.tz.imkit.entity.CustomExtendBean;
import com.tz.imkit.entity.VideoCallBean;
import com.tz.imkit.entity.VideoCallRequest;
import com.tz.imkit.item.coustommsg.BaseIMCustomMsg;
import com.tz.imkit.item.coustommsg.VideoCallCustomInInfo;
import com.tz.imkit.service.FloatTipsWinService;
import com.selmetia.imlib.api.IMControllerApi;
import com.selmetia.imlib.api.IMSessionApi;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.message.CustomMessage;
import com.selmetia.imlib.model.message.ITzMessage;
import com.selmetia.imlib.model.message.MsgDirection;
import com.selmetia.imlib.model.message.ReceiveCustomMessage;
import com.selmetia.imlib.model.other.IMSubscribeEnum;
import com.selmetia.imlib.model.other.LoginStatus;
import com.selmetia.imlib.model.session.RecentContact;
import com.selmetia.imlib.reflection.IMSubscribe;
import com.selmetia.imlib.viewmodel.ChatRoomViewModel;

import com.blankj.utilcode.util.AppUtils;
import app.common.JsonUtils;
import app.common.LogUtil;
import app.dialog.TextDialog;
import app.dialog.UpdateDialog;
import app.presenter.VideoCallPresenter;
import app.view.RankView;
import app.util.AppUpgradeHelper;
import app.util.PreviewHelper;
import app.call.util.DurationFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.common.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class HomeActivity extends XBaseActivity<VideoCallPresenter> implements RankView, IMControllerApi, IMSessionApi, TzIMApi {

    @BindView(R.id.homeFl)
    public FrameLayout homeFl;
    @BindView(R.id.tab_layout)
    public LinearLayout tabLayout;
    @BindView(R.id.tab_study)
    public LottieTabView tabStudy;
    @BindView(R.id.tab_course)
    public LottieTabView tabCourse;
    @BindView(R.id.tab_service)
    public LottieTabView tabService;
    @BindView(R.id.tab_mine)
    public LottieTabView tabMinde;
    //学习计划
    public StudyPlanFragment studyPlanFragment;
    public CourseFragment courseFragment;
    public HomeServiceFragment serviceFragment;
    public MineFragment mineFragment;
    public static final String studyFragmentTag = "studyFragment";
    public static final String courseFragmentTag = "courseFragment";
    public static final String serviceFragmentTag = "serviceFragment";
    public static final String mineFragmentTag = "mineFragment";
    public List<Fragment> fragments = new ArrayList<>();
    public int unreadCount;
    public long lastBackPressTime;//再摁一次退出程序
    public int homeIndex;
    public ChatRoomViewModel chatRoomViewModel;
    public int callMode = 1;//呼叫通道
    public boolean videoCalling = false;//音视频通话状态
    public String sessionId = "";
    public String roomNo;
    public String nickname;
    public String headImg;
    public String liveRoomToken;
    public UpdateDialog upgradeDialog;//版本更新对话框

    private void addFragment(Fragment fragment) {
        if (null != fragment) {
            fragments.add(fragment);
        }
    }

    /**
     * Hands the pending call details to FloatTipsWinService through the intent extras.
     * BIND_AUTO_CREATE starts the service if it is not running. The screen is then woken so the
     * incoming call can be seen.
     */
    private void bindFloatService() {
        Intent intent = new Intent(this, FloatTipsWinService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("callmode", callMode);
        bundle.putString("name", nickname);
        bundle.putString("avatar", headImg);
        bundle.putString("sessionId", sessionId);
        bundle.putString("roomNo", roomNo);
        bundle.putString("liveRoomToken", liveRoomToken);
        intent.putExtras(bundle);
        bindService(intent, floatServiceConnection, BIND_AUTO_CREATE);
        //唤醒手机屏幕
        PreviewHelper.wakeScreen(this);
    }

    /**
     * Broadcasts the call-ended event, clears videoCalling and unbinds. unbindService throws
     * IllegalArgumentException when nothing is bound, and that exception is caught and logged
     * here.
     */
    private void unbindFloatService() {
        try {
            EventBus.getDefault().post(new VideoCallEvent(false));
            videoCalling = false;
            unbindService(floatServiceConnection);
        } catch (Exception e) {
            LogUtil.debug("zz", "--关闭服务通知异常" + e.getMessage());
        }

    }

    private void addStudyPlanFragment() {
        studyPlanFragment = new StudyPlanFragment();
        showFragment(studyPlanFragment);
    }

    private void initChatRoomViewModel() {
        chatRoomViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(ChatRoomViewModel.class);
        chatRoomViewModel.getRegistMsgUpdate();
        //监听消息
        chatRoomViewModel.getSessionMessage().observeForever(messageObserver);
    }

    /**
     * 取消订阅消息
     */
    public void unregisterMessageObserver() {
        try {
            chatRoomViewModel.getSessionMessage().removeObserver(messageObserver);
        } catch (Exception e) {
        }
    }

    /**
     * Observer for incoming session messages, registered with observeForever, so it stays attached
     * until unregisterMessageObserver runs from onDestroy. Only the first message of each
     * delivered list is acted on, and only if its direction is IN.
     */
    public Observer<Object> messageObserver = new Observer<Object>() {
        @Override
        public void onChanged(@Nullable Object messages) {
            if (messages instanceof List) {
                List<ITzMessage> iTzMessages = (List<ITzMessage>) messages;
                if (iTzMessages != null && iTzMessages.size() > 0) {
                    for (ITzMessage itzMessage : iTzMessages) {
                        // indexOf returns the first equal element, so a message equal to an
                        // earlier one in the list reports the earlier index. Only index 0 passes
                        // the check below, so later messages in the batch are skipped.
                        int index = iTzMessages.indexOf(itzMessage);//消息下标
                        if (index == 0 && itzMessage.getDirect() == MsgDirection.IN) {
                            //接收消息
                            if (itzMessage instanceof CustomMessage) {
                                //自定义消息
                                CustomMessage customMessage = (CustomMessage) itzMessage;
                                BaseIMCustomMsg baseCustomMsg = customMessage.castEntity(BaseIMCustomMsg.class);
                                if (baseCustomMsg != null) {
                                    LogUtil.debug("zz", "----最新消息下标" + index + "--MsgType=" + baseCustomMsg.getMsgType());
                                    // Type 705 is an incoming call invitation. Type 706 is handled
                                    // as a hang-up notice in the branch below.
                                    if (baseCustomMsg.getMsgType() == 705) {
                                        try {
                                            long curTime = System.currentTimeMillis();
                                            long msgTime = itzMessage.getTime();
                                            // An invitation older than 45 seconds is dropped. For
                                            // example, a message stamped 50000 ms before now gives
                                            // 50000 > 45000 and returns without any reply.
                                            long timeNum = 45 * 1000;
                                            if (curTime - msgTime > timeNum) {
                                                LogUtil.debug("zz", "--超时消息");
                                                // This return leaves onChanged entirely, not just
                                                // the loop, so nothing after this message is looked
                                                // at.
                                                return;
                                            }
                                            //音视频消息
                                            if (videoCalling) {
                                                //同账号音视频通知
                                                LogUtil.debug("zz", "同账号通知");
                                                // This cast assumes every incoming CustomMessage of
                                                // type 705 is a ReceiveCustomMessage. A
                                                // ClassCastException here is caught by the handler
                                                // at the end of this branch.
                                                ReceiveCustomMessage receiveCustomMessage = (ReceiveCustomMessage) itzMessage;
                                                VideoCallCustomInInfo customInInfo = receiveCustomMessage.castEntity(VideoCallCustomInInfo.class);
                                                if (customInInfo != null) {
                                                    String extend = customInInfo.getExtend();
                                                    LogUtil.debug("zz", "同账号通知解析内容=" + extend);
                                                    CustomExtendBean extendBean = JsonUtils.fromJson2(extend, CustomExtendBean.class);
                                                    if (extendBean.getState() == 1) {
                                                        EventBus.getDefault().post(new VideoCallToVoiceEvent());
                                                        return;
                                                    }
                                                }
                                            }
                                            // A second invitation during a call gets a "busy"
                                            // custom message with status 5. sessionId is
                                            // overwritten first so the reply goes to the new
                                            // caller. roomNo and callMode still hold the current
                                            // call's values.
                                            if (videoCalling) {
                                                sessionId = itzMessage.getSessionId();
                                                sendCoustomMessage("忙线中", DurationFormatter.buildInterruptMessage(roomNo, callMode, 5, 0));
                                                LogUtil.debug("zz", "忙线中");
                                                return;
                                            }
                                            //解析通知
                                            VideoCallCustomInInfo videoCallCustomInInfo = ((ReceiveCustomMessage) itzMessage).castEntity(VideoCallCustomInInfo.class);
                                            if (videoCallCustomInInfo != null) {
                                                String extend = videoCallCustomInInfo.getExtend();
                                                CustomExtendBean customExtendBean = JsonUtils.fromJson2(extend, CustomExtendBean.class);

                                                // These fields are read later by bindFloatService
                                                // once the server call record exists and permissions
                                                // are granted. They must be set before
                                                // createVideoCall.
                                                sessionId = itzMessage.getSessionId();
                                                roomNo = customExtendBean.getRoomNo();
                                                callMode = customExtendBean.getCallType();
                                                nickname = customExtendBean.getNickname();
                                                headImg = customExtendBean.getHeadImg();
                                                LogUtil.debug("zz", "----音视频消息RoomNo=" + roomNo + "--mSessionId=" + sessionId + "--mCallmode=" + callMode);
                                                // The presenter result comes back through
                                                // onRecordSaved, which stores liveRoomToken and goes
                                                // on to the permission check.
                                                presenter.createVideoCall(new VideoCallRequest(roomNo, sessionId));
                                            }
                                        } catch (Exception e) {
                                            LogUtil.debug("zz", "--705数据问题");
                                        }
                                    } else if (baseCustomMsg.getMsgType() == 706) {
                                        try {
                                            // The call screen is closed first, whatever the 706
                                            // payload contains.
                                            com.blankj.utilcode.util.ActivityUtils.finishActivity(VideoChatViewActivity.class);
                                            VideoCallCustomInInfo videoCallCustomInInfo = ((ReceiveCustomMessage) itzMessage).castEntity(VideoCallCustomInInfo.class);
                                            if (videoCallCustomInInfo != null) {
                                                String extendStr = videoCallCustomInInfo.getExtend();
                                                CustomExtendBean extendBean = JsonUtils.fromJson2(extendStr, CustomExtendBean.class);
                                                // Status 5 is the same value this class sends back
                                                // as its own busy reply for type 705.
                                                if (extendBean.getStatus() == 5) {
                                                    //对方忙线中
                                                    showToast("对方忙线中");
                                                    LogUtil.debug("zz", "对方忙线中");
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                        LogUtil.debug("zz", "----706挂断通知" + videoCalling);
                                        // The float service is only unbound while a call is marked
                                        // active. Unbinding a service that is not bound would
                                        // throw.
                                        if (videoCalling) {
                                            unbindFloatService();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        // After the activity is recreated, the fragment manager has already restored the
        // fragments. They are fetched by the tags written in onSaveInstanceState instead of being
        // built again, which would add duplicates to homeFl. Null entries are skipped by
        // addFragment.
        if (savedInstanceState != null) {
            studyPlanFragment = (StudyPlanFragment) getSupportFragmentManager().getFragment(savedInstanceState, studyFragmentTag);
            courseFragment = (CourseFragment) getSupportFragmentManager().getFragment(savedInstanceState, courseFragmentTag);
            serviceFragment = (HomeServiceFragment) getSupportFragmentManager().getFragment(savedInstanceState, serviceFragmentTag);
            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, mineFragmentTag);
            addFragment(studyPlanFragment);
            addFragment(courseFragment);
            addFragment(serviceFragment);
            addFragment(mineFragment);
        } else {
            //首次启动
            addStudyPlanFragment();
        }
        tabStudy.startAnimation();
        registerEventBus();//注册事件通知
        initIMLogin();
        initChatRoomViewModel();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {
        presenter.checkAppUpdate();
        uploadLearnedSeconds();//上传学习秒数
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    /**
     * 上传学习秒数
     */
    private void uploadLearnedSeconds() {
        List<LearnedSecondBean> list = PreviewHelper.getVideoRecords();
        if (list != null && list.size() > 0) {
            presenter.submitLearnedSeconds(new LearnedSecondBeanList(list));
        }
    }

    public void initIMLogin() {//IM 登录
        imLogin(AppSettings.getInstance().getAccId(), AppSettings.getInstance().getAccToken(), AppSettings.getInstance().getImAppKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changFragment(SwitchFragmentEvent event) {
        // Only type 2, the course tab, is handled. Any other event type is ignored.
        if (event.getType() == 2) {
            if (courseFragment == null) {
                courseFragment = new CourseFragment();
            }
            showFragment(courseFragment);
            tabCourse.startAnimation();
            tabStudy.showNormal();
            tabService.showNormal();
            tabMinde.showNormal();
            updateStatusBar(2);
        }
    }

    /**
     * Adds the fragment to homeFl the first time, then hides every other fragment in the list and
     * shows this one. Each step is committed as its own transaction. commitAllowingStateLoss lets
     * this run after the state is saved, for example from an event, without throwing. The
     * visibility change is then lost on restore.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction;
        if (!fragment.isAdded()) {//判断是否已经添加
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.homeFl, fragment).commitAllowingStateLoss();
            // The fragments list is the only record of which fragments get hidden. A fragment
            // added to homeFl without going through this list would stay visible under the others.
            fragments.add(fragment);
        }
        //隐藏所有fragment
        for (Fragment f : fragments) {
            if (f != fragment) {
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(f).commitAllowingStateLoss();
            }
        }
        //显示需要显示的fragment
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(fragment).commitAllowingStateLoss();
    }

    /**
     * Fragment references are saved under fixed tags so initView can find them again. Only
     * fragments that have been created are stored.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (studyPlanFragment != null) {
            getSupportFragmentManager().putFragment(outState, studyFragmentTag, studyPlanFragment);
        }
        if (courseFragment != null) {
            getSupportFragmentManager().putFragment(outState, courseFragmentTag, courseFragment);
        }
        if (serviceFragment != null) {
            getSupportFragmentManager().putFragment(outState, serviceFragmentTag, serviceFragment);
        }
        if (mineFragment != null) {
            getSupportFragmentManager().putFragment(outState, mineFragmentTag, mineFragment);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs whenever the recent-contact list changes. The unread counts are summed over every
     * contact, and contacts that are null or have a null count are skipped.
     */
    @IMSubscribe(
            value = {IMSubscribeEnum.RECENT_CONTACT}
    )
    @Keep
    public void onReceiveList(List<RecentContact> list) {//最近会话，监听最近会话数据源变化
        LogUtil.debug("IM", "消息检测");
        unreadCount = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).getUnreadCount() != null) {
                    unreadCount += list.get(i).getUnreadCount();
                }
            }
            // The tab badge only updates when the list is non-empty. An empty or null list still
            // sends a count of 0 in the sticky event and to the badge call below.
            tabService.setMsgCountVisible(unreadCount);
        }
        // Sent as a sticky post, so a service fragment created later still receives the latest
        // unread count.
        EventBus.getDefault().postSticky(new TzIMReceiveEvent(unreadCount));
        me.leolin.shortcutbadger.ShortcutBadger.applyCount(this, unreadCount);
    }

    /**
     * Every login status change starts the UIKit again with the stored account and rebuilds the
     * user info cache.
     */
    @IMSubscribe(
            value = {IMSubscribeEnum.LOGIN_STATUS}
    )
    @Keep
    public void loginStatus(LoginStatus loginStatus) {
        NimUIKit.init(MyApplication.getAppContext());
        NimUIKit.setAccount(AppSettings.getInstance().getAccId());
        NimUserInfoCache.getInstance().clear();
        NimUserInfoCache.getInstance().buildCache();
        LogUtil.debug("IM", "========IM_Login_Status=" + loginStatus + "accid=" + AppSettings.getInstance().getAccId() + "---" + AppSettings.getInstance().getImAppKey());
    }

    @OnClick({R.id.tab_study, R.id.tab_course, R.id.tab_service, R.id.tab_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_study:
                if (studyPlanFragment == null) {
                    studyPlanFragment = new StudyPlanFragment();
                }
                showFragment(studyPlanFragment);
                tabStudy.startAnimation();
                tabCourse.showNormal();
                tabService.showNormal();
                tabMinde.showNormal();
                updateStatusBar(1);
                //采集页面
                presenter.collectPageAccess(new ColletPageAccessBean("home", AppSettings.getInstance().getUserId(), "2"));
                // The numbers 1000, 2000, 5000 and 4000 in these PlanUpdateEvents are passed on as
                // given. The service tab uses 5000, not 3000 as in onRestart.
                EventBus.getDefault().post(new PlanUpdateEvent(1000));
                break;
            case R.id.tab_course:
                if (courseFragment == null) {
                    courseFragment = CourseFragment.newInstance();
                }
                showFragment(courseFragment);
                tabCourse.startAnimation();
                tabStudy.showNormal();
                tabService.showNormal();
                tabMinde.showNormal();
                updateStatusBar(2);
                //采集页面
                presenter.collectPageAccess(new ColletPageAccessBean("course", AppSettings.getInstance().getUserId(), "2"));
                EventBus.getDefault().post(new PlanUpdateEvent(2000));
                break;
            case R.id.tab_service:
                if (serviceFragment == null) {
                    // The unread count is only passed in when the fragment is first created. Later
                    // counts reach it through the sticky TzIMReceiveEvent.
                    serviceFragment = HomeServiceFragment.newInstance(unreadCount);
                }
                showFragment(serviceFragment);
                tabService.startAnimation();
                tabStudy.showNormal();
                tabCourse.showNormal();
                tabMinde.showNormal();
                updateStatusBar(3);
                //采集页面
                presenter.collectPageAccess(new ColletPageAccessBean("service", AppSettings.getInstance().getUserId(), "2"));
                EventBus.getDefault().post(new PlanUpdateEvent(5000));
                break;
            case R.id.tab_mine:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                }
                showFragment(mineFragment);
                tabStudy.showNormal();
                tabCourse.showNormal();
                tabService.showNormal();
                tabMinde.startAnimation();
                updateStatusBar(4);
                //采集页面
                presenter.collectPageAccess(new ColletPageAccessBean("my", AppSettings.getInstance().getUserId(), "2"));
                EventBus.getDefault().post(new PlanUpdateEvent(4000));
                break;
        }
    }


    /**
     * Only index 1 switches fragments. Other indices update just the status bar, and an index
     * outside 1 to 4 does nothing at all.
     */
    private void switchHomeTab() {
        if (homeIndex == 1) {
            if (studyPlanFragment == null) {
                studyPlanFragment = new StudyPlanFragment();
            }
            showFragment(studyPlanFragment);
            tabStudy.startAnimation();
            tabCourse.showNormal();
            tabService.showNormal();
            tabMinde.showNormal();
        }
        updateStatusBar(homeIndex);
    }

    /**
     * 按当前页签更新状态栏样式
     *
     * @param index 页签序号
     */
    private void updateStatusBar(int index) {
        // Tabs 1 to 3 get a light status bar with dark icons. Tab 4 gets a transparent status bar
        // instead.
        switch (index) {
            case 1:
            case 2:
            case 3:
                ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(android.R.color.white).navigationBarColor(android.R.color.white)
                        .autoNavigationBarDarkModeEnable(true, 0.2f).init();
                break;
            case 4:
                ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).transparentStatusBar().fitsSystemWindows(false).init();
                break;
        }
    }

    /**
     * On coming back to this activity, refresh events are sent for all four plan codes.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        EventBus.getDefault().post(new PlanUpdateEvent(1000));
        EventBus.getDefault().post(new PlanUpdateEvent(2000));
        EventBus.getDefault().post(new PlanUpdateEvent(3000));
        EventBus.getDefault().post(new PlanUpdateEvent(4000));
    }

    /**
     * The update dialog is closed before destruction so it does not outlive this activity's
     * window.
     */
    @Override
    public void onDestroy() {
        if (upgradeDialog != null) {
            upgradeDialog.dismissIfShowing();
        }
        super.onDestroy();
        unregisterMessageObserver();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() returns the intent the activity was started with, unless setIntent is
        // called. The new intent passed in here is not read, so homeIndex comes from that earlier
        // intent, with 1 as the default.
        homeIndex = getIntent().getIntExtra("index", 1);
        LogUtil.error("-----home_index=" + homeIndex);
        switchHomeTab();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 退出程序
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // A second back press within 1500 ms exits the app. Otherwise the time is recorded and
            // a hint is shown. Returning false lets the system handle the first press as well.
            if (now - lastBackPressTime > 1500) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                return false;
            } else {
                com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                return true;
            }
        }
        return false;
    }

    @Override
    public VideoCallPresenter createPresenter() {
        return new VideoCallPresenter(this);
    }

    @Override
    public void onSuccess(Object data) {
        AppUpDataBean appUpDataBean = (AppUpDataBean) data;
        if (appUpDataBean != null) {
            // Upgrade type 1 is mandatory and shows the dialog every time. For optional updates,
            // the dialog shows once per new version code. The code is stored in the setting named
            // RecordVersionName, so the same version is not offered again.
            if (appUpDataBean.getUpgradeType() == 1) {
                //强制更新
                showUpdateDialog(appUpDataBean, true);
            } else {
                //提示更新
                if (appUpDataBean.getVersionCode() != AppUtils.getAppVersionCode()) {
                    if (AppSettings.getInstance().getRecordVersionName() == appUpDataBean.getVersionCode()) {
                        //存储的版本号与最新版本号一样
                    } else {
                        AppSettings.getInstance().setRecordVersionName(appUpDataBean.getVersionCode());
                        showUpdateDialog(appUpDataBean, false);
                    }
                }
            }
        }
    }

    @Override
    public void showRank(Object data) {

    }

    /**
     * 显示版本更新对话框
     */
    private void showUpdateDialog(AppUpDataBean appUpDataBean, boolean isMandatory) {
        // An existing dialog is shown again rather than rebuilt. This means the mandatory flag and
        // the text from a later response are not applied to it.
        if (!isFinishing()) {
            if (null != upgradeDialog) {
                upgradeDialog.display();
                return;
            }
        }
        upgradeDialog = new UpdateDialog(activity, R.style.MyDialogStyle, new UpdateDialog.UpdateListener() {
            @Override
            public void onConfirm(int flag) {
                // The app store is tried first, and the download link is used only if no market
                // could be opened. A mandatory update then exits the app whether or not the user
                // installs it.
                if (!AppUpgradeHelper.getInstance().openMarket(activity, AppUtils.getAppPackageName())) {
                    AppUpgradeHelper.getInstance().download(activity, appUpDataBean.getUpgradeLink());
                }
                if (isMandatory) com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
            }

            @Override
            public void onCancel() {

            }
        }).setCancelFlags(false, false).setImageRes(R.drawable.img_dialog_update)
                .setTitleAndContent(getString(R.string.update_title), appUpDataBean.getDescribe())
                .setVersion("V" + appUpDataBean.getVersionName(), isMandatory)
                .setButtons(getString(R.string.talk_later), getString(R.string.str_update_app), true);
        upgradeDialog.display();
    }

    public void downloadApk(final String url) {
        XXPermissions
                .with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new com.hjq.permissions.OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean neverAskAgain) {
                        showToast(getString(R.string.storage_permission));
                        if (neverAskAgain) {
                            XXPermissions.startPermissionActivity(activity, permissions);
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            com.azhon.appupdate.manager.DownloadManager.getInstance(activity).setApkName("xiaoka_app.apk").setApkUrl(url).setSmallIcon(R.mipmap.ic_ka_logo).download();
                        } else {
                            showToast(getString(R.string.storage_permission));
                        }
                    }
                });
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Called once the server has created the call record. The room token is needed before the
     * float service is bound, because bindFloatService puts it in the extras.
     */
    @Override
    public void onRecordSaved(Object data) {
        VideoCallBean vo = (VideoCallBean) data;
        if (vo != null) {
            liveRoomToken = vo.getLiveRoomToken();
            checkVideoCallPermissions();
        }
    }


    /**
     * The dismiss listener is the normal way the call ends, and it unbinds the service.
     * onServiceDisconnected fires only if the service process dies. In that case only the event is
     * sent, and videoCalling is reset through videoCallState.
     */
    public ServiceConnection floatServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            FloatTipsWinService.LocalBinder binder = (FloatTipsWinService.LocalBinder) service;
            LogUtil.info("zz", "绑定");

            binder.getService().setDismissListener(new FloatTipsWinService.DismissListener() {
                @Override
                public void onDismiss() {
                    unbindFloatService();
                    LogUtil.info("zz", "解绑");
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            EventBus.getDefault().post(new VideoCallEvent(false));
            LogUtil.info("zz", "异常解绑");
        }
    };

    /**
     * This is the single place that keeps the global call state in step with VideoCallEvent.
     * unbindFloatService also clears videoCalling directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoCallState(VideoCallEvent ev) {
        videoCalling = ev.isVideoCallIng();
        AppSettings.getInstance().setVideoCallState(videoCalling);
        LogUtil.debug("zz", "维护全局通话状态=" + videoCalling);
    }

    private void checkVideoCallPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA};
        //悬浮窗权限校验
        if (XXPermissions.isGranted(this, permissions)) {
            bindFloatService();//绑定服务
        } else {
            TextDialog dialog = new TextDialog(activity, R.style.MyDialogStyle, new TextDialog.TextListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onButtonClick(int id) {
                    requestPermissions();
                }

            });
            dialog.setCancelOptions(false, true)
                    .setTitles("提示", "收到音视频邀请，请开启相机、麦克风以及悬浮窗权限。")
                    .setButtons(getString(R.string.cancel), getString(R.string.confirm), false)
                    .show();
        }

    }

    /**
     * 申请悬浮窗权限，音视频权限
     */
    private void requestPermissions() {
        XXPermissions
                .with(this)
                .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                .permission(Manifest.permission.RECORD_AUDIO)
                .permission(Manifest.permission.CAMERA)
                .request(new com.hjq.permissions.OnPermissionCallback() {
                    // The denial handler shows the storage permission text for these call
                    // permissions too.
                    @Override
                    public void onDenied(List<String> permissions, boolean neverAskAgain) {
                        showToast(getString(R.string.storage_permission));
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            bindFloatService();
                        } else {
                            showToast(getString(R.string.storage_permission));
                        }
                    }
                });
    }
}

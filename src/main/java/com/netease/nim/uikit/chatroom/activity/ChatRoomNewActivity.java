/*
 * Runs a live-class screen that combines a player fragment, a tabbed chat area and a top toolbar,
 * and joins the user to a NetEase IM chat room for the class. onCreate reads the intent and
 * preferences, then asks ChatRoomPresenterManager for login, tab titles and the user's own status.
 * Its callbacks drive the rest of setup: getTabInfo builds the ViewPager tabs, and
 * getRecallInfoSuccess registers the kick-out observer and enters the room through enterRequestOk.
 * A successful entry records mute flags and the member and initialises the player and message
 * fragments; a failed entry falls back to an error UI, and an exception starts an IM re-login that
 * retries entry. The back, kick-out and exist paths leave through clearChatRoom, which skips
 * initLiveOut once mIsFinish is set.
 */
package com.netease.nim.uikit.chatroom.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.util.DensityUtil;
import com.netease.nim.uikit.chatroom.UIUtils;
import com.netease.nim.uikit.chatroom.fragment.ChatRoomFixedFragment;
import com.netease.nim.uikit.chatroom.fragment.ChatRoomFragmentAdapter;
import com.netease.nim.uikit.chatroom.fragment.ChatRoomMessageNewFragment;
import com.netease.nim.uikit.chatroom.fragment.ChatRoomPlayerNewFragment;
import com.netease.nim.uikit.chatroom.fragment.ChatRoomTeacherFragment;
import com.netease.nim.uikit.chatroom.module.CourseBean;
import com.netease.nim.uikit.chatroom.module.LiveRoomInfo;
import com.netease.nim.uikit.chatroom.module.RecallInfo;
import com.netease.nim.uikit.chatroom.play.api.response.LivePushTeacherImInfoResponse;
import com.netease.nim.uikit.chatroom.widget.ChatRoomTopSet;
import com.netease.nim.uikit.chatroom.widget.ColorFlipPagerTitleView;
import com.netease.nim.uikit.chatroom.widget.LiveSetDialog;
import com.taldador.xiaoka.customview.NoScrollViewPager;
import com.netease.nim.uikit.chatroom.widget.gift.SvgaGiftManager;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.util.Utils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.phone.solrelin.common.SolreLinBitType;
import com.selmetia.imlib.api.TzIMApi;

import app.common.AppSettings;
import app.log.LogUtilsKt;
import app.storage.StorageHelper;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the listener for the top toolbar and the presenter, and as the TzIMApi backend, whose
 * storage and logging calls pass this Activity as the context to shared helpers.
 */
public class ChatRoomNewActivity extends BaseActivity implements ChatRoomTopSet.ChatRoomTopListener, ChatRoomPresenterManager.ChatRoomPresenterListener, TzIMApi {
    public static final String TAG = ChatRoomNewActivity.class.getSimpleName();

    /**
     * Tab pager under the player; setPortraitUi turns swiping off in landscape and back on in
     * portrait.
     */
    public NoScrollViewPager mViewPager;
    public CourseBean mCourseBean;
    /**
     * UI
     */
    public MagicIndicator mMagicIndicator;
    /**
     * Top toolbar view. This Activity pushes the online count, notices, quality and hand-raise
     * state to it, and it reports clicks back through ChatRoomTopListener.
     */
    public ChatRoomTopSet mChatRoomTopSet;
    public FrameLayout mTopToolBarLayout, mOnlyClickLayout;
    public FrameLayout flGiftContent;
    /**
     * state
     */
    public boolean isMute; // 全体禁言
    /**
     * getOneselfStatus stores this and copies it into interRoom, so the message fragment sees the
     * same value.
     */
    public boolean mOneselfStatus;
    /**
     * Set on each successful entry when the member is muted either permanently or temporarily.
     */
    public boolean mOneMuted; // 点对点禁言

    /**
     * data
     */
    public AbortableFuture<EnterChatRoomResultData> enterRequest;
    /**
     * Holds the SDK's room info after a successful entry; the failure path in enterRequest()
     * replaces it with an empty ChatRoomInfo.
     */
    public ChatRoomInfo roomInfo;
    /**
     * init sets roomId to an empty string when the room has none, so later SDK calls never receive
     * null. setmChapterId fills mChapterId only while it is still empty.
     */
    public String roomId, mChapterId;
    public RecallInfo mInfo;
    /**
     * Room description passed in by start(). Its function status, class id and permission feed
     * saveState and setExtension, and setSuccessInter records on it whether entry worked.
     */
    public LiveRoomInfo interRoom;
    public SolreLinBitType mSolreLinBitType;

    /**
     * mIsCurPortrait starts true and follows setPortraitUi. mIsFinish blocks a second exit.
     * mVoicePlay and mGiftAnim are loaded from preferences in onCreate and changed by the settings
     * dialog. onResume resets mIsStartImDialog to false.
     */
    public boolean mIsHand, mIsCurPortrait = true, mIsFinish, mVoicePlay, mIsFloat, mIsStartImDialog = false, mVideoPlay, mGiftAnim;

    public ChatRoomPresenterManager mChatRoomPresenterManager;

    /**
     * Key under which start stores the serialized LiveRoomInfo and init reads it back.
     */
    public static final String INTER_ROOM = "interRoom";

    /**
     * Titles shown by the tab strip. Once initMagicIndicator has run this is not null, because
     * setNullList substitutes two default titles.
     */
    public List<String> mTitleStrs;

    /**
     * im
     */
    public ArrayList<Fragment> fragmentList;
    /**
     * Message tab. init creates it before the tabs exist, and setTabFragment places it first in
     * fragmentList.
     */
    public ChatRoomMessageNewFragment firstFragment;
    public ChatRoomFixedFragment mRoomFixedFragment;
    public ChatRoomTeacherFragment mRoomTeacherFragment;
    public ChatRoomFragmentAdapter mChatRoomFragmentAdapter;
    /**
     * Created in initViewPager, so startAnimationList only works after the tab info has arrived.
     */
    public SvgaGiftManager mSvgaGiftManager;
    /**
     * Key under which start stores the CourseBean and init reads it back.
     */
    public static final String COURS_EBEAN = "course_Bean";
    public static final String VIP = "VIP";
    public static final String MUTE = "mute";
    // kick out 的原因
    public static final int KILLOUT = 2;
    public static final int LOGINOTHER = 3;

    /**
     * -1 means no count has been shown yet. changeOnlinePeople only adjusts a positive value, so
     * join or leave events before the first fetch are ignored.
     */
    public int onlinePeople = -1;
    /**
     * When true, initAnnoOnline does not query the room's online count.
     */
    public boolean ifMainCourseLiving = false;
    /**
     * Collects normal online members and then every guest page. getClassRoomOnlineMemberCounts
     * only starts while this list is empty, and a failed guest page clears it.
     */
    public List<ChatRoomMember> allOnlineMembers = new ArrayList<>();
    public int isFirst = 0;
    /*******************************************聊天室*******************************************************/
    public boolean isVip;
    public boolean isShowdDialog;
    public boolean isTimeOut;
    /**
     * Tracks whether the message list is shown. topBarShowOrHide flips it in landscape,
     * setPortraitUi forces it true in portrait, and the settings dialog receives it.
     */
    public boolean mIsShowMessage = true;
    /**
     * Player fragment taken from the layout in init; player-related calls in this Activity go
     * through it.
     */
    public ChatRoomPlayerNewFragment fragment;

    /**
     * Failure path of room entry. It drops the pending request through onLoginDone, swaps in an
     * empty ChatRoomInfo, marks interRoom as not entered and turns on the message fragment's error
     * UI. It still passes room data to the player through initChatRoomFragment. The method shares
     * its name with the enterRequest field.
     */
    private void enterRequest() {
        onLoginDone();
        roomInfo = new ChatRoomInfo();
        interRoom.setSuccessInter(false);
        if (firstFragment != null) {
            firstFragment.setIfErrorUi(true);
        }
        initChatRoomFragment();
    }

    /**
     * First entry attempt, called once recall info has arrived. Passing false means a failure
     * falls back to enterRequest() and a success initialises the player.
     */
    private void enterRoom() {
        enterRequestOk(false);
    }

    /**
     * Pages through guest members and appends each page to allOnlineMembers, using the enter time
     * of a page's last member as the cursor for the next fetch. A page with at least limit members
     * triggers another fetch; a shorter page ends paging and starts the count. For example, with
     * limit 200, pages of 200, 200 and 37 take three fetches. A failed page clears the whole list,
     * so a later getClassRoomOnlineMemberCounts call starts over.
     */
    private void getChatRoomGuests(final int limit, long time) {
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.GUEST, time, limit, (success, result, code) -> {
            if (success) {
                allOnlineMembers.addAll(result);
                if (result.size() >= limit) {//需要继续分页
                    ChatRoomMember resultBean = result.get(result.size() - 1);
                    getChatRoomGuests(limit, resultBean.getEnterTime());
                } else {//不需要继续分页
                    //只统计本班级或未标记班级的成员
                    int actualNum = 0;//实际在线人数
                    // A member is counted unless it carries a non-empty classRoomFlag that differs
                    // from this class id. setExtension writes the same key for the current user.
                    // For example, with class id "A", members flagged "A", unflagged and "B" give
                    // a count of 2.
                    for (ChatRoomMember m : allOnlineMembers) {
                        if (m.getExtension() != null) {
                            // A missing key is treated as empty text, so such a member is
                            // counted as unmarked.
                            Object flagValue = m.getExtension().get("classRoomFlag");
                            String flag = flagValue == null ? "" : String.valueOf(flagValue);
                            if (!TextUtils.isEmpty(flag)) {
                                if (interRoom.getClassId().equals(flag)) {
                                    actualNum += 1;
                                }
                            } else {
                                actualNum += 1;
                            }
                        } else {
                            actualNum += 1;
                        }
                    }
                    onlinePeople = actualNum;
                    // Runs inside the fetch callback, so the text update is posted with
                    // runOnUiThread.
                    ChatRoomNewActivity.this.runOnUiThread(() -> mChatRoomTopSet.setTvOnlinePeople(onlinePeople + "人"));
                }
            } else {
                allOnlineMembers.clear();
            }
        });
    }

    /**
     * Hands room data, the VIP flag and the course title to the player; mCourseBean must be
     * non-null when a player exists.
     */
    private void initChatRoomFragment() {
        if (fragment != null) {
            fragment.parseData(interRoom, isVip, mCourseBean.getTitle());
        }
    }

    /**
     * Shows a login-failure toast, then logs in to IM again with the account, token and app key
     * stored in AppSettings. A successful login re-enters the room as a first attempt. A failed or
     * thrown login goes to the enterRequest() fallback, with an extra toast when it throws.
     */
    private void initImFalied() {
        ToastUtils.showShort("IM登录失败!");
        String account = AppSettings.getInstance().getAccId();
        String token = AppSettings.getInstance().getAccToken();
        String mAppKey = AppSettings.getInstance().getImAppKey();
        LoginInfo info = new LoginInfo(account, token, mAppKey);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                enterRequestOk(false);
            }

            @Override
            public void onFailed(int code) {
                enterRequest();
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showLong("云信登录失败，请重新尝试App登录");
                enterRequest();
            }
        };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Builds the tab strip for vp from tabNames, or from two default titles when tabNames is null.
     * ViewPagerHelper.bind links strip and pager so each follows the other's page changes.
     */
    private void initMagicIndicator(ViewPager vp, List<String> tabNames) {
        mTitleStrs = setNullList(tabNames);
        MagicIndicator magicIndicator = findViewById(R.id.tl_cate);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleStrs.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // In MODE_EXACTLY the indicator uses this fixed 15dp width, whatever the width of
                // the title.
                indicator.setLineHeight(DensityUtil.dip2px(context, 2));
                indicator.setLineWidth(DensityUtil.dip2px(context, 15));
                indicator.setColors(Color.parseColor("#FFFFFF"));
                return indicator;
            }

            // 初始化指示器的title
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(mTitleStrs.get(index));
                int dp = DensityUtil.dip2px(context, 18);
                // The first title gets 1.5 times the usual left padding. If 18dp converts to 54px,
                // tab 0 gets 81px on its left and every other tab gets 54px.
                titleView.setPadding(index == 0 ? (int) (dp * 1.5) : dp, 0, dp, 0);
                titleView.setNormalColor(Color.parseColor("#A1A1A3"));
                titleView.setSelectedColor(Color.parseColor("#ffffff"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title selects its page; the binding below keeps the indicator
                        // in step.
                        vp.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp);

    }

    private void initMessageFragment() {
        if (firstFragment != null) {
            firstFragment.init(roomId, interRoom, mInfo, isVip);
        }
    }

    /**
     * Builds the settings-dialog listener and opens the dialog through the top toolbar. Nothing
     * opens once the Activity is finishing.
     */
    private void initSetShow() {
        if (isFinishing()) {
            return;
        }
        LiveSetDialog.OnSetListener listener = new LiveSetDialog.OnSetListener() {
            @Override
            public void onMessageClearClick() {
                if (firstFragment != null && firstFragment.isAdded()) {
                    firstFragment.messageClear();
                }
            }

            // 开启或关闭聊天
            @Override
            public void onOpenMessageClick(boolean open) {
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onOnlyTeacherClick(boolean no) {
                if (firstFragment != null && firstFragment.isAdded()) {
                    firstFragment.onlyTc(no);
                }
            }

            @Override
            public void onLiveGiftClick(boolean no) {
                // A true value means effects are off, as the toast shows "已关闭" for true. The same
                // value goes to the message fragment.
                SpUtils.getInstance().putBoolean("gift_anim", no);
                mGiftAnim = no;
                ToastUtils.showShort("礼物特效" + (mGiftAnim ? "已关闭" : "已开启"));
                if (firstFragment != null && firstFragment.isAdded()) {
                    firstFragment.setGiftViewVisibility(no);
                }
            }

            @Override
            public void onBackClick(boolean no) {
                // A true value means background play is on. onPause and onResume read this flag
                // when they decide whether to call setLivingVoiceMute.
                SpUtils.getInstance().putBoolean("voice_play", no);
                mVoicePlay = no;
                ToastUtils.showShort("后台播放" + (mVoicePlay ? "已开启" : "已关闭"));
            }

            @Override
            public void onSetBitClick(SolreLinBitType mSolreLinBitType) {
                // Quality changes are refused while setHandState has set mIsHand. The parameter
                // shadows the field, and only setBitInfo updates the field.
                if (mIsHand) {
                    ToastUtils.showShort(R.string.str_hand_bit);
                    return;
                }
                onSetBit(mSolreLinBitType);
            }
        };


        // The dialog also receives the current orientation and message visibility, so it can start
        // from the present state.
        mChatRoomTopSet.initSetShow(this, interRoom, mIsCurPortrait, listener, mIsShowMessage);
    }


    /**
     * Caches views from the layout. It must run before anything touches mViewPager,
     * mChatRoomTopSet or mTopToolBarLayout, which is why init calls it first.
     */
    private void initView() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.chat_room_viewpager);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.tl_cate);
        mChatRoomTopSet = (ChatRoomTopSet) findViewById(R.id.chat_top_set);
        mTopToolBarLayout = findViewById(R.id.top_toolbar_layout);
        mOnlyClickLayout = findViewById(R.id.only_click_layout);
        flGiftContent = findViewById(R.id.fl_gift_content);
        // A tap on the overlay layout goes through onViewClick, which toggles the top bar and
        // hides the keyboard.
        findViewById(R.id.only_click_layout).setOnClickListener(v -> ChatRoomNewActivity.this.onViewClick(v));

    }

    /**
     * Starts leaving the room first, then hides the keyboard. If hiding throws, for example when
     * getCurrentFocus returns null, the exception is caught and printed after the exit has already
     * begun.
     */
    private void logoutChatRoom() {
        try {
            clearChatRoom(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the reference to the entry future and runs IMLogin. It is called on every entry
     * outcome, success included.
     */
    private void onLoginDone() {
        enterRequest = null;
        IMLogin(this);
    }

    /**
     * 注册/注销聊天室被踢出的通知
     */

    private void registerObservers(boolean register) {
        // Passing true adds the kick-out observer and false removes it; getRecallInfoSuccess
        // registers it and onDestroy removes it.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
    }

    /**
     * Reasons equal to LOGINOTHER (3) or KILLOUT (2) get their own toast. Every reason, including
     * any other, then exits through clearChatRoom(false).
     */
    public Observer<ChatRoomKickOutEvent> kickOutObserver = chatRoomKickOutEvent -> {
        if (LOGINOTHER == chatRoomKickOutEvent.getReason().getValue()) {
            ToastUtils.showShort("您的账号在其他客户端登录，请注意账号安全");
        } else if (KILLOUT == chatRoomKickOutEvent.getReason().getValue()) {
            ToastUtils.showShort("系统错误，错误码88");
        }
        clearChatRoom(false);
    };


    /**
     * Reads interRoom's function status as an integer bit field and stores two permissions from
     * it. The binary text is left-padded to four digits; its first character sets CANRAISE and its
     * last character, the lowest bit, sets CANSENDIMAGE. For example, "5" becomes "101", padded to
     * "0101", so raising is off and images are allowed; "9" becomes "1001", so both are on. Text
     * that does not parse leaves both preferences unchanged. room_vip is written in every case.
     */
    private void saveState() {
        String state = null;
        try {
            String value = interRoom.getFunctionStatus();
            int imgState = Integer.parseInt(value);
            state = Integer.toBinaryString(imgState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(state)) {
            // 左侧补零至四位
            if (state.length() == 1) {
                state = "000" + state;
            } else if (state.length() == 2) {
                state = "00" + state;
            } else if (state.length() == 3) {
                state = "0" + state;
            }
            int length = state.length();
            if (length > 3) {
                String sendImg = String.valueOf(state.charAt(length - 1));
                String sendHand = String.valueOf(state.charAt(0));
                // Both permissions are left as they are when the room was opened from the small
                // player.
                if (!interRoom.isFromSmallPlay()) {
                    SpUtils.getInstance().putBoolean("CANRAISE", "1".equals(sendHand));
                    SpUtils.getInstance().putBoolean("CANSENDIMAGE", "1".equals(sendImg));
                }
            }
        }
        SpUtils.getInstance().putBoolean("room_vip", isVip);
    }

    /**
     * 组装聊天室信息
     */
    @NonNull
    private EnterChatRoomData setExtension() {
        // Builds the entry data: the nickname, plus the same class flag and role in both the
        // message extension and the notify extension. headIcon is added only when a head image URL
        // is set. getChatRoomGuests filters the class count on the classRoomFlag that other
        // members wrote here.
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        data.setNick(AppSettings.getInstance().getNickName());
        //自定义字段，标识角色身份，会作为聊天记录的一部分，组装成聊天室消息
        Map<String, Object> extension = data.getExtension();
        //自定义字段，只会在成员进入、退出，访客列表变化的时候，才会收到，不会作为聊天室消息体的一部分
        Map<String, Object> notifyExtension = data.getNotifyExtension();
        // Either map may come back null, so a fresh map is created and then attached with the
        // setters below.
        if (extension == null) {
            extension = new HashMap<>();
        }
        if (notifyExtension == null) {
            notifyExtension = new HashMap<>();
        }
        String headImgUrl = AppSettings.getInstance().getHeadImgUrl();
        if (!TextUtils.isEmpty(headImgUrl)) {
            extension.put("headIcon", Utils.getImgUrl(headImgUrl));
            notifyExtension.put("headIcon", Utils.getImgUrl(headImgUrl));
        }
        extension.put("classRoomFlag", interRoom.getClassId());
        extension.put("classRoomRole", interRoom.getPermission());
        notifyExtension.put("classRoomFlag", interRoom.getClassId());
        notifyExtension.put("classRoomRole", interRoom.getPermission());
        data.setExtension(extension);
        data.setNotifyExtension(notifyExtension);
        return data;
    }


    private void setLivingVoiceMute(boolean isMute) {
        if (fragment != null) {
            fragment.setLivingVoiceMute(isMute);
        }
    }

    @NotNull
    private List<String> setNullList(List<String> tabNames) {
        if (tabNames == null) {
            tabNames = new ArrayList<>(16);
            tabNames.add("互动");
            tabNames.add("公告");
        }
        return tabNames;
    }


    /**
     * Launch helper. isVip goes in as a plain extra, and the room and course go in a Bundle under
     * the keys that init reads. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
     * instance of this Activity in the task.
     */
    public static void start(Context context, LiveRoomInfo interRoom, boolean isVip, CourseBean courseBean) {
        Intent intent = new Intent();
        intent.setClass(context, ChatRoomNewActivity.class);
        intent.putExtra(VIP, isVip);
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTER_ROOM, interRoom);
        bundle.putSerializable(COURS_EBEAN, courseBean);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void GetPushTeacherImInfoSuccess(LivePushTeacherImInfoResponse.DataBean dataBean) {
        if (dataBean != null) {
            firstFragment.setPushTeacherId(dataBean.getTeacherId());
        }
    }

    /**
     * Reads the stored IM account, token and app key from AppSettings and passes them to imLogin.
     */
    public void IMLogin(Context context) {
        String account = AppSettings.getInstance().getAccId();
        String token = AppSettings.getInstance().getAccToken();
        String mAppKey = AppSettings.getInstance().getImAppKey();
        imLogin(account, token, mAppKey);

    }

    @Override
    public void LiveRoomInfoSuccess(LiveRoomInfo roomInfo) {
        interRoom.setFunctionStatus(roomInfo.getFunctionStatus());
        saveState();
    }

    /**
     * Switches back only when the screen is in landscape and a player exists.
     */
    public void changPotrait() {
        if (!mIsCurPortrait && this.fragment != null) {
            mChatRoomTopSet.onClickSwitchScreen(this, interRoom);
        }
    }

    public void changeOnlinePeople(boolean isAdd) {
        // For example, a count of 10 and a join event give 11. While the count is -1 or 0, nothing
        // changes and the label keeps its text.
        if (onlinePeople > 0) {
            if (isAdd) {
                onlinePeople = onlinePeople + 1;
            } else {
                onlinePeople = onlinePeople - 1;
            }
            mChatRoomTopSet.setTvOnlinePeople(onlinePeople + "人");
        }
    }

    /**
     * Returns true after starting a re-login when the IM status is one of the four logged-out
     * states. Any other status returns false and does nothing.
     */
    public boolean checkLoginState() {
        StatusCode status = NIMClient.getStatus();
        switch (status) {
            case KICK_BY_OTHER_CLIENT:
            case KICKOUT:
            case UNLOGIN:
            case PWD_ERROR:
                initImFalied();
                return true;
        }
        return false;

    }

    /**
     * Resets the two flags, then exits, unless initLiveOut has already set mIsFinish.
     */
    public void clearChatRoom(boolean isShowDialog) {
        isTimeOut = false;
        isShowdDialog = true;
        if (!mIsFinish) {
            initLiveOut(isShowDialog);
        }
    }

    /**
     * 请求进入聊天室
     */
    public void enterRequestOk(final boolean isRetry) {
        EnterChatRoomData data = setExtension();
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                interRoom.setSuccessInter(true);
                onLoginDone();
                // On success the room mute flag is stored, the permission bits are reapplied, and
                // the member is cached with its room id set. Both mute flags then reach the
                // message fragment before initMessageFragment runs.
                roomInfo = result.getRoomInfo();
                isMute = roomInfo.isMute();
                saveState();
                ChatRoomMember member = result.getMember();
                member.setRoomId(roomInfo.getRoomId());
                mOneMuted = member.isMuted() || member.isTempMuted();
                ChatRoomMemberCache.getInstance().saveMyMember(member);
                if (!isRetry) {
                    initChatRoomFragment();
                }
                if (firstFragment != null) {
                    firstFragment.setRemainParams(isMute, mOneMuted);
                    firstFragment.setIfErrorUi(false);
                }
                initMessageFragment();
            }

            @Override
            public void onFailed(int code) {
                if (isRetry) {
                    return;
                } else {
                    interRoom.setSuccessInter(false);
                    onLoginDone();
                    // Code 13003 closes the Activity. Code 404 and every other code fall back to
                    // enterRequest(), with an extra toast for 404.
                    if (code == 13003) {
                        ToastUtils.showShort("系统错误，错误码88");
                        finish();
                    } else if (code == 404) {
                        ToastUtils.showShort("聊天室不存在");
                        enterRequest();
                    } else {
                        enterRequest();
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
                initImFalied();
            }
        });
    }

    /**
     * Stops the player and leaves the room, like the back path in portrait.
     */
    public void exist() {
        if (fragment != null) {
            fragment.initStopTush();
        }
        logoutChatRoom();
    }

    /**
     * Starts the class online count: one page of up to 200 normal online members, then guest
     * paging with limit 200 from time 0. Skipped while allOnlineMembers is non-empty, so calls
     * after a finished count do nothing.
     */
    public void getClassRoomOnlineMemberCounts() {
        if (allOnlineMembers.size() > 0) return;
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 200, (success, result, code) -> {
            if (success) {
                allOnlineMembers.addAll(result);
                getChatRoomGuests(200, 0);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_chat_room;
    }

    @Override
    public void getOneselfStatus(boolean status) {
        // getOneselfStatus stores the status on the field and on interRoom, then pushes the
        // updated room to the message fragment.
        mOneselfStatus = status;
        interRoom.setOneselfStatus(status);
        if (firstFragment != null) {
            firstFragment.setRoomInfo(interRoom);
        }

    }

    @Override
    public void getRecallInfoFailed(String error) {
        onLoginDone();
        finish();
    }

    @Override
    public void getRecallInfoSuccess(RecallInfo info) {
        mInfo = info;
        SpUtils.getInstance().putInt("addOneLimit", info.getAddOneLimit());
        SpUtils.getInstance().putInt("flowerLimit", info.getFlowerLimit());
        SpUtils.getInstance().putInt("imgFrequency", info.getImgFrequency());

        registerObservers(true);
        enterRoom();
    }

    @Override
    public void getTabInfo(List<String> tabNames) {
        initViewPager(tabNames);
    }

    public void getZiLiaoRequest() {
        if (mChatRoomPresenterManager != null) {
            mChatRoomPresenterManager.getZiLiao(interRoom);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init() {
        initView();
        interRoom = (LiveRoomInfo) getIntent().getSerializableExtra(INTER_ROOM);
        mCourseBean = (CourseBean) getIntent().getSerializableExtra(COURS_EBEAN);
        roomId = interRoom.getRoomid();
        if (TextUtils.isEmpty(roomId)) {
            roomId = "";
        }
        mChapterId = interRoom.getChapterId();
        fragment = (ChatRoomPlayerNewFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_player_fragment);
        // The player receives the toolbar layout that initView cached.
        fragment.setTopLayout(mTopToolBarLayout);
        setPlayMaiLayout(findViewById(R.id.ll_mai));
        boolean pushMode = "2".equals(interRoom.getLiveType());
        firstFragment = ChatRoomMessageNewFragment.getInstance(roomId, mCourseBean, pushMode); // 聊天室
        fragmentList = new ArrayList<>();
    }

    /**
     * Shows the SDK's total online count for the room, with no class filtering. It is skipped when
     * ifMainCourseLiving is set. Failures and exceptions are only logged, and the label keeps its
     * previous text.
     */
    public void initAnnoOnline() {
        if (ifMainCourseLiving) {
            return;
        }
        //查询聊天室人数
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId)
                .setCallback(new RequestCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo info) {
                        onlinePeople = info.getOnlineUserCount();//在线人数
                        mChatRoomTopSet.setTvOnlinePeople(onlinePeople + "人");
                    }

                    @Override
                    public void onFailed(int code) {
                        AbsNimLog.d(TAG, "fetch room info failed:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        AbsNimLog.d(TAG, "fetch room info exception:" + exception);
                    }
                });
    }

    public void initLiveOut(boolean isShowDialog) {
        // Set before anything else, so a later clearChatRoom call, such as one from a kick-out,
        // does not repeat the exit.
        mIsFinish = true;

        // Exit order: clear the cached room members, exit the SDK room, tell the player, then
        // finish.
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        if (this.fragment != null) {
            fragment.exitRoom();
        }
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViewPager(List<String> tabNames) {
        // Fills fragmentList, then creates the gift manager on the message fragment and
        // flGiftContent before the adapter is built from the list.
        setTabFragment();
        mSvgaGiftManager = new SvgaGiftManager(this, firstFragment, flGiftContent);
        mChatRoomFragmentAdapter = new ChatRoomFragmentAdapter(getSupportFragmentManager(), this, fragmentList);
        mViewPager.setAdapter(mChatRoomFragmentAdapter);
        // Setting the limit to the tab count keeps every tab alive; with the two tabs from
        // setTabFragment the limit is 2.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setCurrentItem(0);
        mViewPager.setCanSwipe(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (fragmentList == null) {
                    return;
                }
                Fragment fragment = fragmentList.get(position);
                if (fragment instanceof ChatRoomTeacherFragment) {
                    mRoomTeacherFragment.updateVisiable();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // On a finger-up event the top bar toggles in landscape, or in portrait when the
                // raw Y is above 280dp.
                if (!mIsCurPortrait || event.getRawY() < DensityUtil.dip2px(ChatRoomNewActivity.this, 280)) {
                    topBarShowOrHide();
                }
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (firstFragment != null) {
                    firstFragment.downInputMethod();
                }
            }
            // Returns false so the pager still gets each event for swiping and for its children.
            return false;
        });
        initMagicIndicator(mViewPager, tabNames);

    }

    public boolean isGiftAnim() {
        return mGiftAnim;
    }

    public boolean isIsplay() {
        if (fragment != null) {
            return fragment.getIsPlay();
        }
        return false;
    }

    public boolean isLive() {
        return interRoom.isPush();
    }

    public boolean isMute() {
        if (firstFragment != null) {
            return firstFragment.isMute();
        }
        return false;

    }

    /**
     * Returns true only when a running service's class name exactly equals serviceName. At most
     * 200 services are checked, and an empty list returns false.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(200);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            String className = runningService.get(i).service.getClassName().toString();
            if (className.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String stringExtra = data.getStringExtra("from_chatroom");
        if (!"1".equals(stringExtra) && !"2".equals(stringExtra)) {
            if (firstFragment != null) {
                firstFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBack() {
        if (this.fragment != null && !mIsCurPortrait) {
            mChatRoomTopSet.onClickSwitchScreen(this, interRoom);
        } else {
            if (fragment != null) {
                fragment.initStopTush();
            }
            logoutChatRoom();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isVip = getIntent().getBooleanExtra(VIP, false);
        isMute = getIntent().getBooleanExtra(MUTE, false);
        mVoicePlay = SpUtils.getInstance().getBoolean("voice_play", true);
        mGiftAnim = SpUtils.getInstance().getBoolean("gift_anim", false);
        mChatRoomTopSet.setChatRoomTopListener(this);
        mIsFinish = false;
        // Quality starts as Auto when RTC is enabled, otherwise as HD.
        mSolreLinBitType = interRoom.isEnableRtc() ? SolreLinBitType.SolreLinAuto : SolreLinBitType.SolreLinHD;
        mChatRoomTopSet.setProvider(interRoom.getProvider());
        if (fragment != null) {
            fragment.setPlayerCover(interRoom.getCoverUrl());
        }
        ifMainCourseLiving = interRoom.isIfMainCourseLiving();
        mChatRoomPresenterManager = new ChatRoomPresenterManager(this, interRoom);
        mChatRoomPresenterManager.setChatRoomPresenterListener(this);
        mChatRoomPresenterManager.iLiveLogin(roomId);
        mChatRoomPresenterManager.getLiveRoomTabInfo(roomId);
        mChatRoomPresenterManager.getOneselfStatus(interRoom);
        audioIsOK();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment != null) {
            fragment.onDestroy();
        }
        // Removes the kick-out observer that getRecallInfoSuccess registered.
        registerObservers(false);
    }

    @Override
    public void onFullScreen() {
        if (firstFragment != null && firstFragment.isAdded()) {
            firstFragment.downInputMethod();
        }
        mChatRoomTopSet.onClickSwitchScreen(this, interRoom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.fragment != null && !mIsCurPortrait) {
                mChatRoomTopSet.onClickSwitchScreen(this, interRoom);
            } else {
                if (fragment != null) {
                    fragment.initStopTush();
                }
                logoutChatRoom();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoginOut() {
        if (fragment != null) {
            fragment.exitRoom();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls setLivingVoiceMute(false) only when no IM dialog was started, background play is
        // off and mIsFloat is false. The keyboard is hidden in every case.
        if (!mIsStartImDialog && !mVoicePlay && !mIsFloat) {
            setLivingVoiceMute(false);
        }
        if (firstFragment != null) {
            firstFragment.downInputMethod();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls setLivingVoiceMute(true) only when not returning from an IM dialog and background
        // play is off. The flag is reset below, so the next pause is judged afresh.
        if (!mIsStartImDialog) {
            if (!mVoicePlay) {
                setLivingVoiceMute(true);
            }
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        }
        mIsStartImDialog = false;
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    @Override
    public void onSet() {
        if (firstFragment != null && firstFragment.isAdded()) {
            firstFragment.downInputMethod();
        }
        initSetShow();
    }

    @Override
    public void onSetBit(SolreLinBitType mSolreLinBitType) {
        if (fragment != null && fragment.isAdded()) {
            fragment.setBit(mSolreLinBitType);
        }
    }

    @Override
    public void onShowBit(boolean isShow) {
        if (fragment != null && fragment.isAdded()) {
            fragment.showBitSet(isShow);
        }
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.only_click_layout) {
            topBarShowOrHide();
            if(firstFragment != null) {
                firstFragment.downInputMethod();
            }
        }
    }

    /**
     * Sets mVideoPlay before leaving the room.
     */
    public void onlyToH5Activity() {
        if (fragment != null) {
            fragment.initStopTush();
        }
        mVideoPlay = true;
        logoutChatRoom();
    }

    /**
     * Stays true until the first setBitInfo call, so the first quality report shows no toast.
     */
    public boolean firstTip = true;

    /**
     * Records the quality and updates the toolbar. From the second call on, a success toast names
     * the quality.
     */
    public void setBitInfo(SolreLinBitType mSolreLinBitType) {
        this.mSolreLinBitType = mSolreLinBitType;
        mChatRoomTopSet.setBitSuc(mSolreLinBitType);
        if (firstTip) {
            // 首次设置画质不提示
            firstTip = false;
        } else {
            ToastUtils.showShort("切换" + ChatRoomTopSet.getBitText(mSolreLinBitType) + "成功");
        }
    }

    /**
     * The stored state makes the settings listener refuse quality changes while the hand is
     * raised.
     */
    public void setHandState(boolean isHand) {
        mIsHand = isHand;
        if (mChatRoomTopSet != null) {
            mChatRoomTopSet.setHandState(isHand);
        }
    }

    public void setPlayMaiLayout(LinearLayout layout) {
        if (fragment != null) {
            fragment.setmMaiLayout(layout);
        }
    }

    /**
     * Portrait turns swiping, the indicator, the pager background and the message list back on.
     * Landscape locks the pager on page 0, hides the indicator and makes the background
     * transparent. The message fragment and the toolbar are told in both cases.
     */
    public void setPortraitUi(boolean isportrait) {
        this.mIsCurPortrait = isportrait;
        if (isportrait) {
            mViewPager.setCanSwipe(true);
            mMagicIndicator.setVisibility(View.VISIBLE);
            mViewPager.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_live_im));
            mIsShowMessage = true;
            firstFragment.setMessageVisibility(true);
        } else {
            mViewPager.setCanSwipe(false);
            mViewPager.setCurrentItem(0);
            mMagicIndicator.setVisibility(View.INVISIBLE);
            mViewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
        if (firstFragment != null) {
            firstFragment.setPortraitUi(isportrait);
        }
        mChatRoomTopSet.setFullScreenLayout(isportrait);
    }

    /**
     * Adds the message tab, then the fixed tab, in that order. Each call appends, so a second call
     * would add the same fragments again.
     */
    public void setTabFragment() {
        mRoomFixedFragment = ChatRoomFixedFragment.newInstance(interRoom);
        fragmentList.add(firstFragment);
        fragmentList.add(mRoomFixedFragment);
    }

    /**
     * Portrait uses a 240dp top margin, capped at max. max is the screen width minus 64dp, or
     * 255dp when the screen height is over 1280 and at most 1920 px, or 250dp when it is 1280 or
     * less. For example, if 240dp is 720px, the width is 600px and 64dp is 192px on a taller
     * screen, then max is 408 and top becomes 408. Landscape uses 50dp.
     */
    public void setViewPageMagin() {
        int top;
        if (mIsCurPortrait) {
            top = DensityUtil.dip2px(this, 240);
            int max = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 64);
            if (DensityUtil.getScreenHeight(this) <= 1920) {
                if (DensityUtil.getScreenHeight(this) > 1280) {
                    max = DensityUtil.dip2px(this, 255);
                } else {
                    max = DensityUtil.dip2px(this, 250);
                }
            }
            if (top > max) {
                top = max;
            }
        } else {
            top = DensityUtil.dip2px(this, 50);
        }
        // The margin is written only when the pager's layout params are FrameLayout params.
        if (mViewPager != null && mViewPager.getLayoutParams() != null && mViewPager.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
            params.topMargin = top;
        }
    }

    /**
     * The first non-empty value wins; later calls do nothing once a chapter id is set.
     */
    public void setmChapterId(String mChapterId) {
        if (TextUtils.isEmpty(this.mChapterId)) {
            this.mChapterId = mChapterId;
        }
    }

    public void showHistoryDialog() {
        if (isFinishing()) {
            return;
        }
        TextUtils.isEmpty(mChapterId);
    }

    /**
     * Needs mSvgaGiftManager, which initViewPager creates.
     */
    public void startAnimationList() {
        mSvgaGiftManager.startAnimationList();
    }

    /**
     * Ignored when UIUtils.isFastClick(300) returns true. Otherwise it calls the player's
     * showOrHide(false), and in landscape it also flips the message list's visibility.
     */
    public void topBarShowOrHide() {
        if (!UIUtils.isFastClick(300)) {
            if (fragment != null) {
                fragment.showOrHide(false);
            }
            if (!mIsCurPortrait) {
                mIsShowMessage = !mIsShowMessage;
                firstFragment.setMessageVisibility(mIsShowMessage);
            }

        }
    }

    /**
     * synchronized, so callers on this Activity update the toolbar, the message tab and the fixed
     * tab one at a time, in that order.
     */
    synchronized public void updateNotice(String title, String content, boolean isOpen) {
        mChatRoomTopSet.updateNotice(title, content, isOpen);
        if (firstFragment != null) {
            firstFragment.sendLocalNotice(title, content);
        }
        if (mRoomFixedFragment != null) {
            mRoomFixedFragment.sendLocalNotice(title, content);
        }
    }

    private void audioIsOK() {
    }

    @Override
    public void putValue(@NotNull String key, @NotNull Object value) {
        // The storage methods below delegate to StorageHelper, with this Activity as the context.
        StorageHelper.INSTANCE.put(this, key, value);
    }

    @Override
    public boolean isEnabled() {
        return StorageHelper.INSTANCE.isEmpty(this);
    }

    @Override
    public boolean hasKey(@NotNull String key) {
        return StorageHelper.INSTANCE.contains(this, key);
    }

    @Override
    public <T> T getValue(@NotNull String key, T defaultValue) {
        return StorageHelper.INSTANCE.get(this, key, defaultValue);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void clear() {
        StorageHelper.INSTANCE.clear(this);
    }

    @Override
    public void logDebug(@NotNull Object... args) {
        // The log methods delegate to LogUtilsKt, with this Activity as the first argument.
        LogUtilsKt.logDebug(this, args);
    }

    @Override
    public void logError(@NotNull Object... args) {
        LogUtilsKt.logError(this, args);
    }

    public void hideShareLayout() {
    }

    @Override
    public void logInfo(@NotNull Object... args) {
        LogUtilsKt.logInfo(this, args);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void remove(@NotNull String key) {
        StorageHelper.INSTANCE.remove(this, key);
    }

    @Override
    public void onGetZiLiao() {
    }

    @Override
    public void onNotice() {
    }

    @Override
    public void onShare() {
    }

    @Override
    public void logWarn(@NotNull Object... args) {
        LogUtilsKt.logWarn(this, args);
    }

    @Override
    public void logVerbose(@NotNull Object... args) {
        LogUtilsKt.logVerbose(this, args);
    }

}

/*
 * Shows a live class inside ChatRoomNewActivity and runs the student's mic-link ("raise hand")
 * flow alongside it. parseData receives a LiveRoomInfo, turns the provider and RTC flag into a
 * play type, and starts playback through the shared LivePlayer either at once or, if the fragment
 * is not yet added, later in onActivityCreated. Handler messages switch the overlay on top of the
 * player: 51 for not started or failed, 52 for playing, 64 for class ended, and 1 for hiding the
 * top toolbar. The mic-link state lives in isSendHand (request pending or accepted) and isHand (on
 * mic). Presenter callbacks, EventBus events and clicks move it between idle, waiting and
 * connected through setMaiStatusUI. setTopLayout and setmMaiLayout must supply the toolbar and mic
 * views before the UI code that uses them runs.
 */
package com.netease.nim.uikit.chatroom.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alivc.rtc.AliRtcAuthInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.util.DensityUtil;
import com.netease.nim.uikit.chatroom.LiveErrorUpload;
import com.netease.nim.uikit.chatroom.UIUtils;
import com.netease.nim.uikit.chatroom.activity.ChatRoomNewActivity;
import com.netease.nim.uikit.chatroom.module.EventConstant;
import com.netease.nim.uikit.chatroom.module.LiveRoomInfo;
import com.netease.nim.uikit.chatroom.play.api.Constant;
import com.netease.nim.uikit.chatroom.play.api.response.GetLivingUrlResponse;
import com.netease.nim.uikit.chatroom.play.presenter.AcceptInvitePresenter;
import com.netease.nim.uikit.chatroom.play.presenter.InChannelPresenter;
import com.netease.nim.uikit.chatroom.play.presenter.InToLiveRoomPresenter;
import com.netease.nim.uikit.chatroom.play.presenter.OutChannelPresenter;
import com.netease.nim.uikit.chatroom.play.presenter.RaiseHandPresenter;
import com.netease.nim.uikit.chatroom.play.presenter.RejectInvitePresenter;
import com.netease.nim.uikit.chatroom.play.view.AcceptInviteView;
import com.netease.nim.uikit.chatroom.play.view.InChannelView;
import com.netease.nim.uikit.chatroom.play.view.OutChannelView;
import com.netease.nim.uikit.chatroom.play.view.RaiseHandView;
import com.netease.nim.uikit.chatroom.play.view.RejectInviteView;
import com.netease.nim.uikit.chatroom.widget.CircularProgressView;
import com.netease.nim.uikit.chatroom.widget.CountDownTimerView;
import com.netease.nim.uikit.chatroom.widget.CountDownTimerViewForLiving;
import com.netease.nim.uikit.chatroom.widget.MessageEvent;
import com.netease.nim.uikit.chatroom.widget.WaitMaiView;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.util.Utils;
import com.netease.nim.uikit.video.videoUtil.PolyvScreenUtils;
import com.phone.solrelin.common.SolreLinBitType;
import com.phone.solrelin.common.SolreLinProviderType;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import app.util.SpUtils;
import app.common.AppSettings;
import app.live.http.OkHttpHelper;
import live.player.LiveListener;
import live.player.LivePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The callback interfaces are fed by the wait-progress view registered in setmMaiLayout and by the
 * invite countdown built in showNormalDialog, both of which are given this fragment.
 */
public class ChatRoomPlayerNewFragment extends Fragment implements View.OnClickListener,CircularProgressView.FinishCallBack,CountDownTimerView.FinishCallBack {

    public final String TAG =ChatRoomPlayerNewFragment.class.getSimpleName();

    /**
     * Copied from LiveRoomInfo in parseData; mRoomId is passed to inToLiveRoom and play, while
     * coursesId and classId form the key for every mic-link presenter call and for the provider
     * request.
     */
    public String mRoomId;
    public String coursesId;
    public String classId;
    public boolean isVip;
    public ImageView errorImg;
    public RelativeLayout mHintLayout;
    public String mChapterId;
    public ImageView ivPlayerBg; //播放器背景图，没有隐藏
    public FrameLayout plroot;
    public TextView tvHint;
    public String mCoverUrl;
    public TextView tvLoading;
    public AliRtcAuthInfo userInfo;
    /**
     * Assigned in the instance initializer near the end of the class, so it already exists before
     * any lifecycle callback or listener uses it.
     */
    public Handler handler;
    public ChatRoomNewActivity mActivity;
    public FrameLayout mTopToolBarLayout;
    public boolean mShowBitSet;
    public Intent mIntent;

    /**
     * Message code that hides the top toolbar; it is scheduled 3000 ms after the toolbar becomes
     * visible in portrait and cancelled in landscape.
     */
    public final int hideController = 1;
    public boolean isMobileTrafficPlay = false;
    public boolean mqttReported = false;

    //连麦布局
    public TextView tvHandsup;
    public LinearLayout mMaiLayout;
    public WaitMaiView mWaitMaiView;
    public LottieAnimationView maiAnimationView;
    /**
     * Set by parseData when the fragment is not yet added; onActivityCreated consumes it and then
     * clears it.
     */
    public boolean mNeedPlayOnCreate =false;
    public String techerId;
    /**
     * Becomes true on the first received frame and false on END_CLASS; it gates bit-rate
     * switching, going on mic, the invite dialog and the 10-second retry runnable.
     */
    public boolean isLive = false;
    public FrameLayout flLiveContent;
    public int liveId;

    public String title;
    public LiveRoomInfo interRoom;
    //是否可以连麦
    public boolean isAllowRaise= false;

    public int isFalse = 0;
    /**
     * isSendHand stays true while a request is waiting and while connected; isHand is true only
     * once this client is actually on mic (first packet sent or studentHand).
     */
    public boolean isSendHand = false;
    public boolean isHand = false;
    public Dialog alertDialog;
    public CountDownTimerViewForLiving mMaiTimer;
    public ImageView teachetIcon;
    public TextView teachetName;
    public TextView mRejectBt;
    public GetLivingUrlResponse.DataBean mLivingUrlBean;

    public AVLoadingIndicatorView maiDialogAni;
    public LivePlayer solreLinSdkEngine;
    /**
     * Ranges over 0 to 4 as set by computPlayType or startAgain; 0 means none of providers 1 to 4,
     * 2 is the non-RTC mode, and 1, 3 and 4 are the RTC modes of providers 1, 3 and 4.
     */
    public int curPlayType = 0;
    public boolean isPlayRtc = false;//是否使用的rtc..
    public boolean isEnableRtc = false;//是否支持rtc
    /**
     * Taken from the room info and clamped so that any value above 4 becomes 1 with RTC turned
     * off.
     */
    public int provider = 0;
    public List<String> teachQualityInfoList;//老师评价质量的数组
    public InToLiveRoomPresenter mInToLiveRoomPresenter;
    public AcceptInvitePresenter mAcceptInvitePresenter;
    public RejectInvitePresenter mRejectInvitePresenter;
    public RaiseHandPresenter mRaiseHandPresenter;
    public InChannelPresenter mInChannelPresenter;
    public OutChannelPresenter mOutChannelPresenter;
    /**
     * Set only in startAgain when provider 2 falls back to play type 2; onClickHandup then refuses
     * every raise-hand attempt.
     */
    public boolean mIsCannotLink;

    /**
     * Posted 10 s after initToPlaying. If no frame has arrived and the room is marked as pushing,
     * it retries through startAgain when RTC is enabled or the provider is 2, and otherwise shows
     * the failure overlay. A room that is not pushing is left alone, since parseData has already
     * shown message 51 for it.
     */
    public Runnable notLivingRunnable = new Runnable() {
        @Override
        public void run() {
            if(isLive){
                return;
            }
            if (interRoom.isPush()){
                if(isEnableRtc){
                    startAgain();
                }else if(provider==2 &&interRoom.isPush()){
                    startAgain();
                }else {
                    handler.sendEmptyMessage(51);
                }
            }
        }
    };

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinished() {
        if(isHand) return;
        if (isSendHand) {
            outChannel(true);
        } else {
            setMaiStatusUI(1);
        }
    }

    /**
     * A failed raise-hand request leaves the channel without a loading indicator.
     */
    public RaiseHandView mRaiseHandView = new RaiseHandView() {
        @Override
        public void raiseHandFailed(String msg) {
            outChannel(false);
        }
    };

    /**
     * Acceptance marks the request as sent before studentHand, which only goes on mic if the class
     * is live and this client is not already on mic.
     */
    public AcceptInviteView mAcceptInviteView = new AcceptInviteView() {
        @Override
        public void acceptInviteSuccess() {
            isSendHand = true;
            studentHand();
        }

        @Override
        public void acceptInviteFailed() {
            outChannel(false);
        }
    };

    /**
     * Both outcomes of a rejection end in leaving the channel, so local state resets whether or
     * not the server accepted it.
     */
    public RejectInviteView mRejectInviteView = new RejectInviteView() {
        @Override
        public void rejectInviteSuccess() {
            outChannel(false);
        }

        @Override
        public void rejectInviteFailed() {
            outChannel(false);
        }
    };

    /**
     * If reporting the channel join fails, the client leaves the channel and, when already on mic,
     * also stops sending through endHand.
     */
    public InChannelView mInChannelView = new InChannelView() {
        @Override
        public void inChannelFailed() {
            outChannel(false);
            if(isHand){
                endHand();
            }
        }
    };

    /**
     * Local state is reset to idle even though leaving failed. The try keeps an exception from
     * setMaiStatusUI, such as one caused by views never supplied through setmMaiLayout, from
     * escaping the callback.
     */
    public OutChannelView mOutChannelView = new OutChannelView() {
        @Override
        public void outChannelFailed() {
            try{
                isSendHand=false;
                setMaiStatusUI(1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Registered on the LivePlayer singleton in onActivityCreated. View changes go through the
     * handler or runOnUiThread instead of being made directly inside these callbacks.
     */
    public LiveListener tzEngineEventListener = new LiveListener() {

        @Override
        public void onFirstFramereceived(String roomId,SolreLinProviderType type) {
            // isLive is set before message 52 hides the overlay, which also turns a pending
            // notLivingRunnable into a no-op.
            isLive = true;
            handler.sendEmptyMessage(52);
        }

        @Override
        public void onFirstPacketSent(String roomId,SolreLinProviderType type) {
            // The first sent packet means the local stream is up. The channel is reported to the
            // server, the UI switches to connected (3), and both mic flags are set.
            inChannel();
            getActivity().runOnUiThread(() -> {
                setMaiStatusUI(3);
            });
            isSendHand=true;
            isHand=true;
        }


        @Override
        public void onJoinNetResult(long errorCode, String errorMsg,SolreLinProviderType type) {
            super.onJoinNetResult(errorCode, errorMsg,type);
            // Maps join error codes to upload calls. Code 10001 carrying the message "课程未开始直播"
            // returns without uploading, and codes not listed upload nothing.
            switch ((int) errorCode){
                case 10001:
                    if ("课程未开始直播".equals(errorMsg)) {
                        return;
                    }
                    LiveErrorUpload.getInstance().roomInfoError(0,interRoom,getContext());
                    break;
                case 10003:
                    LiveErrorUpload.getInstance().roomUrlError(0,interRoom,getContext());
                    break;
                case 10004:
                    LiveErrorUpload.getInstance().roomSignError(0,interRoom,getContext());
                    break;

            }
        }
        @Override
        public void onOccurError(int errorCode,SolreLinProviderType type){
            // Every listed provider type uses the same mapping: -2301 and -10000 are uploaded as
            // network errors with code 0, and any other code as a parameter error with the real
            // code. Unlisted types upload nothing.
            switch (type) {
                case SolreLinTRtc:
                    if (-2301== errorCode) {
                        LiveErrorUpload.getInstance().roomNetError(0, interRoom, getContext());
                    }else if(-10000==errorCode){
                        LiveErrorUpload.getInstance().roomNetError(0, interRoom, getContext());
                    }
                    else {
                        LiveErrorUpload.getInstance().joinRoomParamsError(errorCode, interRoom, getContext());
                    }
                    break;
                case SolreLinAliRtc:
                    if (-2301== errorCode) {
                        LiveErrorUpload.getInstance().roomNetError(0, interRoom, getContext());
                    }else if(-10000==errorCode){
                        LiveErrorUpload.getInstance().roomNetError(0, interRoom, getContext());
                    }
                    else {
                        LiveErrorUpload.getInstance().joinRoomParamsError(errorCode, interRoom, getContext());
                    }
                    break;
                case SolreLinAgoraRtc:
                    if (-2301== errorCode) {
                        LiveErrorUpload.getInstance().roomNetError(0, interRoom, getContext());
                    }else if(-10000==errorCode){
                        LiveErrorUpload.getInstance().roomNetError(0,interRoom,getContext());
                    }else {
                        LiveErrorUpload.getInstance().joinRoomParamsError(errorCode, interRoom, getContext());
                    }
                    break;
                case SolreLinDash:
                case SolreLinRtmp:
                    if (-2301== errorCode) {
                        LiveErrorUpload.getInstance().roomNetError(0, interRoom, getContext());
                    }else if(-10000==errorCode){
                        LiveErrorUpload.getInstance().roomNetError(0,interRoom,getContext());
                    }else {
                        LiveErrorUpload.getInstance().joinRoomParamsError(errorCode, interRoom, getContext());
                    }
                    break;
            }
        }
        @Override
        public void onSwitchBitInfo(SolreLinBitType type) {
            mActivity.setBitInfo(type);
        }
    };


    /**
     * Builds a fresh set of presenters, replacing earlier ones on every call. It then tells the
     * server the room is entered, passing flag 1 only for play types 1 and 3 (for example,
     * provider 3 with RTC gives type 3 and flag 1, while provider 4 with RTC gives type 4 and flag
     * 0), and arms the 10-second not-live check.
     */
    private void initToPlaying() {
        initPresenter();

        mInToLiveRoomPresenter.inToLiveRoom(mRoomId,curPlayType==1||curPlayType==3?1:0);

        handler.postDelayed(notLivingRunnable,10000);


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ChatRoomNewActivity; any other host makes this cast throw
        // ClassCastException.
        mActivity = (ChatRoomNewActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. Because the subscriber is sticky on the main
        // thread, pending sticky MessageEvents are delivered during this call, before findViews
        // has run.
        EventBus.getDefault().register(this);

        return inflater.inflate(R.layout.activity_chatroom_player_fragment, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // findViews relies on getView, which is only non-null after onCreateView has returned.
        findViews();


        // The cover comes from setPlayerCover; an empty URL falls back to the default background,
        // which also serves as Glide's placeholder.
        if(!TextUtils.isEmpty(mCoverUrl)){
            Glide.with(getContext()).load(Utils.getImgUrl(mCoverUrl)).apply(new RequestOptions().placeholder(R.drawable.bg_chatroom)).into(ivPlayerBg);
        }else{
            ivPlayerBg.setImageResource(R.drawable.bg_chatroom);
        }



        // The engine is obtained only here, so a parseData call made before this point skips its
        // setAudioMuted step through the null check.
        solreLinSdkEngine = LivePlayer.getInstance(getActivity());
        solreLinSdkEngine.setListener(tzEngineEventListener);

        // Deferred start for a parseData call that arrived before attachment. Unlike parseData's
        // own branch, it does not check isPush and goes straight to startLive when no frame has
        // been received yet.
        if(mNeedPlayOnCreate){
            initToPlaying();

            if(isLive ){//如果已经被预取.. 则直接调用
                handler.sendEmptyMessage(52);
            }else { //如果没有预取 直接播放..
                startLive();
            }
        }

        // Cleared so that a later onActivityCreated does not start playback a second time.
        mNeedPlayOnCreate =false;
    }

    /**
     * Binds only the player's own views; the toolbar and mic views come from setTopLayout and
     * setmMaiLayout. The closing showOrHide(false) toggles the toolbar and does nothing if
     * setTopLayout has not been called.
     */
    private void findViews() {

        plroot = (FrameLayout)findView(R.id.pl_root);
        ivPlayerBg = (ImageView)findView(R.id.player_bg);
        errorImg = (ImageView)findView(R.id.img_living_error);
        tvHint = (TextView)findView(R.id.img_living_error_msg);
        tvLoading = (TextView)findView(R.id.tv_loading_text);
        mHintLayout = (RelativeLayout) findView(R.id.hint_layout);
        mHintLayout = (RelativeLayout) findView(R.id.hint_layout);
        flLiveContent = (FrameLayout) findView(R.id.fl_live_content);



        showOrHide(false);
    }


    /**
     * The unchecked cast lets callers assign directly to any View subtype; a wrong type fails with
     * ClassCastException at the call site.
     */
    public <T extends View> T findView(int id) {
        return  getView().findViewById(id);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the orientation that is now current. In landscape the player takes the whole window
     * height and the auto-hide is cancelled so the toolbar stays. In portrait it returns to 202 dp
     * and restarts the 3-second auto-hide when the toolbar is visible, which needs
     * mTopToolBarLayout to be set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //判断设备是横屏还是竖屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            mActivity.setPortraitUi(false);

            //切换为横屏
            ViewGroup.LayoutParams layoutParams = plroot.getLayoutParams();
            layoutParams.height = DensityUtil.getWindowHeight(getActivity());
            plroot.setLayoutParams(layoutParams);
            mActivity.setViewPageMagin();
            handler.removeMessages(hideController);
        }else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            //切换为竖屏
            mActivity.setPortraitUi(true);
            ViewGroup.LayoutParams layoutParams = plroot.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(mActivity,202);
            plroot.setLayoutParams(layoutParams);
            mActivity.setViewPageMagin();

            if (mTopToolBarLayout.getVisibility() == View.VISIBLE) {
                handler.removeMessages(hideController);
                handler.sendEmptyMessageDelayed(hideController, 3000);
            }
        }
        PolyvScreenUtils.reSetStatusBar(mActivity);
    }

    /**
     * Requests the opposite orientation; the resulting layout change is applied in
     * onConfigurationChanged.
     */
    public void onClickSwitchScreen() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * forceShow true always shows the toolbar, while false toggles it. In portrait a visible
     * toolbar is hidden again after 3 s through hideController; in landscape any pending hide is
     * cancelled.
     */
    public synchronized void showOrHide(boolean forceShow) {
        if (mActivity == null || mActivity.isFinishing() || mTopToolBarLayout == null) {
            return;
        }
        if (forceShow) {
            mTopToolBarLayout.setVisibility(View.VISIBLE);
        } else if (mTopToolBarLayout.getVisibility() == View.VISIBLE) {
            mTopToolBarLayout.setVisibility(View.GONE);
        } else {
            mTopToolBarLayout.setVisibility(View.VISIBLE);
        }
        if (mActivity.mIsCurPortrait) {
            if (mTopToolBarLayout.getVisibility() == View.VISIBLE) {
                handler.removeMessages(hideController);
                handler.sendEmptyMessageDelayed(hideController, 3000);
            }
        } else {
            handler.removeMessages(hideController);
        }

    }



    /**
     * 切换清晰度
     */
    public void setBit(SolreLinBitType mMediaBitRate) {

       // Switching needs a received frame and a play type other than 0; engine exceptions are only
       // printed.
       if(!isLive){
           ToastUtils.showShort("直播尚未开始!");
           return;
       }

        if(curPlayType!=0){
            try{
                solreLinSdkEngine.switchBitType(mMediaBitRate);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            ToastUtils.showShort("当前模式不支持切换分辨率!");
        }
    }


    /**
     * Until this is called, showOrHide returns early and the toolbar auto-hide has no target.
     */
    public void setTopLayout(FrameLayout topView) {
        mTopToolBarLayout = topView;

    }

    /**
     * Asks the server which provider serves this course and class. If the status is "0" and the
     * provider differs from the stored one, the chat room is cleared and a MAIN_INTER_ROOM event
     * keyed "course_class" is posted so the room is entered again. For example, a room provider of
     * 6 is stored as 1, so a server answer of 6 takes this path. If the provider matches, the room
     * values are reloaded and clamped. In every other outcome, including errors, playback restarts
     * through reStartClass.
     */
    public void getProvide() {
        Map<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("courseId", coursesId);
        paramsMap.put("classId", classId);
        GetBuilder builder = OkHttpUtils.get().url(Constant.getLivingProvide);

        builder.params(paramsMap).headers(OkHttpHelper.formHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reStartClass();
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.optString("status");
                    String msg = object.optString("msg");
                    JSONObject dataObject = object.optJSONObject("data");
                    if ("0".equals(status) && dataObject != null) {
                        int mProvider = dataObject.optInt("provider");
                        if (provider != mProvider){
                            if (getActivity() != null && getActivity() instanceof ChatRoomNewActivity) {
                                ((ChatRoomNewActivity) getActivity()).clearChatRoom(false);
                            }
                            EventBus.getDefault().post(new MessageEvent(coursesId+"_"+classId, EventConstant.MAIN_INTER_ROOM));
                            return;
                        }else{
                            isEnableRtc = interRoom.isEnableRtc();
                            provider = interRoom.getProvider();
                            if (provider>4){
                                provider = 1;
                                isEnableRtc = false;
                            }
                            computPlayType(isEnableRtc,provider);
                        }
                    }
                    // The engine is stopped and released before reStartClass plays again. This
                    // also runs when the status is not "0" or data is missing.
                    if(solreLinSdkEngine!=null) {
                        solreLinSdkEngine.stop();;
                        solreLinSdkEngine.release();
                    }
                    kaoQinMqttReport();
                    reStartClass();
                } catch (Exception e) {
                    reStartClass();
                }
            }
        });

    }



    /**
     * Requests RECORD_AUDIO with a rationale. When the callback flag is false, audio is unmuted
     * first; in every case the room is joined afterwards.
     */
    private void startLive() {
        Utils.handlePermission(mActivity,"为了避免直播播放失败的情况，云帆学院需要申请录音权限!",(isdenn)->{
            if(!isdenn){ //如果拒绝
                if(solreLinSdkEngine!=null){
                    solreLinSdkEngine.setAudioMuted(false); //不是静音
                }
            }
            joinRoom();
        },Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Play type 0 turns RTC off and unmutes audio, then deliberately falls through to the shared
     * branch. Types 0 to 4 all show the container and play with the room id, user id and token;
     * any other value does nothing.
     */
    private void joinRoom() {
        isPlayRtc = false;
        switch (curPlayType){
            case 0:
                isEnableRtc = false;
                solreLinSdkEngine.setAudioMuted(false);
            case 1:
            case 2:
            case 3:
            case 4:
                flLiveContent.setVisibility(View.VISIBLE);
                String token = interRoom.getLiveRoomToken();

                solreLinSdkEngine.play(flLiveContent,mRoomId, AppSettings.getInstance().getUserId(),token);
                break;
        }

    }
    /**
     * Entry point for room data, and it may run before or after the fragment is added. The
     * provider is clamped, for example provider 7 with RTC true becomes provider 1 with RTC false
     * and play type 2, and audio is muted exactly when RTC is enabled. When added, the overlay
     * goes straight to playing if a frame has already arrived, to "not started" if the room is not
     * pushing, and otherwise playback starts.
     */
    public void parseData(LiveRoomInfo interRoom,boolean isVip,String mTitle) {
        this.isVip = isVip;
        this.mRoomId = interRoom.getRoomid();
        this.coursesId = interRoom.getCourseId();
        this.classId = interRoom.getClassId();
        this.title = mTitle;
        this.interRoom = interRoom;
        mChapterId = interRoom.getChapterId();
        isEnableRtc = interRoom.isEnableRtc();
        provider = interRoom.getProvider();
        if (provider>4){
            provider = 1;
            isEnableRtc = false;
        }
        if(solreLinSdkEngine!=null) {
            solreLinSdkEngine.setAudioMuted(isEnableRtc);
        }
        computPlayType(isEnableRtc,provider);
        if (interRoom.getTeachQualityList() != null) {
            teachQualityInfoList = interRoom.getTeachQualityList();
            teachInfoToList();
        }
        if(isAdded()){
            initToPlaying();

            if(isLive ){//如果已经被预取.. 则直接调用
                handler.sendEmptyMessage(52);
            }else {
                if(!interRoom.isPush()){//如果没有开播..直接提到未开播的view
                    handler.sendEmptyMessage(51);
                }else { //如果没有预取 直接播放..
                    startLive();
                }
            }
        }else {
            mNeedPlayOnCreate = true; //在onActivityCreate里面调用..
        }

        //kaoqin
        if(isVip){
            kaoQinReport();

        }
        kaoQinMqttReport();
    }

    private void kaoQinReport() {}
    private void kaoQinScore() {}

    /**
     * Removes every pending message and runnable, including notLivingRunnable and a delayed
     * getProvide, so none of them touch views after they are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }


    //学生上麦销毁..
    private void initEndHand() {
        ToastUtils.showShort(R.string.end_raise);

        setMaiStatusUI(1);

        isSendHand = false;
    }



    /**退出房间  */
    public void exitRoom(){
        if (solreLinSdkEngine!=null){
            solreLinSdkEngine.stop();
        }
    }



    /**
     * 销毁界面
     */

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }




    /**
     * 连麦事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Both branches for the wait view lead to onClickHandup. The dialog buttons dismiss the
        // dialog and cancel the countdown, so onFinish does not also send a rejection. "Yes" sets
        // isSendHand before the accept request returns.
        int i=v.getId();
        if (i==R.id.mai_wait_connect){
            if (mWaitMaiView.isProgressIng){
                onClickHandup();
            }else{
                onClickHandup();
            }
        }else if (i==R.id.mai_connecting){
            outChannel(true);
        }else if (i==R.id.tv_no){
            rejectInvite();
            alertDialog.dismiss();
            maiDialogAni.hide();
            if (mMaiTimer!=null){
                mMaiTimer.cancel();
            }
        }else if (i==R.id.tv_yes){
            isSendHand = true;
            acceptInvite();
            alertDialog.dismiss();
            maiDialogAni.hide();
            if (mMaiTimer!=null){
                mMaiTimer.cancel();
            }
        }

    }

    /**
     * 举手连麦或取消举手连麦
     */
    private void onClickHandup() {

        // Checks run in order: locked mic link, then a cancel if any request is active (waiting or
        // connected), then the server permission preference and the teacher's mute, and only after
        // those a new raise-hand request.
        if(mIsCannotLink){
            ToastUtils.showShort("当前模式禁止连麦,请退出重试!");
            return;
        }

        if(isSendHand){ //取消举手连麦
            outChannel(true);
        }else{ //举手连麦
            isAllowRaise =SpUtils.getInstance().getBoolean("CANRAISE",false);

            if (!isAllowRaise){
                ToastUtils.showShort(getString(R.string.teacher_close_raise));
                return;
            }
            if(mActivity.isMute()){
                ToastUtils.showShort("当前老师已禁言");
                return;
            }
            raiseHand();
        }
    }




    /**
     * 举手
     */
    private void raiseHand() {
        // Presenters exist only after initToPlaying; the helpers below have no such check and need
        // it to have run.
        if (mRaiseHandPresenter != null){
            mRaiseHandPresenter.raiseHand(coursesId,classId);
        }
    }

    private void acceptInvite() {
        mAcceptInvitePresenter.acceptInvite(coursesId,classId);
    }
    private void rejectInvite() {
        mRejectInvitePresenter.rejectInvite(coursesId,classId);
    }

    private void inChannel() {
        mInChannelPresenter.inChannel(coursesId,classId);
    }

    /**
     * showLoadingStatus is passed to the presenter; user-initiated exits pass true and error or
     * cleanup paths pass false.
     */
    private void outChannel(boolean showLoadingStatus) {
        mOutChannelPresenter.outChannel(coursesId,classId,showLoadingStatus);
    }





    /**连麦**/
    private void initPresenter() {

        mInToLiveRoomPresenter = new InToLiveRoomPresenter(getContext());
        mRaiseHandPresenter = new RaiseHandPresenter(getContext());
        mRaiseHandPresenter.attachView(mRaiseHandView);
        mAcceptInvitePresenter = new AcceptInvitePresenter(getContext());
        mAcceptInvitePresenter.attachView(mAcceptInviteView);
        mRejectInvitePresenter = new RejectInvitePresenter(getContext());
        mRejectInvitePresenter.attachView(mRejectInviteView);
        mOutChannelPresenter = new OutChannelPresenter(getContext());
        mOutChannelPresenter.attachView(mOutChannelView);
        mInChannelPresenter = new InChannelPresenter(getContext());
        mInChannelPresenter.attachView(mInChannelView);
    }



    /**
     * 切换UI
     * @param type
     */
    private void setMaiStatusUI(int type) {
        switch (type){
            case 1:
                tvHandsup.setText("举手连麦");
                mWaitMaiView.cancleProgress();
                mWaitMaiView.setVisibility(View.VISIBLE);
                maiAnimationView.setVisibility(View.GONE);
                mActivity.setHandState(false);
                break;
            case 2:
                tvHandsup.setText("等待应答");
                mWaitMaiView.setVisibility(View.VISIBLE);
                mWaitMaiView.onClick((long)30*1000);
                maiAnimationView.setVisibility(View.GONE);
                mActivity.setHandState(true);
                break;
            case 3:
                maiAnimationView.setVisibility(View.VISIBLE);
                mWaitMaiView.cancleProgress();
                mWaitMaiView.setVisibility(View.GONE);
                tvHandsup.setText("连麦中");
                mActivity.setHandState(true);
                break;
        }
    }



    /**
     * 根据服务商和是否支持rtc计算播放类型
     * @param is_rtc
     * @param play_type
     */
    private void computPlayType(boolean is_rtc,int play_type) {

        switch (play_type){
            case 2:
                curPlayType = 2;
                break;
            case 3:
                curPlayType = is_rtc?3:2;
                break;
            case 4:
                curPlayType = is_rtc?4:2;
                break;
            case 1:
                curPlayType = is_rtc?1:2;
                break;
            default:
                curPlayType = 0;
                break;
        }
    }



    //接收事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int type=event.type;
        // A query from the teacher moves the UI to waiting and counts as a sent request.
        if (type==EventConstant.QUERY_HAND){
            setMaiStatusUI(2);
            isSendHand = true;
        }else if (type==EventConstant.ALLOW_HAND){
            String operatorId=event.message;
            if(isSendHand) {
                studentHand();
            }
        }else if (type==EventConstant.END_HAND){
            //结束连麦
            AbsNimLog.d(TAG, "### onMessageEvent  END_HAND ");
            // An end order stops an active mic; a request that is only waiting is reset with a
            // toast.
            if(isHand) {
                endHand();
            }else if(isSendHand){
                ToastUtils.showShort(getString(R.string.delete));
                setMaiStatusUI(1);
                isSendHand = false;
            }
        }  else if (type == EventConstant.CHANGE_ROLE) {
            AbsNimLog.d(TAG, "### onlyEndHand CHANGE_ROLE");
            // With play type 0, endHand matches no engine case and only clears isHand.
            if (curPlayType == 0) {
                endHand();
            }
        }
        else if (type==EventConstant.STARTLIAN_HAND){
            ToastUtils.showShort(getString(R.string.connecting_can_cancel));
            setMaiStatusUI(3);
        }else if (type==EventConstant.TEATOSTU){
            if(!TextUtils.isEmpty(event.message)){
                if(isLive) {
                    showNormalDialog(event.message);
                }
            }
        }else if (type==EventConstant.MIX_STREAM){
            ToastUtils.showShort(getString(R.string.raise_failed));
            if(isHand){
                endHand();
            }
            outChannel(false);
            setMaiStatusUI(1);
            isSendHand = false;
        }else if (type==EventConstant.KICK_OUT){
            liveOut();
        }else if (type==EventConstant.END_CLASS){
            if(!isLive) return;
            liveOut();
            handler.sendEmptyMessage(64);
            isLive = false;
            solreLinSdkEngine.stop();;
            solreLinSdkEngine.release();
        } else if (type == EventConstant.START_CLASS) {
            // Provider lookup is delayed 2 s; onDestroyView removes it if the view goes away
            // first.
            handler.postDelayed(() -> getProvide(), 2000);
        }else if(type==EventConstant.SUPERVISEPEOPLE){
            // Each message is added only once, compared by equals; the list is created on the
            // first event when the room info had none.
            if (teachQualityInfoList!=null){
                for (String s : teachQualityInfoList) {
                    if (s.equals(event.message)){
                        return;
                    }
                }
                teachQualityInfoList.add(event.message);
                teachInfoToList();
            }else{
                teachQualityInfoList = new ArrayList<>();
                teachQualityInfoList.add(event.message);
                teachInfoToList();

            }
        }
    }


    private void teachInfoToList() {
        String json = new Gson().toJson(teachQualityInfoList);
    }

    /**
     * Closes an open invite dialog, then either ends an active mic or resets a waiting request
     * with a toast. Nothing happens once the activity is finishing.
     */
    private void liveOut(){
        if(mActivity==null||mActivity.isFinishing()){
            return;
        }
        if(alertDialog!=null){
            alertDialog.dismiss();
            maiDialogAni.hide();
        }

        if(isHand){
            endHand();
        }else if(isSendHand){
            ToastUtils.showShort(getString(R.string.teacher_repulse));
            setMaiStatusUI(1);
            isSendHand=false;
        }
    }

    //学生上麦
    private void studentHand() {
        if(isHand) return;
        if(!isLive) {
            AbsNimLog.d(TAG,"当前老师不在直播");
            return;
        }
        switch (curPlayType){
            case 1:
            case 2:
            case 3:
            case 4:
                solreLinSdkEngine.resume();;
                break;
            case 0:
                break;
            default:
                ToastUtils.showShort("该版本禁止连麦,请升级版本");
                break;
        }
        isHand = true;
    }
    //结束上麦
    private void endHand(){
        switch (curPlayType){
            case 1:
            case 2:
            case 3:
            case 4:
                solreLinSdkEngine.pause();
                initEndHand();
                break;
        }

        isHand =false;
    }

    /**
     * msg is split on "&" into sender id and display name, so "42&Tutor" gives id "42" and name
     * "Tutor". A missing part stays null because the exception is ignored. The dialog is built
     * once and reused, and its width is the screen width minus 38 dp on each side. Every call
     * starts a new 30-second countdown with a 1-second tick on the reject button; when it ends,
     * onFinish rejects the invite.
     */
    private void showNormalDialog(String msg) {
        if (mActivity==null||mActivity.isFinishing()){
            return;
        }
        String id=null;
        String title=null;
        try{
            String[] strings=msg.split("&");
            id = strings[0];
            title = strings[1];
        }catch (Exception e){
        }
        if (alertDialog==null||mRejectBt==null){
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_room_mai_dialog, null);
            alertDialog = new Dialog(getContext(), R.style.common_dialog);
            initContenView(contentView,alertDialog);
            alertDialog.setContentView(contentView);
            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            params.width = DensityUtil.getScreenWidth(getActivity())-DensityUtil.dip2px(getContext(),38)*2;
            alertDialog.getWindow().setAttributes(params);
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alertDialog.setCanceledOnTouchOutside(false);
        }
        // The role code from the room managers picks the icon; 1 and any unknown code share the
        // same icon.
        int show = UIUtils.getTeacherType(id,interRoom.getManagers());

        switch (show) {
            case 1:
                teachetIcon.setImageResource(R.mipmap.icon_chatroom_ls);
                break;
            case 2:
                teachetIcon.setImageResource(R.mipmap.icon_chatroom_zj);
                break;
            case 3:
                teachetIcon.setImageResource(R.mipmap.icon_chatroom_kcjd);
                break;
            case 4:
                teachetIcon.setImageResource(R.mipmap.icon_chatroom_bzr);
                break;
            default:
                teachetIcon.setImageResource(R.mipmap.icon_chatroom_ls);
                break;
        }
        teachetName.setText(title);

        mMaiTimer=new CountDownTimerViewForLiving(mRejectBt,(long)30*1000,1000,this);

        mMaiTimer.start();
        maiDialogAni.setVisibility(View.VISIBLE);
        maiDialogAni.show();
        alertDialog.show();


    }
    /**
     * Both dialog buttons route to onClick; mRejectBt is also the view the countdown writes to.
     */
    private void initContenView(View view,Dialog dialog) {
        mRejectBt=(TextView)view.findViewById(R.id.tv_no);
        TextView tvYes=(TextView)view.findViewById(R.id.tv_yes);
        maiDialogAni = (AVLoadingIndicatorView)view.findViewById(R.id.mai_dialog_ani);
        teachetIcon=(ImageView)view.findViewById(R.id.iv_teacher);
        teachetName=(TextView)view.findViewById(R.id.name);
        mRejectBt.setOnClickListener(this);
        tvYes.setOnClickListener(this);
    }


    public void kaoQinMqttReport() {
        if(mActivity==null||mActivity.isFinishing()){
            return;
        }
        return;

    }

    /**
     * Acts only when the play type is not 0 and the engine exists: checked true unmutes video and
     * false mutes it.
     */
    public void setLivingVoiceMute(boolean checked) {
        if(curPlayType!=0){
            if(solreLinSdkEngine!=null)
                solreLinSdkEngine.setVideoMuted(!checked);
        }


    }

    /**
     * A sent request is withdrawn quietly in both branches, and an active mic is additionally
     * ended through endHand.
     */
    public void initStopTush() {
        if(isHand){
            if(isSendHand){
                outChannel(false);
            }
            endHand();
        }else{
            if(isSendHand){
                outChannel(false);
            }
        }
    }

    public void setUserInfo(AliRtcAuthInfo mAliRtcAuthInfo) {
        userInfo = mAliRtcAuthInfo;
    }
    public AliRtcAuthInfo getUserInfo(){
        return  userInfo;
    }
    /**
     * 重新开始直播
     */
    private void reStartClass() {
        interRoom.setPush(true);

        joinRoom();


        tvLoading.setVisibility(View.VISIBLE);
        errorImg.setVisibility(View.INVISIBLE);
        tvHint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFinish() {
        if(mActivity==null||mActivity.isFinishing()){
            return;
        }
        rejectInvite();
        alertDialog.dismiss();
        maiDialogAni.hide();
    }

    /**
     * Read only in onActivityCreated, so it must be set before then to affect the background.
     */
    public void setPlayerCover(String mCoverUrl) {

        this.mCoverUrl = mCoverUrl;
    }
    /**
     * Must be called before any setMaiStatusUI. It binds the mic views, routes their clicks and
     * progress end to this fragment, and starts the looping, reversing Lottie animation from the
     * assets.
     */
    public void setmMaiLayout(LinearLayout mMaiLayout) {
        this.mMaiLayout = mMaiLayout;
        tvHandsup=(TextView) mMaiLayout.findViewById(R.id.mai_text);
        mWaitMaiView=(WaitMaiView) mMaiLayout.findViewById(R.id.mai_wait_connect);
        maiAnimationView=(LottieAnimationView)mMaiLayout.findViewById(R.id.mai_connecting);
        mWaitMaiView.setCallBack(this);
        mWaitMaiView.setOnClickListener(this);
        maiAnimationView.setOnClickListener(this);
        maiAnimationView.setImageAssetsFolder("images");
        maiAnimationView.setAnimation("lianmeizhong.json");
        maiAnimationView.setRepeatMode(LottieDrawable.REVERSE);
        maiAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        maiAnimationView.playAnimation();
    }

    /**
     * Reports whether a first frame has been received, not whether the engine is currently
     * playing.
     */
    public boolean getIsPlay(){
        return isLive;
    }


    {
        // Returning false lets Handler.handleMessage run afterwards as well, and it does nothing
        // here because it is not overridden.
        handler = new Handler(new Handler.Callback(){
            @Override
            public boolean handleMessage(Message message) {
                switch(message.what){
                    case hideController:
                        if (mTopToolBarLayout!=null)
                        mTopToolBarLayout.setVisibility(View.GONE);
                        break;
                    // The try keeps a message that arrives before findViews from crashing. A
                    // pushing room shows "teacher not entered" and cleans up mic state; otherwise
                    // the not-started text is shown.
                    case 51: //直播加载失败
                        try{
                            tvLoading.setVisibility(View.GONE);
                            errorImg.setVisibility(View.VISIBLE);
                            mHintLayout.setVisibility(View.VISIBLE);
                            tvHint.setVisibility(View.VISIBLE);

                            if(interRoom.isPush()) {
                                tvHint.setText(getString(R.string.teacher_not_enter));

                                liveOut();
                            } else{ //还未开始直播
                                tvHint.setText(getString(R.string.not_start_time));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 52:
                        tvLoading.setVisibility(View.GONE);
                        errorImg.setVisibility(View.INVISIBLE);
                        tvHint.setVisibility(View.INVISIBLE);
                        mHintLayout.setVisibility(View.GONE);
                        break;
                    // Shows the class-ended overlay. If a request is still marked as sent, an
                    // END_HAND event is posted and the button text is reset.
                    case 64:
                        errorImg.setVisibility(View.VISIBLE);
                        tvHint.setVisibility(View.VISIBLE);
                        mHintLayout.setVisibility(View.VISIBLE);
                        tvLoading.setVisibility(View.GONE);
                        tvHint.setText(getString(R.string.teacher_end_class));
                        if (isSendHand){
                            EventBus.getDefault().post(new MessageEvent("", EventConstant.END_HAND));
                            tvHandsup.setText(getString(R.string.raise_hand));
                            isSendHand = false;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * While the bit-rate selector is open the toolbar auto-hide stays cancelled; closing the
     * selector restarts the 3-second timer.
     */
    public void showBitSet(boolean mIsShow) {
        this.mShowBitSet = mIsShow;
        handler.removeMessages(hideController);
        if(!mShowBitSet){
            handler.sendEmptyMessageDelayed(hideController, 3000);
        }
    }

    /**
     * Fallback playback without RTC. On API 23 and above, missing RECORD_AUDIO shows the failure
     * overlay instead. Provider 2 is forced to type 2 and locks mic link; other providers get type
     * 2 if they are 1, 3 or 4 and 0 otherwise, so provider 3 becomes type 2 with mic link still
     * allowed.
     */
    private void startAgain() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                handler.sendEmptyMessage(51);
                return;
            }
        }

        if (mActivity==null||mActivity.isFinishing()){
            return;
        }

        solreLinSdkEngine.stop();
        solreLinSdkEngine.release();
        isEnableRtc = false;
        if(solreLinSdkEngine!=null) {
            solreLinSdkEngine.setAudioMuted(isEnableRtc);
        }
        if (provider==2){
            curPlayType = 2;
            mIsCannotLink = true;
        }else{
            computPlayType(isEnableRtc,provider);
        }
        flLiveContent.setVisibility(View.VISIBLE);
        String token = interRoom.getLiveRoomToken();
        solreLinSdkEngine.play(flLiveContent,mRoomId, AppSettings.getInstance().getUserId(),token);
    }
}

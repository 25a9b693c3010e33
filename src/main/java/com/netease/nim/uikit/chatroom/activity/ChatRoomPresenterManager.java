/*
 * Bundles the presenters a live chat room needs and sends their results to one
 * ChatRoomPresenterListener. The constructor creates the presenters, attaches itself as view to
 * all but GetZiLiaoPresenter, and then calls initData, so room-info requests can start before
 * setChatRoomPresenterListener is called. Results that arrive while no listener is set are dropped
 * by the null checks. Callers then start further work through getLiveRoomTabInfo,
 * getOneselfStatus, getZiLiao and iLiveLogin. Many view callbacks are empty; the rest forward to
 * the listener or, for the coupon result, emit a fixed tab list.
 */
package com.netease.nim.uikit.chatroom.activity;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.module.LiveRoomInfo;
import com.netease.nim.uikit.chatroom.module.RecallInfo;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.api.module.LiveChainActionItem;
import com.netease.nim.uikit.chatroom.play.api.module.LiveDetailCoursePopItem;
import com.netease.nim.uikit.chatroom.play.api.module.LiveRoomTabInfo;
import com.netease.nim.uikit.chatroom.play.api.module.LivingQuanItemBean;
import com.netease.nim.uikit.chatroom.play.api.module.LivingTiMiItemBean;
import com.netease.nim.uikit.chatroom.play.api.response.LivePushTeacherImInfoResponse;
import com.netease.nim.uikit.chatroom.play.presenter.GetZiLiaoPresenter;
import com.netease.nim.uikit.chatroom.play.presenter.LiveDialogPresenter;
import com.netease.nim.uikit.chatroom.play.presenter.LiveRoomInfoPresenter;
import com.netease.nim.uikit.chatroom.play.presenter.LivingQuanPresenter;
import com.netease.nim.uikit.chatroom.play.presenter.LivingTiMuPresenter;
import com.netease.nim.uikit.chatroom.play.presenter.RecallInfoPresenter;
import com.netease.nim.uikit.chatroom.play.view.LiveRoomInfoView;
import com.netease.nim.uikit.chatroom.play.view.LivingBackDialogiView;
import com.netease.nim.uikit.chatroom.play.view.LivingKeTangLianXiView;
import com.netease.nim.uikit.chatroom.play.view.LivingQuanInfoiView;
import com.netease.nim.uikit.chatroom.play.view.RecallInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ChatRoomPresenterManager implements RecallInfoView,
        LivingKeTangLianXiView, LiveRoomInfoView,
        LivingBackDialogiView, LivingQuanInfoiView {
    public Context context;
    /**
     * Must be non-null, because the constructor reads course, class and chapter ids from it
     * straight away.
     */
    public LiveRoomInfo interRoom;//直播间详情
    public RecallInfoPresenter mRecallInfoPresenter;
    public LiveRoomInfoPresenter mLiveRoomInfoPresenter;
    public LiveDialogPresenter mLiveDialogPresenter;
    public LivingQuanPresenter mLivingQuanPresenter;
    public GetZiLiaoPresenter mGetZiLiaoPresenter;
    public LivingTiMuPresenter mLivingTiMuPresenter;
    public ChatRoomPresenterListener mChatRoomPresenterListener;

    public ChatRoomPresenterManager(Context context, LiveRoomInfo liveRoomInfo) {
        this.context = context;
        this.interRoom = liveRoomInfo;
        // Presenters are attached before initData runs so that its responses can reach this
        // object's view callbacks.
        mRecallInfoPresenter = new RecallInfoPresenter(context);
        mRecallInfoPresenter.attachView(this);

        mLiveRoomInfoPresenter = new LiveRoomInfoPresenter(context);
        mLiveRoomInfoPresenter.attachView(this);

        mLiveDialogPresenter = new LiveDialogPresenter(context);
        mLiveDialogPresenter.attachView(this);

        mLivingQuanPresenter = new LivingQuanPresenter(context);
        mLivingQuanPresenter.attachView(this);

        // Not attached as a view here, so results from getZiLiao do not come back through this
        // class.
        mGetZiLiaoPresenter = new GetZiLiaoPresenter(context);

        // The quiz presenter is fixed to the ids of the construction-time room; replacing
        // interRoom later does not update it.
        mLivingTiMuPresenter = new LivingTiMuPresenter(context,
                interRoom.getCourseId(), interRoom.getClassId(), interRoom.getChapterId());
        mLivingTiMuPresenter.attachView(this);
        initData(interRoom);
    }

    public void setChatRoomPresenterListener(ChatRoomPresenterListener chatRoomPresenterListener) {
        this.mChatRoomPresenterListener = chatRoomPresenterListener;
    }

    /**
     * 初始化直播间信息和推流老师IM信息
     **/
    public void initData(LiveRoomInfo liveRoomInfo) {
        // Room info is fetched only when the user comes from the small player; teacher IM info
        // needs a non-empty chapter id and isPush. Both, one or neither request may be made.
        if (liveRoomInfo.isFromSmallPlay()) {
            //获取直播间信息
            mLiveRoomInfoPresenter.getLiveRoomInfo(liveRoomInfo.getCourseId(), liveRoomInfo.getClassId());
        }
        if (!TextUtils.isEmpty(liveRoomInfo.getChapterId()) && liveRoomInfo.isPush()) {
            //获取推流老师IM信息
            mLiveRoomInfoPresenter.getPushTeacherImInfo(liveRoomInfo.getCourseId(),
                    liveRoomInfo.getClassId(), liveRoomInfo.getChapterId());
        }
    }

    //获取直播间tab列表
    public void getLiveRoomTabInfo(String chapterId) {
        // The goods-list result itself is not used: success and failure both end in showTabInfo,
        // so the caller always gets the same tabs.
        mLivingQuanPresenter.getCourseGoodsList(chapterId);
    }

    /**
     * 获取用户状态，失败时按false回调
     */
    public void getOneselfStatus(LiveRoomInfo liveRoomInfo) {
        // The parameter map is left empty; the request relies only on the classroom token.
        HashMap<String, String> value = new HashMap<>(16);
        ApiHelper.oneselfStatus(value, liveRoomInfo.getClassroomToken(), new JsonCallBack() {
            // Network error, error and other-status outcomes all report false to the listener.
            @Override
            public void onNetworkError() {
                if (mChatRoomPresenterListener != null) {
                    mChatRoomPresenterListener.getOneselfStatus(false);
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                if (mChatRoomPresenterListener != null) {
                    mChatRoomPresenterListener.getOneselfStatus(false);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A null response produces no listener call at all, unlike the failure branches. A
                // missing or non-boolean "data" field reads as false through optBoolean.
                if (response != null) {
                    boolean data = response.optBoolean("data");
                    if (mChatRoomPresenterListener != null) {
                        mChatRoomPresenterListener.getOneselfStatus(data);
                    }
                }
            }

            @Override
            public void onOtherStatus(String data, JSONObject response) {
                if (mChatRoomPresenterListener != null) {
                    mChatRoomPresenterListener.getOneselfStatus(false);
                }
            }
        });
    }

    @Override
    public void getRecallInfoFailed(String message) {
        if (mChatRoomPresenterListener != null) {
            mChatRoomPresenterListener.getRecallInfoFailed(message);
        }
    }

    @Override
    public void getRecallInfoSuccess(RecallInfo data) {
        if (mChatRoomPresenterListener != null) {
            mChatRoomPresenterListener.getRecallInfoSuccess(data);
        }
    }

    @Override
    public void LiveRoomInfoSuccess(LiveRoomInfo data) {
        if (mChatRoomPresenterListener != null) {
            mChatRoomPresenterListener.LiveRoomInfoSuccess(data);
        }

    }

    @Override
    public void GetPushTeacherImInfoSuccess(LivePushTeacherImInfoResponse.DataBean data) {
        if (mChatRoomPresenterListener != null) {
            mChatRoomPresenterListener.GetPushTeacherImInfoSuccess(data);
        }
    }

    @Override
    public void getLivingDialogSuccess(LiveChainActionItem data) {

    }

    /**
     * Coupon data and code are ignored; this only triggers the tab list.
     */
    @Override
    public void getLivingQuanSuccess(LivingQuanItemBean data, String code) {
        showTabInfo();
    }

    @Override
    public void getLivingCourseSuccess(LiveDetailCoursePopItem data) {

    }

    @Override
    public void getLivingQuanFailed(String code, String msg, String chapterId) {
        showTabInfo();
    }

    @Override
    public void submitQuanrSuccess(String payInfo, String type) {

    }

    /**
     * Always emits the same two tabs, interaction and announcement, whatever the server returned;
     * nothing happens if no listener is registered.
     */
    public void showTabInfo() {
        List<String> list = new ArrayList<>(2);
        list.add("互动");
        list.add("公告");
        if (mChatRoomPresenterListener != null) {
            mChatRoomPresenterListener.getTabInfo(list);
        }
    }

    @Override
    public void getLivingIngQuanSuccess(LivingTiMiItemBean data) {

    }

    @Override
    public void getLivingIngQuanFail(String code, String msg) {

    }

    @Override
    public void getLivingIngTiMuSuccess(LivingTiMiItemBean data) {

    }

    @Override
    public void getLivingIngTiMuFail(String code, String msg) {

    }

    @Override
    public void getLivingHistoryTiMusSuccess(List<LivingTiMiItemBean> data) {

    }

    @Override
    public void getLivingHistoryTiMusFailed(String code, String msg) {

    }

    @Override
    public void checkHasTiMus(String chapterId, String status, List<String> nimaccids, List<String> questionIds, List<LiveRoomTabInfo.ListBean> names, boolean isClearLocal) {

    }


    /**
     * A null room is ignored; the request uses the room id plus course and class ids.
     */
    public void getZiLiao(LiveRoomInfo liveRoomInfo) {
        if (liveRoomInfo != null) {
            mGetZiLiaoPresenter.getZiliao(liveRoomInfo.getRoomid(), liveRoomInfo.getCourseId(),
                    liveRoomInfo.getClassId());
        }

    }

    @Override
    public void submitAnswerSuccess(String type, int integral) {

    }

    @Override
    public void submitAnswerFail(String code, String msg) {

    }

    //im登陆成功后 获取是否被踢
    public void iLiveLogin(String uuid) {
        // The result comes back through getRecallInfoSuccess or getRecallInfoFailed, which pass it
        // on to the listener.
        mRecallInfoPresenter.getRecallInfo(uuid);
    }


    /**
     * Implemented by the host screen. getTabInfo is fed by showTabInfo and getOneselfStatus by the
     * method of the same name; the remaining calls mirror presenter view callbacks one for one.
     */
    public interface ChatRoomPresenterListener {
        void getRecallInfoFailed(String message);

        void getRecallInfoSuccess(RecallInfo data);

        void LiveRoomInfoSuccess(LiveRoomInfo data);

        void GetPushTeacherImInfoSuccess(LivePushTeacherImInfoResponse.DataBean data);

        void getTabInfo(List<String> list);

        void getOneselfStatus(boolean status);

        void onLoginOut();
    }

}

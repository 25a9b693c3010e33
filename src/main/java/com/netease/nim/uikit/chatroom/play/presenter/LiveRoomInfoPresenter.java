/*
 * Loads live-room information and getPushTeacherImInfo data for a course and class, passing each
 * response's data to the attached LiveRoomInfoView. Each method builds a parameter map, calls its
 * ApiHelper endpoint and handles a typed EntityCallBack result. Success forwards getData(); an
 * error or network failure shows a short toast instead of calling the view; other statuses do
 * nothing. attachView must run before a success arrives, because success uses mLiveRoomInfoView.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.EntityCallBack;
import com.netease.nim.uikit.chatroom.play.api.response.LivePushTeacherImInfoResponse;
import com.netease.nim.uikit.chatroom.play.api.response.LiveRoomInfoResponse;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.LiveRoomInfoView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LiveRoomInfoPresenter extends BasePresenter {


    public LiveRoomInfoView mLiveRoomInfoView;

    public LiveRoomInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);

        // The cast means a view that is not a LiveRoomInfoView fails here with ClassCastException.
        mLiveRoomInfoView = (LiveRoomInfoView) view;
    }


    public void getLiveRoomInfo(String courseId,String classId){
        Map<String,String> params = new HashMap<>();
        params.put("courseId",courseId);
        params.put("classId",classId);
        ApiHelper.liveRoomInfoApi(params, new EntityCallBack<LiveRoomInfoResponse>(LiveRoomInfoResponse.class) {
            @Override
            public void onSuccess(LiveRoomInfoResponse result) {
                // getData() is passed on as it is, including null; the view is not checked for
                // null here.
                mLiveRoomInfoView.LiveRoomInfoSuccess(result.getData());
            }

            @Override
            public void onError(Call call, Exception e, LiveRoomInfoResponse result) {
                // Failures reach the user only as a toast, so the view gets no failure callback
                // and must not wait for one.
                ToastUtils.showShort("获取数据失败");
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort("网络异常");
            }

            // Other statuses produce neither a toast nor a view call.
            @Override
            public void onOtherStatus(String error, LiveRoomInfoResponse result) {

            }
        });
    }


    /**
     * This request takes the same course and class ids plus a chapterId; its result goes to
     * GetPushTeacherImInfoSuccess.
     */
    public void getPushTeacherImInfo(String courseId,String classId,String chapterId){
        Map<String,String> params = new HashMap<>(16);
        params.put("courseId",courseId);
        params.put("classId",classId);
        params.put("chapterId",chapterId);
        ApiHelper.getPushTeacherImInfo(params, new EntityCallBack<LivePushTeacherImInfoResponse>(LivePushTeacherImInfoResponse.class) {
            @Override
            public void onSuccess(LivePushTeacherImInfoResponse result) {
                mLiveRoomInfoView.GetPushTeacherImInfoSuccess(result.getData());
            }

            @Override
            public void onError(Call call, Exception e, LivePushTeacherImInfoResponse result) {
                ToastUtils.showShort("获取数据失败");
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onOtherStatus(String error, LivePushTeacherImInfoResponse result) {

            }
        });
    }

}

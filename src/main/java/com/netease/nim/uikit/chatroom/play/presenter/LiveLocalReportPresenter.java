/*
 * Sends an HTTP event report for a live room and returns the server's timeout to the attached
 * LiveRoomReportView. The request carries the stored user id, organ id 1, the room id and event
 * type 1. A data object in the response yields wsHttpSuccess with its timeout. Missing data, an
 * exception, an error, a network failure or any other status each call Failed with HTTP_TYPE.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.LiveRoomReportView;

import app.common.AppSettings;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 直播间HTTP上报
 */
public class LiveLocalReportPresenter extends BasePresenter {

    /**
     * The values sent as organId and eventType come from these fixed constants.
     */
    public static final String ORGAN_ID = "1";
    public static final String SIGN_TYPE = "1";
    public static final String EVENT_TYPE = "1";


    /**
     * This code is passed to Failed so the view can tell an HTTP report failure apart from the
     * code 1 that LiveRoomReportPresenter uses for sign failures.
     */
    public static final String HTTP_TYPE = "2";//HTTP 上报
    public static final String LOCAL_TYPE = "3";

    public LiveRoomReportView mLiveRoomReportView;

    public LiveLocalReportPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);

        // The cast means the view must implement LiveRoomReportView, or ClassCastException is
        // thrown.
        mLiveRoomReportView = (LiveRoomReportView) view;
    }




    /**
     * 调用HTTP上报接口
     *
     * @param roomId 房间id
     */
    public void httpLiveRoomReport(String roomId) {


        Map<String, String> params = new HashMap<>(16);
        // The user id comes from the AppSettings singleton at call time, so a change of user
        // before the call is reflected in the report.
        String uid = AppSettings.getInstance().getUserId();
        params.put("uid", uid);
        params.put("organId", ORGAN_ID);
        params.put("roomId", roomId);
        params.put("eventType", EVENT_TYPE);

        ApiHelper.httpLiveRoomReport(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null && result.optJSONObject("data") != null) {
                    try {
                        // optInt yields 0 when timeout is absent or not numeric, and that 0 is
                        // still reported as success.
                        int timeout = result.optJSONObject("data").optInt("timeout");
                        mLiveRoomReportView.wsHttpSuccess(timeout);
                    } catch (Exception e) {
                        mLiveRoomReportView.Failed(HTTP_TYPE);
                    }
                } else {
                    mLiveRoomReportView.Failed(HTTP_TYPE);
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject result) {
                mLiveRoomReportView.Failed(HTTP_TYPE);
            }

            @Override
            public void onNetworkError() {
                mLiveRoomReportView.Failed(HTTP_TYPE);
            }

            @Override
            public void onOtherStatus(String error, JSONObject result) {
                mLiveRoomReportView.Failed(HTTP_TYPE);
            }

        });
    }
}

/*
 * Sends one enter-room request through ApiHelper, with the room id and the RTC flag as string
 * parameters. Whichever of the four JsonCallBack outcomes arrives is logged under TAG. No view is
 * attached or told, so the caller never learns the result.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Tells the server the user entered the live room's stream (rtc 1 for an RTC stream, 0 for a pulled
 * one); the answer only goes to the log.
 */
public class InToLiveRoomPresenter extends BasePresenter {

    public static final String TAG = "InToLiveRoomPresenter";

    public InToLiveRoomPresenter(Context context) {
        super(context);
    }

    /**
     * Builds a fresh parameter map on each call. rtc becomes its decimal string, so 1 is sent as
     * "1", and roomId is put as given; HashMap accepts a null value.
     */
    public void inToLiveRoom(String roomId, int rtc) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("rtc", String.valueOf(rtc));
        // Every callback names the room in its log line, so entries from overlapping calls can be
        // told apart. The anonymous class can capture roomId because the parameter is effectively
        // final.
        ApiHelper.inToLiveRoom(map, new JsonCallBack() {
            @Override
            public void onNetworkError() {
                AbsNimLog.i(TAG, "enter room " + roomId + ": network error");
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                AbsNimLog.i(TAG, "enter room " + roomId + ": " + e);
            }

            @Override
            public void onOtherStatus(String status, JSONObject response) {
                AbsNimLog.i(TAG, "enter room " + roomId + ": status " + status);
            }

            @Override
            public void onSuccess(JSONObject response) {
                AbsNimLog.i(TAG, "entered room " + roomId);
            }
        });
    }
}

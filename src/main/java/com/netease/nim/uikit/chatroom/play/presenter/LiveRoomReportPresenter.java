/*
 * Fetches the ws sign URL list and sends HTTP event reports for a live room, reporting results to
 * the attached LiveRoomReportView. getWsSign sends the stored user id, organ id 1, the room id and
 * the object id to ApiHelper.wsSign, then turns the data.url array into a string list for
 * wsUrlSuccess. Every getWsSign failure calls Failed with code 1. httpLiveRoomReport sends the
 * same identifiers plus event type 1 and passes data.timeout to wsHttpSuccess, reporting its
 * failures as HTTP_TYPE (2), so the view can tell the two requests apart by code.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.LiveRoomReportView;

import app.common.AppSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 进入直播间获取socket签名
 */
public class LiveRoomReportPresenter extends BasePresenter {

    public static final String ORGAN_ID = "1";
    public static final String SIGN_TYPE = "1";
    public static final String EVENT_TYPE = "1";


    /**
     * Failure codes handed to the view: 2 marks the HTTP report, while getWsSign uses the literal
     * 1.
     */
    public static final String HTTP_TYPE = "2";//HTTP 上报
    public static final String LOCAL_TYPE = "3";

    public LiveRoomReportView mLiveRoomReportView;

    public LiveRoomReportPresenter(Context context) {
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
     * 获取ws签名
     *
     * @param roomId   房间id
     * @param objectId 房间对象
     */
    public void getWsSign(String roomId, String objectId) {

        Map<String, String> params = new HashMap<>(16);
        String uid = AppSettings.getInstance().getUserId();
        params.put("uid", uid);
        params.put("organId", ORGAN_ID);
        params.put("roomId", roomId);
        // objectId is sent with the sign request and again with the HTTP report.
        params.put("objectId", objectId);


        ApiHelper.wsSign(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null && result.optJSONObject("data") != null) {
                    try {
                        // The org.json array's text is parsed by fastjson into a List of String.
                        // For example, a url array of two strings yields a two-element list. If
                        // url is absent, optJSONArray returns null and toString throws, and the
                        // catch reports Failed with code 1.
                        List<String> wsList = JSON.parseArray(result.optJSONObject("data").optJSONArray("url").toString(), String.class);
                        // A present but empty url array counts as failure, just like a missing
                        // one.
                        if (wsList == null || wsList.size() == 0) {
                            mLiveRoomReportView.Failed("1");

                        } else {
                            if (mLiveRoomReportView != null) {
                                mLiveRoomReportView.wsUrlSuccess(wsList);
                            }
                        }
                    } catch (Exception e) {
                        if (mLiveRoomReportView != null) {
                            mLiveRoomReportView.Failed("1");
                        }

                    }
                } else {
                    mLiveRoomReportView.Failed("1");

                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject result) {
                mLiveRoomReportView.Failed("1");
            }

            @Override
            public void onNetworkError() {
                mLiveRoomReportView.Failed("1");
            }

            @Override
            public void onOtherStatus(String error, JSONObject result) {
                mLiveRoomReportView.Failed("1");
            }

        });
    }

    /**
     * 调用HTTP上报接口
     *
     * @param roomId 房间id
     */
    public void httpLiveRoomReport(String roomId, String objectId) {

        // These are the same fields as the sign request, plus eventType; organId and eventType
        // come from the class constants.
        Map<String, String> params = new HashMap<>(16);
        String uid = AppSettings.getInstance().getUserId();
        params.put("uid", uid);
        params.put("organId", ORGAN_ID);
        params.put("roomId", roomId);
        params.put("eventType", EVENT_TYPE);
        params.put("objectId", objectId);

        ApiHelper.httpLiveRoomReport(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null && result.optJSONObject("data") != null) {
                    try {
                        // optInt yields 0 when timeout is absent or not numeric, and that 0 is
                        // still passed to wsHttpSuccess.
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

            // Every non-success outcome of the report, including this status, maps to HTTP_TYPE so
            // that the view can handle them in one branch.
            @Override
            public void onOtherStatus(String error, JSONObject result) {
                mLiveRoomReportView.Failed(HTTP_TYPE);
            }

        });
    }
}

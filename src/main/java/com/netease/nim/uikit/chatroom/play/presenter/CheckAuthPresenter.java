/*
 * Asks the server whether the current user may access a course class, sending the token stored in
 * AppSettings, and passes the returned sign, placementStatus, status and backVideo values to
 * CheckAuthView. The boolean arguments are not sent. The callback keeps them and hands them back
 * unchanged with the result, so the view can choose its next step. Every failure, whether network,
 * transport or another status, ends in checkAuthFailed with no detail.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;
import android.util.Log;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.CheckAuthView;

import app.common.AppSettings;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CheckAuthPresenter extends BasePresenter {

    public CheckAuthView mCheckAuthView;

    @Override
    public void attachView(BaseView v) {
        super.attachView(v);
        // Must run before checkAuth, because each callback calls mCheckAuthView directly.
        mCheckAuthView = (CheckAuthView) v;
    }

    public CheckAuthPresenter(Context context) {
        super(context);
    }

    /**
     * chapterId is sent as classId and also echoed back. mulu_start, forceRefresh and isRefesh are
     * only echoed back.
     */
    public void checkAuth(String courseId, final String chapterId, final boolean mulu_start, final boolean forceRefresh, final boolean isRefesh) {
        Map map = new HashMap<String, String>(16);
        map.put("courseId", courseId);
        map.put("classId", chapterId);
        map.put("token", AppSettings.getInstance().getToken());
        ApiHelper.checkAuth(map, new JsonCallBack() {
            @Override
            public void onNetworkError() {
                mCheckAuthView.checkAuthFailed();
            }


            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                mCheckAuthView.checkAuthFailed();
            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
                mCheckAuthView.checkAuthFailed();
            }

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // The payload is nested under a second "data" key. If that key is missing,
                    // optJSONObject returns null and the next line throws. The catch below absorbs
                    // this, so the view gets neither success nor failure.
                    JSONObject jsonObject = data.optJSONObject("data");
                    String sign = jsonObject.optString("sign");
                    String placementStatus = jsonObject.optString("placementStatus");
                    String status = jsonObject.optString("status");
                    // Absent fields arrive as "" for the strings and false for backVideo.
                    boolean isBackVideo = jsonObject.optBoolean("backVideo");
                    mCheckAuthView.checkAuthSuccess(placementStatus, sign, status, mulu_start, chapterId, isBackVideo, forceRefresh, isRefesh);

                    Log.d("checkAuths", "onSuccess");

                } catch (Exception e) {
                    Log.d("checkAuths", "fail: " + e.getMessage());
                }
            }
        });
    }
}

/*
 * Checks whether a live stream is being pushed and reports the result to the attached
 * PushStatuslView through outPushStatusSuccess or outPushStatusFail. getPushStatus picks one of
 * two endpoints: the token-based live-status API when a liveRoomToken is given, otherwise the
 * push-status API keyed by course and class. Both paths turn network errors into a fixed message,
 * and transport errors into the reply's msg or a fixed fallback. Only the course path logs out on
 * status "6101". attachView must be called before any query because every callback dereferences
 * mPushStatuslView.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.PushStatuslView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;
import com.netease.nim.uikit.chatroom.widget.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class StreamPushStatusPresenter extends BasePresenter {

    public PushStatuslView mPushStatuslView;

    public StreamPushStatusPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mPushStatuslView = (PushStatuslView) view;
    }

    //获取推流状态
    public void getLiveStatus(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        // Of the two endpoints, only this one receives the client version name.
        params.put("clientVersion", SystemUtil.getVersionName());
        params.put("courseId", courseId);
        params.put("classId", classId);
        ApiHelper.getPushStatus(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                String status = response.optString("status");
                JSONObject json = response.optJSONObject("data");
                String desc = response.optString("msg");
                // The status field is checked again inside onSuccess. Only "0" together with a
                // data object counts as success; any other case passes the reply's msg, which may
                // be empty, to outPushStatusFail.
                if ("0".equals(status)) {
                    if (json != null) {
                        // optBoolean yields false when pushStatus is missing, so a data object
                        // without that key reads as not pushing.
                        boolean pushStatus = json.optBoolean("pushStatus");
                        String chapterId = json.optString("chapterId");
                        mPushStatuslView.outPushStatusSuccess(pushStatus, chapterId);
                    } else {
                        mPushStatuslView.outPushStatusFail(desc);
                    }
                } else {
                    mPushStatuslView.outPushStatusFail(desc);
                }
            }

            @Override
            public void onNetworkError() {
                mPushStatuslView.outPushStatusFail("网络错误");
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                if (response != null) {
                    mPushStatuslView.outPushStatusFail(response.optString("msg"));
                } else {
                    mPushStatuslView.outPushStatusFail("系统异常");
                }
            }

            @Override
            public void onOtherStatus(String status, JSONObject response) {
                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else if ("16".equals(status)) {
                    mPushStatuslView.outPushStatusFail(response.optString("msg"));
                } else {
                    mPushStatuslView.outPushStatusFail(response.optString("msg"));
                }
            }
        });
    }

    //获取推流状态
    public void getNewLiveStatus(String liveRoomToken) {
        Map<String, String> params = new HashMap<>();
        params.put("liveRoomToken", liveRoomToken);
        ApiHelper.getLiveStatus(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject json = response.optJSONObject("data");
                // When data is absent, this path makes no view callback at all.
                if (json != null) {
                    boolean status = json.optBoolean("status");
                    // The chapter id argument is always empty on this path.
                    mPushStatuslView.outPushStatusSuccess(status, "");
                }
            }

            @Override
            public void onNetworkError() {
                mPushStatuslView.outPushStatusFail("网络错误");
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                if (response != null) {
                    mPushStatuslView.outPushStatusFail(response.optString("msg"));
                } else {
                    mPushStatuslView.outPushStatusFail("系统异常");
                }
            }

            @Override
            public void onOtherStatus(String status, JSONObject response) {
                // Unlike getLiveStatus, this path has no logout check, so every other status,
                // "6101" included, is reported as a failure.
                mPushStatuslView.outPushStatusFail(response.optString("msg"));
            }
        });

    }

    public void getPushStatus(String courseId, String classId, String liveRoomToken) {
        // TextUtils.isEmpty treats both null and "" as empty. For example, a token "abc" uses
        // getNewLiveStatus, while null or "" falls back to getLiveStatus with the course and class
        // ids.
        if (!TextUtils.isEmpty(liveRoomToken)) {
            getNewLiveStatus(liveRoomToken);
        } else {
            getLiveStatus(courseId, classId);
        }
    }
}

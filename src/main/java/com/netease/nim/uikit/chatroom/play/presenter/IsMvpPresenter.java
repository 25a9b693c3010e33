/*
 * Sends two requests, mvpCheck and questionnaireAdd, which share the same success handling. Each
 * reads the boolean "result" from the nested "data" object, and when it is true calls
 * IsHideShare(true) on the attached IsMvpView. The failure callbacks are empty, so errors make no
 * call. A false result makes no call either, so the view only ever receives true.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.IsMvpView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class IsMvpPresenter extends BasePresenter {
    public IsMvpView mIsMvpView;

    public IsMvpPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView v) {
        super.attachView(v);
        // The success paths check this field for null, so a reply that arrives before attachView
        // is dropped.
        mIsMvpView = (IsMvpView) v;
    }

    public void mvpCheck(String courseId) {
        Map map = new HashMap<String, String>(16);
        map.put("courseId", courseId);
        ApiHelper.mvpCheck(map, new JsonCallBack() {
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {

            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {

            }

            @Override
            public void onSuccess(JSONObject data) {
                // Each level is checked for null, and a missing body or nested object ends the
                // handler quietly.
                if (data != null) {
                    JSONObject subJsonObject = data.optJSONObject("data");
                    if (subJsonObject != null) {
                        // optBoolean gives false when "result" is absent.
                        boolean isMvps = subJsonObject.optBoolean("result");
                        if (mIsMvpView != null) {
                            // Only a true result reaches the view, so the argument passed is
                            // always true.
                            if (isMvps)
                                mIsMvpView.IsHideShare(isMvps);
                        }
                    }
                }
            }
        });
    }

    /**
     * The caller builds the whole parameter map, which is forwarded as given.
     */
    public void questionnaireAdd(Map<String, String> map) {
        ApiHelper.questionnaireAdd(map, new JsonCallBack() {
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {

            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {

            }

            @Override
            public void onSuccess(JSONObject data) {
                if (data != null) {
                    JSONObject subJsonObject = data.optJSONObject("data");
                    if (subJsonObject != null) {
                        // Same rule as mvpCheck: only a true "result" in the nested object calls
                        // IsHideShare.
                        boolean isMvps = subJsonObject.optBoolean("result");
                        if (mIsMvpView != null) {
                            if (isMvps)
                                mIsMvpView.IsHideShare(isMvps);
                        }
                    }
                }
            }
        });
    }
}

/*
 * Reports a course class to the server through ApiHelper.reportHttp and passes the nested "data"
 * object of the reply to MqttInfoView. The request is sent only when both ids are non-empty, and
 * otherwise the view is never notified. Every failure path calls Failed with no detail.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.MqttInfoView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class HttpInfoPresenter extends BasePresenter {

    public MqttInfoView mqttInfoView;

    public HttpInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView v) {
        super.attachView(v);
        // Must run before recordHttp, because the callbacks call mqttInfoView without a null
        // check.
        mqttInfoView = (MqttInfoView) v;
    }

    public void recordHttp(final boolean isChapter, String courseId, String classId) {
        // For example, courseId "12" with an empty classId returns without a request or any
        // callback.
        if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(courseId)) {
            Map map = new HashMap<String, String>(16);
            map.put("courseId", courseId);
            map.put("classId", classId);
            ApiHelper.reportHttp(map, new JsonCallBack() {
                @Override
                public void onNetworkError() {
                    mqttInfoView.Failed();
                }

                @Override
                public void onError(Call call, Exception e, JSONObject response) {
                    mqttInfoView.Failed();
                }

                @Override
                public void onOtherStatus(String errorCode, JSONObject response) {

                    mqttInfoView.Failed();

                }

                @Override
                public void onSuccess(JSONObject data) {
                    // Both the reply and its nested "data" object must be present, and if either
                    // is missing the view gets Failed.
                    if (data != null && data.optJSONObject("data") != null) {
                        // An exception thrown by Success is caught and turned into a Failed call,
                        // so the view may see both.
                        try {
                            mqttInfoView.Success(data.optJSONObject("data"));
                        } catch (Exception e) {
                            mqttInfoView.Failed();

                        }

                    } else {
                        mqttInfoView.Failed();
                    }
                }
            });
        }
    }


}

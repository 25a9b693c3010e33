/*
 * Sends a kaoQin report for a course and class to the server and relays the outcome to the
 * attached KaoQinView. attachView must run before recordKaoQin, because every callback uses the
 * view field it sets. On success the view receives the delay value from the response's data
 * object. Error, network and other-status outcomes all call kaoQinReportFailed with no arguments.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.KaoQinView;
import com.netease.nim.uikit.chatroom.widget.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class KaoQinUploadPresenter extends BasePresenter {
    public KaoQinView kaoQinView;

    public KaoQinUploadPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);

        // The cast means attaching any BaseView that is not a KaoQinView throws
        // ClassCastException.
        kaoQinView = (KaoQinView) view;
    }

    public void recordKaoQin(String courseId, String classId, String courseName) {
        // If either id is null or empty, no request is sent and the view gets no callback.
        // courseName is not checked and may be sent as null.
        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(courseId)) {
            return;
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("courseId", courseId);
        params.put("classId", classId);
        params.put("courseName", courseName);
        params.put("clientVersion", SystemUtil.getVersionName());
        ApiHelper.reportKaoQin(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // A missing result or data object ends the callback with no view call at all,
                // unlike the three error paths, which report failure.
                if (result == null || result.optJSONObject("data") == null) {
                    return;
                }

                try {
                    // optInt yields 0 when delay is absent or not numeric, so the view receives 0
                    // in that case.
                    int delay = result.optJSONObject("data").optInt("delay");//验证间隔时间
                    kaoQinView.kaoQinReportSuccess(delay);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject result) {
                kaoQinView.kaoQinReportFailed();
            }

            @Override
            public void onNetworkError() {
                kaoQinView.kaoQinReportFailed();
            }

            @Override
            public void onOtherStatus(String error, JSONObject result) {
                kaoQinView.kaoQinReportFailed();
            }
        });
    }
}

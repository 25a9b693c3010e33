/*
 * Asks the server for the user's role in a course and class and reduces the answer to one of two
 * calls on the attached RoleInfoView. Failed is called only when a success reply has a data object
 * whose role is a non-empty value other than "0". Every other outcome calls Success, including
 * network errors, transport errors, other statuses and replies without data. No toast is shown and
 * no logout happens for any status.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.RoleInfoView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class RoleInfoPresenter extends BasePresenter {

    /**
     * Set in attachView, and the callbacks read it, so attachView must come before getRoleInfo.
     */
    public RoleInfoView roleInfoView;

    public RoleInfoPresenter(Context context) {
        super(context);
    }


    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        roleInfoView = (RoleInfoView) view;
    }


    public void getRoleInfo(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("classId", classId);
        ApiHelper.getRoleInfoApi(params, new JsonCallBack() {
            @Override
            public void onNetworkError() {
                roleInfoView.Success();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                roleInfoView.Success();
            }

            @Override
            public void onOtherStatus(String status, JSONObject response) {
                roleInfoView.Success();
            }

            @Override
            public void onSuccess(JSONObject response) {

                if (response != null) {
                    JSONObject jsonObject = response.optJSONObject("data");

                    if (jsonObject != null) {
                        String rule = jsonObject.optString("role");
                        // Worked cases: role "" or a missing key (optString gives "") and role "0"
                        // lead to Success, while role "2" leads to Failed.
                        if (TextUtils.isEmpty(rule) || "0".equals(rule)) {
                            roleInfoView.Success();
                        } else {
                            roleInfoView.Failed();
                        }
                    } else {
                        roleInfoView.Success();
                    }

                } else {
                    roleInfoView.Success();
                }
            }
        });
    }


}

/*
 * Parses the body into an org.json JSONObject and dispatches on its status field, or on code when
 * status is missing or empty: "0" calls onSuccess, "6101" calls SystemHelp.logout(null) without
 * any hook, and others call onOtherStatus.
 */
package com.netease.nim.uikit.chatroom.play.api.callback;

import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.widget.SystemHelp;

import com.blankj.utilcode.util.LogUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class JsonCallBack extends BaseCallback<JSONObject> {

    @Override
    public JSONObject convertData(ResponseBody body, String url) {
        try {
            String content = body.string();
            // A body that is not a JSON object throws here, and the method then returns null.
            JSONObject data = new JSONObject(content);
            return data;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return null;
    }

    @Override
    public void onResponse(JSONObject response, int id) {
        try {
            if (response == null) {
                onError(null,null, null);
                return;
            }
            // optString returns an empty string for a missing key, so a body with neither field
            // switches on "" and reaches onOtherStatus with that empty status.
            String status = response.optString("status");
            if(TextUtils.isEmpty(status)){
                status = response.optString("code");
            }
            switch (status) {
                case "0":
                    onSuccess(response);
                    break;
                case "6101":
                    SystemHelp.logout(null);
                    break;
                default:
                    onOtherStatus(status, response);
                    break;
            }
        }catch (Exception e) {
            onError(null,e, response);
        }

    }


}

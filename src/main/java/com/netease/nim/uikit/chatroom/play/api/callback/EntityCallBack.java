/*
 * Parses a JSON body with Gson into the response class given at construction, then dispatches on
 * its status, falling back to its code when status is empty: "0" calls onSuccess and every other
 * value calls onOtherStatus.
 */
package com.netease.nim.uikit.chatroom.play.api.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nim.uikit.chatroom.play.api.response.BaseResponse;

import com.blankj.utilcode.util.LogUtils;

import okhttp3.ResponseBody;

public abstract class EntityCallBack<T extends BaseResponse> extends BaseCallback<T> {

    public Class<T> clazz;
    /**
     * The class passed in must match T, because Gson needs a concrete class at runtime and the
     * generic parameter is erased.
     */
    public EntityCallBack( Class clazzz){
        clazz = clazzz;
    }

    @Override
    public T convertData(ResponseBody body, String url) {
        try {
            // Rewriting data":"" to data":{} lets an empty-string data field parse as an empty
            // object, e.g. {"status":"0","data":""} becomes {"status":"0","data":{}}.
            T bean = new Gson().fromJson(body.string().replace("data\":\"\"","data\":{}"), clazz);
            return bean;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return null;
    }

    @Override
    public void onResponse(T response, int id) {
        try {
            if (response == null) {
                onError(null,null, null);
                return;
            }
            String status = response.getStatus();
            if(TextUtils.isEmpty(status)){
                status = response.getCode();
            }
            switch (status) {
                case "0":
                    String userIdentity =  response.getUserIdentity();
                    onSuccess(response);
                    break;
                // Status 6101 (session expired) is passed to the other-status hook.
                case "6101":
                    onOtherStatus(status, response);
                    break;
                default:
                    onOtherStatus(status, response);
                    break;
            }
        }catch (Exception e) {
            // Exceptions thrown by onSuccess or onOtherStatus land here, and so does an empty
            // status with a null code, because switching on null throws.
            onError(null,e, response);
        }

    }


}

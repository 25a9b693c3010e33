/*
 * Turns an HTTP response body into a typed bean and routes it by its status string. Status "0"
 * goes to onSuccess, "6101" is dropped, and any other status goes to onOtherStatus. A bean that
 * failed to parse, or an exception thrown while dispatching, ends in onError.
 */
package com.netease.nim.uikit.common.callback;

import com.google.gson.Gson;
import com.netease.nim.uikit.chatroom.play.api.callback.BaseCallback;
import com.netease.nim.uikit.common.bean.BaseBeanResponse;

import okhttp3.ResponseBody;

public abstract class EntityCallBack<T extends BaseBeanResponse> extends BaseCallback<T> {

    public Class<T> clazz;

    public EntityCallBack(Class clzz) {

        this.clazz = clzz;
    }

    @Override
    public T convertData(ResponseBody body, String url) {
        try {
            // Rewriting an empty-string data value to {} lets Gson read it into an object field;
            // any parse failure returns null, which onResponse then sends to onError.
            String replace = body.string().replace("data\":\"\"", "data\":{}");
            BaseBeanResponse baseBeanResponse = new Gson().fromJson(replace, clazz);
            return (T) baseBeanResponse;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onResponse(T response, int id) {
        try {
            if (response == null) {
                onError(null, null, null);
                return;
            }
            switch (response.getStatus()) {
                case "0":
                    onSuccess(response);
                    break;
                case "6101":
                    // 该状态不做处理
                    break;
                default:
                    onOtherStatus(response.getStatus(), response);
                    break;
            }
        } catch (Exception e) {
            onError(null, e, response);
        }
    }
}

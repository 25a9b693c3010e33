/*
 * Submits an apply request for a course and goods code, always with status "0", and sends the
 * result to ApplyView2. classId is not sent to the server. It is kept by the callback and handed
 * back with the response data to applySuccess, so the view knows which class the reply belongs to.
 * Network and transport errors call applyFailed. Other server statuses only toast a non-empty
 * "msg" and never reach the view.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.UIUtils;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.ApplyView2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ApplyPresenter2 extends BasePresenter {

    public ApplyView2 mApplyView;

    public ApplyPresenter2(Context context) {
        super(context);
    }

    /**
     * goodCodes is sent under the key goodsCode.
     */
    public void apply(final String courseId,final String goodCodes,final String classId) {
        Map map = new HashMap<String, String>(16);
        map.put("courseId", courseId);
        map.put("goodsCode", goodCodes);
        map.put("status", "0");
        ApiHelper.apply(map, new JsonCallBack() {
            @Override
            public void onNetworkError() {
                mApplyView.applyFailed();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                mApplyView.applyFailed();
            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
                // The response may be null here, and an empty or missing msg shows nothing.
                if(response!=null){
                    String message = response.optString("msg");
                    if (!TextUtils.isEmpty(message)) {
                        UIUtils.showToast(message);
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                mApplyView.applySuccess(data,classId);
            }
        });
    }

    @Override
    public void attachView(BaseView v) {
        super.attachView(v);
        // Must run before apply, since the callbacks use mApplyView without a null check.
        mApplyView = (ApplyView2) v;
    }
}

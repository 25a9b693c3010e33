/*
 * Fetches RTC playback credentials (loginSign, appid and key) for a guest in a course class and
 * hands them to GetRtcPlaySignView. Every failure goes to getRtcPlaySignFail as a code and message
 * pair. The code is "-1" for failures on the client side, the server code for other statuses, and
 * the body status when a success reply is incomplete. Code 6101 logs out instead and skips the
 * view.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.GetRtcPlaySignView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class GetRtcPlaySignPresenter extends BasePresenter {

    public GetRtcPlaySignView mGetRtcPlaySignView;

    public GetRtcPlaySignPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView v) {
        super.attachView(v);
        mGetRtcPlaySignView = (GetRtcPlaySignView) v;
    }

    /**
     * chapterId is sent under the key classId, next to courseId and guestCode.
     */
    public void getRtcPlaySign(String guestCode,String courseId,String chapterId) {
        Map map = new HashMap<String, String>();
        map.put("courseId",courseId);
        map.put("classId",chapterId);
        map.put("guestCode",guestCode);
        ApiHelper.getRtcPlaySign(map, new JsonCallBack() {
            @Override
            public void onNetworkError() {
                mGetRtcPlaySignView.getRtcPlaySignFail("-1", "网络错误");
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                mGetRtcPlaySignView.getRtcPlaySignFail("-1", "系统异常");
            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
                if("6101".equals(errorCode)) {
                    SystemHelp.logout(mContext);
                } else {
                    // The message is "" when the body has no "msg".
                    mGetRtcPlaySignView.getRtcPlaySignFail(errorCode, response.optString("msg"));
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                // A reply is checked again even after it reaches onSuccess. It counts as success
                // only when status is "0" and the nested "data" object exists. For example, status
                // "0" with no data calls the fail method with "0" and the message.
                String status = data.optString("status");
                JSONObject subJsonObject = data.optJSONObject("data");
                String errorMsg = data.optString("msg");
                if ("0".equals(status) && subJsonObject != null) {
                    // Any credential field missing from the nested object is passed as "".
                    mGetRtcPlaySignView.getRtcPlaySignSuccess(
                            subJsonObject.optString("loginSign"),
                            subJsonObject.optString("appid"),
                            subJsonObject.optString("key"));
                } else {
                    mGetRtcPlaySignView.getRtcPlaySignFail(status, errorMsg);
                }
            }
        });

    }
}

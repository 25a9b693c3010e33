/*
 * Requests a live stream URL for a course, class, chapter and stream type and reports the result
 * to GetLivingUrlView. needPlay is not sent. It is handed back with the data to
 * onGetLivingUrlSuccess. Failures arrive as a code and message pair: "-1" with fixed text for
 * network and transport errors, and the response's own status and msg for other statuses. Code
 * 6101 logs out instead, and the view is not called.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.EntityCallBack;
import com.netease.nim.uikit.chatroom.play.api.response.GetLivingUrlResponse;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.GetLivingUrlView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GetLivingUrlPresenter extends BasePresenter {

    public GetLivingUrlView mGetLivingUrlView;

    public GetLivingUrlPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView v) {
        super.attachView(v);
        mGetLivingUrlView = (GetLivingUrlView) v;
    }

    /**
     * Unlike the other presenters here, classId and chapterId are sent as separate keys.
     * streamType becomes its decimal string, for example 2 gives "2".
     */
    public void getLivingUrl(String courseId, String classId, String chapterId, int streamType, final boolean needPlay) {
        Map map = new HashMap<String, String>();
        map.put("courseId", courseId);
        map.put("classId", classId);
        map.put("chapterId", chapterId);
        map.put("streamType", streamType + "");
        ApiHelper.getLivingUrl(map, new EntityCallBack<GetLivingUrlResponse>(GetLivingUrlResponse.class) {

            @Override
            public void onNetworkError() {
                // "-1" marks a failure on the client side, kept apart from status codes returned
                // by the server.
                mGetLivingUrlView.onGetLivingUrlFailed("-1", "网络错误");
            }

            @Override
            public void onError(Call call, Exception e, GetLivingUrlResponse response) {
                mGetLivingUrlView.onGetLivingUrlFailed("-1", "系统异常");
            }

            @Override
            public void onOtherStatus(String errorCode, GetLivingUrlResponse response) {
                if("6101".equals(errorCode)) {
                    SystemHelp.logout(mContext);
                } else {
                    // Reports the status stored in the parsed response, not the errorCode
                    // argument.
                    mGetLivingUrlView.onGetLivingUrlFailed(response.getStatus(), response.getMsg());
                }
            }

            @Override
            public void onSuccess(GetLivingUrlResponse response) {
                mGetLivingUrlView.onGetLivingUrlSuccess(response.getData(), needPlay);
            }
        });
    }
}

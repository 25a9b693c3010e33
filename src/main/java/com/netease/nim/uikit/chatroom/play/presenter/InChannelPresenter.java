/*
 * Tells the server, with clientType "1", that the user has entered the channel of a course class,
 * and reports failures to InChannelView. A successful reply causes no view call. Network,
 * transport and other-status failures call inChannelFailed and show a toast. Code 6101 logs out
 * through SystemHelp and skips the view.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.InChannelView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class InChannelPresenter extends BasePresenter {

    public InChannelView mInChannelView;

    public InChannelPresenter(Context context) {
        super(context);
    }

    /**
     * chapterId is sent under the key classId.
     */
    public void inChannel(String courseId, String chapterId) {
        Map map = new HashMap<String, String>();
        map.put("clientType", "1");
        map.put("courseId", courseId);
        map.put("classId", chapterId);
        ApiHelper.meInChannel(map, new JsonCallBack() {
            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
                mInChannelView.inChannelFailed();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                // Transport errors show a fixed message, while network errors use the shared
                // string resource.
                ToastUtils.showShort("请求失败，请检查网络情况后重试哦");
                mInChannelView.inChannelFailed();
            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
                if("6101".equals(errorCode)) {
                    SystemHelp.logout(mContext);
                } else {
                    mInChannelView.inChannelFailed();
                    // The toast is empty when the body has no "msg".
                    ToastUtils.showShort(response.optString("msg"));
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
            }
        });
    }

    @Override
    public void attachView(BaseView v) {
        super.attachView(v);
        // Must run before inChannel, because the failure callbacks use mInChannelView directly.
        mInChannelView = (InChannelView) v;
    }
}

/*
 * Asks the server to take the user off the mic for a course and class, and reports failures to the
 * OutChannelView set by attachView, which must be called first.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.OutChannelView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class OutChannelPresenter extends BasePresenter {
    public OutChannelView mOutChannelView;

    public OutChannelPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Narrowing cast; a view of another type throws ClassCastException.
        this.mOutChannelView = (OutChannelView) view;
    }

    /**
     * 我要下麦接口
     *
     * @param courseId  课程ID
     * @param classId   班级ID
     * @param showError 是否显示错误信息 true:正常提示 false: 只回调方法 不显示提示
     */
    public void outChannel(String courseId, String classId, final boolean showError) {
        Map<String, String> params = new HashMap<>();
        // clientType is always sent as "1"; courseId and classId come from the caller.
        params.put("clientType", "1");
        params.put("courseId", courseId);
        params.put("classId", classId);
        ApiHelper.meOutChannel(params, new JsonCallBack() {
            @Override
            public void onNetworkError() {
                // showError only controls the toasts; outChannelFailed is called on every failure
                // path whatever its value.
                if (showError) {
                    ToastUtils.showShort(R.string.error_network);
                }
                mOutChannelView.outChannelFailed();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject data) {
                if (showError) {
                    ToastUtils.showShort("下麦失败，请检查网络状态后重试哦");
                }
                mOutChannelView.outChannelFailed();
            }

            @Override
            public void onOtherStatus(String status, JSONObject data) {
                if (showError) {
                    // optString gives "" when msg is absent, so the toast can be empty.
                    ToastUtils.showShort(data.optString("msg"));
                }
                mOutChannelView.outChannelFailed();
            }

            @Override
            public void onSuccess(JSONObject data) {
            }
        });
    }
}

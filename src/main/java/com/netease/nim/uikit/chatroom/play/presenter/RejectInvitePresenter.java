/*
 * Tells the server that the user rejects an invitation for a course and class, then reports the
 * outcome to the attached RejectInviteView. A success reply calls rejectInviteSuccess. Network
 * errors, transport errors and other statuses each show a toast and call rejectInviteFailed,
 * except status "6101", which logs out through SystemHelp without notifying the view.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.RejectInviteView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 拒绝邀请
 */
public class RejectInvitePresenter extends BasePresenter {

    /**
     * Assigned in attachView, which must run before rejectInvite because every callback
     * dereferences it.
     */
    public RejectInviteView mRejectInviteView;

    public RejectInvitePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mRejectInviteView = (RejectInviteView) view;
    }


    public void rejectInvite(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        // clientType is sent as the fixed value "1", the same value SendFlowerPresenter sends.
        params.put("clientType", "1");
        params.put("courseId", courseId);
        params.put("classId", classId);
        ApiHelper.meRejectInvite(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                mRejectInviteView.rejectInviteSuccess();
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
                mRejectInviteView.rejectInviteFailed();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                // Transport errors show this inline text rather than the string resource used for
                // network errors.
                ToastUtils.showShort("拒绝无效，请检查网络情况后重试哦");
                mRejectInviteView.rejectInviteFailed();
            }


            @Override
            public void onOtherStatus(String status, JSONObject response) {
                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else {
                    // On status "6101" the view receives no callback at all, so whatever state it
                    // shows is left as it is.
                    mRejectInviteView.rejectInviteFailed();
                    ToastUtils.showShort(response.optString("msg"));
                }
            }
        });
    }
}

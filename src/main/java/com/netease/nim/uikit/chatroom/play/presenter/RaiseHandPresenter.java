/*
 * Sends a raise-hand request for one course and class and reports failures to the attached
 * RaiseHandView. attachView must run before raiseHand because the callbacks read mRaiseHandView. A
 * success reply changes nothing in the view. Network errors, transport errors and other statuses
 * each show a toast and call raiseHandFailed, except status "6101", which logs the user out
 * through SystemHelp instead.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.RaiseHandView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class RaiseHandPresenter extends BasePresenter {

    /**
     * Set only by attachView, so it stays null until a view is attached.
     */
    public RaiseHandView mRaiseHandView;

    public RaiseHandPresenter(Context context) {
        super(context);
    }


    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mRaiseHandView = (RaiseHandView) view;
    }


    public void raiseHand(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("classId", classId);
        ApiHelper.raiseHand(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
                // Network and transport failures both report the fixed code "-1", so the view
                // cannot tell them apart by code.
                mRaiseHandView.raiseHandFailed("-1");
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                ToastUtils.showShort("连接失败，请检查网络情况后重试哦");
                mRaiseHandView.raiseHandFailed("-1");
            }


            @Override
            public void onOtherStatus(String status, JSONObject response) {
                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else {
                    ToastUtils.showShort(response.optString("msg"));
                    String in_sort = mContext.getString(R.string.in_sort);
                    // Passes the server's own status through, which lets the view tell it apart
                    // from the local "-1" failure code.
                    mRaiseHandView.raiseHandFailed(status);
                }
            }
        });
    }
}

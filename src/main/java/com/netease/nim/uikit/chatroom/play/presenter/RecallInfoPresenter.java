/*
 * Loads the recall info of a chat room by its room id and hands the parsed RecallInfo to the
 * attached RecallInfoView. EntityCallBack parses the reply into a RecallInfoResponse, and on
 * success its data goes to getRecallInfoSuccess. Every failure path calls getRecallInfoFailed with
 * an empty string, apart from status "6101", which logs out through SystemHelp. attachView must be
 * called first because each callback reads mRecallInfoView.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.module.RecallInfo;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.EntityCallBack;
import com.netease.nim.uikit.chatroom.play.api.response.RecallInfoResponse;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.RecallInfoView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RecallInfoPresenter extends BasePresenter {

    public RecallInfoView mRecallInfoView;

    public RecallInfoPresenter(Context context) {
        super(context);
    }


    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mRecallInfoView = (RecallInfoView) view;
    }


    public void getRecallInfo(String nimRoomId) {
        Map<String, String> params = new HashMap<>();
        // The server key is lowercase "roomid", unlike the camelCase keys used by the other
        // requests here.
        params.put("roomid", nimRoomId);
        ApiHelper.getRecallInfoApi(params, new EntityCallBack<RecallInfoResponse>(RecallInfoResponse.class) {
            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
                mRecallInfoView.getRecallInfoFailed("");
            }

            @Override
            public void onError(Call call, Exception e, RecallInfoResponse response) {
                ToastUtils.showShort(R.string.error_system);
                mRecallInfoView.getRecallInfoFailed("");

            }

            @Override
            public void onOtherStatus(String status, RecallInfoResponse response) {
                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else {
                    // The view gets an empty reason in all three failure callbacks, so the server
                    // message reaches the user only through the toast.
                    mRecallInfoView.getRecallInfoFailed("");
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onSuccess(RecallInfoResponse response) {
                RecallInfo recallInfo = response.getData();
                // The data object is forwarded exactly as getData returns it, with no check in
                // this method.
                mRecallInfoView.getRecallInfoSuccess(recallInfo);
            }
        });
    }
}

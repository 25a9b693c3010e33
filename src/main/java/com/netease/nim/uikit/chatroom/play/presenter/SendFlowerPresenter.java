/*
 * Sends a flower for a course and class in a chat room, tags the request with the user's nickname
 * from AppSettings, and calls sendFlowerSuccess on the attached SendFlowerView when the server
 * accepts it. Failures never reach the view. Network and transport errors only show a toast,
 * status "6101" logs out, and other statuses show a toast only when the server message equals the
 * no_teacher string resource.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.SendFlowerView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;

import app.common.AppSettings;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class SendFlowerPresenter extends BasePresenter {
    /**
     * Assigned by attachView, which must run first because onSuccess dereferences it.
     */
    public SendFlowerView mSendFlowerView;

    public SendFlowerPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mSendFlowerView = (SendFlowerView) view;
    }

    public void sendFlower(String nimRoomId, String courseId, String classId) {
        // Six entries are put, which is well under the resize threshold of a map with initial
        // capacity 16.
        Map<String, String> params = new HashMap<>(16);
        params.put("clientType", "1");
        params.put("terminalType", "2");
        params.put("courseId", courseId);
        params.put("classId", classId);
        params.put("nickname", AppSettings.getInstance().getNickName());
        params.put("roomid", nimRoomId);

        ApiHelper.sendFlower(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                mSendFlowerView.sendFlowerSuccess();
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                ToastUtils.showShort(R.string.error_system);
            }


            @Override
            public void onOtherStatus(String status, JSONObject response) {
                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else {
                    String no_teacher = mContext.getString(R.string.no_teacher);
                    String msg = response.optString("msg");
                    // Any other message is dropped without a toast; for example, a reply whose msg
                    // differs from no_teacher shows nothing at all.
                    if (no_teacher.equals(msg)) {
                        ToastUtils.showShort(no_teacher);
                    }
                }
            }
        });
    }

}

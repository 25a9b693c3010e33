/*
 * Requests course materials, sending the room id, course id, class id and the app's version name.
 * attachView stores no typed view, so results show only as toasts for network and system errors
 * and as a logout on code 6101. Other statuses and a successful reply are not acted on here.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;
import com.netease.nim.uikit.chatroom.widget.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class GetZiLiaoPresenter extends BasePresenter {

    public GetZiLiaoPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView v) {
        // Only the base class records the view. No typed field is kept.
        super.attachView(v);
    }

    public void getZiliao(String roomId, String courseId, String chapterId) {
        Map map = new HashMap<String, String>(16);
        // This key is the lowercase "roomid", and chapterId travels as classId.
        map.put("roomid", roomId);
        map.put("courseId", courseId);
        map.put("classId", chapterId);
        map.put("clientVersion", SystemUtil.getVersionName());
        ApiHelper.getZiliao(map, new JsonCallBack() {

            @Override
            public void onNetworkError() {
                // Network and system failures use different string resources.
                ToastUtils.showShort(R.string.error_network);
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                ToastUtils.showShort(R.string.error_system);
            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
                // Every status other than 6101 is ignored without a message.
                if("6101".equals(errorCode)) {
                    SystemHelp.logout(mContext);
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
            }
        });
    }
}

/*
 * Asks the server, through ApiHelper.meAcceptInvite, to accept an invitation for a course class,
 * and reports the outcome to the attached AcceptInviteView. attachView must run before
 * acceptInvite, because every callback except the 6101 branch calls mAcceptInviteView directly.
 * Network, transport and other-status failures show a toast and then call acceptInviteFailed.
 * Error code 6101 instead logs out through SystemHelp with the presenter's context, and the view
 * is not told.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.AcceptInviteView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class AcceptInvitePresenter extends BasePresenter {

    /**
     * Set only by attachView and null until then.
     */
    public AcceptInviteView mAcceptInviteView;

    public AcceptInvitePresenter(Context context) {
        super(context);
    }

    /**
     * chapterId goes to the server under the key classId, so callers pass the class identifier
     * here.
     */
    public void acceptInvite(String courseId, String chapterId) {
        Map map = new HashMap<String, String>();
        map.put("clientType", "1");
        map.put("courseId", courseId);
        map.put("classId", chapterId);
        ApiHelper.meAcceptInvite(map, new JsonCallBack() {


            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
                mAcceptInviteView.acceptInviteFailed();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                ToastUtils.showShort("上麦失败，请检查网络情况后重试哦");
                mAcceptInviteView.acceptInviteFailed();
            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
                // Putting the constant first means a null errorCode falls to the else branch
                // instead of throwing.
                if("6101".equals(errorCode)) {
                    SystemHelp.logout(mContext);
                } else {
                    // optString returns an empty string when "msg" is absent, so the toast text
                    // may be empty.
                    ToastUtils.showShort(response.optString("msg"));
                    mAcceptInviteView.acceptInviteFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                mAcceptInviteView.acceptInviteSuccess();
            }
        });
    }

    @Override
    public void attachView(BaseView v) {
        super.attachView(v);
        // Throws ClassCastException if the view does not implement AcceptInviteView.
        mAcceptInviteView = (AcceptInviteView) v;
    }
}

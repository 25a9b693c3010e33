/*
 * Requests live-room authorization for a course and class and hands the room credentials or an
 * error message to the attached LiveAuthView. liveAuth delegates to newAuth, which calls
 * ApiHelper.defaultAuth and reads chatroomId, liveRoomToken, classroomToken, role and provider
 * from the data object. oldAuth calls ApiHelper.liveAuthApi, reads liveRoomId, permission and
 * provider, and passes empty strings for the two tokens. attachView must be called first, because
 * every callback uses mLiveAuthView.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.LiveAuthView;
import com.netease.nim.uikit.chatroom.widget.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class LiveAuthPresenter extends BasePresenter {


    public LiveAuthView mLiveAuthView;

    public LiveAuthPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);

        // The cast means a view that is not a LiveAuthView fails here with ClassCastException.
        mLiveAuthView = (LiveAuthView) view;
    }


    /**
     * This is the public entry point; it forwards to newAuth, so callers reach defaultAuth and not
     * liveAuthApi.
     */
    public void liveAuth(String courseId, String classId) {
        newAuth(courseId,classId);
    }


    public void newAuth(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("classId", classId);
        // Both auth requests send the fixed action value 0 along with the client version.
        params.put("action", "0");
        params.put("clientVersion", SystemUtil.getVersionName());
        ApiHelper.defaultAuth(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                try {

                    // If data is absent, dataObject is null and the next line throws. The catch
                    // turns that into liveAuthFailed with the system-error message.
                    JSONObject dataObject = result.optJSONObject("data");
                    String liveRoomId = dataObject.optString("chatroomId");
                    // The liveRoomToken value is passed as the accid argument and classroomToken
                    // as token, after roomState in the view call.
                    String accid = dataObject.optString("liveRoomToken");
                    String token = dataObject.optString("classroomToken");
                    String role = dataObject.optString("role");
                    // provider defaults to 0 when absent and is passed on as roomState.
                    int roomState = dataObject.optInt("provider",0);
                    mLiveAuthView.liveAuthSuccess(liveRoomId, role, roomState, accid, token);
                } catch (Exception e) {
                    e.printStackTrace();
                    mLiveAuthView.liveAuthFailed("系统异常");
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject result) {
                mLiveAuthView.liveAuthFailed("获取数据失败");
            }

            @Override
            public void onNetworkError() {
                mLiveAuthView.liveAuthFailed("网络加载失败,请重试");
            }

            @Override
            public void onOtherStatus(String error, JSONObject result) {

                JSONObject dataObject = result.optJSONObject("data");
                // A view callback happens here just when the message field is non-empty; otherwise
                // this status ends with no view call.
                String toast = result.optString("message");
                if (!TextUtils.isEmpty(toast)) {
                    mLiveAuthView.liveAuthFailed(toast);
                }

            }
        });
    }
    public void oldAuth(String courseId, String classId){
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("classId", classId);
        params.put("action", "0");
        params.put("clientVersion", SystemUtil.getVersionName());
        ApiHelper.liveAuthApi(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                try {

                    JSONObject dataObject = result.optJSONObject("data");
                    // The older endpoint names its fields liveRoomId and permission, which map to
                    // the same liveRoomId and role arguments.
                    String liveRoomId = dataObject.optString("liveRoomId");
                    String role = dataObject.optString("permission");
                    int roomState = dataObject.optInt("provider",0);
                    mLiveAuthView.liveAuthSuccess(liveRoomId, role, roomState, "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    mLiveAuthView.liveAuthFailed("系统异常");
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject result) {
                mLiveAuthView.liveAuthFailed("获取数据失败");
            }

            @Override
            public void onNetworkError() {
                mLiveAuthView.liveAuthFailed("网络加载失败,请重试");
            }

            @Override
            public void onOtherStatus(String error, JSONObject result) {
                JSONObject dataObject = result.optJSONObject("data");
                // This path reads msg, not message, and calls liveAuthFailed even when that string
                // is empty.
                String toast = result.optString("msg");

                mLiveAuthView.liveAuthFailed(toast);


            }
        });

    }
}

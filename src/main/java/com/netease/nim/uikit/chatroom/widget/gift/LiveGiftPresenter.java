/*
 * Sends the live room's gift and points (积分) requests through ApiHelper and turns their results
 * into calls on LiveGiftiView. The view field is set only in attachView, so that must run before
 * any request whose callback reaches the view. Two paths chain requests. getIntegralList always
 * goes on to integralSignTaskStatus. integralReceiveLiveLearnTask can fall through to
 * integralCompleteLiveLearnTask. Failures end in one of three ways: a view callback with a fixed
 * code, a toast of the server's msg, or silence.
 */
package com.netease.nim.uikit.chatroom.widget.gift;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.EntityCallBack;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.api.response.LiveIntegralResponse;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;
import com.netease.nim.uikit.chatroom.widget.gift.bean.LiveGiftListResponse;
import com.netease.nim.uikit.chatroom.widget.gift.bean.LiveIntegralItem;
import com.netease.nim.uikit.common.util.string.MD5;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class LiveGiftPresenter extends BasePresenter {

    /**
     * Compared with the error code from giftSend; a match reports getErrorIntegralLack(true), and
     * every other code reports false.
     */
    public static final String NOT_ENOUGH = "40";

    /**
     * Null until attachView runs; every callback that uses it dereferences it without a check.
     */
    public LiveGiftiView mLiveGiftiView;

    public LiveGiftPresenter(Context context) {
        super(context);
    }

    /**
     * The cast throws ClassCastException unless the view passed in implements LiveGiftiView.
     */
    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        mLiveGiftiView = (LiveGiftiView) baseView;
    }


    /**
     * Sends the same fields as giftSend but without paramSign. Every outcome is ignored, so
     * neither the view nor the user learns the result.
     */
    public void doubleHitEnd(String giftId, String chartRoomId, String giftNum, String msgId, int doubleHitNum, String courseId) {

        Map<String, String> params = new HashMap<>();
        params.put("giftId", giftId);
        params.put("roomId", chartRoomId);
        params.put("number", giftNum);
        params.put("msgId", msgId);
        params.put("classId", courseId);
        params.put("doubleHitNum", String.valueOf(doubleHitNum));

        ApiHelper.doubleHitEnd(params, new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
            }
        });
    }

    /*
     *  获取积分任务列表
     */
    public void getIntegralList() {
        // Every outcome continues to integralSignTaskStatus. Only a non-empty task list is passed
        // on; an empty list, a missing list or any failure passes null instead.
        Map<String, String> params = new HashMap<>();
        ApiHelper.integralLiveLearnTask(params, new EntityCallBack<LiveIntegralResponse>(LiveIntegralResponse.class) {
            @Override
            public void onSuccess(LiveIntegralResponse response) {
                if (response.getData() != null && response.getData().size() > 0) {
                    integralSignTaskStatus(response.getData());
                } else {
                    integralSignTaskStatus(null);
                }
            }

            @Override
            public void onNetworkError() {
                integralSignTaskStatus(null);
            }

            @Override
            public void onError(Call call, Exception e, LiveIntegralResponse response) {
                integralSignTaskStatus(null);
            }

            @Override
            public void onOtherStatus(String code, LiveIntegralResponse response) {
                integralSignTaskStatus(null);
            }
        });
    }


    /*
     *  获取个人的积分
     */
    public void giftIntegral(final boolean mClick) {
        // The view hears back only when the response and its "data" object are both present.
        // optLong turns a missing "integral" into 0, and mClick is returned to the view unchanged.
        // All failures are silent.
        Map<String, String> params = new HashMap<>();

        ApiHelper.giftIntegral(params, new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        long integral = data.optLong("integral");
                        mLiveGiftiView.getIntegral(integral, mClick);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
            }
        });
    }

    /*
     *  获取礼物列表
     */
    public void giftList(final long integral) {
        // The integral argument is not sent; it is handed back untouched beside the list on
        // success. Failures reach getLiveGiftFailed with "-1" for network errors, "-2" for missing
        // data or request errors, and the server's own code and msg otherwise.
        Map<String, String> params = new HashMap<>();

        ApiHelper.giftList(params, new EntityCallBack<LiveGiftListResponse>(LiveGiftListResponse.class) {
            @Override
            public void onSuccess(LiveGiftListResponse response) {
                if (response.getData() != null) {
                    mLiveGiftiView.getLiveGiftSuccess(response.getData().getList(), integral);
                } else {
                    mLiveGiftiView.getLiveGiftFailed("-2", "系统异常");
                }
            }

            @Override
            public void onNetworkError() {
                mLiveGiftiView.getLiveGiftFailed("-1", "网络错误");
            }

            @Override
            public void onError(Call call, Exception e, LiveGiftListResponse response) {
                mLiveGiftiView.getLiveGiftFailed("-2", "系统异常");
            }

            @Override
            public void onOtherStatus(String code, LiveGiftListResponse response) {
                // Code "6101" logs the user out through SystemHelp instead of reporting a failure
                // to the view.
                if ("6101".equals(code)) {
                    SystemHelp.logout(mContext);
                } else {
                    mLiveGiftiView.getLiveGiftFailed(code, response.getMsg());
                }
            }
        });
    }

    /*
     *  赠送礼物
     */
    public void giftSend(final String giftId, String roomId, final String giftNum, String msgId, final int doubleHitNum, final boolean doubleHit, final boolean isFirst, String classId) {
        // giftNum and doubleHitNum travel both as plain fields and inside paramSign, while classId
        // and msgId are sent unsigned.
        Map<String, String> params = new HashMap<>();

        params.put("giftId", giftId);
        params.put("roomId", roomId);
        params.put("number", giftNum);
        params.put("classId", classId);
        params.put("msgId", msgId);
        params.put("doubleHitNum", String.valueOf(doubleHitNum));

        // The four values are concatenated between fixed markers and then hashed with MD5. For
        // example, giftId "12", roomId "88", giftNum "1" and doubleHitNum 3 give "#TZ128813TZ#"
        // before hashing.
        String sign = "#TZ" + giftId + roomId + giftNum + doubleHitNum + "TZ#";
        params.put("paramSign", MD5.getStringMD5(sign));

        ApiHelper.giftSend(params, new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {
                // Success echoes the caller's own arguments back to the view; nothing is read from
                // the response.
                mLiveGiftiView.sendSuccess(giftId, giftNum, doubleHit, isFirst);
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                mLiveGiftiView.getErrorIntegralLack(false);
            }

            @Override
            public void onNetworkError() {
                mLiveGiftiView.getErrorIntegralLack(false);
            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
                // Request and network errors also report false but show no toast; only this branch
                // shows the server's msg, and only when a response body exists.
                if (NOT_ENOUGH.equals(errorCode)) {
                    mLiveGiftiView.getErrorIntegralLack(true);
                } else {
                    mLiveGiftiView.getErrorIntegralLack(false);
                }
                if (response != null) {
                    ToastUtils.showShort(response.optString("msg"));
                }
            }
        });
    }

    /*
     * 获取所有积分任务的状态
     */
    public void integralSignTaskStatus(final List<LiveIntegralItem> data) {
        // The task list given by the caller is passed through unchanged. "exist", "status" and
        // "integral" from the response fill the other three values, and every failure reports
        // false, false and 0 instead.
        Map<String, String> params = new HashMap<>();

        ApiHelper.integralSignTaskStatus(params, new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {
                // A null response or missing "data" throws inside the try and is only logged, so
                // in that case the view gets no callback. Anything thrown by the view's own
                // handler is swallowed the same way.
                try {
                    JSONObject json = response.optJSONObject("data");
                    boolean isFirstLiveLearnTask = json.optBoolean("exist");
                    boolean isFirstCourseTask = json.optBoolean("status");
                    int integralCount = json.optInt("integral");
                    mLiveGiftiView.getLiveIntegralSuccess(data, isFirstLiveLearnTask, isFirstCourseTask, integralCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                mLiveGiftiView.getLiveIntegralSuccess(data, false, false, 0);
            }

            @Override
            public void onNetworkError() {
                mLiveGiftiView.getLiveIntegralSuccess(data, false, false, 0);
            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
                mLiveGiftiView.getLiveIntegralSuccess(data, false, false, 0);
            }
        });
    }

    /*
     *   积分完善
     */
    public void integralCompleteLiveLearnTask(LiveIntegralItem data, String chatRoomId) {
        // chatroomId, taskId and stageId come from the task item. Success notifies the view; other
        // statuses toast the server msg, and errors are silent.
        Map<String, String> params = new HashMap<>();

        params.put("chatroomId", chatRoomId);
        params.put("taskId", data.getTaskId());
        params.put("stageId", data.getStageId());

        ApiHelper.integralCompleteLiveLearnTask(params, new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {
                mLiveGiftiView.integralCompleteSuccess();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {

            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
                if (response != null) {
                    ToastUtils.showShort(response.optString("msg"));
                }
            }
        });
    }

    /*
     *   每日签到
     */
    public void integralEveryDaySign() {
        // Sends no parameters. Success notifies the view, other statuses toast the server msg, and
        // errors are dropped.
        Map<String, String> params = new HashMap<>();

        ApiHelper.integralEveryDaySign(params, new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {
                mLiveGiftiView.everyDaySignSuccess();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {

            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
                if (response != null) {
                    ToastUtils.showShort(response.optString("msg"));
                }
            }
        });
    }


    /*
     *   领取积分任务
     */
    public void integralReceiveLiveLearnTask(final LiveIntegralItem data, final String chartRoomId) {
        // Sends the same three fields as integralCompleteLiveLearnTask. Success reports the same
        // item back to the view.
        Map<String, String> params = new HashMap<>();

        params.put("chatroomId", chartRoomId);
        params.put("taskId", data.getTaskId());
        params.put("stageId", data.getStageId());

        ApiHelper.integralReceiveLiveLearnTask(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                mLiveGiftiView.integralReceiveSuccess(data);
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {

            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onOtherStatus(String errorCode, JSONObject response) {
                if (response != null) {
                    ToastUtils.showShort(response.optString("msg"));
                    // These branches run only when a body came back, and only after the toast.
                    // Code "50" retries the same item and room through
                    // integralCompleteLiveLearnTask, and "52" is reported exactly like a success.
                    if ("50".equals(errorCode)) {
                        integralCompleteLiveLearnTask(data, chartRoomId);
                    } else if ("52".equals(errorCode)) {
                        mLiveGiftiView.integralReceiveSuccess(data);
                    }
                }
            }
        });
    }
}

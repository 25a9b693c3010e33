/*
 * Fetches pop-up dialog data for the live page and passes it to the attached
 * LivingBackDialogiView. getDialogAction posts a request with scene code 14 and hands the returned
 * data to the view. When eventId is 16, it then chains into getDetainCoursePopup with the chainId
 * and nodeId from the returned chain action, and that result goes to the view's course callback.
 * Error, network and other-status outcomes are ignored in both requests, so the view hears nothing
 * when a request fails.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.EntityCallBack;
import com.netease.nim.uikit.chatroom.play.api.response.LiveChainActionResponse;
import com.netease.nim.uikit.chatroom.play.api.response.LiveDetailCoursePopupReponse;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.LivingBackDialogiView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 直播页面弹窗
 */
public class LiveDialogPresenter extends BasePresenter {


    public LivingBackDialogiView mBackDialogiView;

    public LiveDialogPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);

        // The cast means a view of any other type fails here with ClassCastException.
        mBackDialogiView = (LivingBackDialogiView) view;
    }


    /**
     * 直播频道弹窗数据获取
     *
     * @param eventId     事件id
     * @param courseId    课程id
     * @param chainId     场景id
     * @param nodeId      节点id
     * @param triggerType 触发类型，为空时取11
     */
    public void getDialogAction(String eventId, String courseId, String chainId, String nodeId, String triggerType) {

        Map<String, String> params = new HashMap<>(16);
        params.put("sceneCode", "14");
        params.put("eventId", eventId);
        // An empty or null triggerType falls back to 11; for example, passing null sends
        // triggerType=11.
        if (TextUtils.isEmpty(triggerType)) {
            triggerType = "11";
        }
        params.put("triggerType", triggerType);
        // For any eventId other than 16, the courseId is replaced by an empty string. For example,
        // eventId 12 with courseId 99 sends an empty courseId.
        if (!"16".equals(eventId)) {//课程挽留类型弹窗，需要提供courseId字段
            courseId = "";
        }
        params.put("courseId", courseId);

        params.put("chainId", chainId);
        params.put("nodeId", nodeId);
        ApiHelper.getDialogAction(params, new EntityCallBack<LiveChainActionResponse>(LiveChainActionResponse.class) {
            @Override
            public void onSuccess(LiveChainActionResponse result) {

                // The view calls are skipped when the view field is null, but the follow-up
                // request for eventId 16 is still made.
                if (result.getData() != null) {
                    if (mBackDialogiView != null) {
                        mBackDialogiView.getLivingDialogSuccess(result.getData());
                    }
                    if ("16".equals(eventId)) {//课程挽留类型弹窗 获取对应的课程推荐弹窗
                        // Uses the chain and node ids from the response's chain action, not the
                        // ones passed in, so the second request follows the node the server
                        // returned.
                        getDetainCoursePopup(result.getData().getChainAction().getChainId(), result.getData().getChainAction().getNodeId());
                    }


                }

            }

            // Failures of the dialog request are dropped, so no dialog or course pop-up follows.
            @Override
            public void onError(Call call, Exception e, LiveChainActionResponse result) {
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onOtherStatus(String error, LiveChainActionResponse result) {

            }
        });
    }


    /**
     * 课程挽留类型获取推荐弹窗
     *
     * @param chainId 场景id
     * @param nodeId  节点id
     */
    public void getDetainCoursePopup(String chainId, String nodeId) {

        // Only the chain and node ids are sent; this request carries no course, event or scene
        // fields.
        Map<String, String> params = new HashMap<>(16);
        params.put("chainId", chainId);
        params.put("nodeId", nodeId);
        ApiHelper.getDetainCoursePopup(params, new EntityCallBack<LiveDetailCoursePopupReponse>(LiveDetailCoursePopupReponse.class) {
            @Override
            public void onSuccess(LiveDetailCoursePopupReponse result) {
                // A response with null data produces no view callback, the same as a failure.
                if (result.getData() != null) {
                    if (mBackDialogiView != null) {
                        mBackDialogiView.getLivingCourseSuccess(result.getData());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, LiveDetailCoursePopupReponse result) {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onOtherStatus(String error, LiveDetailCoursePopupReponse result) {

            }
        });
    }

}

/*
 * Drives the in-class practice questions of a live room for a LivingKeTangLianXiView: a
 * teacher-info lookup by classroom token, the current question, the question history, a question's
 * countdown and the student's answer. Requests go out through ApiHelper, typed responses through
 * EntityCallBack and raw JSON through JsonCallBack, and each outcome becomes a view call. The
 * current-question flow is two requests in a row: getLivingIngTiMu hands a found question to
 * getCountDown, and only that second response reaches the view's success method. attachView must
 * run before any request, since every callback reads mLivingKeTangLianXiView.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.EntityCallBack;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.api.module.LiveRoomTabInfo;
import com.netease.nim.uikit.chatroom.play.api.module.LivingTiMiItemBean;
import com.netease.nim.uikit.chatroom.play.api.response.BaseResponse;
import com.netease.nim.uikit.chatroom.play.api.response.LivingTiMuInfoItemResponse;
import com.netease.nim.uikit.chatroom.play.api.response.LivingTiMuListResponse;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.LivingKeTangLianXiView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class LivingTiMuPresenter extends BasePresenter {

    /**
     * Assigned only in attachView by a narrowing cast; a view of another type throws
     * ClassCastException there.
     */
    public LivingKeTangLianXiView mLivingKeTangLianXiView;
    public String courseId;
    public String classId;
    public String chapterId;

    public LivingTiMuPresenter(Context context, String courseId, String classId, String chapterId) {
        super(context);
        this.courseId = courseId;
        this.classId = classId;
        this.chapterId = chapterId;
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        this.mLivingKeTangLianXiView = (LivingKeTangLianXiView) view;
    }

    //暂定是老师信息
    public void checkChaperHasTiMus(String roomId, List<String> nameStr, List<String> urlStr, List<LiveRoomTabInfo.ListBean> list, boolean mHasList, String roomToken) {
        Map<String, String> params = new HashMap<>(16);
        params.put("classroomToken", roomToken);
        ApiHelper.teacherInfoGet(params, roomToken, new JsonCallBack() {
            @Override
            public void onNetworkError() {
                mLivingKeTangLianXiView.checkHasTiMus("", "", nameStr, urlStr, list, mHasList);
            }

            @Override
            public void onError(Call call, Exception e, JSONObject data) {
                mLivingKeTangLianXiView.checkHasTiMus("", "", nameStr, urlStr, list, mHasList);
            }

            @Override
            public void onOtherStatus(String status, JSONObject data) {
                mLivingKeTangLianXiView.checkHasTiMus("", "", nameStr, urlStr, list, mHasList);
            }

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    JSONObject jsonObject = data.optJSONObject("data");
                    String statusResult = data.optString("status");
                    // The result flag is read from "status", falling back to "code" when status is
                    // absent or empty, because optString yields "" for a missing key. For example
                    // {"code":"0","data":{...}} counts as success.
                    if (TextUtils.isEmpty(statusResult)) {
                        statusResult = data.optString("code");
                    }

                    // Success needs the flag "0" and a data object. posterUrl and id default to ""
                    // through optString if they are missing.
                    if ("0".equals(statusResult) && jsonObject != null) {
                        String imageUrl = jsonObject.optString("posterUrl");
                        String chaperId = jsonObject.optString("id");
                        mLivingKeTangLianXiView.checkHasTiMus(imageUrl, chaperId, nameStr, urlStr, list, mHasList);
                    } else {
                        mLivingKeTangLianXiView.checkHasTiMus("", "", nameStr, urlStr, list, mHasList);
                    }
                } catch (Exception e) {
                    // Any exception, from parsing or from the view call above, falls back to the
                    // empty-string result.
                    mLivingKeTangLianXiView.checkHasTiMus("", "", nameStr, urlStr, list, mHasList);
                }
            }
        });
    }

    /**
     * 直播间获取当前正在直播的题目
     */
    public void getLivingIngTiMu(String chapterId) {
        Map<String, String> map = new HashMap<>();
        map.put("chapterId", chapterId);
        ApiHelper.getLivingIngTiMu(map, new EntityCallBack<LivingTiMuInfoItemResponse>(LivingTiMuInfoItemResponse.class) {
            @Override
            public void onNetworkError() {
                mLivingKeTangLianXiView.getLivingIngTiMuFail("-1", "网络错误");
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, LivingTiMuInfoItemResponse response) {
                mLivingKeTangLianXiView.getLivingIngTiMuFail("-1", "系统异常");
            }

            @Override
            public void onOtherStatus(String status, LivingTiMuInfoItemResponse response) {
                // Status 6101 logs out through SystemHelp.logout and sends no failure to the view.
                // Other statuses forward the server's own status and message.
                if ("6101".equals(status)) {
                    //token失效 登陆
                    SystemHelp.logout(mContext);
                } else {
                    mLivingKeTangLianXiView.getLivingIngTiMuFail(response.getStatus(), response.getMsg());
                }
            }

            @Override
            public void onSuccess(LivingTiMuInfoItemResponse response) {
                if (response.getData() != null) {
                    // The question is not shown yet: its questionId goes to getCountDown, which
                    // writes the countdown into this same bean before the view receives it.
                    getCountDown(response.getData().getQuestionId(), response.getData());
                } else {
                    mLivingKeTangLianXiView.getLivingIngTiMuFail("-1", "系统异常");
                }
            }
        });
    }

    /**
     * 直播间获取历史的题目列表
     */
    public void getLivingHistoryTiMus(String chapterId) {
        Map<String, String> map = new HashMap<>();
        map.put("chapterId", chapterId);
        ApiHelper.getLivingHistoryTiMus(map, new EntityCallBack<LivingTiMuListResponse>(LivingTiMuListResponse.class) {
            @Override
            public void onNetworkError() {
                // History failures use "-1" for network loss, and "-2" for errors, non-success
                // statuses and null data.
                mLivingKeTangLianXiView.getLivingHistoryTiMusFailed("-1", "网络错误");
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, LivingTiMuListResponse response) {
                mLivingKeTangLianXiView.getLivingHistoryTiMusFailed("-2", "系统异常");
            }

            @Override
            public void onOtherStatus(String status, LivingTiMuListResponse response) {
                if ("6101".equals(status)) {
                    //token失效 登陆
                    SystemHelp.logout(mContext);
                } else {
                    mLivingKeTangLianXiView.getLivingHistoryTiMusFailed("-2", response.getMsg());
                }
            }

            @Override
            public void onSuccess(LivingTiMuListResponse response) {
                if (response.getData() != null) {
                    // Only the list inside data is passed on, and it is forwarded as it is,
                    // including when it is null.
                    mLivingKeTangLianXiView.getLivingHistoryTiMusSuccess(response.getData().getList());
                } else {
                    mLivingKeTangLianXiView.getLivingHistoryTiMusFailed("-2", "系统异常");
                }
            }
        });
    }

    /**
     * 获取倒计时
     */
    public void getCountDown(String questionId, LivingTiMiItemBean data) {
        Map<String, String> map = new HashMap<>();
        map.put("questionId", questionId);
        ApiHelper.getCountDown(map, new JsonCallBack() {
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onError(Call call, Exception e, JSONObject object) {

            }

            @Override
            public void onOtherStatus(String status, JSONObject object) {

            }

            @Override
            public void onSuccess(JSONObject object) {
                //处理结果
                if (object != null) {
                    JSONObject jsonObject = object.optJSONObject("data");
                    if (jsonObject != null) {
                        // countDown is read as a string with optString, so a missing field gives
                        // "" and that still reaches the view.
                        String countDown = jsonObject.optString("countDown");
                        // A countDown of "-2" drops the question: nothing is stored and the view
                        // is not called. Any other value, such as "30", is stored on data, and the
                        // view then receives the bean.
                        if ("-2".equals(countDown)) {
                            return;
                        }
                        data.setCountDown(countDown);
                        mLivingKeTangLianXiView.getLivingIngTiMuSuccess(data);
                    }
                }
            }
        });
    }

    /**
     * 学生提交答案
     */
    public void submitAnswer(String chapterId, String questionId, int answer) {
        Map map = new HashMap<>();
        map.put("chapterId", chapterId);
        map.put("questionId", questionId);
        // The int answer is sent as its decimal string, so 2 becomes "2".
        map.put("studentAnswer", answer + "");
        ApiHelper.livingStudentAnswer(map, new EntityCallBack<BaseResponse>(BaseResponse.class) {
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onError(okhttp3.Call call, Exception e, BaseResponse response) {

            }

            @Override
            public void onOtherStatus(String status, BaseResponse response) {

            }

            @Override
            public void onSuccess(BaseResponse response) {
                if (response != null) {
                    // The view gets back the same questionId and int answer that were submitted.
                    mLivingKeTangLianXiView.submitAnswerSuccess(questionId, answer);
                }
            }
        });
    }
}

/*
 * Runs the chain of asynchronous lookups that ends by opening ChatRoomNewActivity for a course and
 * class. toLivingRoom resets state and starts it, and each step's callback starts the next:
 * main-course check, RTC check, live auth, push status, chapter id, provider, room info, VIP
 * check, course analysis, customer service, chat room id, launch. Results build up in the public
 * fields and in mLiveRoomInfo, so the steps must run in this order. Many failures fall through to
 * the next step with a default value. Provider errors, auth failures and parse exceptions in the
 * VIP, course and customer-service steps end the chain.
 */
package com.netease.nim.uikit.chatroom.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.chatroom.UIUtils;
import com.netease.nim.uikit.chatroom.module.CourseBean;
import com.netease.nim.uikit.chatroom.module.LiveRoomInfo;
import com.netease.nim.uikit.chatroom.module.ManagersBean;
import com.netease.nim.uikit.chatroom.play.api.ApiBase;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.AppConfig;
import com.netease.nim.uikit.chatroom.play.api.Constant;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.api.response.LivePushTeacherImInfoResponse;
import com.netease.nim.uikit.chatroom.play.presenter.LiveAuthPresenter;
import com.netease.nim.uikit.chatroom.play.presenter.LiveRoomInfoPresenter;
import com.netease.nim.uikit.chatroom.play.presenter.StreamPushStatusPresenter;
import com.netease.nim.uikit.chatroom.play.view.LiveAuthView;
import com.netease.nim.uikit.chatroom.play.view.LiveRoomInfoView;
import com.netease.nim.uikit.chatroom.play.view.PushStatuslView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.blankj.utilcode.util.SPUtils;
import app.common.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ToLivingUtils {

    //所需基本参数
    public String mCourseId, mClassId;
    /**
     * Set in LiveRoomInfoSuccess; every step after getProvide reads it, so none of them can run
     * before the room info arrives.
     */
    public LiveRoomInfo mLiveRoomInfo;
    /**
     * Built fresh in toLivingRoom with only the course and class ids set; its other getters feed
     * LiveRoomInfoSuccess and the course-type check in myCustomerService.
     */
    public CourseBean mCourseInfo;
    public int mProvider = 0, analysis = 0;
    /**
     * Filled by ifMainCourseLiving, isEnableRtc and the push-status callback, in that order.
     * toLivingRoom does not reset them, so a step that throws while parsing leaves the previous
     * run's value.
     */
    public boolean isEnableRtc = false, isPush = false, ifMainCourseLiving = false;
    /**
     * mChapterId is reset to "" on each run and replaced only by a usable chapter id; the two
     * tokens come from liveAuthSuccess.
     */
    public String mChapterId = "", mLiveRoomToken = "", mClassroomToken = "";
    public String mPermission;
    /**
     * Shown by toLivingRoom; closed when room info arrives or when the chain stops on an error.
     */
    public ProgressDialog progressDialog;


    public Context mContext;
    public LiveRoomInfoPresenter mLiveRoomInfoPresenter;
    public LiveAuthPresenter mLiveAuthPresenter;
    public StreamPushStatusPresenter mStreamPushStatusPresenter;

    /**
     * The three view callbacks are field initializers, which Java runs before this constructor
     * body, so they are already non-null when attached to their presenters.
     */
    public ToLivingUtils(Context context) {
        mContext = context;
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);

        mStreamPushStatusPresenter = new StreamPushStatusPresenter(mContext);
        mStreamPushStatusPresenter.attachView(pushStatuslView);

        mLiveAuthPresenter = new LiveAuthPresenter(mContext);
        mLiveAuthPresenter.attachView(mLiveAuthView);

        mLiveRoomInfoPresenter = new LiveRoomInfoPresenter(mContext);
        mLiveRoomInfoPresenter.attachView(mLiveRoomInfoView);
    }

    /**
     * Stores the course's analysis text on mLiveRoomInfo. The local analysis string shadows the
     * int field of the same name, which stays untouched. Network errors and a non-zero status
     * still go on to myCustomerService; only a parse exception stops the chain with a toast.
     */
    private void courseGet() {
        Map<String, String> params = new HashMap<>(16);
        params.put("courseId", mCourseId);
        OkHttpUtils
                .get()
                .url(Constant.courseGet)
                .params(params)
                .headers(ApiBase.getNormalHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        myCustomerService(mLiveRoomInfo.getRoomid());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            String msg = json.optString("msg");
                            JSONObject data = json.optJSONObject("data");
                            if ("0".equals(status) && data != null) {
                                String analysis = data.optString("analysis");
                                mLiveRoomInfo.setAnalysis(analysis);
                            }
                            myCustomerService(mLiveRoomInfo.getRoomid());
                        } catch (Exception e) {
                            ToastUtils.showShort("系统异常");
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                    }
                });
    }

    /**
     * The isShowing check and the swallowed exception let this be called repeatedly without
     * disturbing the caller.
     */
    private void dialogDismiss() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Records the VIP result on mLiveRoomInfo, then moves on to courseGet unless the response
     * fails to parse. The vipStu flag later passed to the chat room comes from the course-type
     * check in myCustomerService, not from here.
     */
    private void getIsVip() {
        Map<String, String> params = new HashMap<>(16);
        params.put("token", AppSettings.getInstance().getToken());
        OkHttpUtils
                .get()
                .url(Constant.getIsVip)
                .params(params)
                .headers(ApiBase.getNormalHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        courseGet();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            String msg = json.optString("msg");
                            JSONObject data = json.optJSONObject("data");
                            if ("0".equals(status) && data != null) {
                                boolean result = data.optBoolean("result");
                                mLiveRoomInfo.setVipStu(result ? true : false);
                            }
                            courseGet();
                        } catch (Exception e) {
                            ToastUtils.showShort("系统异常");
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                    }
                });
    }

    /**
     * Reads the live provider. Only on status "0" with data does it ask the room-info presenter
     * for details, whose answer arrives in mLiveRoomInfoView. Any other status, a network error or
     * a parse failure ends the chain with a toast.
     */
    private void getProvide() {
        Map<String, String> params = new HashMap<>(16);
        params.put("courseId", mCourseId);
        params.put("classId", mClassId);
        OkHttpUtils
                .get()
                .url(Constant.getLivingProvide)
                .params(params)
                .headers(ApiBase.getNormalHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort("系统异常");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            String msg = json.optString("msg");
                            JSONObject data = json.optJSONObject("data");
                            if ("0".equals(status) && data != null) {
                                mProvider = data.optInt("provider");
                                mLiveRoomInfoPresenter.getLiveRoomInfo(mCourseId, mClassId);
                            } else {
                                ToastUtils.showShort(msg);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }

                        } catch (Exception e) {
                            ToastUtils.showShort("系统异常");
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                    }
                });
    }


    /**
     * All four callbacks open the chat room whatever the outcome. Only a successful reply with a
     * non-empty chatroomId other than the literal "null" replaces the room id taken from room
     * info; isVip is passed through unchanged.
     */
    private void getRoomid(final boolean isVip) {

        Map<String, String> map = new HashMap<String, String>(16);

        ApiHelper.getLiveRoomId(map, mLiveRoomInfo.getLiveRoomToken(), new JsonCallBack() {

            @Override
            public void onNetworkError() {
                startChatRoom(mLiveRoomInfo, mContext, isVip);
            }

            @Override
            public void onSuccess(JSONObject json) {
                if (json != null) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String roomid = data.optString("chatroomId");
                        if (!TextUtils.isEmpty(roomid) && !"null".equals(roomid)) {
                            mLiveRoomInfo.setRoomid(roomid);
                        }
                    }
                }
                startChatRoom(mLiveRoomInfo, mContext, isVip);
            }

            @Override
            public void onError(Call call, Exception ex, JSONObject json) {
                startChatRoom(mLiveRoomInfo, mContext, isVip);
            }

            @Override
            public void onOtherStatus(String status, JSONObject json) {
                startChatRoom(mLiveRoomInfo, mContext, isVip);
            }
        });
    }


    /**
     * First network step, and every outcome continues to isEnableRtc. Errors and a non-zero status
     * set the flag to false, but a parse exception leaves it as it was.
     */
    private void ifMainCourseLiving() {
        Map<String, String> params = new HashMap<>(16);
        params.put("courseId", mCourseId);
        params.put("classId", mClassId);
        OkHttpUtils
                .get()
                .url(Constant.ifMainCourse)
                .params(params)
                .headers(ApiBase.getNormalHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ifMainCourseLiving = false;
                        isEnableRtc();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            JSONObject data = json.optJSONObject("data");
                            if ("0".equals(status) && data != null) {
                                ifMainCourseLiving = data.optBoolean("result");
                            } else {
                                ifMainCourseLiving = false;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isEnableRtc();
                    }
                });
    }

    /**
     * Public, but inside the chain it is reached from the push-status callback. Every outcome
     * continues to getProvide. mChapterId changes only when data is a non-empty string other than
     * "null"; e.g. a missing data field gives "" from optString, and the reset value is kept.
     */
    public void getChapterId(String courseId, String classId) {
        Map<String, String> params = new HashMap<>(16);
        params.put("courseId", courseId);
        params.put("classId", classId);
        ApiHelper.attendChapter(params, new JsonCallBack() {
            @Override
            public void onNetworkError() {
                getProvide();
            }

            @Override
            public void onSuccess(JSONObject json) {
                if (json != null) {
                    String data = json.optString("data");
                    if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                        mChapterId = data;
                    }
                }
                getProvide();
            }

            @Override
            public void onError(Call call, Exception ex, JSONObject json) {
                getProvide();
            }

            @Override
            public void onOtherStatus(String status, JSONObject json) {
                getProvide();
            }
        });
    }

    /**
     * Same pattern as ifMainCourseLiving: it sets isEnableRtc, then always requests live auth,
     * whose result arrives in mLiveAuthView.
     */
    private void isEnableRtc() {
        Map<String, String> params = new HashMap<>(16);
        params.put("courseId", mCourseId);
        params.put("classId", mClassId);
        OkHttpUtils
                .get()
                .url(Constant.isAllowRtc)
                .params(params)
                .headers(ApiBase.getNormalHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isEnableRtc = false;
                        mLiveAuthPresenter.liveAuth(mCourseId, mClassId);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            JSONObject data = json.optJSONObject("data");
                            if ("0".equals(status) && data != null) {
                                isEnableRtc = data.optBoolean("result");
                            } else {
                                isEnableRtc = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mLiveAuthPresenter.liveAuth(mCourseId, mClassId);
                    }
                });
    }

    /**
     * Loads the customer-service staff into mLiveRoomInfo's teachers, then picks the launch path.
     * Course type "5311" with a pay type other than "1" launches with vipStu false; everything
     * else goes through vipStart with true. On a network error the list is empty, but the launch
     * still happens.
     */
    private void myCustomerService(String roomId) {
        Map<String, String> params = new HashMap<>(16);
        params.put("courseId", mCourseId);
        params.put("classId", mClassId);
        params.put("roomId", roomId);
        OkHttpUtils
                .post()
                .url(Constant.myCustomerService)
                .params(params)
                .headers(ApiBase.getNormalHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLiveRoomInfo.setTeachers(new ArrayList<>());

                        if ("5311".equals(mCourseInfo.getCourseType()) && !"1".equals(mCourseInfo.getPayType())) {
                            startLiveActivity(mLiveRoomInfo, mContext, false);
                        } else {
                            vipStart();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            String msg = json.optString("msg");
                            JSONObject data = json.optJSONObject("data");
                            List<ManagersBean> teachers = new ArrayList<>();
                            if ("0".equals(status) && data != null) {
                                // If data has no list array, optJSONArray returns null and calling
                                // toString on it throws. The catch then shows the error toast, so
                                // no launch follows.
                                teachers = JSON.parseArray(data.optJSONArray("list").toString(), ManagersBean.class);
                            }
                            //接口失败  查询不到客服
                            mLiveRoomInfo.setTeachers(teachers);
                            if ("5311".equals(mCourseInfo.getCourseType()) && !"1".equals(mCourseInfo.getPayType())) {
                                startLiveActivity(mLiveRoomInfo, mContext, false);
                            } else {
                                vipStart();
                            }

                        } catch (Exception e) {
                            ToastUtils.showShort("系统异常");
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                    }
                });
    }

    /**
     * Sets AppConfig.isDebug from the first marker found in the current base URL, checked in the
     * order -dev, -test, -fat, -pre, else 3. E.g. a URL containing "-pre" sets 2, and one
     * containing both "-dev" and "-test" gets 0. initParams then runs with that value.
     */
    private void setNet() {
        String mBaseUrl = AppSettings.getInstance().getCurrentBaseUrl();
        if (mBaseUrl.contains("-dev")) {
            AppConfig.isDebug = 0;
        } else if (mBaseUrl.contains("-test")) {
            AppConfig.isDebug = 1;
        } else if (mBaseUrl.contains("-fat")) {
            AppConfig.isDebug = 4;
        } else if (mBaseUrl.contains("-pre")) {
            AppConfig.isDebug = 2;
        } else {
            AppConfig.isDebug = 3;
        }
        AppConfig.initParams();
    }

    /**
     * Entry point. It rejects the call only when both ids are empty, so a single empty id is
     * passed on. setNet runs before the click guard: a repeat that isFastClick(800) flags still
     * updates AppConfig but starts no second chain.
     */
    public void toLivingRoom(String courseId, String classId) {
        if (TextUtils.isEmpty(courseId) && TextUtils.isEmpty(classId)) {
            ToastUtils.showShort("数据异常");
            return;
        }
        setNet();
        if (!UIUtils.isFastClick(800)) {
            progressDialog.show();
            mCourseId = courseId;
            mClassId = classId;
            // Per-run reset: the chapter id and course info are cleared, while the flags and
            // tokens get overwritten by later steps.
            mChapterId = "";
            mCourseInfo = new CourseBean();
            mCourseInfo.setClassId(classId);
            mCourseInfo.setCourseId(courseId);
            ifMainCourseLiving();
        }
    }

    /**
     * End of the chain: hands the assembled room info, the vipStu flag and the course info to
     * ChatRoomNewActivity.start.
     */
    private void startChatRoom(LiveRoomInfo liveRoomInfo, Context context, boolean vipStu) {
        ChatRoomNewActivity.start(context, liveRoomInfo, vipStu, mCourseInfo);
    }

    /**
     * liveRoomInfo and context are not read here; every launch goes through getRoomid so the chat
     * room id can be refreshed first.
     */
    private void startLiveActivity(LiveRoomInfo liveRoomInfo, Context context, boolean vipStu) {
        getRoomid(vipStu);
    }

    private void vipStart() {
        startLiveActivity(mLiveRoomInfo, mContext, true);
    }

    /**
     * 获取直播间信息回调
     */
    public LiveRoomInfoView mLiveRoomInfoView = new LiveRoomInfoView() {
        @Override
        public void LiveRoomInfoSuccess(LiveRoomInfo liveRoomInfo) {
            // Closes the loading dialog here, before the remaining requests. It then stores
            // teacher details in SPUtils ("" when there are no managers) and copies all state
            // gathered so far onto the new room info before getIsVip continues.
            dialogDismiss();
            mLiveRoomInfo = liveRoomInfo;

            SPUtils.getInstance().put("teacher_name", mCourseInfo.getTeacherName());
            SPUtils.getInstance().put("teacher_desc", mCourseInfo.getDesc());
            SPUtils.getInstance().put("teacher_icon", mCourseInfo.getTeacherIcon());

            if (mLiveRoomInfo.getManagers() != null && mLiveRoomInfo.getManagers().size() > 0) {
                String teacherInfo = new Gson().toJson(mLiveRoomInfo.getManagers());
                SPUtils.getInstance().put("teacherInfo", teacherInfo);
            } else {
                SPUtils.getInstance().put("teacherInfo", "");
            }


            // These setters rely on the earlier steps: auth, push status, chapter and provider
            // have all been recorded before room info is requested.
            mLiveRoomInfo.setQQ(mCourseInfo.getQq());
            mLiveRoomInfo.setWeChat(mCourseInfo.getWeChat());
            mLiveRoomInfo.setClassId(mClassId);
            mLiveRoomInfo.setCourseId(mCourseId);
            mLiveRoomInfo.setChapterId(mChapterId);
            mLiveRoomInfo.setLiveRoomToken(mLiveRoomToken);
            mLiveRoomInfo.setClassroomToken(mClassroomToken);
            mLiveRoomInfo.setProvider(mProvider);
            mLiveRoomInfo.setCoverUrl(mCourseInfo.getCover());
            mLiveRoomInfo.setCourseType(mCourseInfo.getCourseType());
            mLiveRoomInfo.setPermission(mPermission);
            mLiveRoomInfo.setEnableRtc(isEnableRtc);
            mLiveRoomInfo.setIfMainCourseLiving(ifMainCourseLiving);
            mLiveRoomInfo.setPush(isPush);

            getIsVip();

        }

        @Override
        public void GetPushTeacherImInfoSuccess(LivePushTeacherImInfoResponse.DataBean data) {
        }
    };

    /**
     * 授权回调
     */
    public LiveAuthView mLiveAuthView = new LiveAuthView() {

        @Override
        public void liveAuthSuccess(String userId, String permission, int webEditor, String liveRoomToken, String classroomToken) {
            // Keeps the permission and both tokens for LiveRoomInfoSuccess, then passes the live
            // room token to the push-status query.
            mPermission = permission;
            mLiveRoomToken = liveRoomToken;
            mClassroomToken = classroomToken;
            mStreamPushStatusPresenter.getPushStatus(mCourseId, mClassId, liveRoomToken);
        }

        @Override
        public void liveAuthFailed(String message) {
            // Auth failure ends the chain with the server message and a closed dialog;
            // liveAuthError below closes the dialog without a toast.
            ToastUtils.showShort(message);
            if (progressDialog != null) {
                dialogDismiss();
            }
        }

        @Override
        public void liveAuthError() {
            if (progressDialog != null) {
                dialogDismiss();
            }
        }
    };

    //查询直播流状态
    public PushStatuslView pushStatuslView = new PushStatuslView() {
        @Override
        public void outPushStatusSuccess(boolean b, String msg) {
            // Both outcomes continue to getChapterId; failure only forces isPush to false.
            isPush = b;
            getChapterId(mCourseId, mClassId);
        }

        @Override
        public void outPushStatusFail(String mag) {
            isPush = false;
            getChapterId(mCourseId, mClassId);
        }
    };

}

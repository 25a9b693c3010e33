/*
 * Reports live-room playback and API failures to a server-side exception report. The error methods
 * (pull URL, room info, live status, join params, signing, network disconnect, rtc/rtmp playback)
 * all call getUpLoadDataInfo with module "2", an event code from LiveReportEnum, a description, an
 * empty trace id and the error code as status. getUpLoadDataInfo throttles each event code through
 * the static dataTimeMap. It fills an AndroidLiveData record with room and device fields, turns it
 * into a string map via Gson and passes it to setExceptionReport, which posts it through ApiHelper
 * and ignores the outcome.
 */
package com.netease.nim.uikit.chatroom;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nim.uikit.chatroom.module.AndroidLiveData;
import com.netease.nim.uikit.chatroom.module.LiveReportEnum;
import com.netease.nim.uikit.chatroom.module.LiveRoomInfo;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.widget.SystemUtil;
import com.netease.nim.uikit.util.PhoneSystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class LiveErrorUpload {
    /**
     * Shared instance, created on the first getInstance call and kept for the life of the process.
     */
    public static LiveErrorUpload instance;
    /**
     * Time in milliseconds of the last report sent for each event code; it is static, so the
     * throttle is shared process-wide.
     */
    public static Map<String, Long> dataTimeMap = new HashMap<>(16);

    public static LiveErrorUpload getInstance() {
        if (instance == null) {
            instance = new LiveErrorUpload();
        }
        return instance;
    }

    /**
     * Every callback branch is empty, so success, error, network failure and other statuses lead
     * to no follow-up and nothing is retried.
     */
    public void setExceptionReport(HashMap<String, String> hashMap) {
        ApiHelper.setExceptionReport(hashMap, new JsonCallBack() {
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
            }

            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onOtherStatus(String data, JSONObject response) {

            }
        });
    }

    //获取拉流地址接口异常
    public void roomUrlError(int errorcode, LiveRoomInfo roomInfo, Context context) {
        getUpLoadDataInfo("2", LiveReportEnum.L91002.getValue(), "拉流地址接口异常",
                roomInfo, "", String.valueOf(errorcode), context);
    }

    //获取房间信息接口异常
    public void roomInfoError(int errorcode, LiveRoomInfo roomInfo, Context context) {
        getUpLoadDataInfo("2", LiveReportEnum.L91003.getValue(), "获取房间信息接口异常",
                roomInfo, "", String.valueOf(errorcode), context);
    }

    //获取直播状态异常
    public void roomLiveStatsError(int errorcode, LiveRoomInfo roomInfo, Context context) {
        getUpLoadDataInfo("2", LiveReportEnum.L91004.getValue(), "获取直播状态异常",
                roomInfo, "", String.valueOf(errorcode), context);
    }

    //进房参数错误
    public void joinRoomParamsError(int errorcode, LiveRoomInfo roomInfo, Context context) {
        getUpLoadDataInfo("2", LiveReportEnum.L91005.getValue(), "进房参数错误",
                roomInfo, "", String.valueOf(errorcode), context);
    }

    //签名接口异常
    public void roomSignError(int errorcode, LiveRoomInfo roomInfo, Context context) {
        getUpLoadDataInfo("2", LiveReportEnum.L91001.getValue(), "签名接口异常",
                roomInfo, "", String.valueOf(errorcode), context);
    }

    //网络断开连接
    public void roomNetError(int errorcode, LiveRoomInfo roomInfo, Context context) {
        getUpLoadDataInfo("2", LiveReportEnum.L90003.getValue(), "网络断开连接",
                roomInfo, "", String.valueOf(errorcode), context);
    }

    // rtc / rtmp 拉流播放失败
    public void JoinRoomError(int errorcode, LiveRoomInfo roomInfo, Context context, boolean isRtc) {
        // isRtc chooses event code L90001 (rtc) or L90002 (rtmp); both send the same error code as
        // status.
        if (isRtc) {
            getUpLoadDataInfo("2", LiveReportEnum.L90001.getValue(), "rtc播放失败",
                    roomInfo, "", String.valueOf(errorcode), context);
        } else {
            getUpLoadDataInfo("2", LiveReportEnum.L90002.getValue(), "rtmp播放失败",
                    roomInfo, "", String.valueOf(errorcode), context);
        }
    }

    /**
     * 异常信息上报，同一事件5秒内只上报一次
     *
     * @param module     模块名   必填
     * @param eventId    问题code  必填
     * @param msg        异常描述
     * @param roomInfo   直播详情
     * @param traceId    第三方网关
     * @param status     状态码
     * @param context    上下文
     */
    public void getUpLoadDataInfo(String module, String eventId, String msg,
                                  LiveRoomInfo roomInfo, String traceId,
                                  String status, Context context) {
        try {
            // A missing entry counts as 0, so the first report of an event always passes the
            // 5-second check, because the current time minus 0 is far above 5000.
            Long lastIndex = dataTimeMap.get(eventId);
            if (lastIndex == null) {
                lastIndex = 0L;
            }
            Long time = System.currentTimeMillis();
            // Example: an event is sent at t=10000 ms; a call at 13000 gives 3000 < 5000 and is
            // dropped; a call at 15000 gives exactly 5000, which is not below 5000, so it is sent.
            // Dropped calls never update the map, so they do not extend the window.
            if ((time - lastIndex) < 5000) {
                return;
            }
            // The timestamp is stored before the record is built, so if a later step throws, the
            // event is still blocked for 5 seconds although nothing was sent.
            dataTimeMap.put(eventId, time);
            AndroidLiveData hashMap = new AndroidLiveData();
            hashMap.setModule(module);
            hashMap.setEventId(eventId);
            // Empty values are left unset rather than sent as empty strings; a null roomInfo just
            // leaves out course, class, chapter and chatroom ids.
            if (!TextUtils.isEmpty(msg)) {
                hashMap.setExceptionInfo(msg);
            }
            if (roomInfo != null) {
                if (!TextUtils.isEmpty(roomInfo.getCourseId())) {
                    hashMap.setCourseId(roomInfo.getCourseId());
                }
                if (!TextUtils.isEmpty(roomInfo.getClassId())) {
                    hashMap.setClassId(roomInfo.getClassId());
                }
                if (!TextUtils.isEmpty(roomInfo.getChapterId())) {
                    hashMap.setChapterId(roomInfo.getChapterId());
                }
                if (!TextUtils.isEmpty(roomInfo.getRoomid())) {
                    hashMap.setChatroomId(roomInfo.getRoomid());
                }
            }
            if (!TextUtils.isEmpty(traceId)) {
                hashMap.setTraceId(traceId);
            }
            if (!TextUtils.isEmpty(status)) {
                hashMap.setStatus(status);
            }
//        网络IP
            String ip = PhoneSystemUtil.getIPAddress(context);
            if (!TextUtils.isEmpty(ip)) {
                hashMap.setInternetIp(ip);
            }
//        客户端版本
            String version = SystemUtil.getVersionName();
            if (!TextUtils.isEmpty(version)) {
                hashMap.setClientVersion(version);
            }
//        客户端类型
            hashMap.setPcClientType("1");
//        手机硬件信息
            String device = PhoneSystemUtil.getHandSetInfo(context);
            if (!TextUtils.isEmpty(device)) {
                hashMap.setDevice(device);
            }
//    终端类型
            hashMap.setTerminalType("2");
            // Round-tripping through Gson JSON turns the typed bean into the string map the API
            // call takes; Gson by default leaves out fields that were never set.
            String json = new Gson().toJson(hashMap);
            HashMap data = PhoneSystemUtil.toHashMap(json);
            setExceptionReport(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Maps each action to one endpoint from Constant and one sender in ApiBase, passing the caller's
 * map and callback straight through. The chosen sender fixes the wire format. _getByParams sends
 * query parameters and adds terminalType=2 to the caller's map, _postByParams sends a form body,
 * and _postByJsonParams and _postByJsonString send JSON. Every request carries the client headers
 * plus the stored login token when one is set. Only problemSubmit, oneselfStatus, teacherInfoGet,
 * teacherInfoVisit and getLiveRoomId add an extra token header, and results reach the caller only
 * through the callback.
 */
package com.netease.nim.uikit.chatroom.play.api;

import com.netease.nim.uikit.chatroom.play.api.callback.BaseCallback;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;

import java.util.Map;

/**
 * Extends ApiBase but calls its static senders through the ApiBase name, so the inheritance adds
 * no state and every method here is static.
 */
public class ApiHelper extends ApiBase {

    /**
     * GET, so paramMap gains terminalType=2 before sending and must be modifiable.
     */
    public static void doubleHitEnd(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.doubleHitEnd, paramMap, callback);
    }

    /**
     * 获取token
     * @param paramMap
     * @param callback
     */
    public static void liveAuthApi(Map<String, String> paramMap, BaseCallback callback) {
        // Form POST; because getNormalHeader skips an empty token, this request goes out without a
        // token header when none is stored.
        ApiBase._postByParams(Constant.liveAuth, paramMap, callback);
    }

    /**
     * 获取直播间所有信息
     * @param paramMap
     * @param callback
     */
    public static void liveRoomInfoApi(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.chatroomGetProperties, paramMap, callback);
    }

    /**
     * 获取可以被撤回的消息
     * @param paramMap
     * @param callback
     */
    public static void liveRoomRevokeApi(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.chatroomRevokeMessage, paramMap, callback);
    }

    /**
     * 获取角色身份信息
     * @param paramMap
     * @param callback
     */
    public static void getRoleInfoApi(Map<String, String> paramMap, JsonCallBack callback) {
        // Takes a JsonCallBack and passes it where a BaseCallback is expected, so JsonCallBack
        // must be a BaseCallback subtype for this to compile.
        ApiBase._postByParams(Constant.getCourseRole, paramMap, callback);
    }

    /**
     * 查询菜单列表
     *
     * @param paramMap
     * @param callback
     */
    public static void menuList(Map<String, String> paramMap, BaseCallback callback) {
        // GET: the map entries plus terminalType=2 go in the query string.
        ApiBase._getByParams(Constant.menuList, paramMap, callback);
    }

    /**
     * 查询课程状态
     *
     * @param paramMap
     * @param callback
     */
    public static void getLiveStatus(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.getLiveStatus, paramMap, callback);
    }

    public static void getRecallInfoApi(Map<String, String> paramMap, BaseCallback callback) {
        // Form POST with the normal headers; no extra token.
        ApiBase._postByParams(Constant.getMsgFilterConfig, paramMap, callback);
    }

    public static void wsSign(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.wsSign, paramMap, callback);
    }

    public static void getRtcPlaySign(Map<String, String> paramMap, BaseCallback callback) {
        // GET, as is getAliRtcPlaySign below; only the endpoint differs between the two.
        ApiBase._getByParams(Constant.getRtcPlaySign, paramMap, callback);
    }

    public static void getAliRtcPlaySign(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.getAliRtcPlaySign, paramMap, callback);
    }

    public static void getLivingUrl(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.getLivingUrl, paramMap, callback);
    }

    public static void raiseHand(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.raiseHand, paramMap, callback);
    }

    /**
     * isVip only picks the endpoint: true posts to attendanceMqttForVip and false to
     * attendanceMqtt, with identical body and headers.
     */
    public static void reportMqtt(boolean isVip, Map<String, String> paramMap, BaseCallback callback) {
        String url = Constant.attendanceMqtt;
        if (isVip) {
            url = Constant.attendanceMqttForVip;
        }
        ApiBase._postByParams(url, paramMap, callback);
    }

    public static void problemSubmit(Map<String, String> paramMap, String token, BaseCallback callback) {
        // Unlike ApiBase, token comes before callback here; it is forwarded as classroomToken on a
        // JSON POST, and an empty token drops that header.
        ApiBase._postByJsonParams(Constant.problemSubmit, paramMap, callback, token);
    }

    public static void defaultAuth(Map<String, String> paramMap, BaseCallback callback) {
        // JSON POST without an extra token; every value is sent as a JSON string.
        ApiBase._postByJsonParams(Constant.defaultAuth, paramMap, callback);
    }

    public static void meInChannel(Map<String, String> paramMap, BaseCallback callback) {
        // Channel enter, leave, accept and reject all use form POSTs with the same headers, so
        // only the endpoint tells them apart.
        ApiBase._postByParams(Constant.inChannel, paramMap, callback);
    }

    public static void meOutChannel(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.outChannel, paramMap, callback);
    }

    public static void meAcceptInvite(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.acceptInvite, paramMap, callback);
    }

    public static void meRejectInvite(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.rejectInvite, paramMap, callback);
    }

    public static void inToLiveRoom(Map<String, String> paramMap, BaseCallback callback) {
        // Entering and leaving the live room are both form POSTs to separate endpoints.
        ApiBase._postByParams(Constant.inToLiveRoom, paramMap, callback);
    }

    public static void outOfLiveRoom(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.outOfLiveRoom, paramMap, callback);
    }

    public static void mvpCheck(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.mvpCheck, paramMap, callback);
    }

    public static void reportHttp(Map<String, String> paramMap, BaseCallback callback) {
        // reportHttp and reportKaoQin below both send form POSTs but to different endpoints,
        // attendRedress and reportKaoQin.
        ApiBase._postByParams(Constant.attendRedress, paramMap, callback);
    }

    public static void reportKaoQin(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.reportKaoQin, paramMap, callback);
    }

    public static void getCountDown(Map<String, String> paramMap, BaseCallback callback) {
        // GET, so the caller's map also gains terminalType=2.
        ApiBase._getByParams(Constant.liveCountDown, paramMap, callback);
    }

    public static void getPushStatus(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.getStreamPushStatus, paramMap, callback);
    }

    public static void oneselfStatus(Map<String, String> paramMap, String token, BaseCallback callback) {
        // token goes out as classroomToken; the empty liveRoomToken argument means no
        // liveRoomToken header is added.
        ApiBase._getByParams(Constant.oneselfStatus, paramMap, callback, token, "");
    }

    public static void teacherInfoGet(Map<String, String> paramMap, String token, BaseCallback callback) {
        // Same token handling as oneselfStatus: classroomToken only.
        ApiBase._getByParams(Constant.teacherInfoGet, paramMap, callback, token, "");
    }

    public static void getPushTeacherImInfo(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.getPushTeacherImInfo, paramMap, callback);
    }

    public static void teacherInfoVisit(Map<String, String> paramMap, String token, BaseCallback callback) {
        // Same token handling as oneselfStatus, on a GET to teacherInfoVisit.
        ApiBase._getByParams(Constant.teacherInfoVisit, paramMap, callback, token, "");
    }

    public static void checkAuth(Map<String, String> paramMap, BaseCallback callback) {
        // GET to userSignStatus; only the stored login token is sent.
        ApiBase._getByParams(Constant.userSignStatus, paramMap, callback);
    }

    public static void getDialogAction(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.getDialogAction, paramMap, callback);
    }

    //分享送积分每日签到
    public static void integralEveryDaySign(Map<String, String> paramMap, BaseCallback callback) {
        // Form POST, while the two integral task queries below are GETs.
        ApiBase._postByParams(Constant.integralEveryDaySign, paramMap, callback);
    }

    public static void integralSignTaskStatus(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.integralSignTaskStatus, paramMap, callback);
    }

    public static void integralLiveLearnTask(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.integralLiveLearnTask, paramMap, callback);
    }

    public static void integralCompleteLiveLearnTask(Map<String, String> paramMap, BaseCallback callback) {
        // Completing and receiving a task both send JSON bodies, so their values arrive as JSON
        // strings.
        ApiBase._postByJsonParams(Constant.integralCompleteLiveLearnTask, paramMap, callback);
    }

    public static void integralReceiveLiveLearnTask(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByJsonParams(Constant.integralReceiveLiveLearnTask, paramMap, callback);
    }

    //管理后台发送直播间礼物
    public static void giftList(Map<String, String> paramMap, BaseCallback callback) {
        // Each gift call, including giftSend, is a GET, so its parameters travel in the query
        // string rather than a body.
        ApiBase._getByParams(Constant.giftList, paramMap, callback);
    }

    public static void giftIntegral(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.giftIntegral, paramMap, callback);
    }

    public static void giftSwitch(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.giftSwitch, paramMap, callback);
    }

    public static void giftSend(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.giftSend, paramMap, callback);
    }

    public static void queryAllScrollConfig(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.queryAllScrollConfig, paramMap, callback);
    }

    //发送上报埋点 批量
    public static void httpBatchLocalLiveRoomReport(String json, BaseCallback callback) {
        // json is posted as the body without changes and with JSON headers; batching and
        // serialising are the caller's job.
        ApiBase._postByJsonString(Constant.httpBatchLocalLiveRoomReport, json, callback);
    }

    //发送上报埋点（非批量）
    public static void httpLiveRoomReport(Map<String, String> paramMap, BaseCallback callback) {
        // A single report goes as a form POST, unlike the batch method above, which sends JSON.
        ApiBase._postByParams(Constant.httpLiveRoomReport, paramMap, callback);
    }

    public static void getLiveRoomId(Map<String, String> paramMap, String token, BaseCallback callback) {
        // Argument order differs from the other token wrappers: the empty string fills the
        // classroomToken slot and token fills liveRoomToken, so only a liveRoomToken header is
        // sent.
        ApiBase._getByParams(Constant.getLiveRoomId, paramMap, callback,  "", token);
    }

    public static void getZiliao(Map<String, String> paramMap, BaseCallback callback) {
        // GET to receiveMaterial; terminalType=2 is added to the caller's map.
        ApiBase._getByParams(Constant.receiveMaterial, paramMap, callback);
    }

    public static void getDetainCoursePopup(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.getDetainCoursePopup, paramMap, callback);
    }

    public static void sendFlower(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._postByParams(Constant.sendFlower, paramMap, callback);
    }

    public static void getCourseGoodsList(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.courseGoodsList, paramMap, callback);
    }

    public static void courseReceiveCoupon(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.courseReceiveCoupon, paramMap, callback);
    }

    public static void getLivingHistoryTiMus(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.getLivingHistoryTiMus, paramMap, callback);
    }

    public static void getLivingIngTiMu(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.getLivingIngTiMu, paramMap, callback);
    }

    public static void livingStudentAnswer(Map<String, String> paramMap, BaseCallback callback) {
        // Answers go as a JSON POST, unlike the two question queries above, which are GETs.
        ApiBase._postByJsonParams(Constant.livingStudentAnswer, paramMap, callback);
    }

    public static void attendChapter(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.attendChapter, paramMap, callback);
    }

    public static void getCourseBaseInfoNew(Map<String, String> paramMap, BaseCallback callback) {
        ApiBase._getByParams(Constant.getCourseInfoNew, paramMap, callback);
    }

    public static void apply(Map<String, String> paramMap, BaseCallback callback) {
        // GET to applyCourse despite the action name, so its parameters appear in the query
        // string.
        ApiBase._getByParams(Constant.applyCourse, paramMap, callback);
    }

    public static void questionnaireAdd(Map<String, String> paramMap, BaseCallback callback) {
        // Form POST with the normal headers.
        ApiBase._postByParams(Constant.questionnaireAdd, paramMap, callback);
    }

    public static void setExceptionReport(Map<String, String> paramMap, JsonCallBack callback) {
        // Like getRoleInfoApi, it passes a JsonCallBack into the BaseCallback parameter of
        // _postByParams.
        ApiBase._postByParams(Constant.exceptionReport, paramMap, callback);
    }
}

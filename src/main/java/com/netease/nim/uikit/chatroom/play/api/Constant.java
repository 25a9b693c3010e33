/*
 * Builds the full request address of each remote endpoint used by the live chatroom code, as
 * public string constants. Seven base addresses are read from AppConfig, and every endpoint
 * constant is one of those bases joined to a fixed path. Callers read the constants directly. No
 * instance is needed, and nothing changes after the class is initialized.
 */
package com.netease.nim.uikit.chatroom.play.api;

public class Constant {
    /**
     * The base fields must stay above the endpoint fields. Java rejects a static initializer that
     * uses, by simple name, a static field declared later in the class. Every value here is fixed
     * once, when the class is initialized.
     */
    public static final String rootUrl = AppConfig.rootUrl;
    public static final String xiaowei = AppConfig.xiaowei;
    public static final String attendUrl = AppConfig.attendUrl;
    public static final String xiaowei2 = AppConfig.xiaowei2;
    public static final String liveReport = AppConfig.liveReport;
    public static final String liveService = AppConfig.liveService;
    /**
     * wwwwUrl is copied from AppConfig.wwww like the other bases, but no endpoint below is built
     * from it.
     */
    public static final String wwwwUrl = AppConfig.wwww;


    /**
     * The attendance paths are joined to xiaowei2, except reportKaoQin, which is joined to
     * attendUrl.
     */
    public static final String getCourseRole = xiaowei2 + "/live/course/getCourseRole";
    public static final String reportKaoQin = attendUrl + "api/attend/collect";
    public static final String attendanceMqtt = xiaowei2 + "/api/attendance/mqtt";
    public static final String attendanceMqttForVip = xiaowei2 + "/api/attend/connect";
    public static final String attendRedress = xiaowei2 + "/api/attend/attendRedress";

    /**
     * The two play-signature endpoints differ only in the provider segment of the path, RTCCloud
     * versus aliyun. Both share xiaowei2 with the room enter and leave calls.
     */
    public static final String inToLiveRoom = xiaowei2 + "live/live/qcloud/liveroom/enter";
    public static final String outOfLiveRoom = xiaowei2 + "live/live/qcloud/liveroom/out";
    public static final String getRtcPlaySign = xiaowei2 + "live/live/RTCCloud/getSign";
    public static final String getAliRtcPlaySign = xiaowei2 + "live/live/aliyun/getSign";

    public static final String getLivingUrl = xiaowei2 + "live/live/chapter/play";

    /**
     * These three report endpoints are the only ones built on liveReport, so changing that base
     * moves all of them together.
     */
    public static final String httpBatchLocalLiveRoomReport = liveReport + "livereport/liveRoomReport/old/httpBatchLocalLiveRoomReport";
    public static final String httpLiveRoomReport = liveReport + "livereport/liveRoomReport/old/httpLiveRoomReport";
    public static final String wsSign = liveReport + "livereport/ws/old/sign";

    /**
     * Concatenation adds no separator, so each address is exactly the base text followed by the
     * path text. For example, a xiaowei base of "X/" would give applyCourse the value
     * "X/applyCourse".
     */
    public static final String applyCourse = xiaowei + "applyCourse";
    public static final String liveAuth = xiaowei2 + "live/live/auth";
    public static final String chatroomGetProperties = xiaowei2 + "live/chatroom/getProperties";
    public static final String queryAllScrollConfig = xiaowei2 + "/live/live/config/marquee";
    public static final String chatroomRevokeMessage = xiaowei2 + "live/chatroom/message/revoke";
    public static final String giftSend = xiaowei2 + "live/gift/send";
    public static final String doubleHitEnd = xiaowei2 + "live/gift/doubleHit/end";
    public static final String giftList = xiaowei2 + "live/gift/list";
    public static final String giftIntegral = xiaowei2 + "live/gift/integral";
    public static final String giftSwitch = xiaowei2 + "live/gift/switch/get";
    public static final String menuList = xiaowei2 + "live/menu/list";
    public static final String integralLiveLearnTask = xiaowei2 + "live/integral/liveLearnTask";
    public static final String integralSignTaskStatus = xiaowei2 + "live/integral/signTaskStatus"; //签到轮训接口
    public static final String integralEveryDaySign = xiaowei2 + "live/integral/everyDaySign";
    public static final String integralCompleteLiveLearnTask = xiaowei2 + "live/integral/completeLiveLearnTask";
    public static final String integralReceiveLiveLearnTask = xiaowei2 + "live/integral/receiveLiveLearnTask";


    /**
     * From here to getLiveRoomId the paths hang off liveService. mvpCheck and questionnaireAdd
     * switch back to xiaowei2.
     */
    public static final String defaultAuth = liveService + "classroom/v1/default/auth";
    public static final String getLiveStatus = liveService + "api/live/status";
    public static final String problemTypes = liveService + "classroom/v1/problem/types";
    public static final String problemSubmit = liveService + "classroom/v1/problem/submit";
    public static final String teacherInfoGet = liveService + "classroom/v1/course/teacherInfo/get";
    public static final String teacherInfoVisit = liveService + "classroom/v1/course/teacherInfo/visit";
    public static final String oneselfStatus = liveService + "classroom/v1/user/info/amuse/oneself/status";
    public static final String attendChapter = liveService + "classroom/v1/course/attend/chapter";
    public static final String getLiveRoomId = liveService + "api/live/room";
    public static final String mvpCheck = xiaowei2 + "/live/course/mvp/check";
    public static final String questionnaireAdd = xiaowei2 + "/live/course/questionnaire/add";

    public static final String receiveMaterial = xiaowei2 + "live/chatroom/sendMsgReceiveMaterial";


    /**
     * The practice answer and question-list endpoints use rootUrl and are interleaved with
     * xiaowei2 course and countdown endpoints. Check the base on each line before moving one
     * between groups.
     */
    public static final String livingStudentAnswer = rootUrl + "practice/student/manage/answer";
    public static final String getLivingIngTiMu = rootUrl + "practice/student/manage/questionIsAnswer";
    public static final String courseGoodsList = xiaowei2 + "live/course/goodsList";
    public static final String courseReceiveCoupon = xiaowei2 + "live-marketing/user/receiveCoupon";
    public static final String getLivingHistoryTiMus = rootUrl + "practice/student/manage/questionList";
    public static final String liveCountDown = xiaowei2 + "live/live/question/countDown";





    // 连麦相关
    public static final String raiseHand = xiaowei2 + "live/live/channel/student/raiseHand"; //成为嘉宾

    /**
     * outChannel and inChannel share the live/live/channel/student/ path prefix with the other
     * calls in this group.
     */
    public static final String outChannel = xiaowei2 + "live/live/channel/student/studentOutChannel";//学生下麦

    public static final String inChannel = xiaowei2 + "live/live/channel/student/in"; //进入频道

    public static final String acceptInvite = xiaowei2 + "live/live/channel/student/acceptInvite"; //同意邀请

    public static final String rejectInvite = xiaowei2 + "/live/live/channel/student/rejectInvite"; //拒绝邀请

    /**
     * getSign uses the qcloud path without the liveroom segment, so it is a separate endpoint from
     * the enter, leave and play-sign addresses above.
     */
    public static final String getSign = xiaowei2+"live/live/qcloud/getSign";

    public static final String getLivingProvide = xiaowei2+"live/live/provider";


    // 发花相关
    public static final String sendFlower = xiaowei2 + "live/chatroom/sendFlower";

    public static final String getMsgFilterConfig = xiaowei2 + "live/chatroom/filterMsgConf";

    public static final String getPushTeacherImInfo = xiaowei2 + "live/course/chapter/getLivingTeacher";//推流获取老师信息

    /**
     * Both marketing chain endpoints use the live-marketing prefix, like courseReceiveCoupon
     * above, rather than live/.
     */
    public static final String getDialogAction = xiaowei2 + "live-marketing/chain/getAction";

    public static final String getDetainCoursePopup = xiaowei2 + "live-marketing/chain/getDetainCoursePopup";

    // 是否是正课
    public static final String ifMainCourse = xiaowei2 + "live/course/chapter/relevance";

    /**
     * isAllowRtc and ifMainCourse both sit under the live/course/chapter/ path.
     */
    public static final String isAllowRtc = xiaowei2 + "live/course/chapter/allowRTC";

    public static final String getIsVip = xiaowei2 + "live/user/isVip";

    public static final String courseGet = xiaowei2 + "live/course/get";

    public static final String myCustomerService = xiaowei2 + "live/course/myCustomerService";

    public static final String getStreamPushStatus = xiaowei2 + "live/live/getLivingStatus";//是否在推流状态


    /**
     * Apart from applyCourse, userSignStatus and getCourseInfoNew are the only endpoints built on
     * the xiaowei base.
     */
    public static final String userSignStatus = xiaowei + "userSignStatus"; //用户是否签到


    public static final String getCourseInfoNew = xiaowei + "courses/details";


    /**
     * exceptionReport shares the liveService base and its api/ prefix with getLiveStatus and
     * getLiveRoomId.
     */
    public static final String exceptionReport = liveService + "api/report/exception";
}

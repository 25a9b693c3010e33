/*
 * Gathers app-wide constants in one class: key names for cached values, role, course and coupon
 * codes, numeric message-type codes, server error codes and a few int settings. All fields are
 * static final literals, so Java inlines them into every class that uses them, and a changed value
 * only takes effect once those classes are recompiled. Most codes are Strings, so compare them
 * with equals, not ==.
 */
package com.netease.nim.uikit.business.session.module;

public class Parameter {
    /**
     * The two int page sizes here are 10 and 20, the second one named for pad layouts.
     */
    public static final int pageSizePhone = 10;        //每一页面
    public static final int gridViewPage_pad = 20;

    /**
     * default userLoginInfoCode
     */
    public static final String SUCCEED = "0";
    /**
     * "1" is also the value of SIGN_ON, COURSE_ERROR, CANCEL, ACTION_TYPE, IS_NEW_MODEL_COURSE,
     * IS_COMMUNITY_TYPE, MAIN_TYPE_AUTO and MAIN_TYPE_AUTO_STUDY. A "1" read back therefore means
     * whichever of these the surrounding context refers to.
     */
    public static final String ERROR = "1";
    public static final String UID = "uid";
    public static final String TOKEN = "token";
    public static final String USERID = "userId";
    public static final String IDENTITY_KEY = "Identity_key";
    public static final String clientId_phone = "16";
    /**
     * cache and cache_config name two separate stores, so a value written under one name cannot be
     * read back under the other.
     */
    public static final String cache = "share_data";
    public static final String cache_config = "share_data_config";
    /**
     * LOCAL_GRNDER ("local_gender") and GENDER ("gender") are different keys and do not share
     * stored data.
     */
    public static final String LOCAL_GRNDER = "local_gender";
    public static final String LABELS = "labels";
    public static final String BLOCK = "10";
    public static final String TERMINALTYPE = "terminalType";
    public static final String GENDER = "gender";
    public static final String ICON = "icon";
    public static final String SIGNATURE = "signature";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_ACOUNT = "user_acount";
    public static final String USER_TYPE = "user_type";
    public static final String USER_CHANNEL = "user_channel";
    public static final String USER_CERT_PHONE = "cert_phone";
    public static final String USER_HOMEWORK = "user_homework";
    public static final String USER_AGREEMENT_INFO = "user_agreement_info";
    /**
     * Shares "3000" with MVP_TOP_MSG. Two case labels with equal String values in one switch do
     * not compile, so these cannot be matched in the same switch.
     */
    public static final String ROLE_TEACHER_CHECK = "3000";//教师审核中
    /**
     * The role codes run from 5701 to 5704 across ROLE_TEACHER, ROLE_ASSISTANT, ROLE_MAIN and
     * ROLE_MANAGER.
     */
    public static final String ROLE_TEACHER = "5701";//教师
    public static final String EMAIL = "email";
    public static final String PICTURE = "5602";
    public static final String CHARACTER = "5601";
    public static final String FIRST_START = "first_start";
    public static final String ROLE_ASSISTANT = "5702";

    //新接口配置用户角色参数
    public static final String ROLE_MAIN = "5703";
    public static final String ROLE_MANAGER = "5704";
    /**
     * LIVE_COURSE and VIDEO_COURSE differ only in their last digit, 8010 and 8011.
     */
    public static final String LIVE_COURSE = "8010";
    public static final String VIDEO_COURSE = "8011";
    /**
     * STAR, STARING and STOP form the run 1312, 1313, 1314.
     */
    public static final String STAR = "1312";
    public static final String STARING = "1313";
    public static final String STOP = "1314";
    /**
     * PUBLIC (5311) and VIP (5310) pair with PUBLIC_NOTIFICATION (5321) and VIP_NOTIFICATION
     * (5320); each reminder code is its base code plus 10.
     */
    public static final String PUBLIC = "5311";
    /**
     * According to their comments, these three keys hold whether class reminders and private-chat
     * alerts are switched on.
     */
    public static final String PUBLIC_COURSE_REMIND = "publicCourseRemind";//是否开启公共课程上课提醒
    public static final String VIP_COURSE_REMIND = "vipCourseRemind";//是否开启vip课程上课提醒
    public static final String PRIVATE_CHAT_REMIND = "privateChatRemind";//是否开启私聊消息提醒
    public static final String VIP = "5310";
    public static final String SEARCH_HISTORY = "searchhistory";
    public static final String MULTI_ACCOUNT = "1010";
    public static final String ZHIBO_TYPE = "6";

    /**
     * Centre
     */
    public static final String NICK = "nick";
    public static final String TEACHERINFO = "teacherInfo";
    /**
     * The sign flags are the Strings "1" and "0", not booleans or ints, so they need to be
     * compared as strings.
     */
    public static final String SIGN_ON = "1";
    public static final String SIGN_OFF = "0";


    /**
     * PHONEREGISTERTIME
     */
    public static final String PHONEREGISTERTIME = "phoneregistertime";
    public static final String SELECTINTEREST = "select_Interest";
    public static final String PHONEFORGETTIME = "phoneforgettime";

    public static final String PHONELOGINTIME = "phonelogintime";

    /**
     * 日历数据的sharepreference
     */
    public static final String RILIDATA = "USER_RILI";
    /**
     * The calendar keys are uppercase, and string keys match case-sensitively, so "user_rili"
     * would be a separate key.
     */
    public static final String RILITIME = "USER_RILI_TIME";
    public static final String RILION = "USER_RILI_ON";
    /**
     * properties
     */
    public static final String ORANGEKEY = "orangeKey";
    public static final String MD5_START = "md5Start";
    /**
     * SUCCESSCODE equals SUCCEED ("0"). SUCCESSSTR is uppercase, so a "success" value in any other
     * case does not equal it.
     */
    public static final String SUCCESSCODE = "0";
    public static final String SUCCESSSTR = "SUCCESS";

    /**
     * private chat
     */
    public static final String GO_STUDY = "2000";
    /**
     * GO_STUDY 2000 and GO_BUY 2001 continue with REFRESH_GO_STUDY 2002 further down.
     */
    public static final String GO_BUY = "2001";

    public static final String PASSWORD_LEVEL = "pass_WordLevel";/*密码安全等级*/
    /**
     * The single coupon states are 100 to 102, and the list filters are 10210 to 10212.
     * COUPON_SERIES (10211) is declared after COUPON_COMMON (10212), so declaration order is not
     * value order. "100" is also LIVE_SEND_FLOWER's value.
     */
    public static final String COUPON_USABLE = "100";/*可用优惠券*/
    public static final String COUPON_PAST = "101";/*已过期优惠券*/
    public static final String COUPON_EMPLOY = "102";/*已使用优惠券*/
    public static final String COUPON_ALL = "10210";/*全部优惠券*/
    public static final String COUPON_COMMON = "10212";/*通用优惠券*/
    public static final String COUPON_SERIES = "10211";/*系列优惠券*/


    //微聊相关
    public static final String NOT_COMMUNITY_TYPE = "0";//非社群类型
    public static final String COURSESINFOTO = "COURSESINFOTO";//发送课程主页
    public static final String AIT_MSG_ID = "ait_msg_id";
    /**
     * The 4xx message codes used here are 401 and 405 to 408.
     */
    public static final String LIVE_ANSWER_QUESTIONS = "406";//答题器答题消息
    public static final String LIVE_TZAI = "401";
    public static final String LIVE_GET_QUAN = "602";//领取优惠券消息
    /**
     * The 2xx live-channel codes are spread over this class: 200, 202, 204 to 207, 210, 211 and
     * 213.
     */
    public static final String LIVE_INVITE_JOIN_CHANNEL = "207";
    public static final String LIVE_ASK_QUESTIONS = "405"; //抢答发题目
    public static final String LIVE_END_QUESTIONS = "407";
    public static final String LIVE_REFRESH = "408"; //成员列表刷新
    /**
     * The 5xx evaluation and message codes are 501 to 505 and 510, with 501 and 502 declared
     * further down.
     */
    public static final String LIVE_EVALUATE = "503";  //直播课评价
    public static final String LIVE_EVALUATE_FINISH = "504";  //查看直播课评价
    public static final String LIVE_COMPLAINT_CHANGE = "505";  //是否有章节投诉
    public static final String LIVE_CHANGES_MSG = "510";  //我的消息变动广播
    /**
     * The 6xx codes reach from 601 to 620 across coupons, courses, gifts, mystery boxes and the
     * code at LIVE_CHANGE_HAI, declared out of numeric order.
     */
    public static final String LIVE_SEND_QUAN = "601";  //赠送优惠券消息
    public static final String LIVE_SEND_COURSE_ITEM = "603";
    public static final String LIVE_BUY_COURSE = "604";  //购买课程消息
    public static final String TEACHER_PHONE = "teacher_phone";   //老师电话
    public static final String LIVE_PUBLISH_LIVE = "210";   //开始直播消息
    public static final String LIVE_END_LIVE = "211";   //结束直播消息
    /**
     * LIVE_ON and NOTLOGIN both hold "6101", so a "6101" value matches both, and they cannot both
     * be case labels in one switch.
     */
    public static final String LIVE_END = "6102";   //结束直播判断
    public static final String LIVE_ON = "6101";   //在直播判断
    public static final String NOTLOGIN = "6101";   //未登录状态
    public static final String MVP_TOP_MSG = "3000";   //mvp置顶消息
    public static final String MVP_NEW_TOP_MSG = "3001";   //mvp置顶消息
    public static final String MVP_TEAM_MEMBER_CHANGE = "3002";   //mvp人数变化通知
    public static final String MVP_TEAM_BOOKING_COURSR = "3004";   //mvp预约课程变化通知
    public static final String LINK_IM_MSG = "501";   //本人互动消息
    public static final String ACTION_REMIND = "actionRemind";   //行为提醒
    /**
     * The mystery box codes 616 to 619 are listed as 618, 617, 616, 619.
     */
    public static final String MYSTERY_BOX_MSG = "618";   //神秘宝箱
    public static final String MYSTERY_BOX_ROLLBACK = "617";   //神秘宝箱回滚
    public static final String MYSTERY_BOX_SHOW = "616";   //神秘宝箱领取人数
    public static final String MYSTERY_BOX_TASK = "619";   //神秘宝箱完成任务
    //audio live msg
    public static final String LIVE_NEW_OUT_CHANNEL = "204";   //退出频道

    public static final String LIVE_KICK_OUT_CHANNEL = "206";   //被踢出频道
    public static final String LIVE_AGREE_RAISE_HAND = "205";   //同意举手

    public static final String LIVE_CHANGE_HAI = "620";   //变更成海上文创

    public static final String LIVE_CHANGE_ROLE = "213";   //变更角色
    public static final String LIVE_MIX_STREAM_FAIL = "202";   //拉流失败
    public static final String LIVE_START_RAISE_HAND = "200";   //开始举手

    //互助答疑相关
    public static final String LIVE_SEND_FLOWER = "100";
    /**
     * The 1xx codes here are 100, 103, 104, 107, 108 and 109.
     */
    public static final String LIVE_CAN_RAISED = "103";
    public static final String LIVE_CAN_IMAGE = "104";
    public static final String LIVE_CHANGE_NOTICE = "107";
    public static final String LIVE_RECALL_MESSAGE = "108";
    public static final String LIVE_GET_DATA = "109";
    public static final String SPLASH_IMAGER = "splash_imager";
    public static final String REFRESH_SPLASH = "refresh_splash";
    /**
     * Order states form the run 1110, 1111, 1112.
     */
    public static final String ORDER_READY = "1110";     //预约付款成功
    public static final String ORDER_SUCCESS = "1111";     //订单付款成功
    public static final String ORDER_CANCEL = "1112";     //订单超时关闭
    public static final String CHATROOMVIP = "room_vip";


    public static final String MAIN_THEME = "theme";
    public static final String MAIN_THEME_TEXT_COLOR = "theme_text_color";
    /**
     * The theme modes are ints, unlike most codes here: THEME_NORMAL 0, THEME_ACTIVE 1,
     * THEME_CUSTOM 2.
     */
    public static final int THEME_ACTIVE = 1;
    public static final int THEME_NORMAL = 0;
    public static final int THEME_CUSTOM = 2;
    public static final String ALLOW_WIFI_AUTO_PLAY = "allow_wifi_play";

    public static final String APP_FIRST_START_TIME = "app_first_start_time";

    //用户弹窗信息
    public static final String A_USER_OF_HOME_DIALOG = "a_user_of_home_dialog";
    public static final String B_USER_OF_HOME_DIALOG = "b_user_of_home_dialog";

    public static final String GIFT_ANIM = "gift_anim";
    public static final String ADDONE_LIMIT = "addOneLimit";
    public static final String FLOWER_LIMIT = "flowerLimit";

    /**
     * The modifier order "final static" has the same meaning as "static final" on the other
     * fields.
     */
    public final static String FIRST_GOU_TONG_END = "502";

    //广告
    public static final String HOMEDIALOGINFO = "home_dialog_info";
    public static final String HISTORY = "history";
    public static final String CONTINUE_LAUNCH_DAY_TIMES = "continue_launch_day_times";
    public static final String LAST_NOTICE_SHOW_TIME = "last_notice_show_time";

    /**
     * All ADVERTISE_* keys share the "advertise_" prefix in their values.
     */
    public static final String ADVERTISE_ID = "advertise_id";
    public static final String ADVERTISE_PROGRAMID = "advertise_programid";
    public static final String ADVERTISE_SUBJECTID = "advertise_subjectid";
    public static final String ADVERTISE_JUMPLE_TYPE = "advertise_jumple_type";
    public static final String ADVERTISE_IMAGER = "advertise_imager";
    public static final String ADVERTISE_VIDEO = "advertise_video";
    public static final String ADVERTISE_SHOW_TITLE = "advertise_show_title";
    public static final String ADVERTISE_SHOW_TYPE = "advertise_show_type";
    public static final String ADVERTISE_SHOW_DURATION = "advertise_show_duration";
    public static final String ADVERTISE_SHOW_TIMES = "advertise_show_times";
    public static final String ADVERTISE_CLICK_URL = "advertise_click_url";
    public static final String REFRESH_ADVERTISE = "refresh_advertise";
    public static final String LAST_HONG_BAO_CLOCK_SHOW_TIME = "last_hong_bao_clock_show_time";
    public static final String HONG_BAO_FLOAT_URL = "hong_bao_float_url";
    public static final String PRE_SHOW_UNLOCK_DIALOG = "pre_show_unlock_dialog";

    //请求图形验证码频率
    public static final String IMG_FREQUENCY = "imgFrequency";
    /**
     * Server error codes include the leading "V", so a bare "1010" does not equal NEED_BAND, and
     * "1010" alone is MULTI_ACCOUNT.
     */
    public static final String NEED_BAND = "V1010";    //用户已被封禁
    public static final String IMG_CODE_EXPIRED = "V1028";    //图形验证码已过期
    public static final String PHONE_CODEE_ERROR = "V1004";    //手机验证码错误
    public static final String NEED_IMG_CODE = "V1027";    //大于图形验证码请求阈值
    public static final String PHONE_CODEE_TOO_TIMES = "V1037";    //手机验证码请求次数过多

    //home top banner
    public static final String HOME_TOP_IMAGER_SEVER_URL = "home_top_imager_sever_url";
    public static final String HOME_TOP_IMAGER = "home_top_imager";
    public static final String HOME_TOP_BEAN = "home_top_bean";
    public static final String FIRST_LIVE_TIME_TIP = "first_live_time_tip";//是否显示直播时长天数提示
    public static final String LITTLE_LIVE_PLAY_SHOW = "little_live_play_show";//播放器是否显示小窗口
    public static final String MAINACTIVITY_ACTIVITY_ISFORGROUND = "mainactivity_is_forground";//首页是否前台
    public static final String MAINTEACHERINFO = "mainTeacherInfo";//首页主讲信息
    public static final String ONLY_TEACHER = "only_teacher";//当前圈子是否有老师
    public static final String TEACHER_ICON = "teacher_icon";//当前圈子主讲头像
    public static final String TEACHER_NAME = "teacher_name";//当前圈子主讲姓名
    public static final String TEACHER_DESC = "teacher_desc";//主讲详情简介
    public static final String FIRST_OPEN = "first_open";
    public static final String FIRST_OPEN_MAINACTIVITY = "first_open_mainactivity";
    public static final String FIRST_OPEN_FOR_MAIN = "first_open_for_main";
    public static final String FIRST_OPEN_GUIDE_FLOWVIEW = "first_open_guide_flowview";
    public static final String FIRST_OPEN_GUIDE_FLOWVIEW_COURSE = "first_open_guide_flowview_course";
    /**
     * MAIN_TYPE_NO to MAIN_TYPE_URL reuse "0" to "3", the same values as MAIN_TYPE_AUTO_MAIN to
     * MAIN_TYPE_AUTO_LIVE. Which set applies depends on the field being read.
     */
    public static final String MAIN_TYPE_NO = "0";//关闭首页右上角弹窗
    public static final String MAIN_TYPE_AUTO = "1";//开启首页右上角弹窗
    public static final String MAIN_TYPE_COURSE = "2";//跳转课程详情
    public static final String MAIN_TYPE_URL = "3";//跳转H5页面（加登录字段）
    public static final String MAIN_CACHE_THEME = "main_cache_theme";//首页tab缓存返回的tab名称和对象
    public static final String MAIN_TYPE_AUTO_MAIN = "0";//自动重定向主页tab
    public static final String MAIN_TYPE_AUTO_STUDY = "1";//自动重定向学习tab
    public static final String MAIN_TYPE_AUTO_MINE = "2";//自动重定向我的tab
    public static final String MAIN_TYPE_AUTO_LIVE = "3";//自动重定向直播tab
    public static final String MAIN_TYPE_AUTO_ZUOYE = "4";//自动重定向作业tab
    public static final String MAIN_TYPE_AUTO_ORDER = "5";//自动重定向订单tab
    public static final String MAIN_TYPE_AUTO_MESSAGE = "6";//自动重定向消息中心tab
    public static final String MAIN_TYPE_AUTO_JI_FEN = "7";//自动重定向我的积分tab
    public static final String MAIN_TYPE_AUTO_RENWU = "8";//自动重定向我的任务tab
    public static final String MAIN_TYPE_AUTO_REFUND = "9";//自动重定向退款记录tab
    /**
     * "10" is a two-character string, so code that reads only one character would see "1" and pick
     * MAIN_TYPE_AUTO_STUDY instead.
     */
    public static final String MAIN_TYPE_AUTO_GRADUATION = "10";//自动重定向我的结业证书tab


    /**
     * 用户私信会话页面参数
     */

    public static final String TEACHER_INPUTING = "4000";//老师正在输入消息


    /*优课问老师跳转IM私信*/

    public static final String YAO_KE_TEACHERS_WITH_COURSEID = "yaoke_teachers_with_courseid";

    /*视频播放的当前时间*/
    public static final String  VIDEO_PLAY="video_play";

    /*语音出题参数 语音播放*/

    public static final String  VOICE_PLAY="voice_play";

    /*课程使用参考，全部属于，单属于 */
    public static final String COURSE_COMBO = "6811";        //课程套餐
    /**
     * COURSE_SINGLE 6810 and COURSE_COMBO 6811 follow the same last-digit split as COURSE_PUTAWAY
     * 1410 and COURSE_OUT 1411.
     */
    public static final String COURSE_SINGLE = "6810";       //单节课程
    public static final String COURSE_PUTAWAY = "1410";    //上架课程
    public static final String COURSE_OUT = "1411";    //下架课程
    public static final String COURSE_ERROR = "1";
    public static final String CHAT_ROOM_DIRECT = "chatroom_direct";


    //引导用户注册APP缓存数据
    public static final String PRE_ONE_KEY_LOGIN_RESULT = "pre_one_key_login_result";
    public static final String IM_USERNAME = "im_username";
    public static final String IM_PASSWORD = "im_password";
    public static final String IS_LOGIN = "is_login";

    //IM 群聊强制通知参数
    public static final String CANRAISE = "CANRAISE";
    /**
     * These field names match their own values, so the key and the code read the same.
     */
    public static final String CANSENDIMAGE = "CANSENDIMAGE";
    public static final String CANSYSNOTICE = "CANSYSNOTICE";

    public static final String DOWNLOAD_LEVEL = "download_level";//下载等级
    public static final String DOWNLOAD_PATH = "download_path";//下载路径

    public static final String LIVING_ROOM_NEED_REFRESH_SIGN = "need_refresh_sign"; //直播间页面是否需要刷新签到状态

    public static final String FIRST_SEND_GIFT_TIP = "first_send_gift_tip";//是否需要礼物提示
    public static final String FIRST_LIVE_GET_INTEGRAL_TIP = "first_live_get_integral_tip";//是否找老师抽积分提示

    public static final String IS_FIRST = "is_first";//第一次使用

    public static final String DANMU_SET="danmu_set";// 弹幕开关 设置
    /*问老师回答ata的对话*/
    public static final String CHAT_ATA="CHATATA";
    /*ata*/
    public static final String CHAT_ATA_ID="CHATATAID";

    public static final String HAS_SET_INTREST= "has_set_intrest";
    public static final String IS_ACTIVITY_THEM="is_activity_them";//是否活动主题


    /**
     * 开课前提醒
     */
    public static final String PUBLIC_NOTIFICATION = "5321";//公开课开课前提醒
    public static final String VIP_NOTIFICATION = "5320";//VIP课程开课前提醒
    public static final String NOTIFICATION_TYPE = "0";
    public static final String IS_NOTIFICATION = "is_notification";

    /**
     * CANCEL and ACTION_TYPE both hold "1", so only the context tells them apart.
     */
    public static final String ADD_COURSE = "2";//加入课程
    public static final String APPLY = "0";//待审核
    public static final String CANCEL = "1";//审核失败
    public static final String ACTION_TYPE = "1";//行为类型
    public static final String ADD_ORDER = "4";//后台审核成功


    public static final String CHAIN_ID = "chain_id";//人脉图id
    public static final String NODE_ID = "node_id";//人脉图id （私信使用）


    public static final String RED_PACKET_ACTIVITY_ID = "3700";//直播间红包活动id
    /**
     * These are ints for the request and result codes of an activity result. A caller passing 86
     * as the request code gets 86 back in onActivityResult.
     */
    public static final int AREA_REQUEST_CODE = 86;//手机区域代码requestCode
    public static final int AREA_RESULT_CODE = 10;//手机区域代码resultCode
    /**
     * AREA_CHINA is the String "+86" and AREA_REQUEST_CODE is the int 86; they are separate values
     * and not interchangeable.
     */
    public static final String AREA_CHINA = "+86";//手机区域代码 中国
    public static final String REFRESH_GO_STUDY = "2002";//重新加载我的学习
    public static final String WINDOW_WIDTH = "window_width";
    public static final String WEB_VIEW_LOGIN_PRAMS = "webview_login_prams";
    public static final String COURSE_DETAIL_ACTIVITY_IMG_URL = "course_detail_activity_img_url";
    public static final String IS_IN_MESFRAGMENT_NOW = "is_in_mesfragment_now";
    public static final String SUPERVISEPEOPLE = "SUPERVISEPEOPLE";
    public static final String SCHEDULE_STATE="schedule_state";//日程状态  开启 关闭
    public static final String IS_NEW_MODEL_COURSE = "1";//开启新模板
    public static final String NOT_NEW_MODEL_COURSE = "0";//关闭新模板
    public static final String IS_COMMUNITY_TYPE = "1";//社群类型
    public static final String SGKT_HOME_DATA = "sgkt_home_data";
    /**
     * OLD_PHONE (4001) sits right after TEACHER_INPUTING (4000) in value.
     */
    public static final String OLD_PHONE = "4001";

    public static final String LIVE_ADD_WECHAT = "612";  //加好友微信

    public static final String MOBILE_NETWORK = "mobile_network";
    public static final String STUDY_COURSE_CATE = "study_course_cate";
    public static final String SHOW_CITY_RIGHT_DIALOG = "show_city_right_dialog";
    /**
     * 发送关注用户信息提示
     */
    public static final String addFriend="ADDFRIEND";
    public static final String ORDER_TIP = "order_tip";
    public static final String FIRSTCOURSETIP = "FirstCourseTip";
    public static final String NIM_FILE_STORAGE_PATH = "nim_files_storage_path";
    public static final String SHOW_CITY_RIGHT_TOAST = "show_city_right_toast";
    public static final String SHOW_COMMENT_SCORE_TIME="show_comment_score_time";//关注公众号后是否弹出评分对话框
    //微聊
    public static final String LIVE_ASK_ANSWER = "610";   //答题器答题
    public static final String LIVE_STU_ANSWER= "611";   //学生答题内容



    /**
     * The gift codes form the run 613, 614, 615.
     */
    public static final String LIVE_GIFT = "613";  //赠送礼物

    public static final String LIVE_GIFT_ON= "614";  //礼物开启
    public static final String LIVE_GIFT_END = "615";  //礼物结束

    /**
     * 701 is the only 7xx code in this class.
     */
    public static final String LIVE_MARQUEE_NOTIFICATION= "701";  //跑马灯
    public static final String SHIELD_WEILIAN_WECHAT= "weilian_wechat";
}

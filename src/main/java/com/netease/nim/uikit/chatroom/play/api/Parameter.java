/*
 * Collects the program's shared constants as public static final fields: string keys for stored
 * settings, numeric-string codes that tag pushed and chat-room messages, server status codes,
 * request codes and mini-page path templates. Nothing here holds state or runs logic, and callers
 * read the fields directly. Each field is a constant variable, so Java copies its value into every
 * class that uses it at compile time, and a changed value only reaches callers that are
 * recompiled. Several codes share one text value across groups, so a code means something only
 * next to the group it is compared with.
 */
package com.netease.nim.uikit.chatroom.play.api;

public class Parameter {
    /**
     * The three theme values are consecutive ints from 0 to 2. They never clash in a switch, and
     * they can index a three-element array directly.
     */
    public static final int THEME_NORMAL = 0;
    public static final int THEME_ACTIVE = 1;
    public static final int THEME_CUSTOM = 2;

    /**
     * Keys from here through the advertise group are plain strings, so lookups are case-sensitive:
     * "refresh_splash" and "Refresh_Splash" would name different entries.
     */
    public static final String REFRESH_SPLASH = "refresh_splash";

    public static final String SPLASH_IMAGER = "splash_imager";

    public static final String REFRESH_ADVERTISE = "refresh_advertise";

    public static final String ADVERTISE_JUMPLE_TYPE = "advertise_jumple_type";
    /**
     * Jump types are numeric strings compared as text: "3" selects the URL type, "2" the course
     * type and "0" none. The remaining "1" is taken by MAIN_TYPE_AUTO further down, so the four
     * together cover "0" to "3".
     */
    public final static String MAIN_TYPE_NO = "0";
    public final static String MAIN_TYPE_URL = "3";
    public final static String MAIN_TYPE_COURSE = "2";




    /**
     * Each ADVERTISE_* key has distinct text, so the fields of one advertisement stored side by
     * side never overwrite one another.
     */
    public static final String ADVERTISE_SHOW_TYPE = "advertise_show_type";
    public static final String ADVERTISE_CLICK_URL = "advertise_click_url";
    public static final String ADVERTISE_ID = "advertise_id";
    public static final String ADVERTISE_IMAGER = "advertise_imager";
    public static final String ADVERTISE_VIDEO = "advertise_video";
    public static final String ADVERTISE_SUBJECTID = "advertise_subjectid";
    public static final String ADVERTISE_PROGRAMID = "advertise_programid";
    public static final String ADVERTISE_SHOW_TITLE = "advertise_show_title";
    public static final String ADVERTISE_SHOW_DURATION = "advertise_show_duration";
    public static final String ADVERTISE_SHOW_TIMES = "advertise_show_times";
    public static final String CHAT_ROOM_DIRECT = "chatroom_direct";//聊天室横竖屏

    public static final String CHATROOMVIP = "room_vip";


    public static final String WEB_VIEW_LOGIN_PRAMS = "webview_login_prams";

    public static final String FIRST_OPEN_FOR_MAIN = "first_open_for_main";//是否第一次进入mainactivity

    public static final String WINDOW_WIDTH = "window_width";//手机屏幕的宽

    /**
     * The plus sign is part of the string, so prefixing a local number gives "+86" followed by the
     * digits with no separator. AREA_REQUEST_CODE below holds the bare 86 as an int, and the two
     * are different types.
     */
    public static final String AREA_CHINA = "+86";

    /**
     * A request code and its result code are separate ints. The 86 sent with a request and the 10
     * expected back must be checked against different fields.
     */
    public static final int AREA_REQUEST_CODE = 86;
    public static final int AREA_RESULT_CODE = 10;

    /**
     * These page counts are ints (5, 10 and 20). Being constant variables, they are inlined into
     * callers, so resizing a page needs those callers recompiled.
     */
    public static final int listViewPage = 5;
    public static final int pageSizePhone = 10;
    public static final int gridViewPage_pad = 20;

    public static final String LOCAL_GRNDER = "local_gender";

    public static final String MAIN_THEME = "theme";
    public static final String MAIN_THEME_TEXT_COLOR = "theme_text_color";
    public static final String MAIN_CACHE_THEME = "main_cache_theme";
    public static final String IS_ACTIVITY_THEM = "is_activity_them";

    /**
     * sp key
     */
    public final static String TOKEN = "token";
    public final static String IS_LOGIN = "is_login";
    public final static String UID = "uid";
    public final static String TERMINALTYPE = "terminalType";
    /**
     * Unlike the key names around it, this field holds a value ("16") rather than the name of a
     * stored entry.
     */
    public final static String clientId_phone = "16";
    /**
     * The two strings differ only by the "_config" suffix, so anything stored under one name is
     * kept apart from the other.
     */
    public final static String cache = "share_data";
    public final static String cache_config = "share_data_config";

    public final static String PRE_ONE_KEY_LOGIN_RESULT = "pre_one_key_login_result";
    public final static String PRE_SHOW_UNLOCK_DIALOG = "pre_show_unlock_dialog";


    //聊天室的红包活动id
    public final static String RED_PACKET_ACTIVITY_ID = "3700";

    public final static String USER_CHANNEL = "user_channel";

    public final static String USER_AGREEMENT_INFO = "user_agreement_info";

    //是否是新的user
    public final static String IS_FIRST = "is_first";
    public final static String SELECTINTEREST = "select_Interest";//选择的兴趣爱好
    public final static String HAS_SET_INTREST = "has_set_intrest";//记录用户是否设置过兴趣爱好
    public final static String SGKT_HOME_DATA = "sgkt_home_data";//扫一扫获取的首页的数据
    public final static String IS_IN_MESFRAGMENT_NOW = "is_in_mesfragment_now";//记录用户是否在消息界面
    public final static String MAINACTIVITY_ACTIVITY_ISFORGROUND = "mainactivity_is_forground";
    public final static String DANMU_SET = "danmu_set";//记录用户礼物弹幕设置
    public final static String HONG_BAO_FLOAT_URL = "hong_bao_float_url";//到底动的浮层
    /**
     * Shares the text "1" with MAIN_TYPE_AUTO_STUDY just below, so equals cannot tell them apart
     * without knowing which group is being checked.
     */
    public final static String MAIN_TYPE_AUTO = "1";
    /**
     * The MAIN_TYPE_AUTO_* codes run from "0" to "10" with no gaps, but as strings they sort by
     * character. "10" therefore orders before "2", so parse them with Integer.parseInt before any
     * numeric comparison.
     */
    public final static String MAIN_TYPE_AUTO_MAIN = "0";
    public final static String MAIN_TYPE_AUTO_STUDY = "1";
    public final static String MAIN_TYPE_AUTO_MINE = "2";
    public final static String MAIN_TYPE_AUTO_LIVE = "3";

    public final static String MAIN_TYPE_AUTO_ZUOYE = "4";
    public final static String MAIN_TYPE_AUTO_ORDER = "5";
    public final static String MAIN_TYPE_AUTO_MESSAGE = "6";
    public final static String MAIN_TYPE_AUTO_JI_FEN = "7";
    public final static String MAIN_TYPE_AUTO_RENWU = "8";
    public final static String MAIN_TYPE_AUTO_REFUND = "9";
    public final static String MAIN_TYPE_AUTO_GRADUATION = "10";

    /**
     * The A and B dialog keys differ only in the first letter, so each group's flag is stored
     * independently.
     */
    public final static String A_USER_OF_HOME_DIALOG = "a_user_of_home_dialog";
    public final static String B_USER_OF_HOME_DIALOG = "b_user_of_home_dialog";

    public final static String GIFT_ANIM = "gift_anim";//礼物动画设置
    public final static String VIDEO_PLAY = "video_play";
    public final static String VOICE_PLAY = "voice_play";
    public final static String LITTLE_LIVE_PLAY_SHOW = "little_live_play_show";

    /**
     * NIM SDK存储，缓存等目录，可以在初始化NIM SDK配置NimServerSettings时进行配置
     */
    public final static String NIM_FILE_STORAGE_PATH = "nim_files_storage_path";
    public static final String LOGIN_AND_LAUNCH_APP = "login_and_launch_app";

    /**
     * These keys name stored moments. The constants fix only the key text, not the unit or format
     * of the time kept under them.
     */
    public static final String APP_FIRST_START_TIME = "app_first_start_time";
    public static final String LAST_NOTICE_SHOW_TIME = "last_notice_show_time";
    public static final String LAST_HONG_BAO_CLOCK_SHOW_TIME = "last_hong_bao_clock_show_time";
    public static final String LAST_HONG_BAO_LUCKDRAW_SHOW_TIME = "last_hong_bao_luckdraw_show_time";

    public static final String CONTINUE_LAUNCH_DAY_TIMES = "continue_launch_day_times";//记录连续登陆天数，用于直播时长兑换
    public static final String ALLOW_WIFI_AUTO_PLAY = "allow_wifi_play";//记录是否允许wifi已播放视频
    public static final String MOBILE_NETWORK = "mobile_network";//记录是否已经提示过4g网络
    /**
     * Its key text differs from FIRST_OPEN_FOR_MAIN, so the two flags are stored separately even
     * though both carry the same note.
     */
    public static final String FIRST_OPEN_MAINACTIVITY = "first_open_mainactivity";//是否第一次进入mainactivity

    /**
     * "userId" is a different key from UID's "uid", so a value saved under one is not found under
     * the other.
     */
    public final static String USERID = "userId";
    public final static String IDENTITY_KEY = "Identity_key";

    public final static String ICON = "icon";
    public final static String NICK = "nick";
    public final static String GENDER = "gender";
    public final static String EMAIL = "email";
    public final static String SIGNATURE = "signature";
    public final static String LABELS = "labels";
    public static final String USER_HOMEWORK = "user_homework";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_CERT_PHONE = "cert_phone";
    public static final String USER_ACOUNT = "user_acount";
    public static final String USER_TYPE = "user_type";
    public static final String HOME_TOP_IMAGER = "home_top_imager";
    public static final String HOME_TOP_BEAN = "home_top_bean";
    public static final String HOME_TOP_IMAGER_SEVER_URL = "home_top_imager_sever_url";

    /**
     * The same "1" is reused by COURSE_ERROR, CANCEL, REMOVE_COLLECT and SIGN_ON. Matching on the
     * text alone cannot show which meaning a response carries.
     */
    public static final String ERROR = "1"; //失败;

    public final static String IM_USERNAME = "im_username";
    public final static String IM_PASSWORD = "im_password";
    public final static String HOMEDIALOGINFO = "home_dialog_info";

    public static final String IS_NOTIFICATION = "is_notification";
    /**
     * Holds a value, not a key. Its "0" is also the text of SUCCESSCODE, SUCCEED, ADD_COLLECT,
     * APPLY and SIGN_OFF.
     */
    public static final String NOTIFICATION_TYPE = "0";

    public static final String ONLY_TEACHER = "only_teacher";
    /**
     * String.equals is case-sensitive, so a reply of "success" would not match "SUCCESS".
     * SUCCESSCODE holds the same "0" as SUCCEED further down.
     */
    public static final String SUCCESSSTR = "SUCCESS";
    public static final String SUCCESSCODE = "0";

    public static final String SHOW_MESSAGE = "show_message";
    public static final String LINK_IM_MSG = "501";
    /**
     * The MVP codes here are 3000, 3001, 3002 and 3004, and nothing in this class takes 3003.
     * "3000" is also the value of ROLE_TEACHER_CHECK.
     */
    public static final String MVP_TOP_MSG = "3000";
    public static final String MVP_NEW_TOP_MSG = "3001";
    public static final String MVP_TEAM_MEMBER_CHANGE = "3002";
    public static final String MVP_TEAM_BOOKING_COURSR = "3004";
    public static final String AIT_MSG_ID = "ait_msg_id";
    public static final String LIVE_COMPLAINT_CHANGE = "505";
    public static final String FIRST_SEND_GIFT_TIP = "first_send_gift_tip";
    public static final String FIRST_LIVE_TIME_TIP = "first_live_time_tip";
    public static final String LIVE_CHANGE_HAI = "620";//小孩走到了自己身边,但是自己不是他的老师
    public static final String LIVE_SEND_FLOWER = "100";// 老师给学生送花
    public static final String LIVE_END = "6102";//老师下课
    public static final String LIVE_ON = "6101";//老师上课
    /**
     * Holds the same "6101" as LIVE_ON above. A string switch that lists both as case labels fails
     * to compile with a duplicate label, and an if-chain reaches only the first match.
     */
    public static final String NOTLOGIN = "6101";
    public static final String ZHIBO_TYPE = "6";
    public static final String LIVE_ACCEPT_INVITE = "208";//学生同意主动邀请连麦
    public static final String LIVE_INVITE_JOIN_CHANNEL = "207";//老师与学生主动连麦
    public static final String LIVE_START_RAISE_HAND = "200";//学生点击举手
    public static final String LIVE_EVALUATE = "503";//下课通知
    public static final String LIVE_EVALUATE_FINISH = "504";//学生评价完毕通知

    public static final String LIVE_SEND_QUAN = "601";//老师单独发券给学生
    public static final String LIVE_GET_QUAN = "602"; // 学生领取优惠券通知
    public static final String LIVE_SEND_COURSE_ITEM = "603";
    public static final String LIVE_NEW_IN_CHANNEL = "201"; // 学生进入课堂
    public static final String LIVE_NEW_OUT_CHANNEL = "204";// 学生到线下
    public static final String LIVE_TZAI = "401"; //老师的接口，返回处于在线状态的人员

    public static final String LIVE_AGREE_RAISE_HAND = "205"; // 举手同意
    public static final String LIVE_REJECT_INVITE = "209"; // 拒绝老师的邀请
    public static final String LIVE_ASK_QUESTIONS = "405"; // 学生举手提问
    public static final String LIVE_ANSWER_QUESTIONS = "406"; // 老师同意提问
    public static final String LIVE_END_QUESTIONS = "407"; // 老师取消此次提问
    // ， 或者老师/学生点结束语音
    public static final String LIVE_REFRESH = "408"; // 老师刷新页面
    public static final String LIVE_KICK_OUT_CHANNEL = "206";// 移出教室
    public static final String LIVE_ASK_ANSWER = "610";// 老师的提问
    /**
     * Pairs with LIVE_ASK_ANSWER ("610") as the next code, 611.
     */
    public static final String LIVE_STU_ANSWER = "611";
    public static final String LIVE_MIX_STREAM_FAIL = "202";// 老师的混流失败
    public static final String LIVE_PUSH_STREAM_FAIL = "203"; // 推流失败
    public static final String LIVE_BUY_COURSE = "604"; // 直播购买课程

    // 学生端进入课堂接受 计算进入和退出教室
    public static final String LIVE_GET_DATA = "109"; // 通知老师获取直播数据
    public static final String LIVE_CAN_RAISED = "103"; // 改变老师是否有学生可举手
    public static final String LIVE_CAN_IMAGE = "104"; // 改变老师是否可上传照片
    public static final String LIVE_CHANGE_NOTICE = "107"; // 刷新公告
    public static final String LIVE_RECALL_MESSAGE = "108"; // 撤回消息
    public static final String LIVE_GIFT = "613";
    public static final String LIVE_PUBLISH_LIVE = "210"; // 直播开始推流
    public static final String LIVE_END_LIVE = "211"; // 直播结束推流
    /**
     * The live-course and video-course codes are consecutive, 8010 and 8011.
     */
    public static final String LIVE_COURSE = "8010";
    public static final String VIDEO_COURSE = "8011";

    public static final String REFRESH_GO_STUDY = "2002"; // 同意进入连麦的消息推送
    public static final String COURSE_PUTAWAY = "1410"; // 课程上架
    public static final String COURSE_OUT = "1411"; // 课程下架
    public static final String STAR = "1312"; // 作业开始
    public static final String STARING = "1313"; // 作业进行中
    public static final String STOP = "1314"; // 作业结束
    public static final String LIVE_CHANGES_MSG = "510"; // 记录老师发送的消息
    public static final String LIVE_CHANGE_ROLE = "213"; //调整主讲老师
    public static final String LIVE_CHANGE_SIZE = "218";
    public static final String LIVE_MARQUEE_NOTIFICATION = "701";
    /**
     * With LIVE_GIFT at "613", the gift-on and gift-end codes make the run 613, 614, 615.
     */
    public static final String LIVE_GIFT_ON = "614";
    public static final String LIVE_GIFT_END = "615";

    /**
     * The three-digit 6xx live codes are tightly packed: 601 to 604 and 610 to 620 are all taken,
     * with LIVE_ADD_WECHAT holding 612. Any new code in this range must be checked against every
     * field here first.
     */
    public static final String MYSTERY_BOX_SHOW = "616";
    public static final String MYSTERY_BOX_ROLLBACK = "617";
    public static final String MYSTERY_BOX_MSG = "618";
    public static final String MYSTERY_BOX_TASK = "619";

    public static final String FIRST_OPEN = "first_open";


    public static final String MD5_START = "md5Start";
    // 后端通知直播变更的消息key
    public static final String OLD_PHONE = "4001";
    /**
     * "4000" and OLD_PHONE's "4001" are consecutive, and nothing else in this class uses the 4xxx
     * range.
     */
    public static final String TEACHER_INPUTING = "4000";

    /**
     * Each add code is even and its matching remove code is the next odd value: collect 0 and 1,
     * course 2 and 3, order 4 and 5.
     */
    public static final String SUCCEED = "0"; //成功;
    public static final String ADD_COLLECT = "0"; //收藏
    public static final String REMOVE_COLLECT = "1"; //取消收藏
    public static final String ADD_COURSE = "2"; //加入学习
    public static final String REMOVE_COURSE = "3"; //移除学习
    public static final String ADD_ORDER = "4"; //加入订单
    public static final String REMOVE_ORDER = "5"; //移除订单

    /**
     * APPLY and CANCEL are "0" and "1", but BLOCK is "10". A check on the first character alone
     * would confuse BLOCK with CANCEL.
     */
    public static final String APPLY = "0"; //申请
    public static final String BLOCK = "10"; //屏蔽
    public static final String CANCEL = "1"; //取消

    public static final String SIGN_OFF = "0";
    public static final String SIGN_ON = "1";

    public static final String COURSE_ERROR = "1";// 重复进入课程
    /**
     * These codes start with the letter V, so they must be compared as strings.
     * Integer.parseInt("V1010") throws NumberFormatException.
     */
    public static final String NEED_BAND = "V1010";
    public static final String NEED_IMG_CODE = "V1027";
    public static final String IMG_CODE_EXPIRED = "V1028";
    public static final String PHONE_CODEE_TOO_TIMES = "V1037";
    public static final String PHONE_CODEE_ERROR = "V1004";
    public static final String IMG_FREQUENCY = "imgFrequency";

    /**
     * Together with REFRESH_GO_STUDY ("2002") these form the run 2000, 2001, 2002.
     */
    public static final String GO_STUDY = "2000";
    public static final String GO_BUY = "2001";
    /**
     * Each notification code is its base code plus 10: VIP 5310 becomes 5320, and PUBLIC 5311
     * becomes 5321. The remind keys beside them are key names, not codes.
     */
    public static final String VIP = "5310";
    public static final String VIP_NOTIFICATION = "5320";
    public static final String VIP_COURSE_REMIND= "vipCourseRemind";
    public static final String PUBLIC = "5311";
    public static final String PUBLIC_NOTIFICATION = "5321";
    public static final String PUBLIC_COURSE_REMIND= "publicCourseRemind";
    public static final String STUDY_COURSE_CATE = "study_course_cate";
    //历史动态 收藏 课程 个人中心
    public static final String HISTORY = "history";
    public static final String NODE_ID = "node_id";
    public static final String HINTMD5 = "hintmd5";
    public static final String MULTI_ACCOUNT = "1010"; //后台提示要登陆多个账号
    public static final String PHONEREGISTERTIME = "phoneregistertime";//手机注册赢取积分时间限制
    public static final String PHONELOGINTIME = "phonelogintime";//手机登陆赢取积分时间限制
    public static final String PHONEFORGETTIME = "phoneforgettime";//忘记密码时间

    public static final String SHOW_CITY_RIGHT_DIALOG = "show_city_right_dialog";
    public static final String SHOW_CITY_RIGHT_TOAST = "show_city_right_toast";

    public static final String SHOW_COMMENT_SCORE_TIME = "show_comment_score_time";//提示评价的时间记录器
    //查看资料
    public static final String CANSYSNOTICE = "CANSYSNOTICE";
    /**
     * The stored text equals the field name in upper case for most of these. FIRSTCOURSETIP is the
     * exception: its text is mixed-case "FirstCourseTip", and lookups must use that exact
     * spelling.
     */
    public static final String CANSENDIMAGE = "CANSENDIMAGE";
    public static final String CANRAISE = "CANRAISE";
    public static final String COURSESINFOTO = "COURSESINFOTO";
    public static final String FIRSTCOURSETIP = "FirstCourseTip";
    public static final String SUPERVISEPEOPLE = "SUPERVISEPEOPLE";

    public static final String COURSE_SINGLE = "6810";  //单节课
    public static final String COURSE_COMBO = "6811";   //系列课

    /**
     * All three keys begin with "USER_RILI" but are distinct strings, so the data, on-switch and
     * time are stored separately.
     */
    public static final String RILIDATA = "USER_RILI";
    public static final String RILION = "USER_RILI_ON";
    public static final String RILITIME = "USER_RILI_TIME";

    public final static String FIRST_LIVE_GET_INTEGRAL_TIP = "first_live_get_integral_tip";//开课第一次获取积分

    public final static String DOWNLOAD_LEVEL = "download_level";
    public final static String DOWNLOAD_PATH = "download_path";
    public final static String FIRST_GOU_TONG_END = "502"; //至少沟通一次弹窗
    //保存教室分享按钮的显示
    public final static String FIRST_OPEN_GUIDE_FLOWVIEW = "first_open_guide_flowview";
    /**
     * The "_course" variant is a separate key, so dismissing one guide does not mark the other as
     * seen.
     */
    public final static String FIRST_OPEN_GUIDE_FLOWVIEW_COURSE = "first_open_guide_flowview_course";

    /**
     * Content-type codes sit at 5601 and 5602, and the role codes follow at 5701 to 5704.
     */
    public final static String CHARACTER = "5601";
    public final static String PICTURE = "5602";
    public final static String ROLE_TEACHER = "5701";
    public final static String ROLE_ASSISTANT = "5702";
    public final static String ROLE_MAIN = "5703";
    public final static String ROLE_MANAGER = "5704";
    /**
     * Unlike the other roles this one is "3000", the same text as MVP_TOP_MSG. The two cannot
     * share one string switch.
     */
    public final static String ROLE_TEACHER_CHECK = "3000";
    public final static String PRIVATE_CHAT_REMIND = "privateChatRemind";

    public final static String PASSWORD_LEVEL = "pass_WordLevel";//密码安全级别

    // 免费课和vip限制
    public final static String FLOWER_LIMIT = "flowerLimit";
    public final static String ADDONE_LIMIT = "addOneLimit";
    public final static String YAO_KE_TEACHERS_WITH_COURSEID = "yaoke_teachers_with_courseid";

    public final static String addFriend = "ADDFRIEND";
    /**
     * Both flag pairs use "1" for yes and "0" for no, so they match the same texts as SIGN_ON and
     * SIGN_OFF.
     */
    public final static String IS_NEW_MODEL_COURSE = "1";
    public final static String NOT_NEW_MODEL_COURSE = "0";
    public final static String IS_COMMUNITY_TYPE = "1";
    public final static String NOT_COMMUNITY_TYPE = "0";
    //后台直播推门是学生端返回的参数
    public final static String ACTION_REMIND = "actionRemind";

    public final static String ACTION_TYPE = "1";//学生端请求继续上课

    //后台直播推门 老师端返回的参数关键字
    public final static String TEACHERINFO = "teacherInfo"; //老师的信息
    public final static String MAINTEACHERINFO = "mainTeacherInfo"; //主讲老师的信息
    public static final String TEACHER_PHONE = "teacher_phone";
    public static final String TEACHER_ICON = "teacher_icon";
    public static final String TEACHER_NAME = "teacher_name";
    public static final String TEACHER_DESC = "teacher_desc";
    public static final String COURSE_DETAIL_ACTIVITY_IMG_URL = "course_detail_activity_img_url";

    //激活课程Access_key
    public static final String ORANGEKEY = "orangeKey";

    //用于每天判断首页是否刷新提示
    public static final String LIVING_ROOM_NEED_REFRESH_SIGN = "need_refresh_sign";

    public static final String CHAIN_ID = "chain_id";  //链接端标志

    public static final String CHAT_ATA = "CHATATA";//聊天室的at好友
    public static final String CHAT_ATA_ID = "CHATATAID";
    public static final String BOOTOOM_TAB_SELECT_COLOR = "bootoom_tab_select_color";  //底部导航栏蓝色
    public static final String BOOTOOM_TAB_NO_SELECT_COLOR = "bootoom_tab_no_select_color";  //底部导航栏灰色


    //完善信息拒绝帮忙显示
    public static final String SHIELD_WEILIAN_WECHAT = "weilian_wechat";  //不需要助力不显示

    /**
     * Belongs to the packed 6xx live range as 612, between LIVE_STU_ANSWER (611) and LIVE_GIFT
     * (613).
     */
    public static final String LIVE_ADD_WECHAT = "612";

    //课表已经不是最新标识符
    public static final String SCHEDULE_STATE = "schedule_state";

    /**
     * Order states are consecutive codes: ready 1110, success 1111, cancel 1112.
     */
    public final static String ORDER_READY = "1110";
    public final static String ORDER_SUCCESS = "1111";
    public final static String ORDER_CANCEL = "1112";

    public final static String SEARCH_HISTORY = "searchhistory";

    public final static String ORDER_TIP = "order_tip";

    public final static String MIN_USER_NAME = "gh_xxxxxxxxxxxx";
    /**
     * The path ends at "courseId=", so the id is appended directly. MIN_PATH_COURSE + "42" gives
     * "/pages/detail/main?courseId=42", with no encoding added by the constant.
     */
    public final static String MIN_PATH_COURSE = "/pages/detail/main?courseId=";////课程<courseId>
    /**
     * Fill this with String.format, passing the course id before the class id.
     * String.format(MIN_PATH_LIVE, "12", "34") gives "/pages/live/main?courseId=12&classId=34",
     * and fewer than two arguments throws MissingFormatArgumentException.
     */
    public final static String MIN_PATH_LIVE = "/pages/live/main?courseId=%s&classId=%s"; //直播房间<courseId>，<classId>

    /**
     * The three coupon states are 100 to 102. "100" is also LIVE_SEND_FLOWER's text, so these only
     * make sense within a coupon context.
     */
    public final static String COUPON_USABLE = "100"; //可用优惠券-默认全部
    public final static String COUPON_PAST = "101";  //过期优惠券
    public final static String COUPON_EMPLOY = "102"; //已使用优惠券
    /**
     * The scope codes 10210, 10211 and 10212 are consecutive and distinct from the 100 to 102
     * state codes above.
     */
    public static final String COUPON_ALL = "10210";
    public static final String COUPON_SERIES = "10211";
    public static final String COUPON_COMMON = "10212";
}

/*
 * Fixed codes for login results and login types, today-plan states, today-plan list item kinds and
 * share modes. Codes are distinct within each group, and the login result codes skip 2.
 */
package com.taldador.xiaoka.constants;

public class BasicConstant {

    /**账号密码 登陆**/
    public static final int LOGIN_STATE_SUCCESS = 1;
    public static final int LOGIN_STATE_FAIL = 0;
    public static final int LOGIN_STATE_CODE_ERROR = 3;
    public static final int LOGIN_STATE_UNBIND_MOBILE = 4;
    public static final int LOGIN_STATE_UNBIND_WX = 5;
    public static final int LOGIN_STATE_PASS_ERROR = 6;
    public static final int LOGIN_STATE_UNBIND_FAIL = 7;
    /**
     * Login types reuse 1 and 2, which are also used by other groups, so a value means something
     * only inside its own group.
     */
    public static final int LOGIN_TYPE_WX = 1;
    public static final int LOGIN_TYPE_MOBILE = 2;

    /**微信登陆**/
    public static final String LOGIN_TYPE_WX_SCOPE = "snsapi_userinfo";
    public static final String LOGIN_TYPE_WX_STATE = "xiaoka_Android";

    /***学习**/
    public static final int TODAY_PLAN_STATE_NO_HAVE = 1; //没有学习计划
    public static final int TODAY_PLAN_STATE_HAVE = 2; //有学习计划 【没有任务显示添加任务卡片】
    public static final int TODAY_PLAN_STATE_TODAY_NO_HAVE_ = 3; //当天没有学习计划 【当天任务全部完成】
    public static final int TODAY_PLAN_STATE_TODAY_ALL_END = 4; //当天学习计划全部结束【从计划设置条跳来】
    public static final int TODAY_PLAN_STATE_TODAY_FINISH = 5;  //当天学习完成【显示完成卡片】

    /***今日计划ITEM**/
    public static final int ITEM_TYPE_HEAD = 1;
    /**
     * The normal row is 0 while header and footer are 1 and 2, so the item kinds cover 0 to 5.
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_FOOT = 2;
    public static final int ITEM_TYPE_PLAN_ADD = 3;
    public static final int ITEM_TYPE_PLAN_FINISH = 4;
    public static final int ITEM_TYPE_PLAN_PROGRESS = 5;

    /***分享**/
    public static final int SHARE_MODE_WX_GOODFRIEND = 1;
    public static final int SHARE_MODE_WX_MOMENTS = 2;
    public static final int SHARE_MODE_WX_MINI = 3; //支持微信小程序参数
    public static final int SHARE_MODE_DOWNLOAD = 4; //下载图片
}

/*
 * Builds every H5 page URL by joining the current H5 host with a fixed path.
 */
package app.config;

import app.common.AppSettings;

/**
 * H5 页面地址。主机取当前环境的 H5 地址（AppSettings.getCurrentBaseUrlH5），切换环境后应用会重启，地址随之更新
 */
public class H5Paths {

    /**
     * Read once, when the class first loads. Every URL below is joined then and keeps this host
     * for the life of the process. Each path brings its own leading "/", giving for example
     * <host>/privacy.
     */
    public static final String H5_HOST = AppSettings.getInstance().getCurrentBaseUrlH5();

    /** 隐私政策 */
    public static final String PRIVACY_URL = H5_HOST + "/privacy";
    /** 用户协议 */
    public static final String USER_AGREEMENT_URL = H5_HOST + "/agreement";
    /** 直播回放 */
    public static final String LIVE_PLAYBACK_URL = H5_HOST + "/live/playback";
    /** 直播课详情 */
    public static final String LIVE_COURSE_DETAIL_URL = H5_HOST + "/live/detail";
    /** 我的作业 */
    public static final String MY_WORK_URL = H5_HOST + "/service/work";
    /** 预约老师 */
    public static final String SUB_TEACHER_URL = H5_HOST + "/service/teacher";
    /** 预约成功 */
    public static final String SUB_SUCCESS_URL = H5_HOST + "/service/success";
    /** 我的卡币 */
    public static final String MY_COIN_URL = H5_HOST + "/coin";
}

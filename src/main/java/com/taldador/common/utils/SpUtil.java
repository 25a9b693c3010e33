/*
 * A lazily created singleton reads and writes app settings and login data through
 * SPUtils.getInstance(). Each getter supplies a default when the key is absent. Keys are fixed
 * constants, except for the homework-id pair, where the caller supplies the key. clearAll removes
 * only the login keys and the recorded version.
 */
package com.taldador.common.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * SharedPreferences管理类
 */

public class SpUtil {

    private static final String SP_NAME = "app_config";
    private static final String SP_TOKEN = "token";
    private static final String SP_USER_ID = "user_id";
    private static final String SP_CHECK_STATUS = "app_check_status";
    private static final String SP_IS_FRIST = "isFrist";
    private static final String SP_WX_LOGIN_TYPE = "wx_login_type";
    private static final String SP_ONE_SERVICE_STATE = "one_service_state";
    private static final String SP_ONE_SERVICE_URL = "one_service_url";
    private static final String SP_NO_WIFI_PLAY = "no_wifi_play";                     //非WiFi网络是否播放
    private static final String SP_VERSION_NAME = "version_name";
    private static final String SP_RECORD_VERSION_NAME = "record_version_name";
    private static final String SP_VIEDO_HOMEWORK_ID= "last_homework_id";             //上次登录用户的视频作业ID

    private static SpUtil instance;

    private SpUtil() {
    }

    /**
     * Created on the first call; the object holds no data, since every value lives in SPUtils.
     */
    public static SpUtil getInstance() {
        if (instance == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    instance = new SpUtil();
                }
            }
        }
        return instance;
    }

    public boolean getIsFrist() {
        // Defaults to true, so a key never written means first launch. saveIsFrist stores false,
        // and nothing in this class sets it back, not even clearAll.
        boolean get = SPUtils.getInstance().getBoolean(SP_IS_FRIST, true);
        return get;
    }

    public void saveIsFrist() {
        SPUtils.getInstance().put(SP_IS_FRIST, false);
    }

    public String getUserId() {
        String get = SPUtils.getInstance().getString(SP_USER_ID, "");
        return get;
    }

    public void saveUserId(String userId) {
        // The true argument commits synchronously, so the value is on disk when this returns;
        // setters passing false or no flag use asynchronous apply.
        SPUtils.getInstance().put(SP_USER_ID, userId, true);
    }

    public int getCheckStatus() {
        int get = SPUtils.getInstance().getInt(SP_CHECK_STATUS, 0);
        return get;
    }

    public void saveCheckStatus(int status) {
        SPUtils.getInstance().put(SP_CHECK_STATUS, status, true);
    }

    public String getToken() {
        String get = SPUtils.getInstance().getString(SP_TOKEN, "");
        return get;
    }

    public void saveToken(String token) {
        SPUtils.getInstance().put(SP_TOKEN, token, true);
    }

    public int getLoginType() {
        // Returns 1 when no login type has been saved, which is also the case after clearAll.
        int get = SPUtils.getInstance().getInt(SP_WX_LOGIN_TYPE, 1);
        return get;
    }

    public void saveLoginType(int loginType) {
        SPUtils.getInstance().put(SP_WX_LOGIN_TYPE, loginType, true);
    }

    public boolean getServiceState() {
        boolean get = SPUtils.getInstance().getBoolean(SP_ONE_SERVICE_STATE, false);
        return get;
    }

    public void saveServiceState(boolean state) {
        SPUtils.getInstance().put(SP_ONE_SERVICE_STATE, state, false);
    }

    public String getServiceOneUrl() {
        String get = SPUtils.getInstance().getString(SP_ONE_SERVICE_URL, "");
        return get;
    }

    public void saveServiceOneUrl(String url) {
        SPUtils.getInstance().put(SP_ONE_SERVICE_URL, url, false);
    }

    /**
     * The key comes from the caller, so any key in the store can be read here; a missing key gives
     * an empty string.
     */
    public String getLastHomeworkIdK(String k) {
        String get = SPUtils.getInstance().getString(k, "");
        return get;
    }

    public void saveLastHomeworkIdV(String k,String v) {
        SPUtils.getInstance().put(k, v, false);
    }

    /**
     * Returns 0 when the setting has never been saved.
     */
    public int getNoWifiPlay() {
        int get = SPUtils.getInstance().getInt(SP_NO_WIFI_PLAY, 0);
        return get;
    }

    public void saveNoWifiPlay(int mode) {
        SPUtils.getInstance().put(SP_NO_WIFI_PLAY, mode);
    }

    public String getRecordVersion() {
        // Defaults to "1.0.0" when missing, which is also the state after clearAll removes this
        // key.
        String get = SPUtils.getInstance().getString(SP_RECORD_VERSION_NAME, "1.0.0");
        return get;
    }

    public void saveRecordVersion(String mode) {
        SPUtils.getInstance().put(SP_RECORD_VERSION_NAME, mode);
    }




    /**
     * 删除指定KEY的数据
     */
    public void deleteKey(String key) {
        // The removal is committed synchronously; a key that is not present leaves the store
        // unchanged.
        SPUtils.getInstance().remove(key, true);
    }

    /**
     * 判断Key是否存在
     */
    public boolean containsKey(String key) {
        boolean contains = SPUtils.getInstance().contains(key);
        return contains;
    }

    /**
     * 获取全部数据
     */
    public String getAll() {
        // Returns the map's toString text of every stored entry, a dump that this class never
        // parses back.
        String allString = SPUtils.getInstance().getAll().toString();
        return allString;
    }

    /**
     * 清空登录相关数据
     */
    public void clearAll() {
        // Removes token, user id, login type and recorded version with asynchronous apply; the
        // first-launch flag, check status, service and playback settings stay in place.
        SPUtils.getInstance().remove(SP_TOKEN);
        SPUtils.getInstance().remove(SP_USER_ID);
        SPUtils.getInstance().remove(SP_WX_LOGIN_TYPE);
        SPUtils.getInstance().remove(SP_RECORD_VERSION_NAME);
    }

}

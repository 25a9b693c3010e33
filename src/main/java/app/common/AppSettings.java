/*
 * Persists app and session settings in the SPUtils default store. Each setter writes one or more
 * fixed keys, and each getter reads them back with a per-key fallback when the key is absent.
 * AppSettings keeps no fields besides the lazily built shared instance, so every call goes
 * straight to SPUtils and any instance sees the same data. The login keys written by setToken,
 * setUserId and the IM setters are wiped together by clear(), while the profile, privacy and
 * first-launch keys survive it.
 */
package app.common;

import com.blankj.utilcode.util.SPUtils;

/**
 * Keys and accessors over SPUtils; the boolean third argument of put is passed through for
 * every key as-is.
 */
public class AppSettings {

    public static final String APP_CONFIG = "app_config";


    // 是否第一次启动APP
    public static final String IS_FIRST = "isFrist";
    //用户token
    public static final String TOKEN = "token";
    //用户ID
    public static final String USER_ID = "user_id";
    //版本名字
    public static final String VERSION_NAME = "version_name";
    //记录的版本名字
    public static final String RECORD_VERSION_NAME = "record_version_name";
    //用户微信登录状态
    public static final String WX_LOGIN_TYPE = "wx_login_type";
    //非WiFi播放
    public static final String NO_WIFI_PLAY = "no_wifi_play";
    //最后一次作业id
    public static final String LAST_HOMEWORK_ID = "last_homework_id";
    //app审核状态
    public static final String APP_CHECK_STATUS = "app_check_status";

    public static final String APP_PRIVACY_STATUS = "app_privacy_status";

    public static final String ACC_TOKEN = "accToken";
    public static final String ACC_ID = "accId";
    public static final String IM_APP_KEY = "imAppKey";

    public static final String USER_PHONE = "user_phone";

    public static final String ACTIVITY_CHALLENGE_NEW = "ACTIVITY_CHALLENGE_NEW";
    public static final String RANKING_NEW = "RANKING_NEW";

    /**
     * Holds no state of its own; every call reads SPUtils afresh.
     */
    public static AppSettings instance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from each building
     * one.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public String getUserId() {
        return SPUtils.getInstance().getString(USER_ID, "");
    }

    public String getNickName() {
        return SPUtils.getInstance().getString("nickName", "");
    }

    public String getUserPhone(){
        return SPUtils.getInstance().getString(USER_PHONE,"");
    }

    /**
     * Defaults to false when setVideoCallState has never written the key.
     */
    public boolean isVideoCallState() {
        return SPUtils.getInstance().getBoolean("SP_VIDEO_CALL_STATE", false);
    }

    public void setAccId(String string) {
        SPUtils.getInstance().put(ACC_ID, string, true);
    }

    public void setAccToken(String string) {
        SPUtils.getInstance().put(ACC_TOKEN, string, true);
    }

    public void setAppCheckStatus(int appCheckStatus) {
        SPUtils.getInstance().put(APP_CHECK_STATUS, appCheckStatus, true);
    }

    /**
     * These four keys have no defaults here, so the getters return whatever
     * SPUtils.getString(key) yields for missing keys.
     */
    public void setEnterInfo(String centerImg, String centerUrl, String workImg, String workUrl) {
        // Uses the two-argument put, unlike most setters in this class, which pass an explicit
        // third argument.
        SPUtils.getInstance().put("centerEnterImg", centerImg);
        SPUtils.getInstance().put("centerEnterUrl", centerUrl);
        SPUtils.getInstance().put("workEnterImg", workImg);
        SPUtils.getInstance().put("workEnterUrl", workUrl);
    }

    public void setCurrentBaseUrl(String string) {
        SPUtils.getInstance().put("SP_CURRENT_BASE_URL", string, true);
    }

    public void setCurrentBaseUrlH5(String string) {
        SPUtils.getInstance().put("SP_CURRENT_BASE_URL_H5", string, true);
    }

    public void setImAppKey(String string) {
        SPUtils.getInstance().put(IM_APP_KEY, string, true);
    }

    /**
     * Once this runs, isFirst() returns false; until then it returns its default of true, so a
     * fresh install counts as a first launch.
     */
    public void markNotFirst() {
        SPUtils.getInstance().put(IS_FIRST, false);
    }

    /**
     * Writes keys not defined in this class; read them back with getString, which falls back to an
     * empty string.
     */
    public void putString(String key, String value) {
        SPUtils.getInstance().put(key, value, false);
    }

    public void setWxLoginType(int i) {
        SPUtils.getInstance().put(WX_LOGIN_TYPE, i, true);
    }

    public void setNoWifiPlay(int i) {
        SPUtils.getInstance().put(NO_WIFI_PLAY, i);
    }

    public void setPrivacyAccepted() {
        SPUtils.getInstance().put(APP_PRIVACY_STATUS, true, false);
    }

    public void setRecommend(boolean b) {
        SPUtils.getInstance().put("sp_recommend", b);
    }

    public void setRecordVersionName(int i) {
        SPUtils.getInstance().put(RECORD_VERSION_NAME, i);
    }

    public void setToken(String string) {
        SPUtils.getInstance().put(TOKEN, string, true);
    }

    public void setUserId(String string) {
        SPUtils.getInstance().put(USER_ID, string, true);
    }

    /**
     * Both profile fields use literal keys that clear() does not remove, so they survive clear().
     */
    public void setUserInfo(String name, String headImg) {
        SPUtils.getInstance().put("nickName", name, false);
        SPUtils.getInstance().put("headImgurl", headImg, false);
    }

    public void setUserPhone(String phone){
        SPUtils.getInstance().put(USER_PHONE,phone,true);
    }

    public void setVideoCallState(boolean b) {
        SPUtils.getInstance().put("SP_VIDEO_CALL_STATE", b, true);
    }

    public void setActivityChallengeNew(boolean newFlag) {
        SPUtils.getInstance().put(ACTIVITY_CHALLENGE_NEW, newFlag);
    }

    public void setRankingNew(boolean newFlag) {
        SPUtils.getInstance().put(RANKING_NEW, newFlag);
    }


    /**
     * Removes exactly these seven keys; phone, nickname, head image, privacy, first-launch,
     * video-call, base URL and enter-info keys all stay in the store.
     */
    public void clear() {
        SPUtils.getInstance().remove(TOKEN);
        SPUtils.getInstance().remove(USER_ID);
        SPUtils.getInstance().remove(WX_LOGIN_TYPE);
        SPUtils.getInstance().remove(RECORD_VERSION_NAME);
        SPUtils.getInstance().remove(ACC_TOKEN);
        SPUtils.getInstance().remove(ACC_ID);
        SPUtils.getInstance().remove(IM_APP_KEY);
    }

    public boolean contains(String key) {
        return SPUtils.getInstance().contains(key);
    }

    /**
     * Unlike clear(), which calls the one-argument remove, this passes true to SPUtils.
     */
    public void remove(String key) {
        SPUtils.getInstance().remove(key, true);
    }

    public String getAccId() {
        return SPUtils.getInstance().getString(ACC_ID, "");
    }

    public String getAccToken() {
        return SPUtils.getInstance().getString(ACC_TOKEN, "");
    }

    public boolean isActivityChallengeNew() {
        return SPUtils.getInstance().getBoolean(ACTIVITY_CHALLENGE_NEW, false);
    }

    /**
     * Renders the whole store, token included, through Map.toString, giving text such as
     * {user_id=42, token=abc}.
     */
    public String getAll() {
        return SPUtils.getInstance().getAll().toString();
    }

    public int getAppCheckStatus() {
        return SPUtils.getInstance().getInt(APP_CHECK_STATUS, 0);
    }

    public String getCenterEnterImg() {
        return SPUtils.getInstance().getString("centerEnterImg");
    }

    public String getCenterEnterUrl() {
        return SPUtils.getInstance().getString("centerEnterUrl");
    }

    public String getWorkEnterUrl() {
        return SPUtils.getInstance().getString("workEnterUrl");
    }

    public String getWorkEnterImg() {
        return SPUtils.getInstance().getString("workEnterImg");
    }

    /**
     * Falls back to the hard-coded address below until setCurrentBaseUrl has stored a value; the
     * H5 getter pairs with setCurrentBaseUrlH5 in the same way.
     */
    public String getCurrentBaseUrl() {
        return SPUtils.getInstance().getString("SP_CURRENT_BASE_URL", "https://scrm-fat.example");
    }

    public String getCurrentBaseUrlH5() {
        return SPUtils.getInstance().getString("SP_CURRENT_BASE_URL_H5", "https://h5-fat.example");
    }

    public String getImAppKey() {
        return SPUtils.getInstance().getString(IM_APP_KEY, "");
    }

    public boolean isFirst() {
        return SPUtils.getInstance().getBoolean(IS_FIRST, true);
    }

    public boolean isRecommend() {
        return SPUtils.getInstance().getBoolean("sp_recommend", false);
    }

    /**
     * Counterpart of putString; a missing key comes back as an empty string.
     */
    public String getString(String key) {
        return SPUtils.getInstance().getString(key, "");
    }

    /**
     * Falls back to 1, not 0, when setWxLoginType was never called or clear() has removed the key.
     */
    public int getWxLoginType() {
        return SPUtils.getInstance().getInt(WX_LOGIN_TYPE, 1);
    }

    public int getNoWifiPlay() {
        return SPUtils.getInstance().getInt(NO_WIFI_PLAY, 0);
    }

    public boolean isPrivacyAccepted() {
        return SPUtils.getInstance().getBoolean(APP_PRIVACY_STATUS, false);
    }

    public boolean isRankingNew() {
        return SPUtils.getInstance().getBoolean(RANKING_NEW, false);
    }

    /**
     * Like getWxLoginType, this defaults to 1, which is also the value seen right after clear(),
     * since clear removes this key.
     */
    public int getRecordVersionName() {
        return SPUtils.getInstance().getInt(RECORD_VERSION_NAME, 1);
    }

    public String getToken() {
        return SPUtils.getInstance().getString(TOKEN, "");
    }

    public String getHeadImgUrl() {
        return SPUtils.getInstance().getString("headImgurl", "");
    }
}

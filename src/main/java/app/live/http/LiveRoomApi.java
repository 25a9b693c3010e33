/*
 * Static calls for the live-room endpoints. Each method passes the caller's parameter map and
 * callback straight to OkHttpHelper. The live-host URLs in LiveUrls go out as a GET with query
 * parameters, and the open-host URLs go out as a form POST. The URL fields are read at call time,
 * so an earlier LiveUrls.setEnvironment call redirects every method here.
 */
package app.live.http;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

public class LiveRoomApi extends OkHttpHelper {

    /**
     * 签到
     */
    public static void getSign(Map<String, String> params, final StringCallback callback) {

        // The helper adds terminalType to params, so callers must pass a mutable, non-null map.
        OkHttpHelper.get(LiveUrls.liveSignUrl, params, callback);

    }

    public static void postSign(Map<String, String> params, final StringCallback callback) {

        OkHttpHelper.postForm(LiveUrls.openSignUrl, params, callback);

    }


    /**
     * 获取直播间状态
     */
    public static void getStatus(Map<String, String> params, final StringCallback callback) {

        OkHttpHelper.get(LiveUrls.liveStatusUrl, params, callback);

    }


    /**
     * 获取直播间信息
     */
    public static void getRoom(Map<String, String> params, final StringCallback callback) {

        OkHttpHelper.get(LiveUrls.liveRoomUrl, params, callback);

    }


    /**
     * 获取直播间状态
     */
    public static void postStatus(Map<String, String> params, final StringCallback callback) {

        OkHttpHelper.postForm(LiveUrls.openLiveStatusUrl, params, callback);

    }


    /**
     * 获取拉流地址
     */
    public static void postPullAddress(Map<String, String> params, final StringCallback callback) {

        OkHttpHelper.postForm(LiveUrls.openPullAddressUrl, params, callback);

    }


    /**
     * 获取拉流地址
     */
    public static void getPullAddress(Map<String, String> params, final StringCallback callback) {

        OkHttpHelper.get(LiveUrls.livePullAddressUrl, params, callback);

    }


}

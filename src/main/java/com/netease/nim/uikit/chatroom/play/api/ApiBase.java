/*
 * Builds and sends HTTP requests through the OkHttpUtils builders as a GET, a form POST or a JSON
 * POST, and hands each outcome to the caller's BaseCallback. Every request uses a 30 000 ms
 * connect, write and read timeout. Each sender takes its headers from a new map built by
 * getNormalHeader or getJsonHeader, which add the stored AppSettings token only when it is
 * non-empty. The token-taking overloads then add classroomToken or liveRoomToken to that copy. The
 * GET senders write terminalType into the caller's map before sending, while getHeader keeps one
 * lazily built map in the static header field.
 */
package com.netease.nim.uikit.chatroom.play.api;

import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.play.api.callback.BaseCallback;
import com.netease.nim.uikit.chatroom.widget.SystemUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import app.common.AppSettings;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

public class ApiBase {

    /**
     * Value in milliseconds (30 000, i.e. 30 s), applied separately to connect, write and read on
     * every request built in this class.
     */
    public static final int CONNECT_TIME = 30 * 1000;
    /**
     * Filled by getHeader on its first call and then shared, so a caller that changes the returned
     * map changes it for every later caller; setting it to null makes the next getHeader call
     * rebuild it.
     */
    public static Map<String, String> header;

    /**
     * post请求
     *
     * @param url      请求url
     * @param paramMap 参数map
     * @param callback 回调
     */
    public static void _postByParams(final String url, final Map<String, String> paramMap,
                                      final BaseCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post();

        // Parameters travel in a form-encoded body, and the header map is new for this call, so
        // headers added to it never reach other requests.
        builder.headers(getNormalHeader()).url(url).params(paramMap).build()
                .connTimeOut(CONNECT_TIME)
                .writeTimeOut(CONNECT_TIME)
                .readTimeOut(CONNECT_TIME)
                .execute(callback);

    }

    public static final void _getByParams (final String url, final Map<String, String> paramMap,
                                      final BaseCallback callback) {
        // Writes into the caller's map, so the map must be non-null and modifiable; any
        // terminalType the caller set is overwritten with 2, and the entry stays in the map after
        // the call.
        paramMap.put("terminalType", "2");
        GetBuilder builder = OkHttpUtils.get();
        // GetBuilder sends the map as query parameters; for example {id=7} reaches the server as
        // id=7 plus terminalType=2.
        builder.headers(getNormalHeader()).url(url).params(paramMap).build().connTimeOut(CONNECT_TIME)
                .writeTimeOut(CONNECT_TIME)
                .readTimeOut(CONNECT_TIME).execute(callback);
    }

    public static final void _postByJsonParams (final String url, final Map<String, String> paramMap,
                                           final BaseCallback callback) {
        // Every value is a String, so the body holds only JSON strings: {count=3} becomes
        // {"count":"3"}, not a number.
        String json = new JSONObject(paramMap).toString();
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        // The media type gives the body an explicit UTF-8 charset, while the getJsonHeader map
        // also names application/json as Content-Type.
        postStringBuilder.url(url).headers(getJsonHeader()).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json).build().connTimeOut(CONNECT_TIME).writeTimeOut(CONNECT_TIME)
                .readTimeOut(CONNECT_TIME).execute(callback);
    }

    /**
     * Sends json exactly as given without parsing it, so the caller is responsible for the payload
     * being valid JSON.
     */
    public static final void _postByJsonString (final String url, final String json,
                                           final BaseCallback callback) {
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder.url(url).headers(getJsonHeader()).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json).build().connTimeOut(CONNECT_TIME).writeTimeOut(CONNECT_TIME)
                .readTimeOut(CONNECT_TIME).execute(callback);
    }

    /**
     * Unlike the other header builders, it returns one cached map instead of a new one. It carries
     * machineCode but no token, so a login token stored later never appears in it, and
     * clientVersion is fixed at the first call.
     */
    public static Map<String, String> getHeader() {
        if (header == null) {
            header = new HashMap<>();
            header.put("terminalType", "2");
            header.put("Content-Type", "application/x-www-form-urlencoded");
            header.put("machineCode", "");

            header.put("clientVersion", SystemUtil.getVersionName());
            header.put("productId", "1000");
        }
        return header;
    }

    /**
     * Builds a fresh map on each call so callers may add keys freely; the token header is present
     * only when AppSettings holds a non-empty token, otherwise the request goes out without it.
     */
    public static Map<String, String> getNormalHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("terminalType", "2");
        headers.put("clientVersion", SystemUtil.getVersionName());
        headers.put("productId", "1000");
        if (!TextUtils.isEmpty(AppSettings.getInstance().getToken())) {
            headers.put("token", AppSettings.getInstance().getToken());
        }
        return headers;
    }

    /**
     * Same keys as getNormalHeader except that Content-Type is application/json, matching the JSON
     * bodies sent by the _postByJson senders.
     */
    public static Map<String, String> getJsonHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("terminalType", "2");
        headers.put("clientVersion", SystemUtil.getVersionName());
        headers.put("productId", "1000");
        if (!TextUtils.isEmpty(AppSettings.getInstance().getToken())) {
            headers.put("token", AppSettings.getInstance().getToken());
        }
        return headers;
    }

    /**
     * Puts token with no emptiness check, so the key is always present, even when the stored token
     * is empty or null.
     */
    public static Map<String, String> getLogoutHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("terminalType", "2");
        headers.put("token", AppSettings.getInstance().getToken());
        headers.put("clientVersion", SystemUtil.getVersionName());
        headers.put("productId", "1000");
        return headers;
    }

    /**
     * Carries the common client headers but never any token.
     */
    public static Map<String, String> getAccountHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("terminalType", "2");
        headers.put("clientVersion", SystemUtil.getVersionName());
        headers.put("productId", "1000");
        return headers;
    }

    /**
     * A null or empty token adds no classroomToken, giving the same request as the three-argument
     * form.
     */
    public static final void _postByParams(final String url, final Map<String, String> paramMap,
                                      final BaseCallback callback, String token) {
        PostFormBuilder builder = OkHttpUtils.post();
        Map<String, String> headMap = getNormalHeader();
        if (!TextUtils.isEmpty(token)) {
            headMap.put("classroomToken", token);
        }
        builder.headers(headMap).url(url).params(paramMap).build()
                .connTimeOut(CONNECT_TIME)
                .writeTimeOut(CONNECT_TIME)
                .readTimeOut(CONNECT_TIME)
                .execute(callback);

    }

    /**
     * classroomToken and liveRoomToken are each added only if non-empty, so callers pass an empty
     * string to skip one; for example, ApiHelper.getLiveRoomId sends only liveRoomToken.
     */
    public static final void _getByParams (final String url, final Map<String, String> paramMap,
                                      final BaseCallback callback, String token, String liveRoomToken) {
        paramMap.put("terminalType", "2");
        GetBuilder builder = OkHttpUtils.get();
        Map<String, String> headMap = getNormalHeader();
        if (!TextUtils.isEmpty(token)) {
            headMap.put("classroomToken", token);
        }
        if (!TextUtils.isEmpty(liveRoomToken)) {
            headMap.put("liveRoomToken", liveRoomToken);
        }
        builder.headers(headMap).url(url).params(paramMap).build().connTimeOut(CONNECT_TIME)
                .writeTimeOut(CONNECT_TIME)
                .readTimeOut(CONNECT_TIME).execute(callback);
    }

    /**
     * Builds the body the same way as the three-argument _postByJsonParams, and adds
     * classroomToken to the JSON headers when the token is non-empty.
     */
    public static final void _postByJsonParams (final String url, final Map<String, String> paramMap,
                                           final BaseCallback callback, String token) {
        String json = new JSONObject(paramMap).toString();
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        Map<String, String> headMap = getJsonHeader();
        if (!TextUtils.isEmpty(token)) {
            headMap.put("classroomToken", token);
        }
        postStringBuilder.url(url).headers(headMap).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json).build().connTimeOut(CONNECT_TIME).writeTimeOut(CONNECT_TIME)
                .readTimeOut(CONNECT_TIME).execute(callback);
    }
}

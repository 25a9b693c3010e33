/*
 * Thin wrappers over OkHttpUtils that build a GET, form POST or JSON POST, attach a freshly built
 * header map and run it with the given StringCallback. All of them use one 15-second connect,
 * write and read timeout. The GET and form paths also add terminalType=2 to the caller's parameter
 * map, while the JSON paths send it only as a header.
 */
package app.live.http;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * 对OkHttpUtils  simple封装GET , POST请求
 */
public class OkHttpHelper {

    public static Map<String, String> defaultHeaders;
    public static final int TIMEOUT_MS = 15000;

    /**
     * GET请求
     */
    public static final void get(String url, Map<String, String> params, final StringCallback callback) {
        // Writes into the caller's map, so an immutable map throws here and an existing
        // terminalType value is overwritten.
        params.put("terminalType", "2");
        GetBuilder requestBuilder = OkHttpUtils.get().headers(formHeaders()).url(url);
        RequestCall requestCall = requestBuilder.params(params).build();
        requestCall.connTimeOut(TIMEOUT_MS).writeTimeOut(TIMEOUT_MS).readTimeOut(TIMEOUT_MS).execute(callback);
    }

    /**
     * POST json请求
     */
    public static final void postJson(String url, Map<String, String> params, final StringCallback callback) {

        // Every map value becomes a JSON string, and no terminalType field is added to the body.
        JSONObject jsonObject = new JSONObject(params);
        String jsonParams = jsonObject.toString();

        PostStringBuilder requestBuilder = OkHttpUtils.postString().url(url);
        // The content type is given twice: once in jsonHeaders and once as this media type with
        // utf-8.
        RequestCall requestCall = requestBuilder.headers(jsonHeaders()).mediaType(MediaType.parse("application/json; charset=utf-8")).content(jsonParams).build();
        requestCall.connTimeOut(TIMEOUT_MS).writeTimeOut(TIMEOUT_MS).readTimeOut(TIMEOUT_MS).execute(callback);


    }

    /**
     * POST json字符串请求
     */
    public static final void postJsonBody(String url, String jsonParams, final StringCallback callback) {
        // Sends jsonParams unchanged, so the caller must supply valid JSON text.
        PostStringBuilder requestBuilder = OkHttpUtils.postString().url(url);
        RequestCall requestCall = requestBuilder.headers(jsonHeaders()).mediaType(MediaType.parse("application/json; charset=utf-8")).content(jsonParams).build();

        requestCall.connTimeOut(TIMEOUT_MS).writeTimeOut(TIMEOUT_MS).readTimeOut(TIMEOUT_MS).execute(callback);


    }

    /**
     * POST 表单请求
     */
    public static final void postForm(String url, Map<String, String> params, final StringCallback callback) {


        PostFormBuilder postFormBuilder = OkHttpUtils.post();

        postFormBuilder.headers(formHeaders()).url(url);


        // Added after the URL is set but before params are copied into the builder, so the value
        // reaches the form body.
        params.put("terminalType", "2");


        RequestCall requestCall = postFormBuilder.params(params).build();

        requestCall.connTimeOut(TIMEOUT_MS).writeTimeOut(TIMEOUT_MS).readTimeOut(TIMEOUT_MS).execute(callback);


    }


    public static Map<String, String> jsonHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("terminalType", "2");

        return headers;
    }

    /**
     * A new map per call keeps requests from sharing or altering each other's headers.
     */
    public static Map<String, String> formHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("terminalType", "2");
        return headers;
    }

}

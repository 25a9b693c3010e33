/*
 * Static helpers send GET, JSON-body POST and form POST requests through OkHttpUtils and deliver
 * each result to the caller's StringCallback. Every request gets a 15000 ms connect, write and
 * read timeout, and each also carries a terminalType header of "2". The GET and form helpers also
 * write terminalType into the caller's parameter map before sending. sslClientBuilder is separate
 * from these request helpers: it builds an OkHttpClient builder whose TLS setup checks
 * certificates against the platform's default trust store.
 */
package video.call.http;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class HttpRequests {
    //超时
    public static final int timeoutMillis = 15 * 1000;
    public static Map<String, String> defaultParams;

    //get
    public static final void get(String url, Map<String, String> params, StringCallback callback) {
        // This writes into the caller's map, so params must be non-null and mutable, the caller
        // keeps the added entry afterwards, and any terminalType value already in it is replaced
        // by "2".
        params.put("terminalType", "2");
        GetBuilder getBuilder = OkHttpUtils.get();
        // Form headers also carry terminalType, so the server receives it both as a query
        // parameter and as a header.
        getBuilder.headers(formHeaders());
        getBuilder.url(url)
                .params(params)
                .build()
                .connTimeOut(timeoutMillis)
                .writeTimeOut(timeoutMillis)
                .readTimeOut(timeoutMillis)
                .execute(callback);
    }


    //postJson请求
    public static final void postJson(String url, Map<String, String> params, StringCallback callback) {
        // Each map entry becomes a top-level string property, so {"a" to "1"} is sent as
        // {"a":"1"}. Unlike the GET and form helpers, terminalType is not added to the body; it
        // goes only in the header.
        JSONObject jsonObject = new JSONObject(params);
        String json = jsonObject.toString();
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder.url(url)
                .headers(jsonHeaders())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .connTimeOut(timeoutMillis)
                .writeTimeOut(timeoutMillis)
                .readTimeOut(timeoutMillis)
                .execute(callback);
    }

    //json字符串请求
    public static final void postJsonString(String url, String json, StringCallback callback) {
        // The string is sent exactly as given, with no check that it is valid JSON.
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder.url(url)
                .headers(jsonHeaders())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .connTimeOut(timeoutMillis)
                .writeTimeOut(timeoutMillis)
                .readTimeOut(timeoutMillis)
                .execute(callback);
    }

    //postForm请求
    public static final void postForm(String url, Map<String, String> params, StringCallback callback) {
        // This mutates the caller's map in the same way as get, so the map must be non-null and
        // writable.
        params.put("terminalType", "2");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.headers(formHeaders());
        postFormBuilder.url(url)
                .params(params)
                .build()
                .connTimeOut(timeoutMillis)
                .writeTimeOut(timeoutMillis)
                .readTimeOut(timeoutMillis)
                .execute(callback);
    }


    /**
     * A new map is built on each call, so a caller that edits the returned headers does not change
     * those of other requests.
     */
    public static Map<String, String> jsonHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("terminalType", "2");
        return headers;
    }

    public static Map<String, String> formHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("terminalType", "2");
        return headers;
    }


    public static OkHttpClient.Builder sslClientBuilder() {
        try {
            //使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //设置证书
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            //创建builder
            return builder.build().newBuilder();
        } catch (Exception e) {
            // Checked failures from algorithm lookup or context setup are rethrown unchecked, so
            // callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

}

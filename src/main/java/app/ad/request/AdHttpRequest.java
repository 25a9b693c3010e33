/*
 * Performs one blocking HTTP request, GET or POST, and returns the response body as text, or null
 * on an error status or any exception. The connection is kept in a field so that disconnect,
 * called from another thread, can abort the request in progress. Each doRequest call replaces that
 * field, so an instance tracks only its latest request.
 */
package app.ad.request;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sdk.mobile.util.HttpUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.media.net.ConnectionHelper;

/**
 * 广告请求
 *
 */
public final class AdHttpRequest {
    /**
     * Written by doRequest and read by disconnect, possibly from different threads; null before
     * the first request.
     */
    public HttpURLConnection connection;
    public static final String TAG = "DWADRequest";


    /**
     * 请求广告物料
     *
     * @param url     物料请求url
     * @param timeout 超时时间
     * @param params  参数
     * @return 物料json
     */
    public String request(String url, int timeout, Map<String, String> params,
                          HttpUtil.HttpMethod httpMethod) {

        return doRequest(url, timeout, params, httpMethod, true);
    }

    /**
     * The timeout applies to both connecting and reading, in milliseconds. Returns null for status
     * 300 or above and for any exception, which is logged; an empty body gives an empty string.
     */
    public String doRequest(String url, int timeout,
                            Map<String, String> params,
                            HttpUtil.HttpMethod httpMethod, boolean isReUrl) {

        InputStream inStream = null;
        BufferedReader reader;
        String resData = null;
        // Cleared first so a disconnect during setup never acts on an earlier call's connection.
        connection = null;
        reader = null;
        int code;
        try {
            Log.i("http request url", url);

            URL rUrl = new URL(url);
            connection = ConnectionHelper.openConnection(url, rUrl);
            connection.setReadTimeout(timeout);
            connection.setConnectTimeout(timeout);
            // Headers must be set before connect or getOutputStream, after which HttpURLConnection
            // rejects them.
            connection.setRequestProperty("user-agent",
                    HttpUtil.m());
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type",
                    "text/plain; charset=utf-8");

            if (HttpUtil.HttpMethod.POST.equals(httpMethod)) {
                connection.setRequestMethod("POST");
                // setDoOutput must be true before getOutputStream; the string HttpUtil.d builds
                // from params is written as the body.
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);

                OutputStream outputStream = connection.getOutputStream();
                PrintWriter printWriter = new PrintWriter(outputStream);
                printWriter.write(HttpUtil.d(params, true));
                printWriter.flush();
                outputStream.close();
            } else {
                // GET sends no body, so params is not used on this path.
                connection.setRequestMethod("GET");
            }
            connection.connect();

            code = connection.getResponseCode();
            Log.i("http response code", code + "");
            // A 404 or 500, for example, returns null here; the finally block still disconnects.
            if (code >= 300) {
                Log.i("Error response code: ", code + "");
                return null;
            }
            inStream = connection.getInputStream();

            if (null != inStream) {
                reader = new BufferedReader(new InputStreamReader(inStream));
                StringBuilder out = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so every line is rejoined with CRLF
                    // whatever the server sent.
                    out.append(line).append("\r\n");
                }
                // Removes only the last CRLF: a body "a\nb" becomes "a\r\nb\r\n" and then
                // "a\r\nb".
                if (!TextUtils.isEmpty(out.toString())) {
                    out = new StringBuilder(out.substring(0, out.lastIndexOf("\r\n")));
                }
                resData = out.toString();
            } else {
                Log.i("NULL entity inStream. ", url);

            }
        } catch (Exception e) {
            Log.e(TAG, e + "");

        } finally {
            // Also runs after the early null return, so the connection is released on every path.
            if (null != connection) {
                connection.disconnect();
            }
            try {
                if (null != inStream) {
                    inStream.close();
                }
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());

            }
        }

        return resData;
    }

    /**
     * Can be called from another thread while doRequest blocks, as AdLoader's cancel methods do;
     * does nothing before the first request.
     */
    public void disconnect() {
        if (null != connection) {
            connection.disconnect();
        }
    }

}

/*
 * Stand-in for the BokeCC video SDK (com.bokecc.sdk.mobile.util.HttpUtil): the SDK's HTTP helpers,
 * done with java.net.HttpURLConnection. The vendor jar is obfuscated, so the short names are its
 * own; each does what its callers use it for:
 *   a (field) SDK version sent with play addresses and reports; b (field) business name for stats;
 *   e (field) log level, DETAIL logs play addresses;
 *   a(videoId, userId, verificationCode, context) the parameters of a play-info request;
 *   c(params) / d(params, encode) a query string (values URL-encoded, always by c);
 *   e(throwable) the stack trace as text; s(text) URL-encoding;
 *   g(url) the https form of an address; l(url, secure) the https or http form;
 *   h(url, params, key, time) a signed GET (time and hash of the query with the key), its body;
 *   i(url, params, key, secure) the same, timed by k(secure);
 *   j() a visit's seed (the time in ms); k(secure) the time in ms that requests are signed with
 *   (there is no time service behind the stand-in: the device clock);
 *   m() the user agent; o/p(url, timeout, params, method[, reUrl]) a GET (or POST of the params)
 *   whose body is returned, null on an error status or failure; q(url) a report GET sent on a
 *   background thread, its answer unread.
 */
package com.bokecc.sdk.mobile.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtil {

    public enum HttpMethod {
        GET,
        POST
    }

    public enum HttpLogLevel {
        DETAIL
    }

    private static final String TAG = "HttpUtil";

    /** The SDK version sent with play addresses and reports. */
    public static String a = "2.0";

    /** The business name under which the SDK's statistics are filed. */
    public static String b = "vod";

    /** Log level; DETAIL logs the play addresses. */
    public static HttpLogLevel e;

    private static final ExecutorService REPORTS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "HttpUtil-report");
        thread.setDaemon(true);
        return thread;
    });

    /** The parameters of a play-info request for a video of an account. */
    public static Map<String, String> a(String videoId, String userId, String verificationCode,
            Context context) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("version", "20140214");
        params.put("videoid", videoId);
        params.put("userid", userId);
        params.put("dt", Build.MODEL);
        params.put("osversion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("hlssupport", "0");
        if (verificationCode != null) {
            params.put("vc", verificationCode);
        }
        return params;
    }

    public static String c(Map<String, String> params) {
        return d(params, true);
    }

    /** key=value pairs joined by "&", in the map's order; encode URL-encodes the values. */
    public static String d(Map<String, String> params, boolean encode) {
        StringBuilder query = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            query.append(entry.getKey()).append('=').append(encode ? s(value) : value);
        }
        return query.toString();
    }

    public static String e(Throwable throwable) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        return text.toString();
    }

    public static String g(String url) {
        if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }

    /**
     * A signed GET: the parameters sorted by name, then time (seconds) and hash, the upper-case MD5
     * of the query with "&time=...&salt=" and the key. Returns the body, or null.
     */
    public static String h(String url, Map<String, String> params, String key, long time) {
        String query = d(new TreeMap<>(params), true) + "&time=" + (time / 1000);
        String hash = md5(query + "&salt=" + (key == null ? "" : key)).toUpperCase();
        return p(url + (url.contains("?") ? "&" : "?") + query + "&hash=" + hash, 10000, null,
                HttpMethod.GET, false);
    }

    public static String i(String url, Map<String, String> params, String key, boolean secure) {
        return h(url, params, key, k(secure));
    }

    public static long j() {
        return System.currentTimeMillis();
    }

    public static long k(boolean secure) {
        return System.currentTimeMillis();
    }

    public static String l(String url, boolean secure) {
        if (secure) {
            return g(url);
        }
        if (url != null && url.regionMatches(true, 0, "https://", 0, 8)) {
            return "http://" + url.substring(8);
        }
        return url;
    }

    public static String m() {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.isEmpty()) {
            agent = "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
        }
        return agent;
    }

    public static String o(String url, int timeout, Map<String, String> params, HttpMethod method) {
        return p(url, timeout, params, method, true);
    }

    /**
     * GET the address (or POST the params form-encoded) with this connect and read timeout in ms;
     * returns the body, or null on a status of 300 or more or any failure. reUrl is not used: the
     * address is requested as given.
     */
    public static String p(String url, int timeout, Map<String, String> params, HttpMethod method,
            boolean reUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestProperty("user-agent", m());
            connection.setRequestProperty("accept", "*/*");
            if (method == HttpMethod.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(d(params, true).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                Log.i(TAG, "HTTP " + code + " for " + url);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception ex) {
            Log.e(TAG, url + ": " + ex);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void q(final String url) {
        REPORTS.execute(() -> p(url, 5000, null, HttpMethod.GET, false));
    }

    public static String s(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}

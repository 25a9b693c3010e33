/*
 * Stand-in for the BokeCC common library (com.bokecc.common.http.HttpClient): one HTTP request at a
 * time, done with java.net.HttpURLConnection on the calling thread. The params and extra params
 * are sent together: as the query of a GET, the form body of a POST, the fields of a multipart
 * upload. Returns the body as text; failures throw NetworkException (by kind) or DataException
 * (error status, unreadable/unwritable file). cancel() breaks off the request in progress, which
 * then fails as cancelled.
 */
package com.bokecc.common.http;

import com.bokecc.common.exception.DataException;
import com.bokecc.common.exception.NetworkException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpClient {

    public enum RequestMethod {
        GET,
        POST,
        PUT,
        DELETE,
        HEAD,
        POSTFILE,
        POSTFILEBYTE,
        ASYNCDOWNLOADFILE
    }

    private static final int TIMEOUT_MS = 15000;
    private static final String BOUNDARY = "----HttpClientBoundary7MA4YWxkTrZu0gW";

    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    public Object get(String url, Map<String, Object> params, Map<String, Object> extraParams)
            throws NetworkException, DataException {
        String query = query(params, extraParams);
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        return send(full, "GET", null, null);
    }

    public Object post(String url, Map<String, Object> params, Map<String, Object> extraParams)
            throws NetworkException, DataException {
        byte[] body = query(params, extraParams).getBytes(StandardCharsets.UTF_8);
        return send(url, "POST", "application/x-www-form-urlencoded; charset=utf-8", body);
    }

    public Object postFile(String url, Map<String, Object> params, Map<String, File> files,
            Map<String, Object> extraParams) throws NetworkException, DataException {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        if (files != null) {
            for (Map.Entry<String, File> file : files.entrySet()) {
                parts.put(file.getKey(), readFile(file.getValue()));
                names.put(file.getKey(), file.getValue().getName());
            }
        }
        return send(url, "POST", "multipart/form-data; boundary=" + BOUNDARY,
                multipart(params, extraParams, parts, names));
    }

    public Object postBytes(String url, Map<String, Object> params, Map<String, byte[]> bytes,
            Map<String, Object> extraParams) throws NetworkException, DataException {
        Map<String, byte[]> parts = bytes == null ? new LinkedHashMap<>() : bytes;
        Map<String, String> names = new LinkedHashMap<>();
        for (String key : parts.keySet()) {
            names.put(key, key);
        }
        return send(url, "POST", "multipart/form-data; boundary=" + BOUNDARY,
                multipart(params, extraParams, parts, names));
    }

    /**
     * Saves the address to savePath, from byte start (appending) to end (0: to the end), and returns
     * the saved file. The callback is of the app's own type, which the stand-in doesn't know, so it
     * is not called.
     */
    public Object download(String url, String savePath, long start, long end, Object callback,
            Map<String, Object> extraParams) throws NetworkException, DataException {
        String query = query(null, extraParams);
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        cancelled = false;
        HttpURLConnection conn = null;
        try {
            conn = open(full, "GET");
            if (start > 0 || end > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-" + (end > 0 ? String.valueOf(end) : ""));
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new DataException(DataException.ERROR_STATUS, "HTTP " + code);
            }
            File file = new File(savePath);
            boolean append = start > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = conn.getInputStream()) {
                OutputStream out;
                try {
                    out = new FileOutputStream(file, append);
                } catch (IOException e) {
                    throw new DataException(DataException.FILE, "can't write " + savePath);
                }
                try (OutputStream o = out) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        o.write(buffer, 0, n);
                    }
                }
            }
            return file;
        } catch (IOException e) {
            throw networkError(e);
        } finally {
            close(conn);
        }
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    private String send(String url, String method, String contentType, byte[] body)
            throws NetworkException, DataException {
        cancelled = false;
        HttpURLConnection conn = null;
        try {
            conn = open(url, method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new DataException(DataException.ERROR_STATUS, "HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                return text.toString("UTF-8");
            }
        } catch (IOException e) {
            throw networkError(e);
        } finally {
            close(conn);
        }
    }

    private HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestMethod(method);
        connection = conn;
        return conn;
    }

    private void close(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
        connection = null;
    }

    private NetworkException networkError(IOException e) {
        String message = e.getMessage();
        if (cancelled) {
            return new NetworkException(NetworkException.CANCELLED, message);
        }
        if (e instanceof SocketTimeoutException) {
            return new NetworkException(NetworkException.TIMEOUT, message);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new NetworkException(NetworkException.NOT_CONNECTED, message);
        }
        if (e instanceof SocketException) {
            return new NetworkException(NetworkException.SOCKET, message);
        }
        if (e instanceof InterruptedIOException) {
            return new NetworkException(NetworkException.INTERRUPTED, message);
        }
        return new NetworkException(NetworkException.IO, message);
    }

    private static byte[] readFile(File file) throws DataException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            return data.toByteArray();
        } catch (IOException e) {
            throw new DataException(DataException.FILE, "can't read " + file);
        }
    }

    private static Map<String, Object> merge(Map<String, Object> params, Map<String, Object> extraParams) {
        Map<String, Object> all = new LinkedHashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        if (extraParams != null) {
            all.putAll(extraParams);
        }
        return all;
    }

    private static String query(Map<String, Object> params, Map<String, Object> extraParams) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : merge(params, extraParams).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(entry.getKey())).append('=')
                    .append(encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
        }
        return query.toString();
    }

    private static byte[] multipart(Map<String, Object> params, Map<String, Object> extraParams,
            Map<String, byte[]> parts, Map<String, String> fileNames) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> entry : merge(params, extraParams).entrySet()) {
            write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                    + entry.getKey() + "\"\r\n\r\n"
                    + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
        }
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                    + "\"; filename=\"" + fileNames.get(part.getKey())
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            body.write(part.getValue(), 0, part.getValue().length);
            write(body, "\r\n");
        }
        write(body, "--" + BOUNDARY + "--\r\n");
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Logs each HTTP exchange under the "http" tag: the method, the headers with token values masked,
 * the body text and the URL before sending, then the response code, URL and body text afterwards.
 * The request body is written into a separate buffer for logging, and the response text is read
 * from a clone, so the returned response still holds its full body.
 */
package app.network.interceptor;

import app.common.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {
    public final Charset charset = StandardCharsets.UTF_8;
    /**
     * Decides whether to log a response body. It returns true for any code below 100 or from 200
     * up, except 204 and 304. Otherwise it returns true only when the request carries a numeric
     * Content-Length or the response uses chunked Transfer-Encoding. For example, 200 returns
     * true, and 204 without those headers returns false.
     */
    private boolean hasBody(Request request,Response response) {
        // HEAD responses carry no body.
        if (response.request().method().equals("HEAD")) return false;

        int responseCode = response.code();
        if ((responseCode < 100
                || responseCode >= HttpURLConnection.HTTP_OK)
                && responseCode != HttpURLConnection.HTTP_NO_CONTENT
                && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
            return true;
        }

        // For 1xx, 204 and 304 codes a body is assumed only when the headers announce one.
        if (parseContentLength(request.headers().get("Content-Length")) != -1
                || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"))) {
            return true;
        }

        return false;
    }
    /**
     * Writes one "name: value" line per header, replacing the value of any header named token, in
     * any letter case, with a fixed mask.
     */
    private String describeHeaders(Headers headers) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            builder.append(name).append(": ")
                    .append("token".equalsIgnoreCase(name) ? "██" : headers.value(i))
                    .append("\n");
        }
        return builder.toString();
    }
    private long parseContentLength(String text) {
        try {
            // A missing header arrives as null, which parseLong rejects with
            // NumberFormatException, so an absent header and non-numeric text both give -1.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        RequestBody requestBody = request.body();
        String rBody = null;
        if (requestBody != null) {
            Buffer buffer = new Buffer();

             requestBody.writeTo(buffer);

            Charset charset = this.charset;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // charset(default) returns the charset declared in the content type, or UTF-8 when
                // none is declared.
                charset = contentType.charset(this.charset);
            }
            rBody =  buffer.readString(charset);
        }
        LogUtil.saveDebugLogWithTag("http", "request{" + request.method() + "}\nheaders=" + describeHeaders(request.headers()) + "body=" + rBody + "\nurl=" + request.url());

        long startMs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startMs);

        ResponseBody responseBody = response.body();
        String string = null;
        if (hasBody(request,response)) {
            BufferedSource source = responseBody.source();
// Buffer the entire body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = this.charset;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // An unsupported declared charset is only printed, and UTF-8 stays in use.
                    charset = contentType.charset(this.charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
             // Reading a clone leaves the buffered bytes in the source, so the caller can still
             // read the full body from the returned response.
             string = buffer.clone().readString(charset);
        }
        LogUtil.saveDebugLogWithTag("http", String.format("response{%s}\nurl=%s\nrBody=%s",response.code(),request.url(), string));
        return response;
    }
}

/*
 * Sends the sign request as a GET to the URL SignUrl holds at call time, with terminalType added.
 */
package video.call.http;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

public class SignRequests extends HttpRequests {
    public static void requestSign(Map<String, String> params, StringCallback callback) {
        get(SignUrl.url, params, callback);
    }
}

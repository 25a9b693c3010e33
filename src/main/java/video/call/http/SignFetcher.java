/*
 * Fetches sign data for a live room token and hands it to a registered listener. fetchSign sends
 * the token as a GET through SignRequests. dispatchResponse then checks the status or code against
 * okCode, and parseSign maps the data object to VideoSignAuth with Gson. Network errors, non-OK
 * codes and parse failures are only logged, so the listener is called only on success.
 */
package video.call.http;

import static video.call.http.VideoCallConfig.okCode;
import static video.call.http.VideoCallConfig.tag;

import android.text.TextUtils;
import android.util.Log;

import com.example.p2pvideocall.model.VideoSignAuth;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class SignFetcher {
    public SignListener listener;

    public interface SignListener {
        void onSignReady(VideoSignAuth videoSignAuth);
    }

    public void setListener(SignListener listener) {
        this.listener = listener;
    }

    public void fetchSign(String liveRoomToken) {
        Map<String, String> requestParams = new HashMap<>(16);
        requestParams.put("liveRoomToken", liveRoomToken);
        SignRequests.requestSign(requestParams, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only logged and the listener is not told.
                Log.e(tag,e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                dispatchResponse(response);
            }
        });
    }

    private void dispatchResponse(String response) {
        try {
            JSONObject rootObject = new JSONObject(response);
            String code = rootObject.optString("code");
            String status = rootObject.optString("status");
            // status wins when present, otherwise code is used. So {"code":"0"} passes, but
            // {"status":"1","code":"0"} fails because status is "1".
            if ((okCode.equals(TextUtils.isEmpty(status)?code:status))) {
                parseSign(response);
            } else {
                Log.e(tag,rootObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseSign(String response) {
        try {
            JSONObject rootObject = new JSONObject(response);
            // getJSONObject throws when data is absent or not an object; the catch below then
            // swallows it and the listener is skipped.
            JSONObject dataObject = rootObject.getJSONObject("data");
            VideoSignAuth videoSignAuth = new Gson().fromJson(dataObject.toString(), VideoSignAuth.class);
            // The listener is read when the response arrives, so one set after fetchSign still
            // receives the result.
            if (listener != null) {
                listener.onSignReady(videoSignAuth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

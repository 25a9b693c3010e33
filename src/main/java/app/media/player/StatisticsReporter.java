/*
 * Sends visitor and exercise statistics by passing each query URL to HttpUtil.p with 5000 and GET,
 * each on a newly started thread. reportVisitor is static and discards the response.
 * reportExercise parses the response and reports to the AccuracyListener given through
 * setListener. Any exception inside either thread is caught and ends that thread with no callback.
 */
package app.media.player;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.util.HttpUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsReporter {

    public static final String VISITOR_URL = "https://spark.bokecc.com/servlet/visitor/collect?";

    public static final String EXERCISE_URL = "https://spark.bokecc.com/servlet/exercise/collect?";

    /**
     * Read on the worker thread when the response arrives, so a listener set after the request
     * starts can still receive it; callbacks run on that worker thread, not on the caller's
     * thread.
     */
    public AccuracyListener listener;

    public static void reportVisitor(String visitorId, String videoId, String userId, String message) {
        Map<String, String> params = new LinkedHashMap<>();

        params.put("visitorId", visitorId); // 观看者id
        params.put("videoId", videoId); // 视频id
        params.put("userId", userId); // 帐号 id
        params.put("message", message);

        final String url = VISITOR_URL + HttpUtil.c(params);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtil.p(url, 5000, null, HttpUtil.HttpMethod.GET, false);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    public void reportExercise(String exerciseId, String questionMessage, String videoId, String userId) {
        Map<String,String> params = new LinkedHashMap<String, String>();
        params.put("exerciseId", exerciseId); // 习题id
        params.put("questionMes", questionMessage);
        params.put("videoId", videoId); // 视频id
        params.put("userId", userId); // 用户Id

        final String url = EXERCISE_URL + HttpUtil.c(params);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String in = HttpUtil.p(url, 5000, null, HttpUtil.HttpMethod.GET, false);
                    // An empty or null body leads to onError with a fixed message, and no parse is
                    // attempted.
                    if (TextUtils.isEmpty(in)) {
                        if (listener != null) {
                            listener.onError("statistics result is null");
                        }
                    } else {
                        JSONObject json = new JSONObject(in);
                        if (json.has("accuracy")) {
                            // optJSONArray returns null when the value is not an array, so
                            // onAccuracy can receive null.
                            JSONArray array = json.optJSONArray("accuracy");
                            if (listener != null) {
                                listener.onAccuracy(array);
                            }
                        } else if (json.has("error")) {
                            String error = json.optString("error");
                            if (listener != null) {
                                listener.onError(error);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    public void setListener(AccuracyListener listener) {
        this.listener = listener;
    }

}

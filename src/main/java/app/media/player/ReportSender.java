/*
 * Sends one answer report for a question by building an ordered query string and passing the full
 * URL to HttpUtil.q on the caller's thread.
 */
package app.media.player;

import com.bokecc.sdk.mobile.util.HttpUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportSender {

    public static final String REPORT_URL = "https://ikkyu.bokecc.com/servlet/report?";

    public static void send(String videoId, String questionId, String answer, String status) {
        // LinkedHashMap keeps insertion order, so the parameters reach HttpUtil.c in the order
        // they are put here.
        Map<String, String> params = new LinkedHashMap<>();

        params.put("vid", videoId);
        params.put("qid", questionId);
        params.put("answer", answer);
        params.put("status", status);
        params.put("terminal_type", "10");
        params.put("time", System.currentTimeMillis() + "");

        final String url = REPORT_URL + HttpUtil.c(params);

        HttpUtil.q(url);
    }

}

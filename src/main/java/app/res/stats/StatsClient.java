/*
 * Singleton stats reporter. init() sets business and version, sendInit() replaces the common
 * parameters and sends an init event, and send() merges everything into one query. All three are
 * synchronized on the instance, so a parameter change never interleaves with a send in progress.
 */
package app.res.stats;

import com.bokecc.sdk.mobile.util.HttpUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.res.core.ModernSession;
import app.res.core.SdkSettings;
import app.res.core.legacy.LegacySession;

/**
 * 播放统计上报：init 记下业务名与版本，sendInit 记下公共参数并报一次 init 事件；send 把公共参数、
 * 当前 session 与时刻并进每个事件，在后台以 GET 报给统计服务，不读应答。
 */
public class StatsClient {

    public static final String STATS_URL = "https://stats.vodcloud.com.example/app/stats?";

    private static final StatsClient INSTANCE = new StatsClient();

    private String business = "";
    private String appVersion = "";
    /**
     * Replaced entirely by each sendInit(), and a null map leaves it empty. Events sent before the
     * first sendInit() carry only business, version, session and time.
     */
    private final Map<String, Object> commonParams = new HashMap<>();

    public static StatsClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String business, String appVersion) {
        this.business = business;
        this.appVersion = appVersion;
    }

    /** Keeps the common parameters for every later event and reports the start of a session. */
    public synchronized void sendInit(Map<String, Object> params) {
        commonParams.clear();
        if (params != null) {
            commonParams.putAll(params);
        }
        Map<String, Object> event = new HashMap<>();
        event.put("event", "init");
        send(event);
    }

    public synchronized void send(Map<String, Object> event) {
        // Insertion order fixes the query order. A later put with the same key replaces the value
        // but keeps its first position, so common uid=7 and event uid=8 send uid=8 right after
        // appver. time is put last and overrides any time in the event.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("business", business);
        query.put("appver", appVersion);
        for (Map.Entry<String, Object> entry : commonParams.entrySet()) {
            // Values go through String.valueOf, so a null value is sent as the text "null".
            query.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Chosen on every send. No sessionid is added when the chosen session was cleared or never
        // started.
        String session = SdkSettings.useNewSession ? ModernSession.getId() : LegacySession.getId();
        if (session != null) {
            query.put("sessionid", session);
        }
        if (event != null) {
            for (Map.Entry<String, Object> entry : event.entrySet()) {
                query.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        query.put("time", String.valueOf(System.currentTimeMillis()));
        HttpUtil.q(STATS_URL + HttpUtil.c(query));
    }
}

/*
 * Extends the ijkplayer media player with play-info lookup, source selection and playback
 * reporting. prepareAsync does one of three things: it plays a local file, it sends a stored
 * playUrl through the local proxy, or it starts a PlayInfoLoader thread. That thread fetches play
 * info, fills the video and audio maps, notifies listeners and hands the chosen address to
 * setSourceAndPrepare. Each player callback first reaches an inner wrapper class, which updates
 * shared counters and timestamps and sends stage-numbered logs before calling the client listener
 * kept in a field. After prepare, three timers send position, play-time and heartbeat data until
 * stop, resetState or release cancels them.
 */
package app.media.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import app.media.net.ConnectionHelper;
import app.config2.SdkConfig;
import app.res.stats.StatsClient;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.MarqueeAction;
import com.bokecc.sdk.mobile.play.MarqueeInfo;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.bokecc.sdk.mobile.play.SubtitleModel;
import com.bokecc.sdk.mobile.util.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Client listeners never reach the parent directly: the overridden setters store them and register
 * wrapper classes. Most state lives in public mutable fields that are written from the loader
 * thread, timer threads and player callbacks.
 */
public class VideoPlayer extends IjkMediaPlayer {

    /**
     * Each path ends with "?", so the report methods append their parameter text directly after
     * CLICK_HOST plus the path.
     */
    public static final String CLICK_HOST = "https://m-click.vodcloud.com.example"; // 播放日志
    public static final String PLAYACTION_PATH = "/flash/playaction?";
    public static final String FIRST_BUFFER_PATH = "/flash/firstbufferfull?";
    public static final String PLAYLOG_PATH = "/playlog.php?";

    /**
     * Receives the stage-numbered reports (10, 31 to 38, 40 and 77); each report's "stage"
     * parameter tells them apart.
     */
    public static final String FLARE_PLAYLOG_URL = "https://m-flare.vodcloud.com.example/flash/playlog?";

    public static final String UNION_HOST = "https://union.vodcloud.com.example";
    /**
     * Requested by loadPlayInfo, and also the host that reportPlay400 resolves when it reports a
     * failed request.
     */
    public static final String PLAYINFO_URL = "https://p.vodcloud.com.example/servlet/app/playinfo"; // 视频信息获取地址
    /**
     * setDataSourceFile compares the first PCM_HEADER_SIZE bytes of a .pcm file with this marker,
     * so the size constant must match the marker's length.
     */
    public static final String PCM_HEADER = "PCM";
    public static final int PCM_HEADER_SIZE = 3;
    public static final String PCM_EXTENSION = ".pcm";
    /**
     * Passed as "what" by startProxyCheck when the local proxy does not answer; ErrorListener
     * sends no buffer-point or stage 34 report for this code.
     */
    public static final int PROXY_UNREACHABLE_CODE = -15;
    public static final Integer DEFAULT_BLOCK_TIMES = 10;
    public static final Integer DEFAULT_BLOCK_DURATION = 20;


    public final String expressHost = "https://express.play.vodcloud.com.example";

    /**
     * Set back to false at the start of every loadPlayInfo. While it is true, getQualityMap
     * returns a single fixed entry and prepareWithDelay plays localSource instead of selecting a
     * node.
     */
    public boolean hasCachedSource = false;

    public ModeListener mediaModeListener; // 播放模式监听
    public MediaMode mediaMode; // 播放模式音频或视频

    public PlayerEventListener getSubtitleListener() {
        return subtitleListener;
    }

    /**
     * Returns this so calls can be chained. run() sends the mode's number as the "mediatype"
     * request parameter, and falls back to VIDEO when no mode was set.
     */
    public VideoPlayer setMediaMode(MediaMode mode, ModeListener listener) {
        this.mediaMode = mode;
        this.mediaModeListener = listener;
        return this;
    }

    /**
     * Forwarded to the server-time call, the address helper and every PlaySource built from the
     * play-info response.
     */
    public boolean useSecureUrl = true;

    public void setWaitSecure(boolean useSecureUrl) {
        this.useSecureUrl = useSecureUrl;
    }

    public Transformer urlResolver; // 播放地址转换

    /**
     * Set at every prepareAsync call. reportPlayLog's ready_time and reportPlayStart's ready_time
     * are measured from it.
     */
    public long prepareTime; // 准备开始时间
    public long prepareStartTime; // 设置数据源后开始准备的时间
    public long openTime; // 获取playinfo的时间
    public long playInfoLoadedTime; // 获取playinfo之后的时间
    public long bufferedTime; // 准备完成时间

    public boolean paused = false; // 是否正在暂停

    /**
     * Counts every buffering start, including those caused by a seek; pauseCount counts only the
     * ones more than one second after the last seekTo.
     */
    public int playSecondCount = 0; // 缓冲开始次数

    /**
     * Reset by initPlayer. The first and third counted stalls each also send a buffer-point
     * report.
     */
    public int pauseCount = 0; // 非拖拽引起的缓冲次数

    public Integer defaultQuality; // 配置默认清晰度,用户配置

    public final int minBufferSeconds = 2;
    public final int maxBufferSeconds = 6;

    /**
     * Exposed through isUsingLocal and setUsingLocal. When true, onPrepared does not auto-pause,
     * and run() plays localSource if hasCachedSource is also set.
     */
    public boolean buffering = false;
    /**
     * Set by markPaused and cleared at the end of every onPrepared, so it affects only the next
     * prepare.
     */
    public boolean pausePending = false; // 为true时准备完成后不自动暂停

    public Context context; // 上下文

    /**
     * Server time minus local time, taken when play info loads. For example, a server time of 5000
     * with a local clock of 4800 gives 200, so a later local time of 6000 is reported as 6200.
     */
    public long timeOffset; // 时间误差

    public PlayInfoLoader playInfoLoader; // playinfo处理类

    /**
     * Created lazily by randomSessionId and then reused, so every buffer-point report from this
     * player carries the same id.
     */
    public String currentSessionId; // 全局id

    public int proxyPort; // 本地服务器端口号

    public boolean prepared = false; // 是否已经结束准备

    public String vid; // 视频id
    public String uid; // 用户id
    public String appId;
    public String appKey;

    public String customId = ""; // 自定义id

    /**
     * Set in selectAndPlay when the chosen address contains "m3u8". It skips the HEAD size request
     * and the first-buffer report, and it switches the buffer and load-range figures to fixed
     * windows.
     */
    public boolean liveMode = false; // m3u8播放地址,决定第一次缓冲上报的参数

    /**
     * True only between prepareWithDelay and the next onPrepared. During that time selectAndPlay
     * records originalUrl and sends stage 37, and onPrepared skips stage 31, the play event and
     * the auto-pause.
     */
    public boolean loading = false; // 是否正在加载

    /**
     * If this is non-null when prepareAsync runs, the address is wrapped into a proxy URL instead
     * of being played or looked up.
     */
    public String playUrl; // 交给播放器的地址

    /**
     * Final address after the node choice, the helper call and the optional urlResolver; the stage
     * reports send it with the query string removed.
     */
    public String sourceUrl; // 当前播放地址
    /**
     * Copied from sourceUrl just before a re-prepare overwrites it, so stage 37 can report both
     * the old and the new address.
     */
    public String originalUrl; // 记录切换前地址

    /**
     * Holds a key of a PlaySource's play-URL map, chosen by selectQuality. selectAndPlay uses it
     * only if the chosen PlaySource has that key.
     */
    public Integer selectedQuality; // 选择的清晰度

    public boolean localPlayback = false; // 是否是本地播放

    /**
     * Once set, reportError34 returns early, so stage 34 goes out at most once for this player.
     */
    public boolean errorReported = false; // 是否已经上报过error34

    public IMediaPlayer.OnBufferingUpdateListener bufferingListener; // 缓冲
    public IMediaPlayer.OnCompletionListener completionListener; // 播放完成
    public IMediaPlayer.OnErrorListener errorListener;// 播放错误
    public IMediaPlayer.OnInfoListener infoListener; // 播放信息
    public IMediaPlayer.OnPreparedListener preparedListener; // 准备完成
    public IMediaPlayer.OnSeekCompleteListener seekCompleteListener; // 拖拽完成

    /**
     * Kept so the wrapper created by the last setOnErrorListener call stays reachable.
     */
    public VideoPlayer.ErrorListener errorListenerImpl; // 播放错误的实现类

    public PlayInfo playInfo; // 简单playinfo信息
    /**
     * Keyed by the "quality" number of each response entry; TreeMap ordering makes firstKey the
     * lowest. Null means play info has not been loaded; run() fetches only when this and audioMap
     * are both null.
     */
    public TreeMap<Integer, PlaySource> qualityMap; // 清晰度信息
    public TreeMap<Integer, PlaySource> audioMap; // 音频信息

    /**
     * Set by releaseResources. Most report methods return at once when it is true.
     */
    public boolean released = false; // 是否已经释放

    public ExceptionListener errorCallback; // 错误监听

    /**
     * Filled on a background thread from the HEAD response's Content-Length, which is -1 when the
     * server omits it. It stays at its old value until that request finishes.
     */
    public int bufferedSize; // 视频大小
    /**
     * Null until the first buffering start. Later it holds the time of the latest one and is used
     * to measure stall length and the drag type.
     */
    public Long seekStartTime; // 开始缓冲时间
    /**
     * Written on every seekTo. A buffering start more than 1000 ms after it counts as a stall
     * rather than seek loading.
     */
    public long seekClock; // 拖拽触发时间
    public int bufferPercent; // 缓冲比例
    public long duration; // 视频总时长
    /**
     * Copied from seekTo at each buffering start. It is the start point of the load window in
     * stage 36 and 40 reports.
     */
    public long playedPosition; // 缓冲开始时的拖拽目标位置
    /**
     * Best-effort position before the seek; it keeps its previous value if getCurrentPosition
     * throws.
     */
    public long seekFrom; // 拖拽起始时间
    public long seekTo; // 拖拽终止时间
    /**
     * Throttles stage 33 to at most one report per second of buffering ends.
     */
    public Long lastBufferTime; // 记录缓冲完成时刻
    /**
     * Set when a seek completes. A stall is reported in stage 33 only if its buffering start came
     * more than 1000 ms after this.
     */
    public long bufferStartTime; // 拖拽完成时刻

    /**
     * Incremented each second by PlayTimeTask while prepared and playing; idleTicks is incremented
     * while prepared and not playing.
     */
    public int playingTicks = 0; // 播放计数
    public int idleTicks = 0; // 暂停计数

    /**
     * A separate Timer from taskTimer. It is replaced on every prepare so that only one
     * PlayTimeTask runs at a time.
     */
    public Timer progressTimer;
    public PlayTimeTask playTimeTask;

    public QuestionListener visitorListener; // 访客信息

    public DataListener questionListener; // 问答

    public String localSource; // 本地播放源地址

    /**
     * One-shot task scheduled 900 ms after a seek completes; each new seek cancels the pending
     * one.
     */
    public TimerTask progressTask; // 延迟上报任务
    /**
     * Sends stage 77 every 10 seconds. It is cancelled on completion and restarted by
     * handleReplay.
     */
    public TimerTask progressTimerTask; // 重复上报任务

    public float speed = 1f; // 播放速度

    public long seekTime; // 拖拽事件

    /**
     * Start of the current stall or heartbeat interval. Both buffering end and HeartbeatTask add
     * now minus this value to blockDuration.
     */
    public long playSegmentStart = System.currentTimeMillis();
    public int reconnectCount = 0; // 心跳次数
    /**
     * Lets HeartbeatTask count the part of a stall that is still going on when a tick fires.
     */
    public boolean blocking = false; // 正在阻塞
    public long blockDuration = 0; // 阻塞时长
    public int blockTimes = 0; // 阻塞次

    /**
     * In seconds; startHeartbeat multiplies it by 1000 for both the first delay and the period.
     */
    public int heartbeatInterval = 60; // 心跳间隔 (60s)

    /**
     * Resolved from cdn by DNS in setSourceAndPrepare. It stays empty for local playback or when
     * the lookup fails.
     */
    public String nodeIp = ""; // 当前ip：连接的ip
    public String cdn = ""; // 当前地址：连接的host
    public String userId = ""; // 用户id
    public Thread loaderThread; // 查询线程
    /**
     * Set on the first completion and consumed by handleReplay, which sends "replay" and restarts
     * position reports on the next start or seek.
     */
    public boolean pendingReplay = false; // 重放开关
    public Timer heartbeatTimer; // 心跳计时器
    public HeartbeatTask heartbeatTask; // 心跳任务
    public Surface surface; // 播放视图

    public boolean preparing = false; // 正在准备中

    /**
     * Set by ErrorListener when not loading, and cleared by onPrepared. While it is set,
     * completion sends no "finish" report.
     */
    public boolean errorOccurred = false; // 错误发生

    /**
     * Holds the raw marquee JSON from the auth block; getPlayerUrlPart returns it.
     */
    public String playerUrl;

    public MarqueeListener authListener;

    /**
     * selectAndPlay sets it from the map it plays. selectQuality reads it to pick the audio map
     * when that map has entries.
     */
    public boolean audioOnlyMode = false; // 音频播放模式

    public ResultListener exerciseListener;

    public final String barrageSendUrl = "https://barrage.vodcloud.com.example/app/receive.do?";
    public final String barrageQueryUrl = "https://barrage.vodcloud.com.example/app/query.bo?";

    /**
     * True while the second node is being tried; an error in that state reports 401 and goes to
     * the client instead of retrying again.
     */
    public boolean switchingQuality = false; // 出错后切换节点

    /**
     * Set by initStats and cleared by onPrepared or by an abandoned retry. So ErrorListener
     * retries on another node at most once, and only before the first successful prepare.
     */
    public boolean initialized = false; // 是否初始化

    public void setPlayListener(MarqueeListener listener) {
        this.authListener = listener;
    }

    public app.media.player.InfoListener danmakuQueryListener;

    public void setFrameListener(app.media.player.InfoListener listener) {
        this.danmakuQueryListener = listener;
    }

    /**
     * Returns the marquee JSON string stored during play-info parsing, or null if no marquee came.
     */
    public String getPlayerUrlPart() {
        return this.playerUrl;
    }

    public SubtitleModel subtitleModel;
    public int subtitleValue; // 播放器字幕状态

    /**
     * Holds either the setSubtitleModel value or the server's "subtitlemodel", whichever
     * loadPlayInfo settled on last.
     */
    public int getSubtitleIndex() {
        return subtitleValue;
    }

    /**
     * taskTimer must exist before initListeners runs. The overridden setters it calls register the
     * wrapper classes, so reporting works even if the client never sets a listener.
     */
    public VideoPlayer() {

        taskTimer = new Timer();

        initListeners();
    }

    /**
     * 生成7位以内的随机整数
     *
     * @return
     */
    private String randomNumber() {
        // Math.random() times 10^7 truncated to int gives 0 to 9999999; for example 0.1234567891
        // becomes 1234567.
        Double temp = Math.random() * Math.pow(10, 7);
        int a = temp.intValue();
        return "" + a;
    }

    public String uvid;

    /**
     * Computed once and then cached, so every stage 10 and 31 report from this player carries the
     * same value.
     */
    private String uvidValue() {
        if (uvid == null) {
            uvid = sha1Hex("" + HttpUtil.j());
        }
        return uvid;
    }

    /**
     * Calls value() right away, so a null model throws. loadPlayInfo later prefers this value over
     * the server's subtitlemodel.
     */
    public void setSubtitleModel(SubtitleModel subtitleModel) {
        this.subtitleModel = subtitleModel;
        subtitleValue = subtitleModel.value();
    }

    public String getVideoUrl() {
        return playInfo == null ? null : playInfo.getVideoUrl();
    }

    public String getResourceUrl() {
        return playInfo == null ? null : playInfo.getResourceUrl();
    }

    /**
     * Runs off the calling thread and does not follow redirects. Any failure is swallowed and
     * bufferedSize keeps its previous value, which reportFirstBuffer treats as no size when it is
     * 0.
     */
    private void fetchFileSize() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(sourceUrl);
                    HttpURLConnection connection = ConnectionHelper.openConnection(sourceUrl, url);
                    connection.setRequestMethod("HEAD");
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();
                    bufferedSize = connection.getContentLength();
                    connection.disconnect();
                } catch (Exception e) {

                }
            }
        }).start();

    }

    /**
     * Returns the SDK error value instead of a definition when play info has not been loaded.
     */
    public int getDefinitionCode() {
        if (playInfo == null) {
            return ErrorCode.PLAY_GET_DEFINITION_ERROR.Value();
        }
        return playInfo.getDefinitionCode();
    }

    public boolean isBuffering() {
        return pausePending;
    }

    public void setExerciseListener(ResultListener exerciseListener) {
        this.exerciseListener = exerciseListener;
    }

    /**
     * 生成sha1
     *
     * @param src
     * @return
     */
    private String sha1Hex(String src) {
        // The bytes come from the platform default charset. Each digest byte is masked to 0..255
        // and padded to two hex digits, so 0x0a becomes "0A". The method returns an empty string
        // if SHA-1 is unavailable.
        try {
            // 获取SHA-1实例
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(src.getBytes());
            byte[] bts = md.digest();
            // 转为十六进制
            StringBuffer buf = new StringBuffer();
            for (byte b : bts) {
                String tmp = Integer.toHexString(b & 0xff);
                if (tmp.length() < 2) {
                    buf.append(0);
                }
                buf.append(tmp);
            }

            return buf.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * These no-op listeners go through the overridden setters, which only store them and register
     * the wrappers. The error and info no-ops return false, so the parent gets false unless a
     * client listener replaces them.
     */
    private void initListeners() {
        // 初始化监听
        setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
            }
        });
        setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                return false;
            }
        });
        setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {

            }
        });
        setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                return false;
            }
        });
        setOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {

            }
        });
        setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

            }
        });
    }

    private void setSelectedQuality(Integer qualityCode) {
        selectedQuality = qualityCode;
    }

    public Timer taskTimer;

    /**
     * 获取清晰度列表
     *
     * @return
     */
    public Map<String, Integer> getQualityMap() {
        // Maps each PlaySource description to its quality key. Entries are visited in ascending
        // key order, so when two qualities share a description the higher key wins.
        Map<String, Integer> temp = new HashMap<String, Integer>();
        // With a cached source the only choice is the fixed entry with key 10, whatever the play
        // info says.
        if (hasCachedSource) {
            temp.put("原画质", 10);
        } else {
            if (qualityMap == null) {
                return null;
            }
            temp = new HashMap<String, Integer>();
            for (Map.Entry<Integer, PlaySource> entry : qualityMap.entrySet()) {
                temp.put(entry.getValue().getDescription(), entry.getKey());
            }
        }
        return temp;
    }

    public boolean isUsingLocal() {
        return buffering;
    }

    public void setUsingLocal(boolean buffering) {
        this.buffering = buffering;
    }

    /**
     * 本地播放
     *
     * @param uri     文件路径
     * @param context 上下文
     */
    public void setDataSourceFile(String uri, Context context) throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        // Chooses the route by extension. .mp3, .mp4 and .m3u8 go straight to the parent. For .pcm
        // the file header decides between the parent and the proxy route. Any other extension is
        // only logged, so no data source is set.
        localPlayback = true;
        this.context = context;
        if (uri.endsWith(".mp3") || uri.endsWith(".mp4") || uri.endsWith(".m3u8")) {
            super.setDataSource(uri);
        } else if (uri.endsWith(PCM_EXTENSION)) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(uri);
                // A zero-length .pcm file has no header to read, so it is handed to the parent as
                // it is.
                if (new File(uri).length() <= 0) {
                    super.setDataSource(uri);
                    return;
                }
                // Reads at most three bytes and builds the text with the default charset before
                // comparing it with the marker.
                byte[] temp = new byte[PCM_HEADER_SIZE];
                inputStream.read(temp);
                String str = new String(temp);
                // A matching header only stores the path in playUrl; prepareAsync later sees the
                // non-null playUrl and routes it through the proxy.
                if (PCM_HEADER.equals(str)) {
                    playUrl = uri;
                } else {
                    super.setDataSource(uri);
                }
            } catch (Exception e) {
                Log.e("DWMedia Player", e + "");
                // SDK exceptions keep their own code; anything else is reported as an unknown
                // offline-video error. Either way the failure goes to errorCallback, and the
                // stream is still closed.
                if (e instanceof HuodeException) {
                    HuodeException error = (HuodeException) e;
                    reportError(error.getErrorCode(), error.getDetailMessage(), error.getMessage());
                } else {
                    reportError(ErrorCode.PLAY_OFFLINE_VIDEO_UNKNOW_ERROR, HttpUtil.e(e),
                            e.getLocalizedMessage());
                }
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } else {
            Log.e("DWMediaPlayer", "无法识别文件，请检查文件扩展名");
        }
    }

    public void setErrorCallback(ExceptionListener errorCallback) {
        this.errorCallback = errorCallback;
    }


    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    /**
     * Must run before prepareAsync for network playback, because a null vid makes prepareAsync
     * treat the call as local play. It also resets pauseCount and the heartbeat statistics through
     * initStats.
     */
    public void initPlayer(String vid, String userId, String appId, String appKey, Context context) {
        this.vid = vid;
        this.uid = userId;
        this.appId = appId;
        this.appKey = appKey;
        this.context = context;
        pauseCount = 0;
        localPlayback = false;

        initStats(userId, context);
    }

    public int getErrorCount() {
        return playingTicks;
    }

    /**
     * Parameters go into a LinkedHashMap, so they keep the order shown. The request runs on a new
     * thread, and every callback is made on that thread.
     */
    public void sendDanmaku(String vid, String content, long pt, String fc, final ResponseListener listener) {
        Map<String, String> temp = new LinkedHashMap<String, String>();
        temp.put("vid", vid);
        temp.put("content", content);
        temp.put("pt", "" + pt);
        temp.put("fc", fc);

        final String url = barrageSendUrl + HttpUtil.c(temp);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = HttpUtil.p(url, 5000, null, HttpUtil.HttpMethod.GET, false);
                    // An empty response is a failure. A response without a "success" key produces
                    // no callback at all.
                    if (TextUtils.isEmpty(response)) {
                        if (listener != null) {
                            listener.onFailure("request fail");
                        }
                    } else {
                        JSONObject result = new JSONObject(response);
                        if (result.has("success")) {
                            if (result.optBoolean("success")) {
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else {
                                if (result.has("msg")) {
                                    String msg = result.optString("msg");
                                    if (listener != null) {
                                        listener.onFailure(msg);
                                    }
                                } else if (listener != null) {
                                    listener.onFailure("send danmu fail");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and request errors end up here, so the listener gets the
                    // exception message, which may be null.
                    if (listener != null) {
                        listener.onFailure(e.getMessage());
                    }
                }
            }
        }).start();
    }


    /**
     * Results go to the listener set by setFrameListener, on the worker thread. A successful reply
     * without "data" still calls onLoaded, with an empty list.
     */
    public void queryDanmaku(String vid, int time) {

        Map<String, String> temp = new LinkedHashMap<String, String>();
        temp.put("vid", vid);
        temp.put("sec", "" + time);

        final String url = barrageQueryUrl + HttpUtil.c(temp);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = HttpUtil.p(url, 5000, null, HttpUtil.HttpMethod.GET, false);
                    if (TextUtils.isEmpty(response)) {
                        if (danmakuQueryListener != null) {
                            danmakuQueryListener.onFailure("request fail");
                        }
                    } else {
                        JSONObject result = new JSONObject(response);
                        if (result.has("success")) {
                            if (result.optBoolean("success")) {

                                // Each element becomes one entry: content becomes the key, fc the
                                // value and pt the timestamp; missing fields take the optString
                                // and optLong defaults.
                                ArrayList<TimedEntry> temp = new ArrayList<TimedEntry>();
                                if (result.has("data")) {
                                    JSONArray array = result.getJSONArray("data");

                                    for (int i = 0; i < array.length(); i++) {
                                        TimedEntry info = new TimedEntry();
                                        JSONObject obj = array.getJSONObject(i);
                                        info.setKey(obj.optString("content"));
                                        info.setValue(obj.optString("fc"));
                                        info.setTimestamp(obj.optLong("pt"));

                                        temp.add(info);
                                    }
                                }
                                if (danmakuQueryListener != null) {
                                    danmakuQueryListener.onLoaded(temp);
                                }
                            } else {
                                if (result.has("msg")) {
                                    String msg = result.optString("msg");
                                    if (danmakuQueryListener != null) {
                                        danmakuQueryListener.onFailure(msg);
                                    }
                                } else if (danmakuQueryListener != null) {
                                    danmakuQueryListener.onFailure("query danmu fail");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    if (danmakuQueryListener != null) {
                        danmakuQueryListener.onFailure(e.getMessage());
                    }
                }
            }
        }).start();
    }

    public void setQuestionListener(DataListener listener) {
        this.questionListener = listener;
    }

    /**
     * Re-prepares with the play info already loaded. loading makes the next selectAndPlay report
     * the source change and stops onPrepared from auto-pausing.
     */
    public void prepareWithDelay(Context context, int defaultQuality) throws IOException {

        loading = true;

        preparing = true;

        errorOccurred = false;

        // Cleared so prepareAsync does not take the proxy route with an address left over from the
        // previous source.
        playUrl = null;

        // Because qualityMap is still set, the loader thread started by prepareAsync skips the
        // fetch and only picks and plays a node.
        if (hasCachedSource) {
            setSourceAndPrepare(localSource, false);
        } else {
            if (playInfo != null) {
                playInfo.setDefaultQuality(defaultQuality);
            }
            // Must come before prepareAsync so the loader thread sees the first node key of the
            // new default definition.
            selectQuality(false);
            prepareAsync();
        }
    }

    /**
     * Resets the heartbeat counters and initializes the stats client before sendInit uses it.
     */
    private void initStats(String statsAppId, Context context) {
        // Turns on the single node-switch retry that ErrorListener performs before the first
        // successful prepare.
        initialized = true;
        reconnectCount = 0;
        blockDuration = 0;
        blockTimes = 0;
        SdkConfig.getInstance().initDefault(context);
        StatsClient.getInstance().init(HttpUtil.b, HttpUtil.a);

        HashMap<String, Object> commonParams = new HashMap<String, Object>();
        commonParams.put("appver", HttpUtil.a);
        commonParams.put("business", HttpUtil.b);
        commonParams.put("userid", userId);
        commonParams.put("appid", statsAppId);

        StatsClient.getInstance().sendInit(commonParams);
    }

    /**
     * 选择清晰度对应的播放节点
     *
     * @param switchQuality 出错切换时选用第二个节点
     */
    public void selectQuality(boolean switchQuality) {
        if (switchQuality) {
            switchingQuality = true;
        } else {
            switchingQuality = false;
        }
        TreeMap<Integer, PlaySource> sources;
        // The audio map is used only in audio-only mode and only when it has entries; otherwise
        // the video map is used, even when it is null.
        if (audioOnlyMode && audioMap != null && !audioMap.isEmpty()) {
            sources = audioMap;
        } else {
            sources = qualityMap;
        }
        if (sources == null) {
            return;
        }
        List<Integer> nodes = getPlayUrlKeys(sources);
        if (nodes == null) {
            return;
        }
        if (switchQuality) {
            if (nodes.size() > 1) {
                setSelectedQuality(nodes.get(1));
            }
        } else {
            setSelectedQuality(nodes.get(0));
        }
    }

    /**
     * Needs playInfo to be non-null. The keys come back in ascending order, since the play-URL
     * maps are TreeMaps. It falls back to the lowest quality when the default definition is
     * missing, and returns null when that one has no nodes.
     */
    private List<Integer> getPlayUrlKeys(TreeMap<Integer, PlaySource> sources) {
        if (sources.containsKey(playInfo.getDefaultDefinition())) {
            return new ArrayList<Integer>(sources.get(playInfo.getDefaultDefinition()).getPlayUrls().keySet());
        }
        PlaySource first = sources.firstEntry().getValue();
        if (first != null && !first.getPlayUrls().isEmpty()) {
            return new ArrayList<Integer>(first.getPlayUrls().keySet());
        }
        Log.e("DWMediaPlayer", "视频无播放节点，请检查视频状态。");
        return null;
    }

    /**
     * 加载playinfo并选择播放地址
     *
     */
    public class PlayInfoLoader implements Runnable {
        /**
         * Checked before the play-info request, in selectAndPlay and setSourceAndPrepare, and in
         * run's catch block, where it also suppresses error reporting. A request already in
         * progress is not interrupted.
         */
        public boolean stop; // 是否停止

        public PlayInfoLoader() {
        }

        /**
         * marktime to markdesc, sorted by time; when two marks share a time, the later one wins.
         */
        public TreeMap<Integer, String> videoMarks = new TreeMap<Integer, String>();

        /**
         * A mark missing "marktime" or "markdesc" throws JSONException. loadPlayInfo catches it,
         * which also skips every section parsed after the marks.
         */
        private void loadVideoMarks(JSONObject response) throws JSONException {

            videoMarks.clear();
            JSONArray videomarks = response.optJSONArray("videomarks");
            if (videomarks != null) {
                for (int i = 0; i < videomarks.length(); i++) {
                    JSONObject mark = videomarks.getJSONObject(i);

                    int markTime = mark.getInt("marktime");

                    String markDesc = mark.getString("markdesc");
                    videoMarks.put(markTime, markDesc);
                }
                // The listener is told only when at least one mark was read.
                if (videoMarks.size() > 0) {
                    urlMapListener.onUrlMap(videoMarks);
                }
            }
        }

        /**
         * 加载PlayInfo
         *
         * @param params
         * @param appId
         * @throws HuodeException
         */
        private void loadPlayInfo(Map<String, String> params, String appId) throws HuodeException {

            // Cleared at every load, so a cached source from an earlier load cannot take over the
            // new video.
            hasCachedSource = false;

            PlayInfo playInfo = new PlayInfo();
            TreeMap<Integer, PlaySource> adaptivePlaySource = new TreeMap<Integer, PlaySource>();
            TreeMap<Integer, PlaySource> audioPlaySource = new TreeMap<Integer, PlaySource>();
            try {

                // The returned value is used as the current server time in milliseconds: both the
                // offset and the signed request below are based on it.
                long time = HttpUtil.k(useSecureUrl);

                if (stop) {
                    return;
                }
                // If the helper returns 10000 while the local clock reads 9950, the offset is 50.
                timeOffset = time - System.currentTimeMillis();

                openTime = System.currentTimeMillis();

                // openTime and playInfoLoadedTime wrap this call only, so pi_time in stage 10
                // measures just this request.
                String result = HttpUtil.h(HttpUtil.l(PLAYINFO_URL, useSecureUrl), params, appId,
                        time);

                playInfoLoadedTime = System.currentTimeMillis();

                // The three failure cases send stage 10 with codes 121, 121 and 120 and a 400
                // event with subcodes 106, 107 and 108. errorCodeMap sends 121 unchanged and turns
                // 120 into 120 through its default branch.
                if (result == null) {
                    reportPlayLog(121, "99999");
                    reportPlay400(106, "");
                    throw new HuodeException(ErrorCode.PLAYINFO_RESULT_IS_NULL, "playinfo result is null",
                            "Http Connection Fail.");
                }

                JSONObject responseJson = new JSONObject(result);
                // A null "response" throws HuodeException, which is not a JSONException, so the
                // maps are not published and run() reports the error.
                if (responseJson.isNull("response")) {
                    reportPlayLog(121, "99999");
                    reportPlay400(107, result);
                    throw new HuodeException(ErrorCode.HTTP_RESPONSE_ERROR,
                            "Http Response Error. " + result, "Http Response Error. " + result);
                } else {
                    JSONObject response = responseJson.getJSONObject("response");
                    int status = response.getInt("result");
                    // A result of 0 means the request was rejected. Any other value is parsed into
                    // PlayInfo, whose code decides the status of the stage 10 report.
                    if (status == 0) {
                        reportPlayLog(120, "99999");
                        reportPlay400(108, result);
                        throw new HuodeException(ErrorCode.REQUEST_FAIL, "Invalid Request. " + result,
                                "Invalid Request. " + result);
                    } else {
                        playInfo = new PlayInfo(responseJson);
                        // A code of 0 gives status 1; any other code gives status 0 plus the
                        // reason from errorCodeMap.
                        reportPlayLog(playInfo.getCode(), playInfo.getUpid());
                    }

                    response.getJSONObject("video").optInt("originalplay");

                    int videoState = response.getJSONObject("video").optInt("status");
                    JSONArray videoQuestions = response.getJSONObject("video").optJSONArray(
                            "questions");

                    // A video status of 6 ends the load with VIDEO_IS_DELETED before auth or
                    // qualities are read.
                    if (videoState == 6) {
                        throw new HuodeException(ErrorCode.VIDEO_IS_DELETED, "video is deleted",
                                "视频已删除");
                    }

                    // The auth block is checked only when an authListener is set; without one,
                    // enable and freetime are never read and nothing is refused.
                    if (response.has("authvalidate")) {

                        JSONObject authvalidate = response.getJSONObject("authvalidate");

                        if (authListener != null) {
                            int enable = authvalidate.optInt("enable");
                            int freetime = authvalidate.optInt("freetime");
                            String message = authvalidate.optString("message");
                            MarqueeInfo marqueeInfo = null;
                            if (authvalidate.has("marquee")) {
                                marqueeInfo = new MarqueeInfo();
                                JSONObject marquee = authvalidate.getJSONObject("marquee");

                                // The whole marquee object is kept as text before its parts are
                                // read, so getPlayerUrlPart can return it.
                                playerUrl = marquee.toString();

                                marqueeInfo.setLoop(marquee.optInt("loop"));
                                marqueeInfo.setType(marquee.optString("type"));

                                if (marquee.has("text")) {
                                    MarqueeInfo.b textBean = new MarqueeInfo.b();
                                    JSONObject textObj = marquee.getJSONObject("text");

                                    textBean.e(textObj.optString("content"));
                                    textBean.f(textObj.optInt("font_size"));
                                    textBean.d(textObj.optString("color"));

                                    marqueeInfo.setTextBean(textBean);
                                }

                                if (marquee.has("image")) {
                                    MarqueeInfo.a imageBean = new MarqueeInfo.a();
                                    JSONObject imageObj = marquee.getJSONObject("image");
                                    imageBean.e(imageObj.optString("image_url"));
                                    imageBean.f(imageObj.optInt("width"));
                                    imageBean.d(imageObj.optInt("height"));

                                    marqueeInfo.setImageBean(imageBean);
                                }

                                if (marquee.has("action")) {
                                    JSONArray actions = marquee.getJSONArray("action");
                                    ArrayList<MarqueeAction> infos = new ArrayList<MarqueeAction>();

                                    for (int i = 0; i < actions.length(); i++) {
                                        MarqueeAction info = new MarqueeAction();
                                        JSONObject action = actions.getJSONObject(i);

                                        info.setIndex(action.optInt("index"));
                                        info.setDuration(action.optInt("duration"));

                                        if (action.has("start")) {
                                            JSONObject actionstart = action.getJSONObject("start");

                                            info.setStartXpos((float) actionstart.optDouble("xpos"));
                                            info.setStartYpos((float) actionstart.optDouble("ypos"));
                                            info.setStartAlpha((float) actionstart
                                                    .optDouble("alpha"));
                                        }

                                        if (action.has("end")) {
                                            JSONObject actionend = action.getJSONObject("end");

                                            info.setEndXpos((float) actionend.optDouble("xpos"));
                                            info.setEndYpos((float) actionend.optDouble("ypos"));
                                            info.setEndAlpha((float) actionend.optDouble("alpha"));
                                        }

                                        infos.add(info);
                                    }

                                    // Orders the actions by ascending index before handing them to
                                    // the marquee.
                                    if (infos.size() > 1) {
                                        Collections.sort(infos, new Comparator<MarqueeAction>() {
                                            @Override
                                            public int compare(MarqueeAction lhs, MarqueeAction rhs) {
                                                return lhs.getIndex() > rhs.getIndex() ? 1 : -1;
                                            }
                                        });
                                    }

                                    marqueeInfo.setAction(infos);
                                }
                            }
                            // Playback is refused only when both enable and freetime are 0; any
                            // other pair goes to onMarquee, with the marquee info or null.
                            if (enable == 0 && freetime == 0) {
                                throw new HuodeException(ErrorCode.AUTH_VERIFY_FAIL, "auth_verify_fail",
                                        "授权验证失败");
                            } else {
                                authListener.onMarquee(enable, freetime, message, marqueeInfo);
                            }

                        }

                    }

                    // getJSONArray throws when "qualities" is missing, which ends parsing with
                    // both maps empty.
                    JSONArray qualities = response.getJSONArray("qualities");

                    for (int i = 0; i < qualities.length(); i++) {
                        JSONObject quality = qualities.getJSONObject(i);
                        PlaySource temp = new PlaySource(quality, useSecureUrl);
                        String mediaType = quality.optString("mediatype");

                        // Entries with mediatype "2" go to the audio map and all others to the
                        // video map; a repeated quality key replaces the earlier entry.
                        if (mediaType != null && "2".equals(mediaType)) {
                            audioPlaySource.put(quality.getInt("quality"), temp);
                        } else {
                            adaptivePlaySource.put(quality.getInt("quality"), temp);
                        }
                    }
                    // Marks are parsed only when a listener is set, so without a listener a
                    // malformed mark cannot stop the parsing.
                    if (urlMapListener != null) {
                        loadVideoMarks(response);
                    }
                    // The raw questions array is passed on unparsed, and only when the video
                    // object contains one.
                    if (questionListener != null && videoQuestions != null) {
                        questionListener.onData(videoQuestions);
                    }
                    // The first subtitle goes to onStart, the second to onStop, the default sort
                    // to onPause and the subtitle model to onBuffer, each only if a
                    // subtitleListener is set.
                    if (response.has("subtitle")) {
                        JSONObject subtitleObj = response.getJSONObject("subtitle");
                        if (!TextUtils.isEmpty(subtitleObj.toString())) {

                                String url = subtitleObj.optString("url");
                                String font = subtitleObj.optString("font");
                                int size = subtitleObj.optInt("size");
                                String color = subtitleObj.optString("color");
                                String surroundColor = subtitleObj.optString("surroundColor");
                                double bottom = subtitleObj.optDouble("bottom");
                                String code = subtitleObj.optString("code");
                                int sort = subtitleObj.optInt("sort");
                                String subtitleName = subtitleObj.optString("subtitleName");
                                if (subtitleListener != null) {
                                    subtitleListener.onStart(subtitleName,sort,url,font,size,color,surroundColor,bottom,code);
                                }
                        }
                    }
                    // Read independently of "subtitle", so the second track is passed on even when
                    // the first is missing.
                    if (response.has("subtitle2")) {
                        JSONObject subtitleObj2 = response.getJSONObject("subtitle2");
                        if (subtitleObj2 != null) {
                            if (!TextUtils.isEmpty(subtitleObj2.toString())) {

                                String url = subtitleObj2.optString("url");
                                String font = subtitleObj2.optString("font");
                                int size = subtitleObj2.optInt("size");
                                String color = subtitleObj2.optString("color");
                                String surroundColor = subtitleObj2.optString("surroundColor");
                                double bottom = subtitleObj2.optDouble("bottom");
                                String code = subtitleObj2.optString("code");
                                int sort = subtitleObj2.optInt("sort");
                                String subtitleName = subtitleObj2.optString("subtitleName");
                                if (subtitleListener != null) {
                                    subtitleListener.onStop(subtitleName,sort,url,font,size,color,surroundColor,bottom,code);
                                }
                            }
                        }
                    }

                    // Only the sort number of the default subtitle is passed on.
                    if (response.has("defaultSubtitle")) {
                        int sort = response.optInt("defaultSubtitle");
                        if (subtitleListener != null) {
                            subtitleListener.onPause(sort);
                        }
                    }

                    // A local setSubtitleModel value overrides the server's. For example, a server
                    // value of 2 with a local value of 1 sets 1 and calls onBuffer(1), while equal
                    // values produce no callback. Without a local model the server value is always
                    // passed on.
                    if (response.has("subtitlemodel")) {
                        subtitleValue = response.optInt("subtitlemodel");

                        if (subtitleModel == null) {
                            if (subtitleListener != null) {
                                subtitleListener.onBuffer(subtitleValue);
                            }
                        }else {
                            // subtitleValue is replaced only when the two values differ, which is
                            // also the only case where the listener is told.
                            if(subtitleValue!=subtitleModel.value()) {
                                subtitleValue=subtitleModel.value();
                                if (subtitleListener != null) {
                                    subtitleListener.onBuffer(subtitleValue);
                                }
                            }
                        }
                    } else {
                        // With no server value, the local model's value is passed on, but
                        // subtitleValue keeps whatever it held before.
                        if (subtitleModel != null) {
                            if (subtitleListener != null) {
                                subtitleListener.onBuffer(subtitleModel.value());
                            }
                        }
                    }

                    // All visitor fields are read with defaults, so missing keys give 0 or empty
                    // strings rather than an error.
                    if (response.has("visitor")) {
                        JSONObject data = response.getJSONObject("visitor");
                        if (data != null) {
                            if (!TextUtils.isEmpty(data.toString())) {
                                int appearTime = data.optInt("appearTime");
                                String imageURL = data.optString("imageURL");
                                int isJump = data.optInt("isJump");
                                String jumpURL = data.optString("jumpURL");
                                String title = data.optString("title");
                                String visitorId = data.optString("visitorId");

                                JSONArray visitorMessage = data.optJSONArray("visitorMessage");
                                if (visitorListener != null) {
                                    visitorListener.onQuestions(appearTime, imageURL, isJump, jumpURL, title,
                                            visitorId, visitorMessage);
                                }
                            }
                        }
                    }

                    // The exercises array is passed on raw, and only when both a listener and the
                    // array are present.
                    if (response.has("exercises")) {
                        JSONArray exercises = response.optJSONArray("exercises");
                        if (exerciseListener != null && exercises != null) {
                            exerciseListener.onResult(exercises);
                        }
                    }

                }
            } catch (JSONException e) {
                // Logged and otherwise ignored: execution continues to the publishing steps below
                // with whatever was built.
                Log.e("PlayInfo", e.getMessage());
            }
            // A value set with setDefaultQuality replaces the server's default definition after
            // parsing.
            if (defaultQuality != null) {
                playInfo.setDefaultQuality(defaultQuality);
            }

            // The three fields are replaced together. From here on, run() and selectQuality see
            // the new maps, and getPlayInfo sees the new info once prepared.
            VideoPlayer.this.playInfo = playInfo;
            VideoPlayer.this.qualityMap = adaptivePlaySource;
            VideoPlayer.this.audioMap = audioPlaySource;

            // Both branches pick the first node of the default definition; when both maps are
            // empty, selectedQuality keeps its previous value.
            if (VideoPlayer.this.audioOnlyMode && VideoPlayer.this.audioMap.size() > 0)
            // 设置为音频播放模式
            {
                VideoPlayer.this.selectQuality(false);
            } else if (VideoPlayer.this.qualityMap.size() > 0)
            // 设置为普通视频播放模式
            {
                VideoPlayer.this.selectQuality(false);
            }

            // Sent after every load, even one that produced no playable source, in which case the
            // listener receives null.
            notifyMediaMode();
        }

        /**
         * Reads the sizes of both maps, so both must be non-null whenever a mode listener is set.
         */
        private void notifyMediaMode() {
            // 通知播放模式
            if (mediaModeListener != null) {
                int videoCopy = VideoPlayer.this.qualityMap.size();
                int audioCopy = VideoPlayer.this.audioMap.size();

                // Maps the non-empty maps to a mode: both maps give VIDEOAUDIO, only the video map
                // VIDEO, only the audio map AUDIO, neither null.
                if (videoCopy > 0 && audioCopy > 0) {
                    mediaModeListener.onModeChanged(MediaMode.VIDEOAUDIO);
                } else if (videoCopy > 0) {
                    mediaModeListener.onModeChanged(MediaMode.VIDEO);
                } else if (audioCopy > 0) {
                    mediaModeListener.onModeChanged(MediaMode.AUDIO);
                } else {
                    mediaModeListener.onModeChanged(null);
                }
            }
        }

        /**
         * 选择播放地址,并播放
         *
         * @param context
         * @param defaultQuality 默认清晰度
         * @param copyDemo       音频还是视频
         */
        private void selectAndPlay(Context context, int defaultQuality, TreeMap<Integer, PlaySource> copyDemo)
                throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

            // Builds the final address from the given map and prepares it, unless stop was
            // requested after the load.
            if (stop) {
                return;
            }

            ConnectionHelper.reset();

            // Reference comparison with the audio map, so playing from it leaves audioOnlyMode
            // true for later selectQuality calls.
            if (copyDemo == VideoPlayer.this.audioMap) {
                VideoPlayer.this.audioOnlyMode = true;
            } else {
                VideoPlayer.this.audioOnlyMode = false;
            }

            // For example, with quality keys {10, 20} and a requested 30, the lowest key 10 is
            // played; an entry for 10 without nodes logs and returns without preparing anything.
            int definition = defaultQuality;
            TreeMap<Integer, String> playUrls = null;
            // When the requested definition exists, its play-URL map is used even if it is empty,
            // and then firstEntry below returns null.
            if (copyDemo.containsKey(defaultQuality)) {
                PlaySource demo = copyDemo.get(defaultQuality);
                playUrls = demo.getPlayUrls();
            } else {
                definition = copyDemo.firstKey();
                PlaySource temp = copyDemo.firstEntry().getValue();
                if (temp == null || temp.getPlayUrls().isEmpty()) {
                    Log.e("DWMediaPlayer", "视频无播放节点，请检查视频状态。");
                    return;
                } else {
                    playUrls = temp.getPlayUrls();
                }

            }
            playInfo.setDefinition(definition);

            // Must run before sourceUrl is overwritten so stage 37 can send the previous address.
            if (loading) {
                originalUrl = sourceUrl;
            }

            // The stored node key is used only if this definition has it; otherwise the lowest
            // node key is used.
            if (selectedQuality != null && playUrls.containsKey(selectedQuality)) {
                sourceUrl = playUrls.get(selectedQuality) + "&version=" + HttpUtil.s(HttpUtil.a);
                playInfo.setSelectedDefinition(selectedQuality);
            } else {
                // Play info with code 2 keeps the first node's address without the version
                // parameter; every other case has it appended.
                if (playInfo.getCode() == 2) {
                    sourceUrl = playUrls.firstEntry().getValue();
                } else {
                    sourceUrl = playUrls.firstEntry().getValue() + "&version=" + HttpUtil.s(HttpUtil.a);
                }
                playInfo.setSelectedDefinition(playUrls.firstEntry().getKey());
            }

            // The address stored in playInfo is taken before the urlResolver runs, so getPlayInfo
            // shows the address without the resolver's change.
            sourceUrl = HttpUtil.l(sourceUrl, useSecureUrl);

            playInfo.setPlayUrl(sourceUrl);

            // The resolver gets the last word on the address, after the version parameter and the
            // helper call.
            if (VideoPlayer.this.urlResolver != null) {
                sourceUrl = VideoPlayer.this.urlResolver.transform(sourceUrl);
            }

            // Sent after the address is final, so destination_url matches what is actually played.
            if (loading) {
                reportSourceChange();
            }

            // Any occurrence of "m3u8" anywhere in the address, including the query, turns on
            // liveMode.
            if (sourceUrl.contains("m3u8")) {
                liveMode = true;
            }

            if (HttpUtil.e == HttpUtil.HttpLogLevel.DETAIL) {
                Log.i("play url", sourceUrl);
            }
            // The host is taken from the final address, so a resolver that changes the host also
            // changes cdn and the nodeIp lookup.
            cdn = hostFromUrl(sourceUrl);

            // Addresses containing ".pcm" are not played directly; they are stored in playUrl and
            // played through the local proxy.
            if (!sourceUrl.contains(PCM_EXTENSION)) {
                setSourceAndPrepare(sourceUrl, stop);
            } else {
                playUrl = sourceUrl;
                retryWithProxy(stop);
            }

        }

        @Override
        public void run() {
            // Whether the request is sent depends only on the maps: when either map is already
            // set, the stored play info is reused and only the mode is announced.
            try {
                if (VideoPlayer.this.qualityMap == null && VideoPlayer.this.audioMap == null) {
                    Map<String, String> params = HttpUtil.a(vid, uid, appKey, context);
                    // With no mode set, the request carries no mediatype, and the mode becomes
                    // VIDEO for the checks below.
                    if (mediaMode != null) {
                        params.put("mediatype", String.valueOf(mediaMode.getMode()));
                    } else {
                        mediaMode = MediaMode.VIDEO;
                    }
                    loadPlayInfo(params, appId);

                    // A cached source combined with the buffering flag plays localSource and skips
                    // both the node checks and the node choice.
                    if (hasCachedSource && buffering) {
                        setSourceAndPrepare(localSource, stop);
                        return;
                    }

                    // Each mode requires the map it plays to be non-empty; VIDEOAUDIO fails only
                    // when both maps are empty.
                    switch (mediaMode) {
                        case VIDEO:
                            if (VideoPlayer.this.qualityMap.isEmpty()) {
                                throw new HuodeException(ErrorCode.VIDEO_COPY_IS_NULL, "videoCopyDemo is null",
                                        "视频无播放节点");
                            }
                            break;
                        case AUDIO:
                            if (VideoPlayer.this.audioMap.isEmpty()) {
                                throw new HuodeException(ErrorCode.AUDIO_COPY_IS_NULL, "audioCopyDemo is null",
                                        "音频无播放节点");
                            }
                            break;
                        case VIDEOAUDIO:
                            if (VideoPlayer.this.qualityMap.isEmpty() && VideoPlayer.this.audioMap.isEmpty()) {
                                throw new HuodeException(ErrorCode.COPY_IS_NULL, "copyDemo is null", "无播放节点");
                            }
                            break;
                        default:
                            break;
                    }

                    // Play info with code 2 may play even when isOk is false.
                    if (!playInfo.isOk() && playInfo.getCode() != 2) {
                        throw new HuodeException(ErrorCode.PLAYINFO_STATUS_ERROR,
                                "playInfo status is error " + playInfo.isOk() + "", "视频无法播放，请检查视频状态");
                    }
                } else {
                    notifyMediaMode();
                }
                // In mixed mode, audioOnlyMode picks the preferred map, and an empty preferred map
                // falls back to the other one.
                if (mediaMode == MediaMode.VIDEOAUDIO) // 既有视频又有音频
                {
                    if (VideoPlayer.this.audioOnlyMode) {
                        // 设置为音频播放模式
                        if (VideoPlayer.this.audioMap.isEmpty()) {
                            selectAndPlay(context, playInfo.getDefaultDefinition(), VideoPlayer.this.qualityMap);
                        } else {
                            selectAndPlay(context, playInfo.getDefaultDefinition(), VideoPlayer.this.audioMap);
                        }
                    } else {
                        // 设置为普通视频播放模式
                        if (VideoPlayer.this.qualityMap.isEmpty()) {
                            selectAndPlay(context, playInfo.getDefaultDefinition(), VideoPlayer.this.audioMap);
                        } else {
                            selectAndPlay(context, playInfo.getDefaultDefinition(), VideoPlayer.this.qualityMap);
                        }
                    }
                } else {
                    // In single-mode playback, audio wins whenever the audio map has entries, even
                    // if audioOnlyMode was false; with no audio entries the video qualities play.
                    if (VideoPlayer.this.audioMap != null && !VideoPlayer.this.audioMap.isEmpty()) {

                        // 音频播放模式
                        selectAndPlay(context, playInfo.getDefaultDefinition(), VideoPlayer.this.audioMap);
                    } else {
                        // 普通视频播放模式
                        selectAndPlay(context, playInfo.getDefaultDefinition(), VideoPlayer.this.qualityMap);
                    }
                }

            } catch (Exception e) {
                // After stop() every failure, including ones caused by stopping, is dropped
                // without a report.
                if (stop) {
                    return;
                }
                Log.e("play info error", e + "");
                if (e instanceof HuodeException) {
                    HuodeException error = (HuodeException) e;
                    reportError(error.getErrorCode(), error.getDetailMessage(), error.getMessage());
                } else {
                    reportError(ErrorCode.PLAY_REQUEST_UNKNOW_ERROR, HttpUtil.e(e),
                            e.getLocalizedMessage());
                }
            }
        }

        /**
         * Sets the flag only; the thread keeps running until it reaches the next check.
         */
        public void stop() {
            stop = true;
        }
    }

    /**
     * Runs the completion reports before forwarding, and forwards only when a client listener is
     * stored.
     */
    public class CompletionListener implements IMediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Stops the 10-second position reports; handleReplay starts them again on replay.
            cancelReportTask();
            if (completionListener == null) {
                return;
            }
            // Only the first completion after a prepare, with no error in between, sends "finish"
            // and stage 40; later completions only forward.
            if (!pendingReplay && !errorOccurred) {
                if (!loading) {
                    reportPlayAction("finish");
                    reportSeekStart();
                }
                pendingReplay = true;
            }
            completionListener.onCompletion(VideoPlayer.this);
        }

    }

    /**
     * Records the percentage even when no client listener is set, since the load_end_point and
     * buffer figures in the reports depend on it.
     */
    public class BufferingListener implements IMediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // For example, 40 percent of a 300000 ms duration makes later reports send a
            // load_end_point of 120000.
            bufferPercent = percent;

            if (bufferingListener == null) {
                return;
            }
            bufferingListener.onBufferingUpdate(mp, percent);
        }
    }

    /**
     * 播放错误处理，初始化后首次出错时切换节点重试
     *
     */
    public class ErrorListener implements IMediaPlayer.OnErrorListener {
        public ErrorListener() {
        }

        /**
         * When it returns true, the parent is told the error was handled and the client listener
         * is not called.
         */
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {

            // Errors during a re-prepare are not reported. Otherwise, any code except -38, -10,
            // -11, -12 and PROXY_UNREACHABLE_CODE sends buffer point 2 and the one-time stage 34.
            if (!loading) {
                if (what != -38 && what != PROXY_UNREACHABLE_CODE) {
                    switch (what) {
                        case -12:
                        case -11:
                        case -10:
                            break;
                        default:
                            reportBufferPoint(2, extra);

                            reportError34(extra);
                            break;
                    }
                }
                // Stops the completion wrapper from sending "finish" after an error.
                errorOccurred = true;
            }
            // A retry on another node is tried only before the first successful prepare.
            if (initialized) {
                // Local files have no second node, and a failure while switching means the second
                // node also failed; both cases report 401 and fall through to the client.
                if (localPlayback || switchingQuality) {
                    initialized = false;
                    reportPlay401(what);
                } else {
                    // For example, if the first node fails, the player is reset, the surface is
                    // set again, node key 2 is chosen, and a new loader thread replays from the
                    // maps already loaded.
                    reset();
                    if (surface != null) {
                        setSurface(surface);
                    }
                    // Must precede startPlayInfoLoad, because run() plays whatever selectedQuality
                    // holds and never reselects when the maps already exist.
                    selectQuality(true);
                    startPlayInfoLoad();
                    // The client is not told about an error that led to a retry.
                    return true;
                }
            }

            // With no listener stored, false tells the parent the error was not handled.
            if (errorListener == null) {
                return false;
            }
            return errorListener.onError(mp, what, extra);
        }

    }

    /**
     * Updates the stall statistics before forwarding, so reporting works even without a client
     * listener.
     */
    public class InfoListener implements IMediaPlayer.OnInfoListener {

        public InfoListener() {
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {

            handleInfo(mp, what, extra);

            if (infoListener == null) {
                return false;
            }
            return infoListener.onInfo(mp, what, extra);
        }

        /**
         * Only three event types matter here: first rendering, buffering start and buffering end;
         * all others pass through untouched.
         */
        private void handleInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case MEDIA_INFO_VIDEO_RENDERING_START:
                    reportFirstBuffer();
                    break;
                // Every buffering start is counted for the heartbeat, but only those more than a
                // second after the last seekTo count as stalls for pauseCount and stage 32.
                case MEDIA_INFO_BUFFERING_START:
                    playSegmentStart = System.currentTimeMillis();
                    blocking = true;
                    blockTimes += 1;
                    // 开始缓冲
                    playSecondCount++;
                    seekStartTime = System.currentTimeMillis();
                    playedPosition = seekTo;

                    // For example, a seek at 10000 followed by buffering at 10500 is treated as
                    // seek loading, while buffering at 12000 counts as a stall. Without any seek,
                    // seekClock is 0 and every buffering start counts.
                    if (seekStartTime - seekClock > 1000) {

                        pauseCount++;
                        reportSeekEnd();

                        // Only the first and third stalls send a buffer-point report, with actions
                        // 1 and 3; other counts send nothing extra.
                        switch (pauseCount) {
                            case 1:
                                reportBufferPoint(1, null);
                                break;
                            case 3:
                                reportBufferPoint(3, null);
                                break;
                        }
                    }
                    break;
                // Adds the stall length since playSegmentStart. A heartbeat during the stall has
                // already counted the earlier part and moved playSegmentStart forward.
                case MEDIA_INFO_BUFFERING_END:
                    blocking = false;
                    long timeSpan = System.currentTimeMillis() - playSegmentStart;
                    blockDuration += timeSpan;
                    // Without an earlier buffering start there is no stall to measure.
                    if (seekStartTime == null) {
                        return;
                    }
                    // At most one progress report per second. lastBufferTime is set just before
                    // reportProgress, so buffered_time there is the stall length.
                    if (lastBufferTime == null || System.currentTimeMillis() - lastBufferTime >= 1000) {
                        lastBufferTime = System.currentTimeMillis();

                        // Stalls that began within a second after a seek completed are not
                        // reported as progress.
                        if (seekStartTime - bufferStartTime > 1000) {
                            reportProgress();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs every second after a one-second delay; nothing is counted until onPrepared has set
     * prepared.
     */
    public class PlayTimeTask extends TimerTask {

        @Override
        public void run() {
            // isPlaying is read twice, so a change between the two reads can count a second in
            // neither field.
            if (prepared && isPlaying()) {
                playingTicks++;
            }
            if (prepared && !isPlaying()) {
                idleTicks++;
            }
        }
    }

    public int getFrameIndex() {
        return idleTicks;
    }

    /**
     * The order below matters: flags first, then reports and client callback, then timers, and
     * last the auto-pause check, which must read loading before it is cleared.
     */
    public class PreparedListener implements IMediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // After a successful prepare, errors go straight to the client instead of being
            // retried on another node.
            initialized = false;

            prepared = true;
            pendingReplay = false;
            errorOccurred = false;
            duration = getDuration();

            bufferedTime = System.currentTimeMillis();

            // Buffer point 0 is sent on every prepare, including re-prepares, unless the playback
            // is local or has no sourceUrl.
            reportBufferPoint(0, null);
            // For a first prepare, et is the time from the play-info request to now; for example,
            // a request at 1000 and a prepare at 2500 give 1500.
            if (!loading) {
                reportPlayStart();
                long timeSpan = System.currentTimeMillis() - openTime;
                reportPlayEvent("play", "200", cdn, nodeIp, 0, timeSpan, null);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
            // All three timers are restarted on every prepare; each start method cancels its
            // previous task first.
            startProgressTask();

            startPlayTimer();

            startHeartbeat();

            // 未设置自动播放时准备完成后暂停
            if (!buffering && !loading && !pausePending) {
                // This goes through the overridden pause, so the automatic pause also sends
                // "pause" and stage 35.
                pause();
            }
            // Cleared only after the pause check above has read it.
            loading = false;
            pausePending = false;
        }
    }

    /**
     * Schedules the drag report and records when the seek finished, which handleInfo compares with
     * stall start times.
     */
    public class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            // Scheduled before the client callback, so rapid seeks cancel each other and only the
            // last one is reported.
            startProgressReport();

            bufferStartTime = System.currentTimeMillis();

            if (seekCompleteListener == null) {
                return;
            }
            seekCompleteListener.onSeekComplete(iMediaPlayer);
        }
    }

    /**
     * Built once per player and reused for every buffer-point report.
     */
    private String randomSessionId() {
        if (currentSessionId == null) {
            // The random part is 0 to 999999 written in base 36; for example, 500000 becomes
            // "apsw".
            currentSessionId = Long.toString(40333, 36) + "_" + Long.toString(Math.round(Math.random() * 999999), 36); // 随机生成
        }
        return currentSessionId;
    }

    private static String stripQuery(String url) {
        String newUrl = url;
        if (url.contains("?")) {
            newUrl = url.substring(0, url.indexOf("?"));
        }
        return newUrl;
    }

    /**
     * Used for live playback: action 0 gives 1 and every other action gives 0.
     */
    private int bufferFlagFor(int bufferType) {
        int percentPass;
        switch (bufferType) {
            case 0:
                percentPass = 1;
                break;
            default:
                percentPass = 0;
        }
        return percentPass;
    }

    /**
     * Used for non-live playback: only action 0 has a value; every other action sends 0.
     */
    private float bufferTimeFor(int bufferType) {
        float bufferTime = 0;
        switch (bufferType) {
            case 0:
                // The buffered length in milliseconds divided by 5000. For example, a 600000 ms
                // duration at 50 percent gives 300000 / 5000 = 60.0.
                bufferTime = ((float) duration * (float) bufferPercent) / (float) 100 / (float) 5000;
                break;
            default:
                bufferTime = 0;
        }
        return bufferTime;
    }

    /**
     * Turns a play-info code into the reason sent with stage 10. For example, 6 and 11 both give
     * 114, 10 and 2 give 113, and any code not listed gives 120.
     */
    private int errorCodeMap(int errorType) {

        int errorCode;

        switch (errorType) {
            case 10:
                errorCode = 113;
                break;
            case 11:
                errorCode = 114;
                break;
            case 6:
                errorCode = 114;
                break;
            case 7:
                errorCode = 115;
                break;
            case 121:
                errorCode = 121;
                break;
            case 2:
                errorCode = 113;
                break;

            default:
                errorCode = 120;
        }

        return errorCode;
    }

    private void cancelProgressTask() {
        if (progressTask != null) progressTask.cancel();
    }

    private long loadPosition() {
        return duration * bufferPercent / 100;
    }

    /**
     * Actions 0 (prepared), 1 (first stall), 3 (third stall) and 2 (error) are sent here; only
     * action 2 adds the error code and the device model.
     */
    private void reportBufferPoint(int action, Integer errorCode) {

        if (released) {
            return;
        }

        // Without a network source there is no address to report.
        if (localPlayback || sourceUrl == null) {
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("id", randomSessionId());
        params.put("VIP", "2");
        params.put("action", "" + action);
        params.put("flvURL", stripQuery(sourceUrl));
        if (liveMode) {
            params.put("bufferPercent", "" + bufferFlagFor(action));
        } else {
            params.put("bufferPercent", "" + bufferTimeFor(action));
        }
        params.put("userID", uid);
        params.put("videoID", vid);
        params.put("status", "2");
        params.put("data", currentTimestamp());
        params.put("random", randomNumber());
        params.put("terminal_type", "10");
        // Other actions pass null, which would be sent as the text "null", so the error fields are
        // added only for action 2.
        if (action == 2) {
            params.put("errorCode", String.valueOf(errorCode));
            params.put("phoneInfo", Build.MODEL);
        }
        String actionText = HttpUtil.c(params);

        HttpUtil.q(CLICK_HOST + PLAYLOG_PATH + actionText);
    }

    /**
     * Stage 37 reports a source switch during a re-prepare, with both addresses stripped of their
     * query strings.
     */
    private void reportSourceChange() {

        if (released) {
            return;
        }

        if (localPlayback) {
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("stage", "37");

        String upid;
        if (playInfo == null) {
            upid = new String();
        } else {
            upid = playInfo.getUpid();
        }

        params.put("upid", upid);
        params.put("userid", uid);
        params.put("videoid", vid);
        // originalUrl was copied in selectAndPlay just before the switch, so this is the address
        // being left.
        params.put("source_url", stripQuery(originalUrl));
        params.put("destination_url", stripQuery(sourceUrl));
        params.put("time", currentTimestamp());
        params.put("random", randomNumber());
        params.put("terminal_type", "10");
        String actionText = HttpUtil.c(params);

        HttpUtil.q(FLARE_PLAYLOG_URL + actionText);

    }

    /**
     * Wraps playUrl into a proxy address and prepares it, while a separate thread checks that the
     * proxy answers.
     */
    private void retryWithProxy(boolean stop) throws IllegalArgumentException, SecurityException, IllegalStateException,
            IOException {

        // -1 turns the proxy route off, so nothing is prepared at all for this source.
        if (proxyPort == -1) {
            return;
        }

        // Started before preparing, so an unreachable proxy is reported while the player is still
        // trying to open it.
        startProxyCheck();

        playUrl = "http://127.0.0.1:".concat(proxyPort + "/?").concat("url=")
                .concat(HttpUtil.s(playUrl));

        setSourceAndPrepare(playUrl, stop);

    }

    /**
     * The result arrives on a separate thread, so preparing does not wait for it.
     */
    private void startProxyCheck() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String proxyUrl = "http://127.0.0.1:" + proxyPort;
                // Calls the stored client listener directly on this thread, so the ErrorListener
                // wrapper and its retry are not involved.
                if (HttpUtil.o(proxyUrl, 5000, null, HttpUtil.HttpMethod.GET) == null && errorListener != null) {
                    errorListener.onError(VideoPlayer.this, PROXY_UNREACHABLE_CODE, -1);
                }
            }
        }).start();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Runs every heartbeatInterval seconds on its own Timer. Each tick sends one report and then
     * starts a new counting interval.
     */
    public class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            reconnectCount += 1;
            // An ongoing stall is counted up to now; moving playSegmentStart below makes buffering
            // end add only the remainder. For example, a stall that began 4 s before the tick adds
            // 4000 here.
            if (blocking) {
                // 计算阻塞时长
                long timeSpan = System.currentTimeMillis() - playSegmentStart;
                blockDuration += timeSpan;
            }
            reportHeartbeat();
            // Counts cover only the interval since the previous heartbeat, so they are reset right
            // after sending.
            blockDuration = 0;
            blockTimes = 0;
            playSegmentStart = System.currentTimeMillis();
        }
    }

    public VideoPlayer setAudioOnlyMode(boolean audioOnlyMode) {
        this.audioOnlyMode = audioOnlyMode;
        return this;
    }

    /**
     * A new loader is created each time; starting one does not stop a loader that is already
     * running.
     */
    private void startPlayInfoLoad() {
        playInfoLoader = new PlayInfoLoader();
        loaderThread = new Thread(playInfoLoader);
        loaderThread.start();
    }

    /**
     * Starts stage 77 reports on taskTimer right away and then every 10000 ms, replacing any
     * earlier task.
     */
    private void startProgressTask() {
        if (localPlayback) {
            return;
        }

        if (progressTimerTask != null) {
            progressTimerTask.cancel();
        }
        progressTimerTask = new TimerTask() {

            @Override
            public void run() {
                reportReplayPosition();
            }
        };

        // taskTimer is cancelled by release, so scheduling after release throws
        // IllegalStateException.
        taskTimer.schedule(progressTimerTask, 0, 10000);

    }

    /**
     * Exceptions, such as a position read in a bad state, are caught so the repeating task keeps
     * running.
     */
    private void reportReplayPosition() {

        if (released) {
            return;
        }


        try {

            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("stage", "77");

            String upid;
            if (playInfo == null) {
                upid = new String();
            } else {
                upid = playInfo.getUpid();
            }

            params.put("upid", upid);
            params.put("userid", uid);
            params.put("videoid", vid);
            params.put("play_position", "" + (long) getCurrentPosition());
            params.put("video_duration", "" + duration);
            params.put("time", currentTimestamp());
            params.put("random", randomNumber());
            params.put("terminal_type", "10");
            String actionText = HttpUtil.c(params);
            HttpUtil.q(FLARE_PLAYLOG_URL + actionText);
        } catch (Exception e) {
            Log.e("sdk", "77" + e.getMessage());
        }

    }

    /**
     * Runs on the calling thread, usually the loader thread. Both the HEAD request and the DNS
     * lookup start before the parent is given the address.
     */
    private void setSourceAndPrepare(String playUrl, boolean stop) throws IllegalStateException, IOException {

        if (stop) {
            return;
        }

        // Live streams have no single file size, so no HEAD request is made.
        if (!liveMode) {
            fetchFileSize();
        }

        // A blocking DNS lookup of the host; a failed lookup leaves nodeIp empty.
        if (!localPlayback && !TextUtils.isEmpty(cdn)) {
            nodeIp = resolveHostIp(cdn);
        }

        if (!TextUtils.isEmpty(customId)) {
            // A proxy address carries the real address in its url parameter. The suffix is
            // therefore encoded again so that it is added to the inner address, and it is added
            // only when the address contains "version".
            if (playUrl.contains("127.0.0.1")) {
                if (playUrl.contains("version")) {
                    playUrl += URLEncoder.encode("&custom_id=" + URLEncoder.encode(customId));
                }
            } else {
                if (playUrl.contains("?")) {
                    playUrl += "&custom_id=" + URLEncoder.encode(customId);
                } else {
                    playUrl += "?custom_id=" + URLEncoder.encode(customId);
                }
            }
        }

        // Uses the stored context, so the player needs a context from initPlayer or
        // setDataSourceFile before a network source is prepared.
        super.setDataSource(context, Uri.parse(playUrl));

        prepareStartTime = System.currentTimeMillis();

        // Calls the parent's prepare directly; calling the override here would start the proxy
        // route or another play-info load.
        super.prepareAsync();

    }

    // 拖拽完成后延迟上报
    private void startProgressReport() {
        // Sends stage 36 and any pending "replay". It then reports "unbuffereddrag" when a
        // buffering start came less than a second before the task runs, and "buffereddrag"
        // otherwise.
        cancelProgressTask();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                reportLoadRange();
                handleReplay();
                long currentTime = System.currentTimeMillis();
                if (seekStartTime != null && Math.abs(currentTime - seekStartTime) < 1000) {
                    reportPlayAction("unbuffereddrag");
                } else {
                    reportPlayAction("buffereddrag");
                }
            }
        };
        // The 900 ms delay gives buffering after the seek time to start, so the drag type can be
        // decided.
        taskTimer.schedule(progressTask, 900);
    }

    /**
     * Cancels only the 10-second position task; the drag-report and heartbeat tasks are left
     * running.
     */
    private void cancelReportTask() {
        if (localPlayback) {
            return;
        }

        if (progressTimerTask != null) {
            progressTimerTask.cancel();
        }
    }

    /**
     * A cancelled Timer cannot be reused, so a new one is created every time.
     */
    private void startPlayTimer() {
        cancelPlayTimers();
        progressTimer = new Timer();
        playTimeTask = new PlayTimeTask();
        progressTimer.schedule(playTimeTask, 1000, 1000);
    }

    /**
     * Resets the stall state, so a new prepare does not inherit a stall from the previous source.
     */
    private void startHeartbeat() {
        blocking = false;
        playSegmentStart = System.currentTimeMillis();

        cancelReportTimers();

        heartbeatTimer = new Timer();
        heartbeatTask = new HeartbeatTask();
        // For example, an interval of 60 gives a first tick after 60000 ms and then one every
        // 60000 ms.
        heartbeatTimer.schedule(heartbeatTask, heartbeatInterval * 1000, heartbeatInterval * 1000);

    }


    /**
     * Sent through StatsClient rather than the log URLs, carrying the block statistics gathered
     * since the previous tick.
     */
    private void reportHeartbeat() {
        if (localPlayback) {
            return;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("event", "heartbeat");
        map.put("code", "200");
        map.put("vid", vid);
        map.put("heartinter", heartbeatInterval);
        map.put("blockduration", blockDuration);
        map.put("blocktimes", blockTimes);
        map.put("num", reconnectCount);

        // playerstatus is 1 while playing and 0 otherwise, read at the moment of the tick.
        if (isPlaying()) //播放
        {
            map.put("playerstatus", 1);
        } else {
            map.put("playerstatus", 0);
        }

        map.put("cdn", cdn); // 地址
        map.put("nodeip", nodeIp);

        StatsClient.getInstance().send(map);

    }

    /**
     * Shared by the 200, 400 and 401 play events; times is always passed as 0 by the callers
     * shown.
     */
    private void reportPlayEvent(String event, String code, String cdn, String nodeip, int times, long time, String data) {

        if (localPlayback) {
            return;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("event", event); // 事件
        map.put("code", code);
        map.put("vid", vid); // 视频vId
        map.put("cdn", cdn);
        map.put("nodeip", nodeip);
        map.put("retry", times);// 第几次尝试

        // The data field is left out when empty, for example when building its JSON failed.
        if (!TextUtils.isEmpty(data)) {
            map.put("data", data);
        }

        map.put("et", time);
        StatsClient.getInstance().send(map);
    }


    /**
     * Sent when a node retry is given up; the JSON carries the player error code and the full
     * source address.
     */
    private void reportPlay401(int errorCode) {
        String data = "";
        JSONObject temp = new JSONObject();
        try {
            temp.put("errorCode", errorCode);
            temp.put("msg", sourceUrl);
            data = temp.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Measured from the play-info request, so it covers the whole attempt up to the failure.
        long timeSpan = System.currentTimeMillis() - openTime;

        reportPlayEvent("play", "401", cdn, nodeIp, 0, timeSpan, data);
    }

    /**
     * Without a callback the error is dropped. The exception is only handed to the callback, never
     * thrown.
     */
    private void reportError(ErrorCode code, String additional, String detail) {
        if (errorCallback == null) {
            return;
        }
        HuodeException exception = new HuodeException(code, additional, detail);
        errorCallback.onException(exception);
    }

    /**
     * Reports a failed play-info request for the play-info host, not for a playback node.
     */
    private void reportPlay400(int errorCode, String msg) {
        String domain = hostFromUrl(PLAYINFO_URL);

        // Blocking DNS lookup on the loader thread before the event is sent.
        String ip = resolveHostIp(domain);

        String data = "";
        JSONObject temp = new JSONObject();
        try {
            temp.put("errorCode", errorCode);
            temp.put("msg", msg);
            data = temp.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long timeSpan = System.currentTimeMillis() - openTime;

        reportPlayEvent("play", "400", domain, ip, 0, timeSpan, data);
    }

    /**
     * The host is taken from just after "//" up to and including the first ".com". An address
     * without ".com" uses everything up to the next "/" instead.
     */
    private String hostFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            int startIndex = url.indexOf("//") + 2;
            int endIndex = url.indexOf(".com") + 4;
            // Without ".com", the host ends at the first "/" after the scheme, or at the end of
            // the text when there is none.
            if (url.indexOf(".com") < 0) {
                endIndex = url.indexOf("/", startIndex);
                if (endIndex < 0) {
                    endIndex = url.length();
                }
            }
            String host = url.substring(startIndex, endIndex);
            return host;
        }

        return "";
    }

    /**
     * Returns the first address the lookup gives, or an empty string for empty input or an unknown
     * host.
     */
    private String resolveHostIp(String host) {
        String ip = "";

        if (!TextUtils.isEmpty(host)) {
            try {
                ip = InetAddress.getByName(host).getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        return ip;
    }


    /**
     * Used for "finish", "replay", "pause", "unbuffereddrag" and "buffereddrag".
     */
    private void reportPlayAction(String action) {

        if (released) {
            return;
        }

        if (localPlayback) {
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", uid);
        params.put("vid", vid);
        params.put("action", action);
        params.put("data", currentTimestamp());
        params.put("random", randomNumber());
        params.put("terminal_type", "10");
        String actionText = HttpUtil.c(params);

        HttpUtil.q(CLICK_HOST + PLAYACTION_PATH + actionText);

    }

    /**
     * Sent when the first video frame renders, for network files that are not live.
     */
    private void reportFirstBuffer() {

        if (released) {
            return;
        }

        if (localPlayback || liveMode) {
            return;
        }

        Map<String, String> firstBufferParams = new LinkedHashMap<String, String>();
        firstBufferParams.put("uid", uid);
        firstBufferParams.put("vid", vid);
        // Time since the latest prepareAsync call, so it includes the play-info request and the
        // node choice.
        firstBufferParams.put("time", "" + (System.currentTimeMillis() - prepareTime));
        // Nothing is sent while the loaded size is still 0, for example before the HEAD request
        // returns or before any buffering update.
        if (bufferedSizeValue() == 0) {
            return;
        }
        firstBufferParams.put("bufferedsize", "" + bufferedSizeValue());

        firstBufferParams.put("duration", "" + duration);
        firstBufferParams.put("group", "1000");
        firstBufferParams.put("domain", UNION_HOST);

        firstBufferParams.put("data", currentTimestamp());
        firstBufferParams.put("random", randomNumber());
        firstBufferParams.put("terminal_type", "10");
        String firstBufferText = HttpUtil.c(firstBufferParams);

        HttpUtil.q(CLICK_HOST + FIRST_BUFFER_PATH + firstBufferText);

    }

    /**
     * The cast to long comes before the multiplication so large files cannot overflow int. For
     * example, 2000000000 at 50 percent gives 1000000000.
     */
    private long bufferedSizeValue() {
        return (long) bufferedSize * bufferPercent / 100;
    }

    /**
     * Stage 10, the play-info result. It is also sent for failed requests, when play info has not
     * been built yet.
     */
    private void reportPlayLog(int code, String upid) {

        if (released) {
            return;
        }

        if (localPlayback) {
            return;
        }


        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "10");

        params.put("upid", upid);

        params.put("userid", uid);

        params.put("videoid", vid);

        // A play-info code of 0 counts as success. Any other code is translated by errorCodeMap
        // into the reason field.
        if (code == 0) {
            params.put("status", "1");
        } else {
            params.put("status", "0");
            params.put("reason", errorCodeMap(code) + "");
        }

        params.put("cv", HttpUtil.a);

        params.put("pl_time", "1");

        // For example, openTime 1100 and playInfoLoadedTime 1400 give a pi_time of 300.
        params.put("pi_time", "" + (playInfoLoadedTime - openTime));

        params.put("uvid", uvidValue());

        // With prepareTime 1000 in that example, ready_time is 400, which includes the wait before
        // the request was sent.
        params.put("ready_time", "" + (playInfoLoadedTime - prepareTime));

        params.put("time", currentTimestamp());

        params.put("random", randomNumber());
        params.put("terminal_type", "10");
        String actionText = HttpUtil.c(params);
        HttpUtil.q(FLARE_PLAYLOG_URL + actionText);
    }

    /**
     * Stage 31, the first play after a prepare. Nothing is sent if the current position cannot be
     * read.
     */
    private void reportPlayStart() {

        if (released) {
            return;
        }

        if (localPlayback) {
            return;
        }


        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "31");

        String upid;
        if (playInfo == null) {
            upid = new String();
        } else {
            upid = playInfo.getUpid();
        }

        params.put("upid", upid);

        params.put("userid", uid);

        params.put("videoid", vid);


        params.put("play_url", stripQuery(sourceUrl));
        // Returning here drops the whole report rather than sending it without a position.
        try {
            long playPosition = (long) getCurrentPosition();
            params.put("play_position", "" + playPosition);
        } catch (Exception e) {
            Log.e("sdk", "31" + e.getMessage());
            return;
        }

        // Live playback reports a fixed 10000 window end. Otherwise the end is the buffered share
        // of the duration; for example, 30 percent of 200000 gives 60000.
        if (liveMode) {
            params.put("load_start_point", "0");
            params.put("load_end_point", "10000");
        } else {
            params.put("load_start_point", "0");
            params.put("load_end_point", "" + duration * bufferPercent / 100);
        }
        params.put("pre_adduration", "0");
        params.put("group_test_count", "1");
        params.put("total_test_time", "1");
        params.put("video_duration", "" + duration);

        if (liveMode) {
            params.put("video_size", "-1");
        } else {
            params.put("video_size", "" + bufferedSize);
        }
        params.put("page_url", UNION_HOST);
        params.put("uvid", uvidValue());
        // Measured from the prepareAsync call to the prepared callback.
        long readyTime = bufferedTime - prepareTime;
        params.put("ready_time", "" + readyTime);

        params.put("time", currentTimestamp());

        params.put("random", randomNumber());
        params.put("terminal_type", "10");

        // Sent only after setSourceAndPrepare has recorded when the parent started preparing; for
        // local playback this report is never sent.
        if (prepareStartTime > 0) {
            long loadTime = System.currentTimeMillis() - prepareStartTime;
            params.put("video_ready_time", String.valueOf(loadTime));
            params.put("player_type", "1");
        }
        params.put("custom_id", customId);

        String actionText = HttpUtil.d(params, true);
        HttpUtil.q(FLARE_PLAYLOG_URL + actionText);
    }

    /**
     * Stage 33, one report per stall at buffering end.
     */
    private void reportProgress() {

        if (released) {
            return;
        }

        if (localPlayback) {
            return;
        }

        // Returns early when the duration is 0, because the buffered_size below divides by it.
        if (duration == 0) {
            return;
        }

        long position;

        try {
            position = (long) getCurrentPosition();
        } catch (Exception e) {
            Log.e("sdk", "33" + e.getMessage());
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "33");
        String upid;
        if (playInfo == null) {
            upid = new String();
        } else {
            upid = playInfo.getUpid();
        }
        params.put("upid", upid);
        params.put("userid", uid);
        params.put("videoid", vid);
        params.put("play_url", "" + stripQuery(sourceUrl));
        params.put("play_position", "" + position);

        // Live playback reports a window of 10000 after the seek target, capped at the duration.
        if (liveMode) {
            params.put("load_start_point", "" + position);
            long endPoint = playedPosition + 10000;
            if (endPoint > duration) {
                endPoint = duration;
            }
            params.put("load_end_point", "" + endPoint);
            params.put("buffered_size", "-1");
        } else {
            params.put("load_start_point", "" + position);
            params.put("load_end_point", "" + duration * bufferPercent / 100);
            // For example, a 10000000 byte file of 200000 ms duration gives 10000000 * 5000 /
            // 200000 = 250000.
            params.put("buffered_size", "" + (long) bufferedSize * 5000 / duration);
        }
        // Both times are non-null here, because handleInfo sets lastBufferTime just before calling
        // this and returns early without a buffering start.
        params.put("buffered_time", "" + (lastBufferTime - seekStartTime));

        params.put("time", "" + currentTimestamp());
        params.put("random", "" + randomNumber());
        params.put("terminal_type", "10");
        String progressText = HttpUtil.c(params);

        HttpUtil.q(FLARE_PLAYLOG_URL + progressText);
    }

    /**
     * Stage 34, the first playback error. It is sent at most once per player.
     */
    private void reportError34(int errCode) {

        if (released) {
            return;
        }

        if (localPlayback || sourceUrl == null) {
            return;
        }

        // The flag is set before the position is read, so a failed read still prevents any later
        // stage 34 report.
        if (errorReported) {
            return;
        }

        // Set before the position is read, as described above.
        errorReported = true;

        long position;

        try {
            position = (long) getCurrentPosition();
        } catch (Exception e) {
            Log.e("sdk", "34" + e.getMessage());
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "34");

        if (playInfo == null) {
            params.put("upid", new String());
        } else {
            params.put("upid", "" + playInfo.getUpid());
        }

        params.put("userid", uid);

        params.put("videoid", vid);

        // Before prepare there is no meaningful position, so zeros and status 1 are sent instead
        // of status 2.
        if (prepared) {
            params.put("play_url", "" + stripQuery(sourceUrl));
            params.put("play_position", "" + position);
            if (liveMode) {
                params.put("load_start_point", "" + position);
                params.put("load_end_point", "" + position);
            } else {
                params.put("load_start_point", "" + position);
                params.put("load_end_point", "" + duration * bufferPercent / 100);
            }
            params.put("status", "2");
        } else {
            params.put("play_url", "" + stripQuery(sourceUrl));
            params.put("play_position", "" + 0);
            params.put("load_start_point", "" + 0);
            params.put("load_end_point", "" + 0);
            params.put("status", "1");
        }

        params.put("time", currentTimestamp());
        params.put("random", randomNumber());
        params.put("terminal_type", "10");
        params.put("err_code", "" + errCode);

        String actionText = HttpUtil.c(params);
        HttpUtil.q(FLARE_PLAYLOG_URL + actionText);
    }

    /**
     * Adds the offset measured when play info loaded, so timestamps follow the server clock.
     */
    private String currentTimestamp() {
        return System.currentTimeMillis() + timeOffset + "";
    }

    /**
     * Cancels the position, drag-report, play-time and heartbeat tasks, and sets prepared back to
     * false.
     */
    public void resetState() {

        prepared = false;

        cancelReportTask();

        cancelProgressTask();

        cancelPlayTimers();

        cancelReportTimers();

        playUrl = null;
        // Clearing both maps makes the next prepareAsync fetch play info again instead of reusing
        // these maps.
        qualityMap = null;
        audioMap = null;
        audioOnlyMode = false;
    }

    /**
     * Stage 40, sent on the first completion. The load window starts at the target of the last
     * seek.
     */
    private void reportSeekStart() {

        if (released) {
            return;
        }


        if (localPlayback || sourceUrl == null) {
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "40");

        String upid;
        if (playInfo == null) {
            upid = new String();
        } else {
            upid = playInfo.getUpid();
        }

        params.put("upid", upid);
        params.put("userid", uid);
        params.put("videoid", vid);
        params.put("play_url", stripQuery(sourceUrl));
        try {
            params.put("play_position", "" + (long) getCurrentPosition());
        } catch (Exception e) {
            Log.e("sdk", "40" + e.getMessage());
            return;
        }

        params.put("load_start_point", "" + playedPosition);

        // Live playback uses a 10000 window from the current position, or from the seek target
        // when the position reads 0, capped at the duration.
        if (liveMode) {
            long position = getCurrentPosition();

            // A position of 0 at the end of a live stream falls back to the last seek target.
            if (position == 0) {
                position = playedPosition;
            }

            long endPoint = position + 10000;
            if (endPoint > duration) {
                endPoint = duration;
            }

            params.put("load_end_point", "" + endPoint);

        } else {
            params.put("load_end_point", "" + duration * bufferPercent / 100);
        }
        params.put("video_duration", "" + duration);
        params.put("retry", "0");
        params.put("time", currentTimestamp());
        params.put("random", randomNumber());
        params.put("terminal_type", "10");

        String actionText = HttpUtil.c(params);
        HttpUtil.q(FLARE_PLAYLOG_URL + actionText);
    }

    /**
     * Cancelling the Timer ends its thread, so startPlayTimer must create a new one.
     */
    private void cancelPlayTimers() {
        if (progressTimer != null) progressTimer.cancel();
        if (playTimeTask != null) playTimeTask.cancel();
    }

    /**
     * Same for the heartbeat Timer, which startHeartbeat replaces.
     */
    private void cancelReportTimers() {
        if (heartbeatTimer != null) heartbeatTimer.cancel();
        if (heartbeatTask != null) heartbeatTask.cancel();
    }

    /**
     * Stage 32, sent on each stall counted by handleInfo. Live playback uses a zero-length load
     * window at the current position.
     */
    private void reportSeekEnd() {

        if (released) {
            return;
        }


        if (localPlayback) {
            return;
        }


        long position;

        try {
            position = (long) getCurrentPosition();
        } catch (Exception e) {
            Log.e("sdk", "32" + e.getMessage());
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "32");
        String upid;
        if (playInfo == null) {
            upid = new String();
        } else {
            upid = playInfo.getUpid();
        }

        params.put("upid", upid);
        params.put("userid", uid);
        params.put("videoid", vid);
        params.put("play_url", stripQuery(sourceUrl));
        params.put("play_position", "" + position);
        params.put("load_start_point", "" + position);
        if (liveMode) {
            params.put("load_end_point", "" + position);
        } else {
            params.put("load_end_point", "" + duration * bufferPercent / 100);
        }

        // Always sent as 0; no buffer level is computed.
        params.put("buffer_left", "0");

        params.put("time", currentTimestamp());

        params.put("random", randomNumber());
        params.put("terminal_type", "10");
        String actionText = HttpUtil.c(params);
        HttpUtil.q(FLARE_PLAYLOG_URL + actionText);
    }


    /**
     * Stage 35 with type 0 on every reported pause and type 1 on the first start after a pause.
     */
    private void reportPlayType(int value) {

        if (released) {
            return;
        }


        if (localPlayback) {
            return;
        }


        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "35");

        String upid;
        if (playInfo == null) {
            upid = new String();
        } else {
            upid = playInfo.getUpid();
        }

        params.put("upid", upid);

        params.put("userid", uid);

        params.put("videoid", vid);

        params.put("type", "" + value);

        params.put("time", currentTimestamp());

        params.put("random", randomNumber());
        params.put("terminal_type", "10");
        String actionText = HttpUtil.c(params);
        HttpUtil.q(FLARE_PLAYLOG_URL + actionText);
    }

    /**
     * Stage 36, sent by the delayed drag task with the positions before and after the last seekTo.
     */
    private void reportLoadRange() {

        if (released) {
            return;
        }


        if (localPlayback) {
            return;
        }


        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "36");

        String upid;
        if (playInfo == null) {
            upid = new String();
        } else {
            upid = playInfo.getUpid();
        }

        params.put("upid", upid);

        params.put("userid", uid);

        params.put("videoid", vid);

        // seekFrom may still hold an older value if reading the position failed during the seek.
        params.put("start_position", "" + seekFrom);
        params.put("end_position", "" + seekTo);
        params.put("load_start_point", "" + playedPosition);
        if (liveMode) {
            long endPoint = playedPosition + 10000;
            if (endPoint > duration) {
                endPoint = duration;
            }
            params.put("load_end_point", "" + endPoint);
        } else {
            params.put("load_end_point", "" + duration * bufferPercent / 100);
        }

        params.put("time", currentTimestamp());

        params.put("random", randomNumber());
        params.put("terminal_type", "10");
        String actionText = HttpUtil.c(params);
        HttpUtil.q(FLARE_PLAYLOG_URL + actionText);
    }


    @Override
    public void start() throws IllegalStateException {
        // Only a start that follows a pause sends type 1, so the very first start reports nothing
        // here.
        if (paused) {
            reportPlayType(1);
            paused = false;
        }

        // A start after completion sends "replay" and restarts position reports before playback
        // resumes.
        handleReplay();

        super.start();
    }

    /**
     * Consumes the replay flag, so a start and a delayed drag report cannot both send "replay".
     */
    private void handleReplay() {
        if (pendingReplay) {
            pendingReplay = false;
            startProgressTask();
            reportPlayAction("replay");
        }
    }

    /**
     * Both reports go out before the parent pauses, and the auto-pause in onPrepared goes through
     * here too.
     */
    @Override
    public void pause() throws IllegalStateException {
        paused = true;

        // Sent even when the player is already paused.
        reportPlayAction("pause");
        reportPlayType(0);

        super.pause();
    }

    /**
     * Still sets paused, so the next start reports type 1 even though this pause was not reported.
     */
    public void pauseWithoutReport() {
        paused = true;
        super.pause();
    }

    /**
     * Stops the parent first, then flags the loader so its pending steps do nothing, then clears
     * the timers and maps.
     */
    @Override
    public void stop() {
        super.stop();
        // The loader thread is not joined; it may still be inside a request and only stops at its
        // next check.
        if (playInfoLoader != null) {
            playInfoLoader.stop();
        }
        // Clears the maps, so a later prepareAsync fetches play info again.
        resetState();
    }

    /**
     * Chooses one of three routes in order: a stored playUrl goes through the proxy, a null vid or
     * a local source goes straight to the parent, and anything else starts a play-info load.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        preparing = true;
        prepareTime = System.currentTimeMillis();
        // Both options are set on every call, before any route is taken.
        setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);

        setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");

        // An IOException from the proxy route is only logged; neither the client nor errorCallback
        // hears of it.
        if (playUrl != null) {
            try {
                retryWithProxy(false);
            } catch (IOException e) {
                Log.e("DWMediaPlayer error", e.getMessage());
            }

            return;
        }

        // With no vid, or after a local data source was set, this counts as local playback. The
        // parent prepare is then called and no play-info load is started.
        if (vid == null || localPlayback) // 本地播放视频
        {
            localPlayback = true;
            Log.i("DWMediaPlayer", "local play.");
            super.prepareAsync();
            return;
        }

        // Preparing then continues on the loader thread; onPrepared fires later, once
        // setSourceAndPrepare has called the parent.
        startPlayInfoLoad();
    }

    /**
     * The local state is torn down first, so no wrapper forwards to a client during the parent's
     * release.
     */
    @Override
    public void release() {
        releaseResources();
        super.release();
    }

    /**
     * Clears the client listeners and stops every timer. Once released is set, most reports stop.
     */
    private void releaseResources() {
        context = null;
        bufferingListener = null;
        completionListener = null;
        errorListener = null;
        infoListener = null;
        preparedListener = null;
        seekCompleteListener = null;
        released = true;
        cancelPlayTimers();
        cancelReportTimers();
        // A cancelled taskTimer cannot schedule again, so this player cannot be prepared and run
        // after release.
        taskTimer.cancel();
    }

    /**
     * Records when the seek happened and the positions before and after it, then seeks.
     */
    @Override
    public void seekTo(long msec) throws IllegalStateException {
        seekTime = System.currentTimeMillis();
        // handleInfo compares the next buffering start with this time to tell seek loading from a
        // stall.
        seekClock = System.currentTimeMillis();
        try {
            // The position read can throw in some player states; the previous seekFrom is then
            // kept.
            seekFrom = (long) getCurrentPosition();
        } catch (Exception e) {
        }
        // Becomes playedPosition at the next buffering start, and end_position in stage 36.
        seekTo = msec;
        super.seekTo(msec);
    }

    /**
     * Each of these setters stores the client listener and registers a new wrapper. The wrapper
     * reads the field when an event arrives, so passing null keeps the internal reporting but
     * stops forwarding.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
        super.setOnBufferingUpdateListener(new BufferingListener());
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
        super.setOnCompletionListener(new CompletionListener());
    }

    /**
     * The wrapper is also kept in errorListenerImpl.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
        errorListenerImpl = new ErrorListener();
        super.setOnErrorListener(errorListenerImpl);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
        super.setOnInfoListener(new InfoListener());
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
        super.setOnPreparedListener(new PreparedListener());
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
        super.setOnSeekCompleteListener(new SeekCompleteListener());
    }

    /**
     * Returns null until the first prepare finishes, even when play info has already loaded.
     */
    public PlayInfo getPlayInfo() {
        if (!prepared) {
            return null;
        }
        return playInfo;
    }

    /**
     * 设置播放速度
     *
     * @param speed
     */
    @Override
    public void setSpeed(float speed) {
        // Stage 38 is sent only after prepare and only for an actual change. For example, going
        // from 1.0 to 1.5 sends source 1.0 and target 1.5.
        if (prepared && VideoPlayer.this.speed != speed) {
            reportSpeedChange(VideoPlayer.this.speed, speed);
        }
        super.setSpeed(speed);
        // Updated after the report, so the report still sees the old speed.
        this.speed = speed;
    }

    /**
     * Stage 38, the speed change, with the address stripped of its query string.
     */
    private void reportSpeedChange(float sourceSpeed, float targetSpeed) {

        if (released) {
            return;
        }


        if (localPlayback) {
            return;
        }


        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("stage", "38");

        if (playInfo == null) {
            params.put("upid", new String());
        } else {
            params.put("upid", playInfo.getUpid());
        }

        params.put("userid", uid);

        params.put("videoid", vid);

        params.put("play_url", stripQuery(sourceUrl));

        params.put("source_speed", String.valueOf(sourceSpeed));
        params.put("target_speed", String.valueOf(targetSpeed));

        params.put("time", currentTimestamp());

        params.put("random", randomNumber());

        params.put("terminal_type", "10");

        String actionText = HttpUtil.c(params);
        HttpUtil.q(FLARE_PLAYLOG_URL + actionText);
    }

    /**
     * 设置播放地址转换器
     *
     * @param urlResolver
     */
    public void setUrlResolver(Transformer urlResolver) {
        this.urlResolver = urlResolver;
    }

    /**
     * 设置访客信息监听
     *
     * @param visitor
     */
    public void setPlayInfoListener(QuestionListener visitor) {
        this.visitorListener = visitor;
    }

    /**
     * 禁止截屏录屏
     *
     * @param activity
     */
    public void setSecureWindow(Activity activity) {
        // The flag is added to the given activity's whole window, not just the video surface, and
        // this method never removes it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Resets the play-time counters; the play-time timer keeps running.
     */
    public void resetCounters() {
        playingTicks = 0;
        idleTicks = 0;
    }

    /**
     * Affects only the next prepare, which clears the flag after skipping its automatic pause.
     */
    public void markPaused() {
        pausePending = true;
    }

    /**
     * Applied at the end of the next play-info load; null keeps the server's default definition.
     */
    public void setDefaultQuality(Integer defaultQuality) {
        this.defaultQuality = defaultQuality;
    }

    /**
     * 保存截屏截图
     *
     * @param bitmap
     * @param screenShotPath
     * @return
     */
    public boolean saveBitmap(Bitmap bitmap, String screenShotPath) {

        // Returns false on any failure, including a null bitmap, and closes the stream in every
        // case.
        FileOutputStream fos = null;
        boolean result = false;
        try {
            File file = new File(screenShotPath);
            fos = new FileOutputStream(file);
            // JPEG at quality 100; an existing file at that path is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 设置视频打点监听
     *
     * @param listener
     */
    public void setVideoMarkListener(UrlMapListener listener) {
        // Must be set before play info loads, because marks are parsed only when a listener is
        // present.
        this.urlMapListener = listener;
    }

    /**
     * Also decides whether loadPlayInfo reads "videomarks" at all.
     */
    public UrlMapListener urlMapListener;

    /**
     * 字幕数据回调
     *
     * @param subtitleListener
     */
    public void setSubtitleListener(PlayerEventListener subtitleListener) {
        this.subtitleListener = subtitleListener;
    }

    /**
     * Receives the parsed subtitle settings from loadPlayInfo, on the loader thread.
     */
    public PlayerEventListener subtitleListener;

    @Override
    public void setSurface(Surface surface) {
        // Kept so ErrorListener can attach the same surface again after resetting for a node
        // retry.
        this.surface = surface;
        super.setSurface(surface);
    }

}

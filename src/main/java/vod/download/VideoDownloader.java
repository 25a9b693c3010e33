/*
 * Downloads one on-demand video to a file under basePath on its own worker thread. download()
 * requests play info, chooseUrl() picks a copy by definition, and fetch() streams it to fileName
 * plus an extension, resuming from the existing file's length with a Range request;
 * downloadSubtitles() may then fetch subtitle files the same way. Status goes to DownloadListener
 * as 200 while downloading, 300 on pause, stop or cancel, and 400 when finished; progress comes at
 * most every half second. running and worker are shared between callers and the worker: pause
 * clears running, and the worker checks isCurrent() between chunks, so a replaced thread stops
 * quietly.
 */
package vod.download;

import android.util.Log;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.bokecc.sdk.mobile.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 下载一个点播视频到本地：先取播放信息（与播放器相同的 playinfo 请求），按清晰度选第一条副本，
 * 再把它下载到 basePath + fileName + 扩展名，已下载的部分用 Range 续传。
 * 状态值：200 下载中，300 暂停/停止，400 完成；进度约每半秒报告一次。
 */
public class VideoDownloader {

    public static final String PLAYINFO_URL = "https://p.vodcloud.com.example/servlet/app/playinfo";
    /**
     * Status values passed to DownloadListener and compared directly by callers; they are separate
     * from the HTTP codes that fetch checks.
     */
    public static final int STATUS_DOWNLOADING = 200;
    public static final int STATUS_PAUSED = 300;
    public static final int STATUS_FINISHED = 400;

    private static final String TAG = "VideoDownloader";

    private final String basePath;
    private final String fileName;
    private final String vodId;
    private final String userId;
    private final String apiKey;
    private final String format;

    /**
     * -1 means none chosen; chooseUrl then tries configDefinition and then the lowest-numbered
     * quality.
     */
    private int definition = -1;
    private int configDefinition = -1;
    /**
     * Bytes per second; zero or less disables throttling in fetch.
     */
    private long speedLimit;
    /**
     * Sent as the mediatype parameter of the play-info request.
     */
    private MediaMode mediaMode = MediaMode.VIDEO;
    private boolean subtitleEnabled;
    private DownloadListener downloadListener;
    private SubtitleListener subtitleListener;

    /**
     * Both are volatile because the worker reads them in isCurrent while start, pause and cancel
     * write them under the instance lock.
     */
    private volatile boolean running;
    private volatile Thread worker;

    public VideoDownloader(String basePath, String fileName, String vodId, String userId, String apiKey,
                           String format) {
        this.basePath = basePath;
        this.fileName = fileName;
        this.vodId = vodId;
        this.userId = userId;
        this.apiKey = apiKey;
        this.format = format;
    }

    /** The definition to fall back on when the chosen one is not offered. */
    public void setConfigDefinition(int definition) {
        this.configDefinition = definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    /** The most bytes a second to fetch (DownloadManager's speed limit); 0 for no limit. */
    public void setSpeedLimit(long bytesPerSecond) {
        this.speedLimit = bytesPerSecond;
    }

    public void setMediaMode(MediaMode mediaMode) {
        this.mediaMode = mediaMode;
    }

    /** Also downloads the video's subtitles (next to the video) once it is complete. */
    public void enableSubtitle(String basePath, String fileName, int subtitleModel) {
        this.subtitleEnabled = true;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setSubtitleListener(SubtitleListener listener) {
        this.subtitleListener = listener;
    }

    /**
     * Ignored while running. Otherwise each call starts a fresh thread and replaces worker, so an
     * older thread still winding down after a pause fails isCurrent and exits without reporting.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        // Status 200 is reported on the caller's thread, before the worker exists.
        changeStatus(STATUS_DOWNLOADING);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, TAG);
        worker.start();
    }

    public void resume() {
        start();
    }

    public synchronized void pause() {
        // Only clears the flag without interrupting the thread, so a blocked read or throttling
        // sleep finishes first and the worker notices at its next chunk.
        running = false;
        changeStatus(STATUS_PAUSED);
    }

    public void stop() {
        pause();
    }

    /** Stops and removes what was downloaded. */
    public synchronized void cancel() {
        // Deletes each file in basePath whose name starts with fileName and a dot; for fileName
        // "lesson", lesson.mp4 goes but lesson_1.srt stays. A missing directory gives null from
        // listFiles and nothing is deleted.
        running = false;
        changeStatus(STATUS_PAUSED);
        File[] partial = new File(basePath).listFiles();
        if (partial != null) {
            for (File file : partial) {
                if (file.getName().startsWith(fileName + ".")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Runs on whichever thread changes the status, under the instance lock for start, pause and
     * cancel.
     */
    private void changeStatus(int newStatus) {
        if (downloadListener != null) {
            downloadListener.onStatusChanged(fileName, newStatus);
        }
    }

    private void download() {
        try {
            JSONObject response = loadPlayInfo();
            String url = chooseUrl(response);
            String extension = extensionOf(url);
            File target = new File(basePath, fileName + extension);
            if (downloadListener != null) {
                downloadListener.onStart(fileName);
            }
            // false means paused or superseded; pause has already reported 300, so nothing more is
            // sent.
            if (!fetch(url, target, true)) {
                return;
            }
            if (subtitleEnabled) {
                downloadSubtitles(response);
            }
            // Rechecked under the lock so that a start which replaced worker after fetch returned
            // does not see its new run marked finished.
            synchronized (this) {
                if (worker != Thread.currentThread()) {
                    return;
                }
                running = false;
                changeStatus(STATUS_FINISHED);
            }
            if (downloadListener != null) {
                // onComplete gets only the extension, for example ".mp4", not the path.
                downloadListener.onComplete(extension);
            }
        } catch (HuodeException e) {
            fail(e);
        } catch (IOException | JSONException | RuntimeException e) {
            // Every other failure, including unchecked ones, is wrapped so the listener always
            // receives a HuodeException.
            fail(new HuodeException(ErrorCode.PLAY_REQUEST_UNKNOW_ERROR, HttpUtil.e(e), "下载失败"));
        }
    }

    /**
     * A superseded thread's failure is logged but not reported. Otherwise running is cleared and
     * onError carries status 300; no onStatusChanged is sent from here.
     */
    private void fail(HuodeException e) {
        Log.e(TAG, vodId + ": " + e.getMessage());
        synchronized (this) {
            if (worker != Thread.currentThread()) {
                return;
            }
            running = false;
        }
        if (downloadListener != null) {
            downloadListener.onError(e, STATUS_PAUSED);
        }
    }

    private JSONObject loadPlayInfo() throws HuodeException, JSONException {
        // The request parameters come from HttpUtil for vodId and userId, with the media mode
        // added before they are sent with apiKey.
        Map<String, String> params = HttpUtil.a(vodId, userId, null, null);
        params.put("mediatype", String.valueOf(mediaMode.getMode()));
        String result = HttpUtil.i(HttpUtil.l(PLAYINFO_URL, true), params, apiKey, true);
        if (result == null) {
            throw new HuodeException(ErrorCode.PLAYINFO_RESULT_IS_NULL, "playinfo result is null", "网络请求失败");
        }
        JSONObject root = new JSONObject(result);
        // A missing response object, or a result of 0 (which optInt also returns when the field is
        // absent), counts as a failed request.
        if (root.isNull("response") || root.getJSONObject("response").optInt("result") == 0) {
            throw new HuodeException(ErrorCode.REQUEST_FAIL, "Invalid Request. " + result, "视频信息获取失败");
        }
        return root.getJSONObject("response");
    }

    /** The first copy of the chosen definition, else of the config's, else of the lowest one. */
    private String chooseUrl(JSONObject response) throws JSONException, HuodeException {
        // Keyed by quality number, so firstEntry is the smallest; two entries with the same
        // quality keep the later one.
        TreeMap<Integer, JSONArray> copies = new TreeMap<>();
        JSONArray qualities = response.getJSONArray("qualities");
        for (int i = 0; i < qualities.length(); i++) {
            JSONObject quality = qualities.getJSONObject(i);
            copies.put(quality.getInt("quality"), quality.getJSONArray("copies"));
        }
        // With qualities 10, 20 and 30, definition 20 picks 20; definition 40 with
        // configDefinition 30 picks 30; with neither offered it picks 10.
        JSONArray chosen = copies.containsKey(definition) ? copies.get(definition)
                : copies.containsKey(configDefinition) ? copies.get(configDefinition)
                : copies.isEmpty() ? null : copies.firstEntry().getValue();
        if (chosen == null || chosen.length() == 0) {
            throw new HuodeException(ErrorCode.COPY_IS_NULL, "copyDemo is null", "无下载地址");
        }
        // The copy with the largest priority value wins through lastEntry, and equal priorities
        // keep the later copy.
        TreeMap<Integer, String> byPriority = new TreeMap<>();
        for (int i = 0; i < chosen.length(); i++) {
            JSONObject copy = chosen.getJSONObject(i);
            byPriority.put(copy.getInt("priority"), copy.getString("playurl"));
        }
        return HttpUtil.l(byPriority.lastEntry().getValue(), true);
    }

    private String extensionOf(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && dot >= 0) {
            return path.substring(dot);
        }
        return format == null ? "" : format;
    }

    /** Downloads into target from where it left off; false when paused on the way. */
    private boolean fetch(String url, File target, boolean reportProgress) throws IOException, HuodeException {
        File dir = target.getParentFile();
        // mkdirs returns false when the directory already exists, so isDirectory decides whether
        // that is an error.
        if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("can't create " + dir);
        }
        // The bytes already on disk become the resume point.
        long offset = target.exists() ? target.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        try {
            int code = connection.getResponseCode();
            // A 416 reply to a Range starting at or past the end means the file is complete; this
            // counts as success and sends no progress.
            if (code == 416) {
                // nothing is left to fetch
                return true;
            }
            if (code >= 300) {
                throw new HuodeException(ErrorCode.REQUEST_FAIL, "HTTP " + code + " for " + url, "下载失败");
            }
            // A 200 reply to a Range request carries the whole file, so the file is rewritten from
            // zero instead of appended to.
            boolean append = offset > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? offset : 0;
            long length = connection.getContentLengthLong();
            // An unknown length leaves total at -1 until the final report.
            long total = length < 0 ? -1 : done + length;
            long lastReport = 0;
            long lastBytes = done;
            long begin = System.currentTimeMillis();
            // Throttling counts only bytes fetched in this call, measured from begin, so resumed
            // bytes do not cause a sleep.
            long first = done;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target, append)) {
                byte[] buffer = new byte[16 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // Checked before writing, so a chunk read after a pause is dropped.
                    if (!isCurrent()) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    // Sleeps until the bytes fetched so far would have taken that long at the
                    // limit: at 32768 B/s, 65536 bytes are due 2000 ms after begin, so if 1500 ms
                    // have passed it sleeps 500.
                    long due = speedLimit > 0 ? begin + (done - first) * 1000 / speedLimit - now : 0;
                    if (due > 0) {
                        try {
                            Thread.sleep(due);
                        } catch (InterruptedException e) {
                            return false;
                        }
                    }
                    // lastReport starts at 0, so the first chunk always reports, with a near-zero
                    // speed because that interval is measured from the epoch.
                    if (reportProgress && now - lastReport >= 500) {
                        report(done, total, (done - lastBytes) * 1000 / Math.max(1, now - lastReport));
                        lastReport = now;
                        lastBytes = done;
                    }
                }
            }
            if (reportProgress) {
                // The final report has speed 0, and when the length was unknown it uses done as
                // the total.
                report(done, total < 0 ? done : total, 0);
            }
            // A pause during the last chunk still returns false.
            return isCurrent();
        } finally {
            connection.disconnect();
        }
    }

    private boolean isCurrent() {
        return running && worker == Thread.currentThread();
    }

    private void report(long done, long total, long bytesPerSecond) {
        if (downloadListener != null) {
            // Speed is shown in whole KB/s, so 40000 B/s shows as "39KB/s".
            downloadListener.onProgress(done, total, (bytesPerSecond / 1024) + "KB/s");
        }
    }

    /** The play info's subtitles ("subtitle" and "subtitle2"), saved beside the video. */
    private void downloadSubtitles(JSONObject response) throws IOException, HuodeException {
        List<String> urls = new ArrayList<>();
        for (String key : new String[]{"subtitle", "subtitle2"}) {
            JSONObject subtitle = response.optJSONObject(key);
            // Entries that are missing or have an empty url are skipped.
            if (subtitle != null && subtitle.optString("url").length() > 0) {
                urls.add(subtitle.optString("url"));
            }
        }
        if (subtitleListener != null) {
            // The count is reported before any subtitle is fetched.
            subtitleListener.onSubtitleCount(urls.size());
        }
        for (int i = 0; i < urls.size(); i++) {
            // Files are numbered in the order found, so when only subtitle2 has a url it is saved
            // as _1 and reported as the first.
            File file = new File(basePath, fileName + "_" + (i + 1) + ".srt");
            if (!fetch(urls.get(i), file, false)) {
                return;
            }
            if (subtitleListener != null) {
                if (i == 0) {
                    subtitleListener.onFirstSubtitleUrls(file.getPath(), urls.get(i));
                } else {
                    subtitleListener.onSecondSubtitleUrls(file.getPath(), urls.get(i));
                }
            }
        }
    }
}

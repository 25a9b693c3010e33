/*
 * Extends the platform MediaPlayer to play a video id that is resolved through a remote service.
 * After setVideoInfo, prepare or prepareAsync start a PlayInfoLoader thread that requests play
 * info, splits its qualities into video and audio maps, feeds marquee, subtitle and question data
 * to callbacks, and hands one chosen URL to setDataSourceInternal. Local files skip the request,
 * and .pcm content plays through a loopback proxy. Each listener setter keeps the caller's
 * listener behind an inner wrapper that first updates shared state and sends staged playback logs.
 * Timers started on prepare send heartbeats and position reports until stop, resetPlayback or
 * release cancel them.
 */
package app.media.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import app.config2.SdkConfig;
import app.media.net.ConnectionHelper;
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

public class CcMediaPlayer extends MediaPlayer {

    /**
     * Set when buffering starts after the first frame, and reset to null by prepareAsync.
     * Buffering-end handling returns early while it is null, and the 900 ms seek task compares it
     * with the current time to choose between the two drag actions.
     */
    public Long seekStartTime;
    /**
     * Time of the last buffering end that was accepted. A second end within 1000 ms of it is
     * ignored, and stage 33 reports its distance from seekStartTime as buffered_time.
     */
    public Long bufferStartTime;

    /**
     * Filled by extractDomain from the chosen play URL in applyCopy, then resolved to nodeIp in
     * setDataSourceInternal. Both values go into heartbeat and play-error stats.
     */
    public String cdnHost = ""; //cdn节点域名
    public String nodeIp = ""; //节点ip

    ////////////////////////////////////
    /// CC 常量 ///
    ////////////////////////////////////
    public static final String CLICK_BASE_URL = "https://m-click.bokecc.com";
    /**
     * Each path is joined to a base URL and followed by the query string that HttpUtil.c builds
     * from an ordered parameter map.
     */
    public static final String PLAY_ACTION_PATH = "/flash/playaction?";
    public static final String FIRST_BUFFER_PATH = "/flash/firstbufferfull?";
    public static final String PLAY_LOG_PATH = "/playlog.php?";
    public static final String FLARE_PLAY_LOG_URL = "https://m-flare.bokecc.com/flash/playlog?";
    public static final String UNION_URL = "https://union.bokecc.com";

    public final String barrageSendUrl = "https://barrage.bokecc.com/" + "app/receive.do?";
    public final String barrageQueryUrl = "https://barrage.bokecc.com/" + "app/query.bo?";

    public static final String PLAY_INFO_URL = "https://p.bokecc.com" + "/servlet/app/playinfo";

    /**
     * A play URL that contains this suffix is routed through the local proxy instead of being set
     * directly on the base player.
     */
    public static final String PCM_SUFFIX = ".pcm";
    /**
     * Compared with the first three bytes of a local .pcm file to decide whether the file goes
     * through the proxy.
     */
    public static final String PCM_HEADER = "PCM";
    public static final int MAX_RETRY_COUNT = 3;
    /**
     * Passed as the what code when the local proxy port does not answer. PlayerErrorListener
     * leaves errors with this code out of the buffer and stage 34 logs.
     */
    public static final int ERROR_CODE_LOCAL = -15;


    ////////////////////////////////////
    /// cc 变量 ///
    ////////////////////////////////////

    public String currentUrl;

    public final String expressUrl = "https://express.play.bokecc.com";

    public final int minValue = 2;
    public final int maxValue = 6;

    /**
     * Holds the thread most recently started by startPlayInfoLoad. Each load creates a new thread
     * and a new loader.
     */
    public Thread playInfoThread;

    /**
     * 播放信息加载器
     */
    public class PlayInfoLoader implements Runnable {
        /**
         * Set only by stop(). Checked before the request, before applying a copy and before
         * setting a data source, so a stopped loader never touches the base player, and its errors
         * are dropped instead of reported.
         */
        public boolean stopped;

        /**
         * 视频打点
         */
        public TreeMap<Integer, String> videoMarks = new TreeMap<Integer, String>();

        /**
         * Either requests play info (when both copy maps are null, as after resetPlayback) or
         * reuses the maps already loaded, and then picks one map and applies it. Every failure
         * ends up in the catch below.
         */
        @Override
        public void run() {
            try {
                if (videoCopies == null && audioCopies == null) {
                    // HttpUtil.a supplies the request parameters. mediatype is added only when a
                    // mode was requested; otherwise the mode becomes VIDEO and the server gets no
                    // mediatype.
                    Map<String, String> param = HttpUtil.a(videoId, userId,
                            businessName, context);
                    // 添加视频类型参数
                    if (null != mediaMode) {
                        param.put("mediatype", String.valueOf(mediaMode.getMode
                                ()));
                    } else {
                        mediaMode = MediaMode.VIDEO;
                    }
                    fetchPlayInfo(param, appId);

                    // With isSourceSet and autoPlay both true, localPath is played directly and
                    // the copy checks and quality choice below are skipped.
                    if (isSourceSet && autoPlay) {
                        setDataSourceInternal(localPath, stopped);
                        return;
                    }
                    // Checks that the requested mode has something to play. VIDEO needs video
                    // copies, AUDIO needs audio copies, and VIDEOAUDIO needs at least one of the
                    // two maps to be non-empty.
                    switch (mediaMode) {
                        case VIDEO:
                            if (videoCopies.isEmpty()) {
                                throw new HuodeException(
                                        ErrorCode.VIDEO_COPY_IS_NULL,
                                        "videoCopyDemo is null", "视频无播放节点");
                            }
                            break;
                        case AUDIO:
                            if (audioCopies.isEmpty()) {
                                throw new HuodeException(
                                        ErrorCode.AUDIO_COPY_IS_NULL,
                                        "audioCopyDemo is null", "音频无播放节点");
                            }
                            break;
                        case VIDEOAUDIO:
                            if (videoCopies.isEmpty() && audioCopies.isEmpty()) {
                                throw new HuodeException(
                                        ErrorCode.COPY_IS_NULL,
                                        "copyDemo is null", "无播放节点");
                            }
                            break;
                        default:
                            break;
                    }
                    // A play info that is not playable still passes when its status is 2.
                    // applyCopy uses the same status to leave the version parameter off the
                    // fallback URL.
                    if (!playInfo.isPlayable() && playInfo.getStatus() != 2) {
                        throw new HuodeException(
                                ErrorCode.PLAYINFO_STATUS_ERROR,
                                "playInfo status is error "
                                        + playInfo.isPlayable(),
                                "视频无法播放，请检查视频状态");
                    }
                } else {
                    // The copies are still loaded, so no request is made and only the mode
                    // callback fires before a copy is applied again.
                    finishPlayInfo();
                }

                // For VIDEOAUDIO the audio flag chooses which map is preferred, and the other map
                // is used only when the preferred one is empty. For example, with the flag set and
                // no audio copies, the video copies are applied.
                if (mediaMode == MediaMode.VIDEOAUDIO) {
                    if (useSeparateCopies) {
                        if (audioCopies.isEmpty()) {
                            applyCopy(context, playInfo.getDefaultQuality(), videoCopies);
                        } else {
                            applyCopy(context, playInfo.getDefaultQuality(), audioCopies);
                        }
                    } else {
                        if (videoCopies.isEmpty()) {
                            applyCopy(context, playInfo.getDefaultQuality(), audioCopies);
                        } else {
                            applyCopy(context, playInfo.getDefaultQuality(), videoCopies);
                        }
                    }
                } else {
                    // Video is used when the audio flag is off, the mode is not AUDIO and video
                    // exists, or when there is no audio at all. Otherwise audio is used. For
                    // example, mode AUDIO with audio copies present picks audio even when the flag
                    // is off.
                    if ((!useSeparateCopies && mediaMode != MediaMode.AUDIO && !videoCopies.isEmpty())
                            || audioCopies == null || audioCopies.isEmpty()) {
                        applyCopy(context, playInfo.getDefaultQuality(), videoCopies);
                    } else {
                        applyCopy(context, playInfo.getDefaultQuality(), audioCopies);
                    }
                }
            } catch (Exception e) {
                // A stopped loader swallows its failure, so a stop() during the request produces
                // no error callback.
                if (stopped) {
                    return;
                }
                Log.e("play info error", "" + e);
                // Server-side failures keep their own ErrorCode. Anything else, such as an
                // IOException from setting the data source, is mapped to
                // PLAY_REQUEST_UNKNOW_ERROR.
                if (e instanceof HuodeException) {
                    HuodeException ce = (HuodeException) e;
                    reportError(ce.getErrorCode(), ce.getDetailMessage(),
                            ce.getMessage());
                } else {
                    reportError(ErrorCode.PLAY_REQUEST_UNKNOW_ERROR,
                            HttpUtil.e(e), e.getLocalizedMessage());
                }
            }
        }

        /**
         * 请求播放信息
         *
         * @param param 参数
         * @throws HuodeException
         */
        private void fetchPlayInfo(Map<String, String> param, String appId) throws HuodeException {
            // Results are built in locals and copied to the player fields only at the end. Readers
            // keep seeing the previous maps until then, and a HuodeException thrown midway leaves
            // the fields unchanged.
            PlayInfo playInfo;
            TreeMap<Integer, PlaySource> videoCopies;
            TreeMap<Integer, PlaySource> audioCopies;
            // Cleared before every request, so getDefinitionMap lists the fetched qualities rather
            // than the single original-quality entry.
            isSourceSet = false;
            playInfo = new PlayInfo();
            videoCopies = new TreeMap<Integer, PlaySource>();
            audioCopies = new TreeMap<Integer, PlaySource>();
            try {
                // The difference between the HttpUtil.k timestamp and the local clock becomes
                // serverTimeOffset, which currentTimeWithOffset adds to every log time. For
                // example, 1000500 against a local 1000000 gives an offset of 500.
                long timestamp = HttpUtil.k(useHttps);
                // Returning here skips publishing, so the player fields keep whatever they held
                // before.
                if (this.stopped) {
                    return;
                }
                serverTimeOffset = timestamp - System.currentTimeMillis();
                // Start of the request. Stage 10 reports pi_time from it, and the play-error stats
                // measure their et from it.
                prepareTime = System.currentTimeMillis();

                String url = HttpUtil.l(PLAY_INFO_URL, useHttps);
                String result = HttpUtil.h(url,
                        param, appId, timestamp);
                // End of the request. Stage 10 reports it against prepareTime as pi_time and
                // against startTime as ready_time.
                seekEndTime = System.currentTimeMillis();
                // Each failure path sends stage 10 and a 400 play-error stat before throwing: 106
                // for no result, 107 for a missing response object and 108 for a result code of 0.
                if (result == null) {
                    sendPlayLogStage10(121, "99999");
                    sendPlayInfoError(106, "");
                    throw new HuodeException(
                            ErrorCode.PLAYINFO_RESULT_IS_NULL,
                            "playinfo result is null", "Http Connection Fail.");
                }

                JSONObject root = new JSONObject(result);
                if (root.isNull("response")) {
                    sendPlayLogStage10(121, "99999");
                    sendPlayInfoError(107, result);
                    throw new HuodeException(ErrorCode.HTTP_RESPONSE_ERROR,
                            "Http Response Error. " + result,
                            "Http Response Error. " + result);
                }
                JSONObject response = root.getJSONObject("response");
                int resultCode = response.getInt("result");
                if (resultCode == 0) {
                    sendPlayLogStage10(120, "99999");
                    sendPlayInfoError(108, result);
                    throw new HuodeException(ErrorCode.REQUEST_FAIL,
                            "Invalid Request. " + result,
                            "Invalid Request. " + result);
                }
                // Stage 10 is sent as soon as the response parses. It is marked successful only
                // when the play info status is 0, even if a later check below throws.
                playInfo = new PlayInfo(root);
                sendPlayLogStage10(playInfo.getStatus(), playInfo.getUpid());
                response.getJSONObject("video").optInt("originalplay");

                // 视频状态
                int videoStatus = response.getJSONObject("video").optInt("status");
                JSONArray questions = response.getJSONObject("video").optJSONArray("questions");
                // A status of 6 stops the load with VIDEO_IS_DELETED after stage 10 has already
                // been sent with that status.
                if (videoStatus == 6) {
                    throw new HuodeException(ErrorCode.VIDEO_IS_DELETED,
                            "video is deleted", "视频已删除");
                }
                // Authorization data is only read when an authListener is set. With both enable
                // and freetime at 0 the load fails with AUTH_VERIFY_FAIL; that HuodeException is
                // not caught below and reaches run's handler.
                if (response.has("authvalidate")) {// 验证授权开关
                    JSONObject authvalidate = response
                            .getJSONObject("authvalidate");
                    if (authListener != null) {
                        int enable = authvalidate.optInt("enable");
                        int freetime = authvalidate.optInt("freetime");
                        String message = authvalidate.optString("message");
                        MarqueeInfo marqueeBean = null;
                        if (authvalidate.has("marquee")) {// 跑马灯
                            marqueeBean = new MarqueeInfo();
                            JSONObject marqueeObj = authvalidate
                                    .getJSONObject("marquee");
                            // Keeps the raw marquee JSON. getCurrentUrl returns it, and
                            // getMarqueeInfo can rebuild the same MarqueeInfo from it through
                            // parseMarquee.
                            currentUrl = marqueeObj.toString();
                            marqueeBean.setLoop(marqueeObj.optInt("loop"));
                            marqueeBean.setType(marqueeObj.optString("type"));

                            if (marqueeObj.has("text")) {// text
                                MarqueeInfo.b tb = new MarqueeInfo.b();
                                JSONObject textObj = marqueeObj
                                        .getJSONObject("text");
                                tb.e(textObj.optString("content"));
                                tb.f(textObj.optInt("font_size"));
                                tb.d(textObj.optString("color"));
                                marqueeBean.setTextBean(tb);
                            }
                            if (marqueeObj.has("image")) {// image
                                MarqueeInfo.a imageBean = new MarqueeInfo.a();
                                JSONObject imageObj = marqueeObj
                                        .getJSONObject("image");
                                imageBean.e(imageObj.optString("image_url"));
                                imageBean.f(imageObj.optInt("width"));
                                imageBean.d(imageObj.optInt("height"));
                                marqueeBean.setImageBean(imageBean);
                            }
                            if (marqueeObj.has("action")) {// action
                                JSONArray actionArr = marqueeObj
                                        .getJSONArray("action");
                                ArrayList<MarqueeAction> muaList = new ArrayList<MarqueeAction>();
                                // Each action takes its index and duration. start and end are
                                // optional, and a missing coordinate or alpha comes back from
                                // optDouble as NaN and is stored as a float NaN.
                                for (int i = 0; i < actionArr.length(); i++) {
                                    MarqueeAction mua = new MarqueeAction();
                                    JSONObject actionObj = actionArr
                                            .getJSONObject(i);
                                    mua.setIndex(actionObj.optInt("index"));
                                    mua.setDuration(actionObj
                                            .optInt("duration"));

                                    if (actionObj.has("start")) {
                                        JSONObject startObj = actionObj
                                                .getJSONObject("start");
                                        mua.setStartXpos((float) startObj
                                                .optDouble("xpos"));
                                        mua.setStartYpos((float) startObj
                                                .optDouble("ypos"));
                                        mua.setStartAlpha((float) startObj
                                                .optDouble("alpha"));
                                    }
                                    if (actionObj.has("end")) {
                                        JSONObject endObj = actionObj
                                                .getJSONObject("end");
                                        mua.setEndXpos((float) endObj
                                                .optDouble("xpos"));
                                        mua.setEndYpos((float) endObj
                                                .optDouble("ypos"));
                                        mua.setEndAlpha((float) endObj
                                                .optDouble("alpha"));
                                    }
                                    muaList.add(mua);
                                }

                                // 排序
                                if (muaList.size() > 1) {
                                    Collections.sort(muaList,
                                            new Comparator<MarqueeAction>() {
                                                @Override
                                                public int compare(
                                                        MarqueeAction lhs,
                                                        MarqueeAction rhs) {
                                                    if (lhs.getIndex() > rhs
                                                            .getIndex()) {
                                                        return 1;
                                                    } else {
                                                        return -1;
                                                    }
                                                }
                                            });
                                }
                                marqueeBean.setAction(muaList);
                            }
                        } else {
                            marqueeBean = null;
                        }

                        if (enable != 0 || freetime != 0) {// 跑马灯展示
                            authListener.onMarquee(enable, freetime, message, marqueeBean);
                        } else {
                            throw new HuodeException(
                                    ErrorCode.AUTH_VERIFY_FAIL, "auth_verify_fail", "授权验证失败");
                        }
                    }
                }

                // Each quality entry becomes a PlaySource in the audio map when mediatype is "2"
                // and in the video map otherwise, keyed by its quality number. A repeated quality
                // number replaces the earlier entry, and firstKey is always the lowest quality
                // number.
                JSONArray array = response.getJSONArray("qualities");
                for (int index = 0; index < array.length(); index++) {
                    JSONObject item = array.getJSONObject(index);
                    PlaySource copy = new PlaySource(item, useHttps);
                    String mediaType = item.optString("mediatype");
                    if (mediaType != null && "2".equals(mediaType)) {
                        audioCopies.put(item.getInt("quality"), copy);
                    } else {
                        videoCopies.put(item.getInt("quality"), copy);
                    }
                }

                // Video marks are parsed only when a mark callback is set, so the TreeMap stays as
                // it was when there is none.
                if (marqueeCallback != null) {// 视频打点
                    parseVideoMarks(response);
                }
                if (mediaCallback != null && questions != null) {// 章节、问答
                    mediaCallback.onData(questions);
                }

                // The first subtitle object is passed to onStart. Missing fields arrive as empty
                // strings, 0 or NaN from the opt getters.
                if (response.has("subtitle")) {
                    JSONObject subtitleObj = response.getJSONObject("subtitle");
                    if (subtitleObj != null && !TextUtils.isEmpty(subtitleObj.toString())) {
                        String path = subtitleObj.optString("url");
                        String type = subtitleObj.optString("font");
                        int size = subtitleObj.optInt("size");
                        String color = subtitleObj.optString("color");
                        String sc_color = subtitleObj.optString("surroundColor");
                        double bt = subtitleObj.optDouble("bottom");
                        String subtitleLan = subtitleObj.optString("code");
                        int defaultSubtitle = subtitleObj.optInt("sort");
                        String subtitleName = subtitleObj.optString("subtitleName");

                        if (subtitleListener != null) {
                            subtitleListener.onStart(subtitleName, defaultSubtitle, path, type, size, color, sc_color, bt, subtitleLan);
                        }
                    }
                }

                // The second subtitle object carries the same fields and is passed to onStop.
                if (response.has("subtitle2")) {
                    JSONObject subtitleObj = response.getJSONObject("subtitle2");
                    if (subtitleObj != null && !TextUtils.isEmpty(subtitleObj.toString())) {
                        String path = subtitleObj.optString("url");
                        String type = subtitleObj.optString("font");
                        int size = subtitleObj.optInt("size");
                        String color = subtitleObj.optString("color");
                        String sc_color = subtitleObj.optString("surroundColor");
                        double bt = subtitleObj.optDouble("bottom");
                        String subtitleLan = subtitleObj.optString("code");
                        int defaultSubtitle = subtitleObj.optInt("sort");
                        String subtitleName = subtitleObj.optString("subtitleName");

                        if (subtitleListener != null) {
                            subtitleListener.onStop(subtitleName, defaultSubtitle, path, type, size, color, sc_color, bt, subtitleLan);
                        }
                    }
                }

                if (response.has("defaultSubtitle")) {
                    int defaultSubtitle = response.optInt("defaultSubtitle");
                    if (subtitleListener != null) {
                        subtitleListener.onPause(defaultSubtitle);
                    }
                }

                // A locally set SubtitleModel overrides the server value. Server 2 with a local
                // model of 1 makes subtitleValue 1 and fires onBuffer(1); when the two match no
                // callback fires, and without a local model the server value is reported as it is.
                if (response.has("subtitlemodel")) {// 字幕展示模式
                    subtitleValue = response.optInt("subtitlemodel");
                    if (subtitleModel == null) {
                        if (subtitleListener != null) {
                            subtitleListener.onBuffer(subtitleValue);
                        }
                    } else if (subtitleValue != subtitleModel.value()) {// 以本地设置为准
                        subtitleValue = subtitleModel.value();
                        if (subtitleListener != null) {
                            subtitleListener.onBuffer(subtitleValue);
                        }
                    }
                } else if (subtitleModel != null) {
                    if (subtitleListener != null) {
                        subtitleListener.onBuffer(subtitleModel.value());
                    }
                }

                // Visitor settings are forwarded to playRecord as loose fields, with the message
                // list passed as a raw JSONArray that may be null.
                if (response.has("visitor")) {
                    JSONObject playRecordObj = response.getJSONObject("visitor");
                    int appearTime = playRecordObj.optInt("appearTime");
                    String imageURL = playRecordObj.optString("imageURL");
                    int isJump = playRecordObj.optInt("isJump");
                    String jumpURL = playRecordObj.optString("jumpURL");
                    String title = playRecordObj.optString("title");
                    String visitorId = playRecordObj.optString("visitorId");
                    JSONArray visitorMessage = playRecordObj.optJSONArray("visitorMessage");

                    if (playRecord != null) {
                        playRecord.onQuestions(appearTime, imageURL, isJump, jumpURL, title, visitorId, visitorMessage);
                    }
                }

                if (response.has("exercises")) {
                    // 注意：与 video 下的 questions 结构不同
                    JSONArray exercisesArr = response.optJSONArray("exercises");
                    if (infoCallback != null && exercisesArr != null) {
                        infoCallback.onResult(exercisesArr);
                    }
                }

            } catch (JSONException e) {
                Log.e("PlayInfo", e.getMessage());
            }
            // 应用画质
            if (seekRequestPosition != null) {
                playInfo.setDefaultQuality(seekRequestPosition);
            }

            CcMediaPlayer.this.playInfo = playInfo;
            CcMediaPlayer.this.videoCopies = videoCopies;
            CcMediaPlayer.this.audioCopies = audioCopies;
            // A definition is chosen only when the map that applyCopy will prefer has entries,
            // because getDefinitionKeys reads its first entry.
            if (useSeparateCopies && CcMediaPlayer.this.audioCopies.size() > 0) {
                applyDefinition(false);
            } else {
                if (CcMediaPlayer.this.videoCopies.size() > 0) {
                    applyDefinition(false);
                }
            }
            finishPlayInfo();
        }

        private void finishPlayInfo() {
            // Derives the mode from the loaded maps, not from the mode that was requested: both
            // non-empty gives VIDEOAUDIO, only one gives VIDEO or AUDIO, and none gives null.
            if (modeCallback != null) {
                // 检验视频模式
                int videoCpySize = videoCopies.size(), audioCpySize = audioCopies.size();
                if (videoCpySize > 0 && audioCpySize > 0) {
                    modeCallback.onModeChanged(MediaMode.VIDEOAUDIO);
                } else if (videoCpySize > 0) {
                    modeCallback.onModeChanged(MediaMode.VIDEO);
                } else if (audioCpySize > 0) {
                    modeCallback.onModeChanged(MediaMode.AUDIO);
                } else {
                    modeCallback.onModeChanged(null);
                }
            }
        }

        /**
         * 获取视频打点
         *
         * @param rootObj
         */
        private void parseVideoMarks(JSONObject rootObj) throws JSONException {
            // Cleared first so marks from an earlier load never mix with the new ones. The
            // callback fires only when at least one mark was found.
            videoMarks.clear();

            JSONArray videomarksArr = rootObj.optJSONArray("videomarks");
            if (videomarksArr == null) {
                return;
            }
            for (int i = 0; i < videomarksArr.length(); i++) {
                JSONObject marksObj = videomarksArr.getJSONObject(i);
                // marktime and markdesc are read with strict getters, so an entry missing either
                // one throws a JSONException that aborts the rest of the response parsing.
                videoMarks.put(marksObj.getInt("marktime"), marksObj.getString("markdesc"));
            }
            if (videoMarks.size() > 0) {
                marqueeCallback.onUrlMap(videoMarks);
            }
        }

        private void applyCopy(Context context, int defaultQuality,
                               TreeMap<Integer, PlaySource> copy0) throws IOException,
                IllegalArgumentException, SecurityException,
                IllegalStateException {
            // Checked again here because the request may have taken a while and stop() can run in
            // between.
            if (stopped) {
                return;
            }

            ConnectionHelper.reset();
            TreeMap<Integer, String> demo;
            // The chosen map is compared by identity, and the flag is updated to match it so later
            // applyDefinition calls pick the same map.
            if (copy0 == audioCopies) {
                useSeparateCopies = true;
            } else {
                useSeparateCopies = false;
            }
            // Falls back to the lowest quality when the preferred one is absent. For example, with
            // qualities {1, 2} and a default of 3, quality 1 is used; an empty URL map for it only
            // logs and leaves the data source unset.
            if (copy0.containsKey(defaultQuality)) {
                demo = copy0.get(defaultQuality).getUrls();
            } else {
                defaultQuality = copy0.firstKey();
                PlaySource candidate = copy0.firstEntry().getValue();
                if (candidate == null || candidate.getUrls().isEmpty()) {
                    Log.e("DWMediaPlayer",
                            "视频无播放节点，请检查视频状态。");
                    return;
                }
                demo = candidate.getUrls();
            }
            playInfo.setQuality(defaultQuality);

            // During a definition switch the outgoing URL is saved first so stage 37 can report
            // the source and destination URLs.
            if (isPreparing2) {
                sourceUrl = videoUrl;
            }

            // Uses the definition picked by applyDefinition when this quality offers it, and
            // otherwise the lowest definition key. The version parameter is appended in every case
            // except the fallback for a status-2 play info.
            if (definitionId != null && demo.containsKey(definitionId)) {
                videoUrl = demo.get(definitionId) + "&version="
                        + HttpUtil.s(HttpUtil.a);
                playInfo.setDefinition(definitionId);
            } else {
                if (playInfo.getStatus() == 2) {
                    videoUrl = demo.firstEntry().getValue();
                } else {
                    videoUrl = demo.firstEntry().getValue() + "&version="
                            + HttpUtil.s(HttpUtil.a);
                }
                playInfo.setDefinition(demo.firstEntry().getKey());
            }

            videoUrl = HttpUtil.l(videoUrl, useHttps);
            // playInfo records the URL before any subtitle transform, so getPlayInfo never exposes
            // the transformed form.
            playInfo.setPlayUrl(videoUrl);

            if (subtitleSource != null) {
                videoUrl = subtitleSource.transform(videoUrl);
            }

            if (isPreparing2) {
                sendPlayLogStage37();
            }

            // Any URL containing m3u8 switches the buffer logs to CDN mode, where load end points
            // are estimated as ten seconds ahead instead of derived from bufferPercent.
            if (videoUrl.indexOf("m3u8") != -1) {
                isCdnMode = true;
            }

            if (HttpUtil.e == HttpUtil.HttpLogLevel.DETAIL) {
                Log.i("play url", videoUrl);
            }

            cdnHost = extractDomain(videoUrl);

            // PCM 视频
            if (videoUrl.indexOf(PCM_SUFFIX) < 0) {
                setDataSourceInternal(videoUrl, stopped);
            } else {
                localProxyUrl = videoUrl;
                setProxyDataSource(stopped);
            }
        }

        public void stop() {
            // Only sets the flag. A request already in flight runs to completion, and the flag is
            // read at the next check.
            stopped = true;
        }
    }

    /**
     * Limits stage 34 to one send. It is set before the position is read, so a failed read still
     * uses up that one send.
     */
    public boolean firstBufferSent;

    /**
     * 判断是否播放成功
     */
    public boolean isOnline;
    /**
     * Seconds counted by PlayingTimeTask while playing. seekCount2 counts the paused seconds, and
     * resetSeekCount clears both.
     */
    public int seekCount;

    /**
     * 播放模式
     */
    public MediaMode mediaMode;

    /**
     * 播放打点
     */
    public UrlMapListener marqueeCallback;
    public ModeListener modeCallback;
    public DataListener mediaCallback;

    /**
     * 是否开启音频播放
     */
    public boolean useSeparateCopies;

    //用户ID
    public String uploaderId = "";
    public Context context;

    /**
     * 安全模式
     */
    public boolean useHttps = true;
    public PlayInfo playInfo;
    public boolean isPrepared;
    public String appId;

    /**
     * When true, getDefinitionMap returns one fixed entry and changeDefinition replays localPath
     * instead of switching quality.
     */
    public boolean isSourceSet;
    public int subtitleValue;
    public SubtitleModel subtitleModel;
    public Transformer subtitleSource;
    public PlayerEventListener subtitleListener;
    public AuthListener authListener;

    public String localPath;
    public boolean autoPlay = true;

    public String videoId;
    public String userId;

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }

    public void setUploaderId(String userId) {
        this.uploaderId = userId;
    }

    /**
     * 通过服务端生成视频播放信息
     *
     * @param videoId      视频Id
     * @param userId       视频用户Id
     * @param appId        应用Id
     * @param businessName 业务名
     */
    public void setVideoInfo(String videoId, String userId, String appId, String businessName, Context context) {
        // Marks the player as remote. prepare treats a null videoId as local playback, so this
        // must run before prepare. initStatistics also arms the retry-on-error path by setting
        // isErrorReported.
        this.isLocal = false;
        this.videoId = videoId;
        this.userId = userId;
        this.appId = appId;
        this.businessName = businessName;
        this.context = context;
        this.bufferingCount = 0;

        initStatistics(userId, context);
    }

    /**
     * Content length from the background HEAD request started by setDataSourceInternal. It keeps
     * its earlier value, 0 at first, until that request completes, and may be -1 when the server
     * sends no length.
     */
    public int downloadSize;
    /**
     * Set by pause and pauseSilently. start sends a resume log only once per pause and then clears
     * it.
     */
    public boolean isPausedByUser;
    /**
     * Mirrors the useBackup argument of applyDefinition. Once an error has triggered the backup
     * retry, the next error reports an end error instead of retrying again.
     */
    public boolean isLivePlay;
    /**
     * True from setVideoInfo until the first onPrepared. While it is true, playback errors retry
     * with the second node or end the session, and are not passed straight to the caller.
     */
    public boolean isErrorReported;
    /**
     * Set when an error is handled and cleared on prepare and on definition change. A completion
     * that follows an error therefore sends no finish logs.
     */
    public boolean isSeekingFlag;

    /**
     * 错误回调
     */
    public MediaPlayer.OnErrorListener errorListener;
    public ExceptionListener errorCallback;
    public InfoListener danmuCallback;
    public PlayerErrorListener playerErrorListener;
    public ResultListener infoCallback;
    public QuestionListener playRecord;

    public String customId = "";
    /**
     * 视频地址
     */
    public String videoUrl;

    /**
     * 视频时长
     */
    public int durationMs;

    public String uvId;
    public String sessionId;

    /**
     * Becomes true at the first rendered frame and false in prepareAsync. Buffering events before
     * the first frame are not counted.
     */
    public boolean isSeeking;
    /**
     * True between a buffering start and its end. A heartbeat that fires meanwhile adds the time
     * since lastSeekTime to blockDuration.
     */
    public boolean isSeekPending;
    public long lastSeekTime = System.currentTimeMillis();
    /**
     * Buffering milliseconds and buffering starts collected during one heartbeat period.
     * HeartbeatTask reports both and then sets them back to 0.
     */
    public long blockDuration;
    public int blockTimes;
    /**
     * Incremented on each heartbeat and sent as num, so it numbers the heartbeats since
     * setVideoInfo.
     */
    public int pauseCount;
    /**
     * 服务器时间偏移量
     */
    public long serverTimeOffset;
    public long prepareTime;
    public long seekEndTime;
    /**
     * Set only when an async prepare is issued. Stage 31 adds video_ready_time only when it is
     * positive.
     */
    public long prepareTime2;
    public long seekBeginTime;
    public String sourceUrl;

    /**
     * 是否正在准备画质切换
     */
    public boolean isPreparing2;
    public MediaPlayer.OnSeekCompleteListener seekListener;

    //第几次缓冲
    public int bufferingCount;
    public Timer heartbeatTimer2;
    public TimerTask seekTimerTask;
    public HeartbeatTask heartbeatTask2;
    /**
     * Holds the quality passed to setDefinitionId. It is applied as the default quality on the
     * next play info fetch only.
     */
    public Integer seekRequestPosition;
    public MediaPlayer.OnInfoListener infoListener;

    public long seekCompleteTime;

    public void setQualityIndex(int port) {
        // The stored value is used as the local proxy port. A value of -1 makes setProxyDataSource
        // do nothing.
        this.customQualityIndex = port;
    }

    /**
     * 本地代理端口
     */
    public int customQualityIndex;
    public String localProxyUrl;
    public TimerTask bufferTimerTask;

    //画质
    public Integer definitionId;
    public long seekFromPosition;

    /**
     * 播放结束
     */
    public MediaPlayer.OnCompletionListener completionListener;
    /**
     * Target of the last seekTo. Stage 36 reports it as end_position, and the next buffering start
     * copies it into loadStartPosition.
     */
    public long seekToPosition;

    //加载起始点
    public long loadStartPosition;

    public Timer heartbeatTimer;
    /**
     * 播放计时任务
     */
    public PlayingTimeTask playingTask;
    /**
     * 媒体缓冲更新事件
     */
    public MediaPlayer.OnBufferingUpdateListener bufferingListener;
    /**
     * 缓冲百分比
     */
    public int bufferPercent;
    /**
     * 心跳事件发送时间间隔（秒）
     */
    public int heartbeatInterval = 60;

    /**
     * Shared by the 10-second position task and the 900 ms seek task. releaseListeners cancels it,
     * after which scheduling on it throws IllegalStateException.
     */
    public Timer heartbeatScheduler = new Timer();
    public static final Integer BUFFER_LIMIT_SECONDS = 10;

    /**
     * When true, every stats and log sender returns early and the position task is never
     * scheduled.
     */
    public boolean isLocal;
    /**
     * Chooses between prepareAsync and prepare once setDataSourceInternal has set the source.
     */
    public boolean isAsyncPrepare;

    public boolean isCdnMode; //是否是m3u8方式播放
    /**
     * Set after a logged completion and cleared on prepare or by resumeAfterPause, which then
     * sends "replay" and restarts the position task.
     */
    public boolean isPausedForBuffer;
    /**
     * 播放状态
     */
    public MediaPlayer.OnPreparedListener preparedListener;
    public int seekCount2;

    /**
     * 准备完成时间
     */
    public long readyStartTime;


    public static final Integer HEARTBEAT_INTERVAL = 20;

    /**
     * Returns this so it can be chained with setMediaMode before setVideoInfo.
     */
    public CcMediaPlayer setPlayAudioFlag(boolean audioFlag) {
        this.useSeparateCopies = audioFlag;
        return this;
    }

    public CcMediaPlayer setMediaMode(MediaMode mediaMode, ModeListener modeCallback) {
        this.mediaMode = mediaMode;
        this.modeCallback = modeCallback;
        return this;
    }

    /**
     * 本地视频播放
     *
     * @param path 视频地址
     */
    public void setLocalDataSource(String path, Context context)
            throws IllegalArgumentException, SecurityException, IllegalStateException,
            IOException {
        // Only the extension decides the path here. Any other extension just logs, and no data
        // source is set.
        isLocal = true;
        this.context = context;
        // 检测文件扩展名
        if (path.endsWith(".mp3")
                || path.endsWith(".mp4") || path.endsWith(".m3u8")) {
            super.setDataSource(path);
        } else if (path.endsWith(".pcm")) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(path);
                // 检测文件内容
                File file = new File(path);
                // Empty files and files without the expected header are handed to the base player
                // as they are. Only a real header leaves localProxyUrl set, and prepare later
                // routes it through the proxy.
                if (file.length() <= 0) {// 空文件
                    super.setDataSource(path);
                    return;
                }
                byte[] headerBytes = new byte[3];
                // A short read leaves trailing zero bytes in the array, which can never match the
                // header.
                fis.read(headerBytes);
                String header = new String(headerBytes);
                if (!PCM_HEADER.equals(header)) {// 与播放协议不符
                    super.setDataSource(path);
                    return;
                }
                // Closed and nulled here so the finally block does not close the stream twice.
                fis.close();
                fis = null;
                localProxyUrl = path;
            } catch (Exception e) {
                Log.e("DWMedia Player", "" + e);
                if (e instanceof HuodeException) {
                    HuodeException ce = (HuodeException) e;
                    reportError(ce.getErrorCode(), ce.getDetailMessage(),
                            ce.getMessage());
                } else {
                    // 播放错误
                    reportError(
                            ErrorCode.PLAY_OFFLINE_VIDEO_UNKNOW_ERROR,
                            HttpUtil.e(e),
                            e.getLocalizedMessage());
                }
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }
        } else {
            Log.e("DWMediaPlayer",
                    "无法识别文件，请检查文件扩展名");
        }
    }

    public String getPlayInfoHost() {
        // Returns null until a play info has been loaded.
        if (playInfo == null) {
            return null;
        } else {
            return playInfo.getHost();
        }
    }

    public String getPlayInfoIp() {
        if (playInfo == null) {
            return null;
        } else {
            return playInfo.getIp();
        }
    }

    /**
     * 获取视频画质
     *
     * @return 画质
     */
    public int getDefinitionId() {
        // Without play info the error code's value is returned in place of a definition, so
        // callers must tell the two apart.
        if (playInfo == null) {
            return ErrorCode.PLAY_GET_DEFINITION_ERROR.Value();
        }
        return playInfo.getDefinition();
    }

    public PlayInfo getPlayInfo() {
        // Hides the play info until the player has prepared successfully, and again after
        // resetPlayback.
        if (isOnline) {
            return playInfo;
        }
        return null;
    }

    // 8192 为 FLAG_SECURE
    public void setSecureFlag(Activity activity) {
        // With this window flag the activity's content is treated as secure, which blocks
        // screenshots and display on non-secure screens.
        activity.getWindow().addFlags(8192);
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public void markPrepared() {
        isPrepared = true;
    }

    public Map<String, Integer> getDefinitionMap() {
        Map<String, Integer> definitionMap = null;
        // With isSourceSet there is one fixed entry. Otherwise the map is built from video copies
        // only, and it is null when none are loaded. If two qualities share a definition name, the
        // higher quality key wins, because entries are visited in ascending order.
        if (isSourceSet) {
            definitionMap = new HashMap<>();
            definitionMap.put("原画质", 10);
        } else if (videoCopies != null) {
            definitionMap = new HashMap<>();
            for (Map.Entry<Integer, PlaySource> item : videoCopies.entrySet()) {
                definitionMap.put(item.getValue().getDefinitionName(), item.getKey());
            }
        }
        return definitionMap;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isPreparing() {
        return isPreparing2;
    }

    public boolean saveBitmap(Bitmap bitmap, String path) {
        // Writes a JPEG at quality 100. Any failure, including a null bitmap, is printed and turns
        // into false instead of an exception.
        boolean flag = false;
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            flag = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            flag = false;
        } catch (IOException e) {
            e.printStackTrace();
            flag = false;
        } catch (NullPointerException e) {
            flag = false;
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * 重置播放器状态
     */
    public void resetPlayback() {
        // Nulls both copy maps so the next PlayInfoLoader run requests play info again rather than
        // reusing stale copies.
        isOnline = false;
        cancelBufferTask();
        cancelSeekTask();
        cancelPlayingTimer();
        cancelBufferTimer();
        localProxyUrl = null;
        videoCopies = null;
        audioCopies = null;
        useSeparateCopies = false;
    }

    public String businessName;

    public CcMediaPlayer() {
        super();

        // Routes no-op listeners through the overridden setters so every wrapper is registered
        // with the base player even if the caller never sets its own.
        initListeners();
    }

    @Override
    public void stop() {
        // The loader is flagged after the base stop, so a load in progress cannot set a new data
        // source afterwards. resetPlayback then cancels every timer except the shared scheduler.
        super.stop();

        //关闭播放信息加载线程
        if (playInfoLoader != null) {
            playInfoLoader.stop();
        }

        resetPlayback();
    }

    /**
     * 播放结束处理
     */
    public class CompletionListener implements OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The 10-second position task is cancelled even when no user listener is present.
            cancelBufferTask();

            // 播放结束回调，用户自定义
            if (completionListener == null) {
                return;
            }

            // Finish logs are sent once per playback: setting isPausedForBuffer afterwards blocks
            // repeats, and completions after an error or during a definition switch send nothing.
            if (!isPausedForBuffer && !isSeekingFlag) {
                if (!isPreparing2) {
                    sendPlayAction("finish");
                    sendPlayLogStage40();
                }

                isPausedForBuffer = true;
            }

            completionListener.onCompletion(CcMediaPlayer.this);
        }
    }

    /**
     * 取消缓冲任务
     */
    private void cancelBufferTask() {
        if (isLocal) {
            return;
        }
        if (bufferTimerTask != null) {
            bufferTimerTask.cancel();
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
        super.setOnCompletionListener(new CompletionListener());
    }

    /**
     * 播放准备完成处理
     */
    public class PreparedListener implements OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Clearing isErrorReported here ends the retry window, so later errors go straight to
            // the caller's listener.
            isErrorReported = false;
            isOnline = true;
            isPausedForBuffer = false;
            isSeekingFlag = false;
            durationMs = getDuration();
            readyStartTime = System.currentTimeMillis();

            sendBufferLog(0, null);

            if (!isPreparing2) {
                // Stage 31 and the 200 play stat are sent only for the first preparation, not
                // after a quality switch. et is the time since the play info request began.
                sendPlayLogStage31();

                //记录加载完成情况
                long receiveSpeed = System.currentTimeMillis() - prepareTime;
                sendPlayError("play", "200", cdnHost, nodeIp, 0, receiveSpeed, null);
            }
            // Timers start in this order so the position report fires immediately, play time
            // counts from the next second, and the heartbeat waits one interval.
            scheduleHeartbeat();

            //立马计时
            startPlayingTimer();

            startBufferTimer();

            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }

            // Autoplay is honoured only on the first prepare and only if markPrepared was not
            // called. Calling pause here also sends the pause logs. Both flags are then cleared
            // for the next cycle.
            if (!autoPlay && !isPreparing2 && !isPrepared) {
                pause();
            }
            isPreparing2 = false;
            isPrepared = false;
        }

    }

    /**
     * 缓冲更新处理
     */
    public class BufferingListener implements OnBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // The percent is stored before the null check, so the buffer logs stay current even
            // without a user listener.
            bufferPercent = percent;

            if (bufferingListener == null) {
                return;
            }
            bufferingListener.onBufferingUpdate(mp, percent);
        }
    }

    private float bufferPercentOfDuration(int state) {
        // Only action 0 reports a value: durationMs * percent / 100 / 5000. For example, 100000 ms
        // at 50 percent gives 10.0.
        if (state != 0) {
            return 0.0F;
        }
        return (float) durationMs * bufferPercent / 100.0F / 5000.0F;
    }

    private int cdnBufferPercent(int state) {
        // CDN mode has no real buffer percent, so action 0 reports 1 and every other action
        // reports 0.
        if (state != 0) {
            return 0;
        }
        return 1;
    }

    private String randomNumber() {
        // A decimal string between 0 and 9999999 that varies each log request.
        return "" + (int) (Math.random() * Math.pow(10.0, 7.0));
    }


    /**
     * seek完成处理
     */
    public class SeekCompleteListener implements OnSeekCompleteListener {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // The seek log is scheduled 900 ms after completion. The completion time lets
            // buffering that starts within one second of it go unreported.
            startSeekTimer();
            seekCompleteTime = System.currentTimeMillis();

            if (seekListener == null) {
                return;
            }
            seekListener.onSeekComplete(mp);
        }
    }

    /**
     * 跳转到指定播放点处理
     *
     * @param msec 毫秒数
     */
    @Override
    public void seekTo(int msec) throws IllegalStateException {
        // If getCurrentPosition throws in the current state, the error is ignored and the previous
        // start position is kept.
        seekBeginTime = System.currentTimeMillis();
        //seek 前的播放位置
        try {
            seekFromPosition = this.getCurrentPosition();
        } catch (Exception e) {
        }
        //下次加载的位置起始点
        seekToPosition = msec;

        super.seekTo(msec);
    }


    /**
     * 播放出错处理
     */
    public class PlayerErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Outside a definition switch, every code except -38, ERROR_CODE_LOCAL and -10 to -12
            // sends an action-2 buffer log and stage 34 with extra. The error flag always stops
            // the next completion from logging a finish.
            if (!isPreparing2) {
                if (what != -38 && what != ERROR_CODE_LOCAL) {
                    switch (what) {
                        case -12:
                        case -11:
                        case -10:
                            break;
                        default:
                            sendBufferLog(2, extra);
                            sendPlayLogStage34(extra);
                            break;
                    }
                }
                isSeekingFlag = true;
            }

            // The first error while isErrorReported is true switches to the second definition and
            // reloads. An error after that, or any error for local playback, sends a 401 stat
            // instead.
            if (isErrorReported) {
                if (isLocal || isLivePlay) {
                    isErrorReported = false;
                    sendPlayEndError(what);
                } else {
                    // 切换到备用节点重试
                    applyDefinition(true);
                    // reset drops the surface, so it is bound again before the retry loads.
                    reset();
                    if (surface != null) {
                        setSurface(surface);
                    }
                    startPlayInfoLoad();
                    // Returning true marks the error as handled, so the base player does not call
                    // the completion listener for it.
                    return true;
                }
            }

            // Returning false when no caller listener exists lets the base player go on to call
            // the completion listener.
            if (errorListener == null) {
                return false;
            } else {
                return errorListener.onError(mp, what, extra);
            }
        }

    }

    /**
     * 播放信息处理
     */
    public class PlayerInfoListener implements OnInfoListener {

        private void handleInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {

                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // Every buffering start after the first frame counts toward the heartbeat.
                    // Stage 32 and the buffer logs are sent only when it starts more than 1000 ms
                    // after the last seek completed; at 10000 and 10500, for example, nothing is
                    // logged.
                    if (isSeeking) {
                        lastSeekTime = System.currentTimeMillis();
                        isSeekPending = true;
                        blockTimes++;
                        bufferCount++;

                        seekStartTime = System.currentTimeMillis();
                        loadStartPosition = seekToPosition;
                        if (seekStartTime - seekCompleteTime > 1000) {
                            bufferingCount++;
                            sendPlayLogStage32();
                            // Only the first and third counted buffering events send a buffer log,
                            // with actions 1 and 3.
                            switch (bufferingCount) {
                                case 1:
                                    sendBufferLog(1, null);
                                    break;
                                case 3:
                                    sendBufferLog(3, null);
                                    break;
                            }
                        }
                    }
                    break;

                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (isSeeking) {
                        isSeekPending = false;
                        // The blocked time is added before the early returns, so the heartbeat
                        // total stays correct even when the stage 33 log is skipped.
                        long receiveSpeed = System.currentTimeMillis() - lastSeekTime;
                        blockDuration += receiveSpeed;
                        if (seekStartTime == null) {
                            // These returns leave handleInfo only; onInfo still calls the caller's
                            // listener afterwards.
                            return;
                        }
                        if (bufferStartTime != null && (System.currentTimeMillis() - bufferStartTime) < 1000) {
                            return;
                        }

                        bufferStartTime = System.currentTimeMillis();
                        if (seekStartTime - seekCompleteTime > 1000) {
                            sendPlayLogStage33();
                        }
                    }
                    break;

                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // The first rendered frame enables buffering tracking and sends the
                    // first-buffer report.
                    isSeeking = true;
                    sendFirstBufferFull();
                    break;

                default:
                    break;
            }
        }

        // 播放信息处理回调，用户自定义
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Internal bookkeeping always runs before the caller's listener, whatever that
            // listener returns.
            handleInfo(mp, what, extra);

            if (infoListener == null) {
                return false;
            } else {
                return infoListener.onInfo(mp, what, extra);
            }
        }
    }

    /**
     * 心跳上报任务
     */
    public class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            pauseCount++;
            // Buffering still in progress is counted up to now. For example, a block that began
            // 4000 ms earlier adds 4000, and resetting lastSeekTime means its remainder lands in
            // the next period.
            if (isSeekPending) {
                long blocked = System.currentTimeMillis() - lastSeekTime;
                blockDuration = blockDuration + blocked;
            }
            sendHeartbeat();
            blockDuration = 0L;
            blockTimes = 0;
            lastSeekTime = System.currentTimeMillis();
        }
    }

    /**
     * 每秒统计播放与暂停时长
     */
    public class PlayingTimeTask extends TimerTask {
        @Override
        public void run() {
            // Each one-second tick adds to exactly one counter, and only while the player is
            // online.
            if (isOnline && isPlaying()) {
                seekCount++;
            }
            if (isOnline && !isPlaying()) {
                seekCount2++;
            }
        }
    }

    public void pauseSilently() {
        // Marks the pause without sending the pause logs.
        isPausedByUser = true;
        super.pause();
    }

    @Override
    public void pause() throws IllegalStateException {
        // The logs are sent before super.pause, so they go out even if the base player rejects the
        // pause in its current state.
        isPausedByUser = true;
        sendPlayAction("pause");
        sendPlayLogStage35(0);
        super.pause();
    }

    @Override
    public void start() {
        // A resume log is sent only after a pause. resumeAfterPause also covers restarting after
        // completion.
        if (isPausedByUser) {
            sendPlayLogStage35(1);
            isPausedByUser = false;
        }
        resumeAfterPause();

        super.start();
    }

    private void sendHeartbeat() {
        // Common fields such as appver, business, userid and appid are added by StatsClient from
        // initStatistics.
        if (isLocal) {
            return;
        }

        HashMap<String, Object> keys = new HashMap<String, Object>();
        keys.put("event", "heartbeat");
        keys.put("code", "200");
        keys.put("vid", videoId);
        keys.put("heartinter", heartbeatInterval);
        keys.put("blockduration", blockDuration);
        keys.put("blocktimes", blockTimes);
        keys.put("num", pauseCount);
        if (isPlaying()) {
            keys.put("playerstatus", 1);
        } else {
            keys.put("playerstatus", 0);
        }
        keys.put("cdn", cdnHost);
        keys.put("nodeip", nodeIp);

        StatsClient.getInstance().send(keys);
    }

    private void sendPlayError(String event, String code, String host, String ip, int time, long et, String remark) {
        // data is included only when a remark is given. Every caller here passes 0 for retry.
        if (isLocal) {
            return;
        }

        HashMap<String, Object> keys = new HashMap<String, Object>();
        keys.put("event", event);
        keys.put("code", code);
        keys.put("vid", videoId);
        keys.put("cdn", host);
        keys.put("nodeip", ip);
        keys.put("retry", time);
        if (!TextUtils.isEmpty(remark)) {
            keys.put("data", remark);
        }
        keys.put("et", et);

        StatsClient.getInstance().send(keys);
    }

    private void sendPlayEndError(int errorCode) {
        // A JSON failure leaves data empty. The stat is still sent with code 401 and the time
        // since prepareTime.
        String data = "";
        JSONObject source = new JSONObject();
        try {
            source.put("errorCode", errorCode);
            source.put("msg", videoUrl);
            data = source.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long receiveSpeed = System.currentTimeMillis() - prepareTime;
        sendPlayError("play", "401", cdnHost, nodeIp, 0, receiveSpeed, data);
    }

    private void sendPlayInfoError(int errorCode, String msg) {
        // Resolves the play info host on the calling thread, which is the loader thread in every
        // caller here.
        String host = extractDomain(PLAY_INFO_URL);
        String ip = resolveHostAddress(host);

        String data = "";
        JSONObject source = new JSONObject();
        try {
            source.put("errorCode", errorCode);
            source.put("msg", msg);
            data = source.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long receiveSpeed = System.currentTimeMillis() - prepareTime;
        sendPlayError("play", "400", host, ip, 0, receiveSpeed, data);
    }

    private void initStatistics(String accountId, Context context) {
        // setUploaderId must come before setVideoInfo, because uploaderId is copied into the
        // common stats parameters here.
        isErrorReported = true;
        pauseCount = 0;
        blockDuration = 0;
        blockTimes = 0;
        SdkConfig.getInstance().initDefault(context);

        StatsClient.getInstance().init(HttpUtil.b, HttpUtil.a);

        HashMap<String, Object> savedRootMap = new HashMap<>();
        savedRootMap.put("appver", HttpUtil.a);
        savedRootMap.put("business", HttpUtil.b);
        savedRootMap.put("userid", uploaderId);
        savedRootMap.put("appid", accountId);

        StatsClient.getInstance().setCommonParams(savedRootMap);
    }

    private void cancelPlayingTimer() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        if (playingTask != null) {
            playingTask.cancel();
        }
    }

    private void cancelSeekTask() {
        if (seekTimerTask != null) {
            seekTimerTask.cancel();
        }
    }

    private void scheduleHeartbeat() {
        // Any earlier task is cancelled so only one 10-second position task runs. The first report
        // is sent without delay.
        if (isLocal) {
            return;
        }
        if (bufferTimerTask != null) {
            bufferTimerTask.cancel();
        }
        bufferTimerTask = new TimerTask() { //每10s上报一次播放位置
            public void run() {
                sendPlayLogStage77();
            }
        };
        heartbeatScheduler.schedule(bufferTimerTask, 0, 10000);
    }

    private void sendPlayAction(String action) {
        // Skipped after release and for local playback. The LinkedHashMap keeps the parameters in
        // insertion order for HttpUtil.c.
        if (isReleased) {
            return;
        }
        if (isLocal) {
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", userId);
        params.put("vid", videoId);
        params.put("action", action);
        params.put("data", currentTimeWithOffset());
        params.put("random", randomNumber());
        params.put("terminal_type", "10");

        HttpUtil.q(CLICK_BASE_URL + PLAY_ACTION_PATH + HttpUtil.c(params));
    }

    private void sendFirstBufferFull() {
        if (isReleased) {
            return;
        }
        // Not sent in CDN mode, nor while bufferedSize is 0, which also covers a content length
        // that has not arrived yet.
        if (!isLocal && !isCdnMode) {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("uid", userId);
            params.put("vid", videoId);
            params.put("time", "" + (System.currentTimeMillis() - startTime));
            if (bufferedSize() == 0L) {
                return;
            }
            params.put("bufferedsize", "" + bufferedSize());
            params.put("duration", "" + durationMs);
            params.put("group", "1000");
            params.put("domain", UNION_URL);
            params.put("data", currentTimeWithOffset());
            params.put("random", randomNumber());
            params.put("terminal_type", "10");

            HttpUtil.q(CLICK_BASE_URL + FIRST_BUFFER_PATH + HttpUtil.c(params));
        }
    }

    private void sendBufferLog(int action, Integer errorCode) {
        if (isReleased) {
            return;
        }
        // Only action 2 adds errorCode and the device model. bufferPercent comes from the CDN or
        // progressive formula according to isCdnMode.
        if (!isLocal && videoUrl != null) {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("id", getSessionId());
            params.put("VIP", "2");
            params.put("action", "" + action);
            params.put("flvURL", stripQuery(videoUrl));
            if (isCdnMode) {
                params.put("bufferPercent", "" + cdnBufferPercent(action));
            } else {
                params.put("bufferPercent", "" + bufferPercentOfDuration(action));
            }
            params.put("userID", userId);
            params.put("videoID", videoId);
            params.put("status", "2");
            params.put("data", currentTimeWithOffset());
            params.put("random", randomNumber());
            params.put("terminal_type", "10");
            if (action == 2) {
                params.put("errorCode", String.valueOf(errorCode));
                params.put("phoneInfo", Build.MODEL);
            }

            HttpUtil.q(CLICK_BASE_URL + PLAY_LOG_PATH + HttpUtil.c(params));
        }
    }

    private void sendPlayLogStage10(int status, String upid) {
        if (isReleased) {
            return;
        }
        if (isLocal) {
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("stage", "10");
        params.put("upid", upid);
        params.put("userid", userId);
        params.put("videoid", videoId);
        // A status of 0 is sent as success; any other status is sent as failure together with the
        // reasonCode mapping of it.
        if (status == 0) {
            params.put("status", "1");
        } else {
            params.put("status", "0");
            params.put("reason", "" + reasonCode(status));
        }
        params.put("cv", HttpUtil.a);
        params.put("pl_time", "1");
        params.put("pi_time", "" + (seekEndTime - prepareTime));
        params.put("uvid", getUvId());
        params.put("ready_time", "" + (seekEndTime - startTime));
        params.put("time", currentTimeWithOffset());
        params.put("random", randomNumber());
        params.put("terminal_type", "10");

        HttpUtil.q(FLARE_PLAY_LOG_URL + HttpUtil.c(params));
    }

    private void sendPlayLogStage31() {
        if (isReleased) {
            return;
        }
        if (isLocal) {
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("stage", "31");
        // A failed position read drops the whole log. This stage is encoded with
        // HttpUtil.d(params, true), unlike the others, which use HttpUtil.c.
        if (playInfo == null) {
            params.put("upid", "");
        } else {
            params.put("upid", playInfo.getUpid());
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        params.put("play_url", stripQuery(videoUrl));
        try {
            params.put("play_position", "" + getCurrentPosition());
        } catch (Exception e) {
            Log.e("sdk", "31" + e.getMessage());
            return;
        }
        // CDN mode reports a fixed 10000 ms window. Progressive mode reports the buffered share of
        // the duration.
        if (isCdnMode) {
            params.put("load_start_point", "0");
            params.put("load_end_point", "10000");
        } else {
            params.put("load_start_point", "0");
            params.put("load_end_point", "" + durationMs * bufferPercent / 100);
        }
        params.put("pre_adduration", "0");
        params.put("group_test_count", "1");
        params.put("total_test_time", "1");
        params.put("video_duration", "" + durationMs);
        if (isCdnMode) {
            params.put("video_size", "-1");
        } else {
            params.put("video_size", "" + downloadSize);
        }
        params.put("page_url", UNION_URL);
        params.put("uvid", getUvId());
        params.put("ready_time", "" + (readyStartTime - startTime));
        params.put("time", currentTimeWithOffset());
        params.put("random", randomNumber());
        params.put("terminal_type", "10");
        if (prepareTime2 > 0L) {
            params.put("video_ready_time", String.valueOf(System.currentTimeMillis() - prepareTime2));
            params.put("player_type", "0");
        }
        params.put("custom_id", customId);

        HttpUtil.q(FLARE_PLAY_LOG_URL + HttpUtil.d(params, true));
    }

    private void sendPlayLogStage32() {
        if (isReleased) {
            return;
        }
        if (isLocal) {
            return;
        }

        // The position is read first so a failed read sends nothing.
        int currentPosition;
        try {
            currentPosition = getCurrentPosition();
        } catch (Exception e) {
            Log.e("sdk", "32" + e.getMessage());
            return;
        }
        long position = currentPosition;

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("stage", "32");
        if (playInfo == null) {
            params.put("upid", "");
        } else {
            params.put("upid", playInfo.getUpid());
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        params.put("play_url", stripQuery(videoUrl));
        params.put("play_position", "" + position);
        params.put("load_start_point", "" + position);
        if (isCdnMode) {
            params.put("load_end_point", "" + position);
        } else {
            params.put("load_end_point", "" + durationMs * bufferPercent / 100);
        }
        params.put("buffer_left", "0");
        params.put("time", currentTimeWithOffset());
        params.put("random", randomNumber());
        params.put("terminal_type", "10");

        HttpUtil.q(FLARE_PLAY_LOG_URL + HttpUtil.c(params));
    }

    private void sendPlayLogStage33() {
        if (isReleased) {
            return;
        }
        // A zero duration skips the log, which also keeps the buffered_size division from dividing
        // by zero.
        if (!isLocal && durationMs != 0) {
            int currentPosition;
            try {
                currentPosition = getCurrentPosition();
            } catch (Exception e) {
                Log.e("sdk", "33" + e.getMessage());
                return;
            }

            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("stage", "33");
            if (playInfo == null) {
                params.put("upid", "");
            } else {
                params.put("upid", playInfo.getUpid());
            }
            params.put("userid", userId);
            params.put("videoid", videoId);
            params.put("play_url", "" + stripQuery(videoUrl));
            params.put("play_position", "" + currentPosition);
            if (isCdnMode) {
                params.put("load_start_point", "" + currentPosition);
                //cdn模拟10s
                long buffer10 = loadStartPosition + 10000L;
                params.put("load_end_point", "" + (buffer10 > durationMs ? durationMs : buffer10));
                params.put("buffered_size", "-1");
            } else {
                params.put("load_start_point", "" + currentPosition);
                params.put("load_end_point", "" + durationMs * bufferPercent / 100);
                // With 10000000 bytes downloaded and a 200000 ms duration, buffered_size is
                // 250000. The long cast keeps the product from overflowing an int.
                params.put("buffered_size", "" + (long) downloadSize * 5000 / durationMs);
            }
            params.put("buffered_time", "" + (bufferStartTime - seekStartTime));
            params.put("time", currentTimeWithOffset());
            params.put("random", randomNumber());
            params.put("terminal_type", "10");

            HttpUtil.q(FLARE_PLAY_LOG_URL + HttpUtil.c(params));
        }
    }

    private void sendPlayLogStage36() {
        if (isReleased) {
            return;
        }
        if (isLocal) {
            return;
        }

        // Sent 900 ms after a seek completes, with the positions recorded by seekTo and the last
        // buffering start.
        Map<String, String> beforeMap = new LinkedHashMap<String, String>();
        beforeMap.put("stage", "36");

        if (playInfo == null) {
            beforeMap.put("upid", "");
        } else {
            beforeMap.put("upid", playInfo.getUpid());
        }

        beforeMap.put("userid", userId);
        beforeMap.put("videoid", videoId);

        beforeMap.put("start_position", "" + seekFromPosition);
        beforeMap.put("end_position", "" + seekToPosition);
        //缓冲开始位置 第一次为0
        beforeMap.put("load_start_point", "" + loadStartPosition);
        //缓冲结束位置
        if (isCdnMode) {
            //cdn模拟10s
            long buffer10 = loadStartPosition + 10000;
            beforeMap.put("load_end_point", "" + (buffer10 > durationMs ? durationMs : buffer10));
        } else {
            beforeMap.put("load_end_point", "" + durationMs * bufferPercent / 100);
        }

        beforeMap.put("time", currentTimeWithOffset());
        beforeMap.put("random", randomNumber());
        beforeMap.put("terminal_type", "10");

        String requestBody = HttpUtil.c(beforeMap);

        HttpUtil.q(FLARE_PLAY_LOG_URL + requestBody);
    }

    private void sendPlayLogStage35(int type) {
        if (isReleased) {
            return;
        }
        if (isLocal) {
            return;
        }

        // type is 0 for a pause and 1 for a resume.
        Map<String, String> beforeMap = new LinkedHashMap<String, String>();
        beforeMap.put("stage", "35");

        if (playInfo == null) {
            beforeMap.put("upid", "");
        } else {
            beforeMap.put("upid", playInfo.getUpid());
        }

        beforeMap.put("userid", userId);
        beforeMap.put("videoid", videoId);

        beforeMap.put("type", "" + type);

        beforeMap.put("time", currentTimeWithOffset());
        beforeMap.put("random", randomNumber());
        beforeMap.put("terminal_type", "10");

        HttpUtil.q(FLARE_PLAY_LOG_URL + HttpUtil.c(beforeMap));
    }

    private void sendPlayLogStage34(int errorCode) {
        if (isReleased) {
            return;
        }
        if (isLocal || videoUrl == null) {
            return;
        }
        if (firstBufferSent) {
            return;
        }
        firstBufferSent = true;

        int playPosition;
        try {
            playPosition = getCurrentPosition();
        } catch (Exception e) {
            Log.e("sdk", "34" + e.getMessage());
            return;
        }

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("stage", "34");
        if (playInfo == null) {
            params.put("upid", "");
        } else {
            params.put("upid", "" + playInfo.getUpid());
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        // An online player reports its real position and buffer window with status 2. Otherwise
        // zeros are sent with status 1.
        if (isOnline) {
            params.put("play_url", "" + stripQuery(videoUrl));
            params.put("play_position", "" + playPosition);

            if (isCdnMode) {
                params.put("load_start_point", "" + playPosition);
                params.put("load_end_point", "" + playPosition);
            } else {
                params.put("load_start_point", "" + playPosition);
                params.put("load_end_point", "" + durationMs * bufferPercent / 100);
            }

            params.put("status", "2");
        } else {
            params.put("play_url", "" + stripQuery(videoUrl));
            params.put("play_position", "0");
            params.put("load_start_point", "0");
            params.put("load_end_point", "0");

            params.put("status", "1");
        }
        params.put("time", currentTimeWithOffset());
        params.put("random", randomNumber());
        params.put("terminal_type", "10");
        params.put("err_code", String.valueOf(errorCode));

        HttpUtil.q(FLARE_PLAY_LOG_URL + HttpUtil.c(params));
    }

    private void sendPlayLogStage37() {
        if (isReleased) {
            return;
        }
        if (isLocal) {
            return;
        }

        // Runs only during a definition switch, once applyCopy has replaced videoUrl and kept the
        // old one in sourceUrl.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("stage", "37");
        if (playInfo == null) {
            params.put("upid", "");
        } else {
            params.put("upid", playInfo.getUpid());
        }
        params.put("userid", userId);
        params.put("videoid", videoId);
        params.put("source_url", stripQuery(sourceUrl));
        params.put("destination_url", stripQuery(videoUrl));
        params.put("time", currentTimeWithOffset());
        params.put("random", randomNumber());
        params.put("terminal_type", "10");

        HttpUtil.q(FLARE_PLAY_LOG_URL + HttpUtil.c(params));
    }

    private void sendPlayLogStage40() {
        if (isReleased) {
            return;
        }
        if (!isLocal && videoUrl != null) {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("stage", "40");
            if (playInfo == null) {
                params.put("upid", "");
            } else {
                params.put("upid", playInfo.getUpid());
            }
            params.put("userid", userId);
            params.put("videoid", videoId);
            params.put("play_url", stripQuery(videoUrl));
            try {
                params.put("play_position", "" + getCurrentPosition());
            } catch (Exception e) {
                Log.e("sdk", "40" + e.getMessage());
                return;
            }
            params.put("load_start_point", "" + loadStartPosition);
            // The CDN estimate starts from loadStartPosition when the position reads 0, adds 10000
            // ms and caps the sum at the duration.
            if (isCdnMode) {
                long position = getCurrentPosition();
                long buffer10 = (position == 0L ? loadStartPosition : position) + 10000L;
                params.put("load_end_point", "" + (buffer10 > durationMs ? durationMs : buffer10));
            } else {
                params.put("load_end_point", "" + durationMs * bufferPercent / 100);
            }
            params.put("video_duration", "" + durationMs);
            params.put("retry", "0");
            params.put("time", currentTimeWithOffset());
            params.put("random", randomNumber());
            params.put("terminal_type", "10");

            HttpUtil.q(FLARE_PLAY_LOG_URL + HttpUtil.c(params));
        }
    }

    private void sendPlayLogStage77() {
        if (isReleased) {
            return;
        }
        // The whole log sits in one try block because it runs on the timer thread, where a failing
        // position read must not stop later runs.
        try {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("stage", "77");
            if (playInfo == null) {
                params.put("upid", "");
            } else {
                params.put("upid", playInfo.getUpid());
            }
            params.put("userid", userId);
            params.put("videoid", videoId);
            params.put("play_position", "" + getCurrentPosition());
            params.put("video_duration", "" + durationMs);
            params.put("time", currentTimeWithOffset());
            params.put("random", randomNumber());
            params.put("terminal_type", "10");

            HttpUtil.q(FLARE_PLAY_LOG_URL + HttpUtil.c(params));
        } catch (Exception e) {
            Log.e("sdk", "77" + e.getMessage());
        }
    }

    private int reasonCode(int status) {
        // Maps status to reason: 2 and 10 give 113, 6 and 11 give 114, 7 gives 115, 121 gives 121,
        // and anything else gives 120.
        if (status != 2) {
            if (status != 121) {
                if (status != 6) {
                    if (status != 7) {
                        if (status != 10) {
                            if (status != 11) {
                                return 120;
                            }
                            return 114;
                        }
                        return 113;
                    }
                    return 115;
                }
                return 114;
            }
            return 121;
        }
        return 113;
    }

    private String currentTimeWithOffset() {
        return "" + (System.currentTimeMillis() + serverTimeOffset);
    }

    private long bufferedDuration() {
        // The long cast keeps the product from overflowing an int on long videos.
        return (long) durationMs * bufferPercent / 100L;
    }

    private long bufferedSize() {
        // 8000000 bytes at 25 percent gives 2000000.
        return (long) downloadSize * bufferPercent / 100L;
    }

    private String stripQuery(String url) {
        // Keeps everything before the first question mark, so a URL ending in mp4?x=1 is reduced
        // to the part ending in mp4.
        return url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
    }

    private String extractDomain(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The host runs from after the double slash to the end of the first .com. When .com is
            // absent or comes before the host, it runs to the next slash or to the end. Without a
            // double slash, start becomes 1.
            int start = url.indexOf("//") + 2;
            int end = url.indexOf(".com");
            if (end < start) {
                end = url.indexOf("/", start);
                if (end < 0) {
                    end = url.length();
                }
            } else {
                end += 4;
            }
            return url.substring(start, end);
        }
        return "";
    }

    private String resolveHostAddress(String host) {
        // Blocks on DNS. An empty host or a failed lookup gives an empty string.
        if (!TextUtils.isEmpty(host)) {
            try {
                return InetAddress.getByName(host).getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    private String getSessionId() {
        if (sessionId == null) {
            // Created once per player and reused for every buffer log. The part after the
            // underscore is a random value from 0 to 999999 in base 36.
            sessionId = Long.toString(40333, 36) + "_" + Long.toString(Math.round(Math.random() * 999999.0), 36);
        }
        return sessionId;
    }

    private String getUvId() {
        if (uvId == null) {
            // Computed once from the HttpUtil.j value and cached for the player's lifetime.
            uvId = sha1("" + HttpUtil.j());
        }
        return uvId;
    }

    private String sha1(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            instance.update(text.getBytes());
            byte[] bytes = instance.digest();
            StringBuffer buffer = new StringBuffer();
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, zero-padded (0x0A gives 0a), and the
                // result is upper-cased. The text bytes use the platform default charset.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() < 2) {
                    buffer.append(0);
                }
                buffer.append(hex);
            }
            return buffer.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void reportError(ErrorCode code, String detailMessage, String message) {
        // The listener is read once, so the null check and the call use the same reference even if
        // it is replaced concurrently.
        ExceptionListener callback = this.errorCallback;
        if (callback == null) {
            return;
        }
        callback.onException(new HuodeException(code, detailMessage, message));
    }

    //剩余缓冲和缓冲进度都在此处更新
    private void startBufferTimer() {
        // Any stale pending block is dropped before a new heartbeat timer starts. A new Timer is
        // created each time because a cancelled Timer cannot be reused.
        isSeekPending = false;
        lastSeekTime = System.currentTimeMillis();
        cancelBufferTimer();

        //按心跳间隔定时上报
        heartbeatTimer2 = new Timer();
        heartbeatTask2 = new HeartbeatTask();
        heartbeatTimer2.schedule(heartbeatTask2, heartbeatInterval * 1000, heartbeatInterval * 1000);
    }

    private void cancelBufferTimer() {
        if (heartbeatTimer2 != null) {
            heartbeatTimer2.cancel();
        }
        if (heartbeatTask2 != null) {
            heartbeatTask2.cancel();
        }
    }

    private void startPlayingTimer() {
        // The old timer is cancelled first so only one per-second counter runs at a time.
        cancelPlayingTimer();

        //每秒统计播放时间
        heartbeatTimer = new Timer();
        playingTask = new PlayingTimeTask();
        heartbeatTimer.schedule(playingTask, 1000, 1000);
    }

    private void startSeekTimer() {
        // A pending seek task is replaced, so quick successive seeks produce one stage 36 log, for
        // the last seek.
        cancelSeekTask();
        seekTimerTask = new TimerTask() {
            public void run() {
                sendPlayLogStage36();

                resumeAfterPause();

                long preUnbufferTime = System.currentTimeMillis();
                // A buffering start within 1000 ms of this run, earlier or later, counts as an
                // unbuffered drag.
                if (seekStartTime != null && Math.abs((double) (preUnbufferTime - seekStartTime)) < 1000.0) {
                    sendPlayAction("unbuffereddrag");
                } else {
                    sendPlayAction("buffereddrag");
                }
            }
        };
        heartbeatScheduler.schedule(seekTimerTask, 900);
    }

    private void startPlayInfoLoad() {
        // Replaces the loader reference without stopping the previous one, so stop() reaches only
        // the newest loader.
        playInfoLoader = new PlayInfoLoader();
        playInfoThread = new Thread(playInfoLoader);
        playInfoThread.start();
    }

    private void releaseListeners() {
        context = null;
        bufferingListener = null;
        completionListener = null;
        errorListener = null;
        infoListener = null;
        preparedListener = null;
        seekListener = null;
        // Cancels the shared scheduler for good; the position and seek tasks cannot be scheduled
        // again on this player.
        heartbeatScheduler.cancel();
    }

    private void resumeAfterPause() {
        // Only acts after a logged completion. It restarts the position task and sends "replay"
        // once.
        if (isPausedForBuffer) {
            isPausedForBuffer = false;
            scheduleHeartbeat();
            sendPlayAction("replay");
        }
    }

    private void checkLocalProxy() {
        //本地代理端口可能启动异常
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Probes the proxy port on its own thread with a 5-second timeout. A null response
                // calls the caller's error listener directly with ERROR_CODE_LOCAL, bypassing the
                // internal retry, and that call happens on this background thread.
                String mInfoUrl = "http://127.0.0.1:" + customQualityIndex;
                if (HttpUtil.o(mInfoUrl, 5000, null, HttpUtil.HttpMethod.GET) == null) {
                    if (errorListener != null) {
                        errorListener.onError(CcMediaPlayer.this, ERROR_CODE_LOCAL, -1);
                    }
                }
            }
        }).start();
    }

    // 获取视频文件大小
    private void fetchContentLength() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(videoUrl);
                    HttpURLConnection connection = ConnectionHelper.openConnection(videoUrl, url);
                    // A HEAD request without following redirects reads only the header length. Any
                    // failure is ignored and leaves downloadSize unchanged.
                    connection.setRequestMethod("HEAD");
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();
                    downloadSize = connection.getContentLength();
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }).start();
    }

    private void setProxyDataSource(boolean stopped) throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        // A port of -1 leaves the player with no data source. Otherwise the original URL is
        // encoded into the url parameter of a loopback URL on that port, and localProxyUrl is
        // overwritten with the wrapped form.
        if (customQualityIndex == -1) {
            return;
        }
        checkLocalProxy();
        localProxyUrl = "http://127.0.0.1:".concat(customQualityIndex + "/?").concat("url=")
                .concat(HttpUtil.s(localProxyUrl));
        setDataSourceInternal(localProxyUrl, stopped);
    }

    private void setDataSourceInternal(String url, boolean stopped) throws IllegalStateException, IOException {
        if (stopped) {
            return;
        }
        // In CDN mode the content length is not requested, so downloadSize keeps its earlier
        // value.
        if (!isCdnMode) {
            fetchContentLength();
        }
        if (!isLocal && !TextUtils.isEmpty(cdnHost)) {
            nodeIp = resolveHostAddress(cdnHost);
        }
        // For proxy URLs the custom id is added only when the URL contains "version", and the
        // appended text is itself encoded so it stays inside the proxied url parameter. Other URLs
        // get it with & or ?, for example an extra &custom_id=ab.
        if (!TextUtils.isEmpty(customId)) {
            if (url.contains("127.0.0.1")) {
                if (url.contains("version")) {
                    url = url + URLEncoder.encode("&custom_id=" + URLEncoder.encode(customId));
                }
            } else if (url.contains("?")) {
                url = url + "&custom_id=" + URLEncoder.encode(customId);
            } else {
                url = url + "?custom_id=" + URLEncoder.encode(customId);
            }
        }
        super.setDataSource(context, Uri.parse(url));
        // Under prepare() this synchronous prepare runs on the loader thread, not on the caller's.
        if (isAsyncPrepare) {
            prepareTime2 = System.currentTimeMillis();
            super.prepareAsync();
            return;
        }
        super.prepare();
    }

    private void applyDefinitionId(Integer definitionId) {
        this.definitionId = definitionId;
    }

    /**
     * Map quality number to PlaySource in ascending order. They are null before the first load and
     * after resetPlayback.
     */
    public TreeMap<Integer, PlaySource> audioCopies;
    public TreeMap<Integer, PlaySource> videoCopies;

    public PlayInfoLoader playInfoLoader;

    /**
     * Set at the start of release, so timer tasks still running skip their logs.
     */
    public boolean isReleased;

    /**
     * Kept so the error retry can bind the surface again after reset().
     */
    public Surface surface;

    public int bufferCount;

    /**
     * Set only by prepareAsync. Stage 10, stage 31 and the first-buffer report measure from it.
     */
    public long startTime;

    public void sendBarrage(final String vid, String content, long pt, String fc, final ResponseListener callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("vid", vid);
        params.put("content", content);
        params.put("pt", String.valueOf(pt));
        params.put("fc", fc);
        final String url = barrageSendUrl + HttpUtil.c(params);
        // Runs on a new thread, so the callback is invoked off the caller's thread. A response
        // without a success field calls neither onSuccess nor onFailure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpUtil.p(url, 5000, null, HttpUtil.HttpMethod.GET, false);
                    if (TextUtils.isEmpty(result)) {
                        if (callback != null) {
                            callback.onFailure("request fail");
                        }
                    } else {
                        JSONObject root = new JSONObject(result);
                        if (root.has("success")) {
                            if (root.optBoolean("success")) {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else {
                                if (root.has("msg")) {
                                    String msg = root.optString("msg");
                                    if (callback != null) {
                                        callback.onFailure(msg);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure("send danmu fail");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }
            }
        }).start();
    }

    public void queryBarrage(final String vid, int sec) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("vid", vid);
        params.put("sec", String.valueOf(sec));
        final String url = barrageQueryUrl + HttpUtil.c(params);
        // Same flow as sending. A successful response without a data field delivers an empty list
        // to onLoaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpUtil.p(url, 5000, null, HttpUtil.HttpMethod.GET, false);
                    if (TextUtils.isEmpty(result)) {
                        if (danmuCallback != null) {
                            danmuCallback.onFailure("request fail");
                        }
                    } else {
                        JSONObject root = new JSONObject(result);
                        if (root.has("success")) {
                            if (root.optBoolean("success")) {
                                ArrayList<TimedEntry> curDanmuList = new ArrayList<TimedEntry>();
                                if (root.has("data")) {
                                    JSONArray array = root.getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        TimedEntry entry = new TimedEntry();
                                        JSONObject obj = array.getJSONObject(i);
                                        entry.setContent(obj.optString("content"));
                                        entry.setColor(obj.optString("fc"));
                                        entry.setTime(obj.optLong("pt"));
                                        curDanmuList.add(entry);
                                    }
                                }
                                if (danmuCallback != null) {
                                    danmuCallback.onLoaded(curDanmuList);
                                }
                            } else {
                                if (root.has("msg")) {
                                    String msg = root.optString("msg");
                                    if (danmuCallback != null) {
                                        danmuCallback.onFailure(msg);
                                    }
                                } else {
                                    if (danmuCallback != null) {
                                        danmuCallback.onFailure("query danmu fail");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    if (danmuCallback != null) {
                        danmuCallback.onFailure(e.getMessage());
                    }
                }
            }
        }).start();
    }

    private void initListeners() {
        // Each call goes through the overridden setter, so the internal wrapper is installed with
        // a no-op caller listener from construction on.
        setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {

            }
        });
        setOnInfoListener(new OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer player, int arg1, int arg2) {
                return false;
            }
        });
        setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {

            }
        });
        setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer player, int arg1, int arg2) {
                return false;
            }
        });
        setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {

            }
        });
        setOnBufferingUpdateListener(new OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
            }
        });
    }

    /**
     * 缓冲更新处理
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // Each setter call creates a fresh wrapper. The caller's listener is read from the field
        // when an event arrives, so replacing it later takes effect at once.
        bufferingListener = listener;
        super.setOnBufferingUpdateListener(new BufferingListener());
    }

    /**
     * 播放错误处理
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
        // The wrapper is also kept in playerErrorListener, so a reference to it is available after
        // registration.
        playerErrorListener = new PlayerErrorListener();
        super.setOnErrorListener(playerErrorListener);
    }

    /**
     * 播放信息处理
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
        super.setOnInfoListener(new PlayerInfoListener());
    }

    /**
     * 播放准备处理
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
        super.setOnPreparedListener(new PreparedListener());
    }

    /**
     * seek完成处理
     */
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekListener = listener;
        super.setOnSeekCompleteListener(new SeekCompleteListener());
    }

    /**
     * 画质选择
     *
     * @param definitionId 画质
     */
    public void setDefinitionId(Integer definitionId) {
        // Takes effect only when the next play info fetch applies it as the default quality.
        this.seekRequestPosition = definitionId;
    }

    /**
     * 切换画质
     */
    public void changeDefinition(Context context, int definition) throws IOException {
        // The flags make the next onPrepared skip the first-load logs and autoplay check, and
        // clearing localProxyUrl keeps prepareAsync from reusing a proxied URL.
        isPreparing2 = true;
        isAsyncPrepare = true;
        isSeekingFlag = false;
        localProxyUrl = null;
        if (isSourceSet) {
            setDataSourceInternal(localPath, false);
            return;
        }
        PlayInfo playInfo = this.playInfo;
        if (playInfo != null) {
            playInfo.setDefaultQuality(definition);
        }
        // With the copies still loaded, the loader started by prepareAsync skips the request and
        // applies the copy for the new quality.
        applyDefinition(false);
        prepareAsync();
    }

    /**
     * 选择画质，useBackup 为 true 时取第二个节点
     */
    public void applyDefinition(boolean useBackup) {
        // The retry path passes true, which also lets the next error end the session instead of
        // retrying again.
        if (useBackup) {
            isLivePlay = true;
        } else {
            isLivePlay = false;
        }
        TreeMap<Integer, PlaySource> copies;
        if (useSeparateCopies && this.audioCopies != null && !this.audioCopies.isEmpty()) {
            copies = this.audioCopies;
        } else {
            copies = videoCopies;
        }
        if (copies == null) {
            return;
        }
        List<Integer> keys = getDefinitionKeys(copies);
        if (keys == null) {
            return;
        }
        // The backup takes the second definition key; with only one key, definitionId keeps its
        // current value. For keys [1, 2] the backup is 2 and the normal choice is 1.
        if (useBackup) {
            if (keys.size() > 1) {
                applyDefinitionId(keys.get(1));
            }
        } else {
            applyDefinitionId(keys.get(0));
        }
    }

    private List<Integer> getDefinitionKeys(TreeMap<Integer, PlaySource> copies) {
        // Uses the default quality's URL keys, or the first quality's keys when it is missing.
        // playInfo must be loaded first. Null means no URLs, and callers then leave definitionId
        // unchanged.
        if (copies.containsKey(playInfo.getDefaultQuality())) {
            return new ArrayList<>(copies.get(Integer.valueOf(playInfo.getDefaultQuality())).getUrls().keySet());
        }
        PlaySource value = copies.firstEntry().getValue();
        if (value != null && !value.getUrls().isEmpty()) {
            return new ArrayList<>(value.getUrls().keySet());
        }
        Log.e("DWMediaPlayer",
                "视频无播放节点，请检查视频状态。");
        return null;
    }

    private MarqueeInfo parseMarquee(String json) {
        // Parses the same marquee layout as the authorization block in fetchPlayInfo. Malformed
        // JSON returns null instead of throwing.
        MarqueeInfo info = new MarqueeInfo();
        try {
            JSONObject object = new JSONObject(json);
            object.toString();
            info.setLoop(object.optInt("loop"));
            info.setType(object.optString("type"));
            if (object.has("text")) {
                MarqueeInfo.b tb = new MarqueeInfo.b();
                JSONObject textObj = object.getJSONObject("text");
                tb.e(textObj.optString("content"));
                tb.f(textObj.optInt("font_size"));
                tb.d(textObj.optString("color"));
                info.setTextBean(tb);
            }
            if (object.has("image")) {
                MarqueeInfo.a imageBean = new MarqueeInfo.a();
                JSONObject imageObj = object.getJSONObject("image");
                imageBean.e(imageObj.optString("image_url"));
                imageBean.f(imageObj.optInt("width"));
                imageBean.d(imageObj.optInt("height"));
                info.setImageBean(imageBean);
            }
            if (object.has("action")) {
                JSONArray actionArr = object.getJSONArray("action");
                ArrayList<MarqueeAction> muaList = new ArrayList<MarqueeAction>();
                for (int i = 0; i < actionArr.length(); i++) {
                    MarqueeAction mua = new MarqueeAction();
                    JSONObject actionObj = actionArr.getJSONObject(i);
                    mua.setIndex(actionObj.optInt("index"));
                    mua.setDuration(actionObj.optInt("duration"));
                    if (actionObj.has("start")) {
                        JSONObject startObj = actionObj.getJSONObject("start");
                        mua.setStartXpos((float) startObj.optDouble("xpos"));
                        mua.setStartYpos((float) startObj.optDouble("ypos"));
                        mua.setStartAlpha((float) startObj.optDouble("alpha"));
                    }
                    if (actionObj.has("end")) {
                        JSONObject endObj = actionObj.getJSONObject("end");
                        mua.setEndXpos((float) endObj.optDouble("xpos"));
                        mua.setEndYpos((float) endObj.optDouble("ypos"));
                        mua.setEndAlpha((float) endObj.optDouble("alpha"));
                    }
                    muaList.add(mua);
                }
                if (muaList.size() > 1) {
                    Collections.sort(muaList, new Comparator<MarqueeAction>() {
                        @Override
                        public int compare(MarqueeAction lhs, MarqueeAction rhs) {
                            if (lhs.getIndex() > rhs.getIndex()) {
                                return 1;
                            }
                            return -1;
                        }
                    });
                }
                info.setAction(muaList);
            }
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public MarqueeInfo getMarqueeInfo(String json) {
        return parseMarquee(json);
    }

    public String getCurrentUrl() {
        // Returns the raw marquee JSON stored during the play info fetch, not a media URL.
        return currentUrl;
    }

    public PlayerEventListener getSubtitleListener() {
        return subtitleListener;
    }

    public int getSeekCount() {
        return seekCount;
    }

    public int getSeekCount2() {
        return seekCount2;
    }

    public void resetSeekCount() {
        seekCount = 0;
        seekCount2 = 0;
    }

    public int getSubtitleValue() {
        return subtitleValue;
    }

    public void setSubtitleModel(SubtitleModel model) {
        subtitleModel = model;
        // model must not be null, since its value is read at once. A model set here overrides the
        // server's subtitle mode on the next fetch.
        subtitleValue = model.value();
    }

    public void setCustomId(String customId) {
        // Applied as custom_id when the next data source is set, and sent in stage 31.
        this.customId = customId;
    }

    public void setAuthListener(AuthListener listener) {
        authListener = listener;
    }

    public void setDanmuCallback(InfoListener listener) {
        danmuCallback = listener;
    }

    public void setErrorCallback(ExceptionListener listener) {
        this.errorCallback = listener;
    }

    public void setInfoCallback(ResultListener listener) {
        infoCallback = listener;
    }

    public void setMarqueeCallback(UrlMapListener listener) {
        this.marqueeCallback = listener;
    }

    public void setMediaCallback(DataListener listener) {
        mediaCallback = listener;
    }

    public void setSubtitleListener(PlayerEventListener listener) {
        subtitleListener = listener;
    }

    public void setPlayRecord(QuestionListener listener) {
        playRecord = listener;
    }

    /**
     * 准备播放
     *
     * @throws IllegalStateException
     */
    @Override
    public void prepare() throws IllegalStateException, IOException {
        isAsyncPrepare = false;
        // The order matters. A pending proxy URL comes first, then local playback when there is no
        // videoId or a local source was set, then the network load.
        if (localProxyUrl != null) {
            setProxyDataSource(false);
        } else if (videoId == null || isLocal) {
            isLocal = true;
            Log.i("DWMediaPlayer", "local play.");
            super.prepare();
        } else {
            // Returns before preparation finishes. setDataSourceInternal later calls the
            // synchronous prepare on the loader thread.
            startPlayInfoLoad();
        }
    }

    /**
     * 准备播放(异步)
     *
     * @throws IllegalStateException
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        isAsyncPrepare = true;
        // Resets first-frame tracking and the seek start, so buffering before the next first frame
        // is not logged. startTime anchors the ready_time figures.
        isSeeking = false;
        seekStartTime = null;
        startTime = System.currentTimeMillis();
        if (localProxyUrl != null) {
            try {
                setProxyDataSource(false);
            } catch (IOException e) {
                Log.e("DWMediaPlayer error", e.getMessage());
            }
        } else if (videoId == null || isLocal) {
            isLocal = true;
            Log.i("DWMediaPlayer", "local play.");
            super.prepareAsync();
        } else {
            startPlayInfoLoad();
        }
    }


    /**
     * 释放播放器资源
     */
    @Override
    public void release() {
        // The flag is set before the timers are cancelled, so a task firing during release sends
        // no log.
        isReleased = true;
        cancelPlayingTimer();
        cancelBufferTimer();
        releaseListeners();

        super.release();
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface is stored before it is passed on, so the error retry can bind it again after
        // reset().
        this.surface = surface;
        super.setSurface(surface);
    }
}

/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player.AliPlayerFactory): makes the player. The
 * player takes an address (setDataSource) and prepare() loads it on a worker thread: a DASH
 * manifest (.mpd over http/https) is fetched and read for its video renditions (height) and audio
 * tracks, and for the length of a static (on-demand) presentation; any other address is taken as
 * one stream with no tracks listed. Then onPrepared is reported on the main thread (onError when
 * nothing is set or the manifest can't be loaded), and with auto play it starts. Playing a
 * presentation of known length reports onCompletion when that time has been played; a live one
 * plays until stopped. selectTrack reports onChangedSuccess / onChangedFail. Nothing is decoded,
 * drawn or heard.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Xml;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new Player();
    }

    private static class Player implements AliPlayer {

        private static final int TIMEOUT_MS = 10000;
        private static final Pattern ISO_DURATION = Pattern.compile(
                "P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?)?");

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private OnPreparedListener preparedListener;
        private OnCompletionListener completionListener;
        private OnErrorListener errorListener;
        private OnTrackChangedListener trackChangedListener;

        private UrlSource source;
        private PlayerConfig config = new PlayerConfig();
        private boolean autoPlay;
        private boolean mute;

        /** Counts prepare/stop/release, so results of an earlier load are dropped. */
        private int session;
        private MediaInfo mediaInfo;
        /** Length of the presentation in ms, 0 when unknown or live. */
        private long durationMs;
        private int selectedIndex = TrackInfo.AUTO_SELECT_INDEX;
        private boolean playing;
        private long playedMs;
        private long playStart;
        private final Runnable completion = this::complete;

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            this.preparedListener = listener;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            this.completionListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            this.errorListener = listener;
        }

        @Override
        public void setOnTrackChangedListener(OnTrackChangedListener listener) {
            this.trackChangedListener = listener;
        }

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
        }

        @Override
        public PlayerConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(PlayerConfig config) {
            this.config = config;
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        @Override
        public void setMute(boolean mute) {
            this.mute = mute;
        }

        @Override
        public void prepare() {
            stop();
            final int current = session;
            final String uri = source == null ? null : source.getUri();
            if (TextUtils.isEmpty(uri)) {
                fail(current, ErrorCode.ERROR_DATASOURCE_EMPTY, "no data source set");
                return;
            }
            new Thread(() -> {
                List<TrackInfo> tracks = new ArrayList<>();
                long duration;
                try {
                    duration = isManifest(uri) ? readManifest(uri, tracks) : 0;
                } catch (Exception e) {
                    fail(current, ErrorCode.ERROR_LOADING_FAILED, "can't load " + uri + ": " + e);
                    return;
                }
                mainHandler.post(() -> {
                    if (current != session) {
                        return;
                    }
                    mediaInfo = new MediaInfo(tracks);
                    durationMs = duration;
                    selectedIndex = TrackInfo.AUTO_SELECT_INDEX;
                    playedMs = 0;
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                    if (autoPlay && current == session) {
                        start();
                    }
                });
            }, "AliPlayer-prepare").start();
        }

        @Override
        public void start() {
            if (mediaInfo == null || playing) {
                return;
            }
            playing = true;
            playStart = SystemClock.elapsedRealtime();
            if (durationMs > 0) {
                mainHandler.postDelayed(completion, Math.max(0, durationMs - playedMs));
            }
        }

        @Override
        public void pause() {
            if (!playing) {
                return;
            }
            playedMs += SystemClock.elapsedRealtime() - playStart;
            playing = false;
            mainHandler.removeCallbacks(completion);
        }

        @Override
        public void stop() {
            session++;
            playing = false;
            playedMs = 0;
            mediaInfo = null;
            mainHandler.removeCallbacks(completion);
        }

        @Override
        public void release() {
            stop();
            preparedListener = null;
            completionListener = null;
            errorListener = null;
            trackChangedListener = null;
        }

        @Override
        public MediaInfo getMediaInfo() {
            return mediaInfo;
        }

        /** The selected track, or in automatic mode the first of its type. */
        @Override
        public TrackInfo currentTrack(TrackInfo.Type type) {
            if (mediaInfo == null) {
                return null;
            }
            List<TrackInfo> tracks = mediaInfo.getTrackInfos();
            if (selectedIndex >= 0 && tracks.get(selectedIndex).getType() == type) {
                return tracks.get(selectedIndex);
            }
            for (TrackInfo track : tracks) {
                if (track.getType() == type) {
                    return track;
                }
            }
            return null;
        }

        @Override
        public void selectTrack(int index) {
            if (mediaInfo == null) {
                return;
            }
            final List<TrackInfo> tracks = mediaInfo.getTrackInfos();
            final int current = session;
            if (index == TrackInfo.AUTO_SELECT_INDEX) {
                selectedIndex = index;
                return;
            }
            if (index < 0 || index >= tracks.size()) {
                mainHandler.post(() -> {
                    if (current == session && trackChangedListener != null) {
                        trackChangedListener.onChangedFail(null,
                                new ErrorInfo(ErrorCode.ERROR_TRACK_NOT_FOUND, "no track " + index));
                    }
                });
                return;
            }
            selectedIndex = index;
            mainHandler.post(() -> {
                if (current == session && trackChangedListener != null) {
                    trackChangedListener.onChangedSuccess(tracks.get(index));
                }
            });
        }

        private void complete() {
            if (!playing) {
                return;
            }
            playing = false;
            playedMs = durationMs;
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }

        private void fail(final int forSession, final ErrorCode code, final String message) {
            mainHandler.post(() -> {
                if (forSession == session && errorListener != null) {
                    errorListener.onError(new ErrorInfo(code, message));
                }
            });
        }

        /**
         * Only DASH manifests over http or https are read for tracks here; the SDK player also
         * opens HLS, FLV, MP4 and other addresses and lists their tracks.
         */
        private static boolean isManifest(String uri) {
            String lower = uri.toLowerCase();
            int query = lower.indexOf('?');
            String path = query < 0 ? lower : lower.substring(0, query);
            return (lower.startsWith("http://") || lower.startsWith("https://")) && path.endsWith(".mpd");
        }

        /**
         * Fetches the manifest, adds its video renditions and audio tracks to tracks, and returns the
         * presentation's length in ms (0 for a live one).
         */
        private static long readManifest(String uri, List<TrackInfo> tracks) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                int code = connection.getResponseCode();
                if (code >= 300) {
                    throw new IOException("HTTP " + code);
                }
                try (InputStream in = connection.getInputStream()) {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, null);
                    long duration = 0;
                    boolean sawMpd = false;
                    String setType = null;
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                            event = parser.next()) {
                        if (event != XmlPullParser.START_TAG) {
                            continue;
                        }
                        String name = parser.getName();
                        if ("MPD".equals(name)) {
                            sawMpd = true;
                            if (!"dynamic".equals(parser.getAttributeValue(null, "type"))) {
                                duration = parseDuration(
                                        parser.getAttributeValue(null, "mediaPresentationDuration"));
                            }
                        } else if ("AdaptationSet".equals(name)) {
                            setType = mediaType(parser.getAttributeValue(null, "contentType"),
                                    parser.getAttributeValue(null, "mimeType"));
                        } else if ("Representation".equals(name)) {
                            String type = mediaType(null, parser.getAttributeValue(null, "mimeType"));
                            if (type == null) {
                                type = setType;
                            }
                            String height = parser.getAttributeValue(null, "height");
                            if ("video".equals(type) || (type == null && height != null)) {
                                tracks.add(new TrackInfo(tracks.size(), TrackInfo.Type.TYPE_VIDEO,
                                        height == null ? 0 : Integer.parseInt(height)));
                            } else if ("audio".equals(type)) {
                                tracks.add(new TrackInfo(tracks.size(), TrackInfo.Type.TYPE_AUDIO, 0));
                            }
                        }
                    }
                    if (!sawMpd) {
                        throw new IOException("not a DASH manifest");
                    }
                    return duration;
                }
            } finally {
                connection.disconnect();
            }
        }

        private static String mediaType(String contentType, String mimeType) {
            if (!TextUtils.isEmpty(contentType)) {
                return contentType;
            }
            if (mimeType != null && mimeType.indexOf('/') > 0) {
                return mimeType.substring(0, mimeType.indexOf('/'));
            }
            return null;
        }

        /** ISO 8601 duration (PnDTnHnMn.nS) in ms, 0 when missing or unreadable. */
        private static long parseDuration(String value) {
            if (value == null) {
                return 0;
            }
            Matcher m = ISO_DURATION.matcher(value.trim());
            if (!m.matches()) {
                return 0;
            }
            double seconds = 0;
            if (m.group(1) != null) {
                seconds += Long.parseLong(m.group(1)) * 86400;
            }
            if (m.group(2) != null) {
                seconds += Long.parseLong(m.group(2)) * 3600;
            }
            if (m.group(3) != null) {
                seconds += Long.parseLong(m.group(3)) * 60;
            }
            if (m.group(4) != null) {
                seconds += Double.parseDouble(m.group(4));
            }
            return (long) (seconds * 1000);
        }
    }
}

/*
 * Stand-in for the Agora RTC SDK 3.x (io.agora.rtc.RtcEngine): the process-wide engine, with the
 * members the app calls. It keeps the channel state and reports it to the event handler on the main
 * thread, as the SDK does; nothing is captured, sent, drawn or heard.
 *
 * The channel: joinChannelWithUserAccount reports onJoinChannelSuccess(channel, uid, elapsed); a
 * uid is the account's number when the account is a number, else one derived from it. The channel
 * is hosted by the broadcaster whose account is the channel name: unless that is the local user,
 * he is reported (onUserInfoUpdated when "rtc.sync_user_account_callback" is set, onUserJoined,
 * and with video enabled onFirstRemoteVideoDecoded); binding a view to his uid reports
 * onFirstRemoteVideoFrame. A broadcaster with audio on and unmuted reports onFirstLocalAudioFrame.
 * A role change in the channel reports onClientRoleChanged; leaveChannel reports onLeaveChannel.
 * destroy drops the engine and the callbacks not yet delivered.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.models.UserInfo;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_INITIALIZED = -7;

    private static RtcEngine instance;

    /**
     * Callbacks are posted to the main thread here, while the SDK calls IRtcEngineEventHandler on
     * its own worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler handler;
    private String appId;

    private int channelProfile;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean videoEnabled;
    private boolean audioEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean syncUserAccount;
    private boolean webSdkInteroperability;
    private boolean speakerphone;
    private boolean frontCamera = true;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localCanvas;
    private final Map<String, Integer> accounts = new HashMap<>();

    /** The channel joined, null while out of a channel. */
    private String channel;
    private long joinTime;
    /** Counts join/leave, so callbacks posted for a channel already left are dropped. */
    private int session;
    private int hostUid;
    private boolean hostPresent;
    private boolean hostVideoDecoded;
    private boolean localAudioSent;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private final Map<Integer, Boolean> remoteFrameShown = new HashMap<>();

    private RtcEngine() {
    }

    /** Returns the engine, created on first use; an empty app id is refused. */
    public static synchronized RtcEngine create(Context context, String appId,
            IRtcEngineEventHandler handler) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("RtcEngine.create: an app id is needed");
        }
        if (instance == null) {
            instance = new RtcEngine();
        }
        instance.appId = appId;
        instance.handler = handler;
        return instance;
    }

    /** Leaves any channel without callbacks and drops the engine. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.handler = null;
            instance.leave();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * This and the other setters here return nothing, whereas the SDK's versions return 0 or a
     * negative error code.
     */
    public void setChannelProfile(int profile) {
        this.channelProfile = profile;
    }

    public void setClientRole(int role) {
        int old = this.role;
        this.role = role;
        if (role != Constants.CLIENT_ROLE_BROADCASTER) {
            localAudioSent = false;
        }
        if (channel != null && old != role) {
            post(session, h -> h.onClientRoleChanged(old, role));
        }
        sendLocalAudio();
    }

    public void enableWebSdkInteroperability(boolean enabled) {
        this.webSdkInteroperability = enabled;
    }

    /**
     * Reads the JSON parameters; "rtc.sync_user_account_callback" turns on onUserInfoUpdated.
     * Returns 0, or ERR_INVALID_ARGUMENT for text that is no JSON object.
     */
    public int setParameters(String parameters) {
        try {
            JSONObject json = new JSONObject(parameters);
            // Any other key is accepted and ignored here, where the SDK applies the parameters it
            // knows.
            if (json.has("rtc.sync_user_account_callback")) {
                syncUserAccount = json.getBoolean("rtc.sync_user_account_callback");
            }
            return 0;
        } catch (JSONException | NullPointerException e) {
            return ERR_INVALID_ARGUMENT;
        }
    }

    public void enableVideo() {
        videoEnabled = true;
        decodeHostVideo();
    }

    public void disableVideo() {
        videoEnabled = false;
        hostVideoDecoded = false;
        for (Map.Entry<Integer, Boolean> entry : remoteFrameShown.entrySet()) {
            entry.setValue(false);
        }
    }

    public void enableAudio() {
        audioEnabled = true;
        sendLocalAudio();
    }

    public void disableAudio() {
        audioEnabled = false;
        localAudioSent = false;
    }

    public void muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        sendLocalAudio();
    }

    public void muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        this.encoderConfiguration = configuration;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
    }

    /**
     * appId is ignored and nothing is registered with a server, unlike the SDK; the account only
     * gets its uid recorded.
     */
    public void registerLocalUserAccount(String appId, String userAccount) {
        uidFor(userAccount);
    }

    /** Returns 0, or a negative error when the channel or account is missing. */
    public int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
        // The token is never read here; the SDK checks it and fails a join made with an invalid
        // one.
        if (handler == null) {
            return ERR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(userAccount)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            leave();
        }
        final int current = ++session;
        channel = channelName;
        joinTime = SystemClock.elapsedRealtime();
        final int localUid = uidFor(userAccount);
        post(current, h -> h.onJoinChannelSuccess(channelName, localUid, elapsed()));
        if (!channelName.equals(userAccount)) {
            hostUid = uidFor(channelName);
            hostPresent = true;
            final int uid = hostUid;
            if (syncUserAccount) {
                post(current, h -> h.onUserInfoUpdated(uid, new UserInfo(channelName)));
            }
            post(current, h -> h.onUserJoined(uid, elapsed()));
            decodeHostVideo();
        }
        sendLocalAudio();
        return 0;
    }

    public void leaveChannel() {
        if (channel == null) {
            return;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.users = hostPresent ? 2 : 1;
        leave();
        post(session, h -> h.onLeaveChannel(stats));
    }

    public void setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
    }

    /** Binds (or with a null view unbinds) a remote picture; a bound host picture shows its first frame. */
    public void setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
            remoteFrameShown.remove(canvas.uid);
            return;
        }
        remoteCanvases.put(canvas.uid, canvas);
        remoteFrameShown.put(canvas.uid, false);
        showRemoteFrames();
    }

    private void leave() {
        session++;
        channel = null;
        hostPresent = false;
        hostVideoDecoded = false;
        localAudioSent = false;
        remoteFrameShown.clear();
        remoteCanvases.clear();
    }

    private boolean maySend() {
        return channelProfile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                || role == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private void sendLocalAudio() {
        if (channel != null && maySend() && audioEnabled && !localAudioMuted && !localAudioSent) {
            localAudioSent = true;
            post(session, h -> h.onFirstLocalAudioFrame(elapsed()));
        }
    }

    private void decodeHostVideo() {
        if (hostPresent && videoEnabled && !hostVideoDecoded) {
            hostVideoDecoded = true;
            final int uid = hostUid;
            // The size given is the local encoder's, whereas the SDK reports the size the remote
            // stream is decoded at.
            post(session, h -> h.onFirstRemoteVideoDecoded(uid, width(), height(), elapsed()));
            showRemoteFrames();
        }
    }

    private void showRemoteFrames() {
        if (!hostVideoDecoded) {
            return;
        }
        Boolean shown = remoteFrameShown.get(hostUid);
        if (shown != null && !shown) {
            remoteFrameShown.put(hostUid, true);
            final int uid = hostUid;
            post(session, h -> h.onFirstRemoteVideoFrame(uid, width(), height(), elapsed()));
        }
    }

    /** A numeric account is its own uid; any other gets a positive number derived from it. */
    private int uidFor(String account) {
        // The uid is worked out locally here; in the SDK the server assigns the uid an account
        // maps to.
        Integer uid = accounts.get(account);
        if (uid == null) {
            try {
                uid = Integer.parseInt(account);
            } catch (NumberFormatException e) {
                uid = 0;
            }
            if (uid <= 0) {
                uid = (account.hashCode() & 0x7fffffff) | 1;
            }
            accounts.put(account, uid);
        }
        return uid;
    }

    /** The picture size is the one the engine encodes with (0 when none was set). */
    private int width() {
        return encoderConfiguration == null ? 0 : encoderConfiguration.dimensions.width;
    }

    private int height() {
        return encoderConfiguration == null ? 0 : encoderConfiguration.dimensions.height;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinTime);
    }

    private interface Callback {
        void deliver(IRtcEngineEventHandler handler);
    }

    private void post(final int forSession, final Callback callback) {
        mainHandler.post(() -> {
            IRtcEngineEventHandler current = handler;
            if (forSession == session && current != null) {
                callback.deliver(current);
            }
        });
    }
}

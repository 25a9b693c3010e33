/*
 * Stand-in for the Tencent TRTC SDK (com.tencent.trtc.TRTCCloud): the shared cloud instance, with
 * the members the app calls. It keeps the room state and reports it to the listener on the main
 * thread, as the SDK does; nothing is captured, sent, drawn or heard.
 *
 * The room: enterRoom with complete params (app id, user id, sig, room id) enters it and reports
 * onEnterRoom(elapsed ms); incomplete params report onEnterRoom(-3301) and onError(-3301). The
 * room is hosted by the user whose id is the room id: unless that is the local user, he is
 * reported as entered with audio and video. Starting a view on his picture reports its first
 * frame; his first audio frame comes while remote audio is not muted. As an anchor with the
 * microphone (or preview) on, the first local audio (video) frame is reported as sent. exitRoom
 * reports onExitRoom(0). Callbacks of a room that was left meanwhile are dropped.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {

    private static final int ERR_ENTER_ROOM_FAILED = -3301;

    private static TRTCCloud sharedInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXDeviceManager deviceManager;
    private TRTCCloudListener listener;

    /** The room entered, null while out of a room. */
    private TRTCCloudDef.TRTCParams room;
    /** Counts enter/exit, so callbacks posted for a room already left are dropped. */
    private int session;
    private long enterTime;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    /** The remote user present in the room (its host), null if none. */
    private String remoteUserId;

    private boolean localAudio;
    private boolean localAudioMuted;
    private boolean localAudioSent;
    private boolean localPreview;
    private boolean localVideoSent;
    private boolean frontCamera = true;
    private TXCloudVideoView localView;
    private TRTCCloudDef.TRTCVideoEncParam encParam;

    private boolean remoteAudioMuted;
    private boolean remoteVideoMuted;
    private boolean remoteAudioHeard;
    /** Started remote views ("userId#streamType") and whether their first frame was reported. */
    private final Map<String, Boolean> remoteViewShown = new HashMap<>();
    private final Map<String, Integer> fillModes = new HashMap<>();

    private TRTCCloud() {
        deviceManager = new TXDeviceManager() {
            @Override
            protected void onAudioRouteChanged(int newRoute, int oldRoute) {
                post(session, l -> l.onAudioRouteChanged(newRoute, oldRoute));
            }
        };
    }

    /**
     * The context is ignored in this stub, while the SDK uses it to set itself up.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new TRTCCloud();
        }
        return sharedInstance;
    }

    /** Leaves any room without callbacks and drops the instance. */
    public static synchronized void destroySharedInstance() {
        if (sharedInstance != null) {
            sharedInstance.listener = null;
            sharedInstance.leave();
            sharedInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (room != null) {
            leave();
        }
        final int current = ++session;
        if (params == null || params.sdkAppId == 0 || params.roomId == 0
                || TextUtils.isEmpty(params.userId) || TextUtils.isEmpty(params.userSig)) {
            post(current, l -> l.onEnterRoom(ERR_ENTER_ROOM_FAILED));
            post(current, l -> l.onError(ERR_ENTER_ROOM_FAILED, "enter room failed: incomplete params",
                    new Bundle()));
            return;
        }
        room = params;
        role = params.role;
        enterTime = SystemClock.elapsedRealtime();
        post(current, l -> l.onEnterRoom(elapsed()));
        String host = String.valueOf(params.roomId);
        if (!host.equals(params.userId)) {
            remoteUserId = host;
            post(current, l -> l.onRemoteUserEnterRoom(host));
            post(current, l -> l.onUserAudioAvailable(host, true));
            post(current, l -> l.onUserVideoAvailable(host, true));
            // His first frames come after the listener has seen him and set up mutes and views.
            mainHandler.post(() -> {
                if (current == session) {
                    hearRemoteAudio();
                    showRemoteViews();
                }
            });
        }
        sendLocalMedia();
    }

    public void exitRoom() {
        if (room == null) {
            return;
        }
        leave();
        post(session, l -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
        if (room == null) {
            this.role = role;
            return;
        }
        this.role = role;
        if (role != TRTCCloudDef.TRTCRoleAnchor) {
            localAudioSent = false;
            localVideoSent = false;
        }
        // The role switch always succeeds here with code 0, while the SDK can report an error
        // code.
        post(session, l -> l.onSwitchRole(0, ""));
        sendLocalMedia();
    }

    public void startLocalAudio() {
        localAudio = true;
        sendLocalMedia();
    }

    /**
     * The quality is ignored in this stub, unlike the SDK, which sets its audio quality from it.
     */
    public void startLocalAudio(int quality) {
        startLocalAudio();
    }

    public void stopLocalAudio() {
        localAudio = false;
        localAudioSent = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
        sendLocalMedia();
    }

    /**
     * The camera choice is only stored in this stub and never read, while the SDK opens the front
     * or rear camera from it.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        this.localView = view;
        localPreview = true;
        sendLocalMedia();
    }

    public void stopLocalPreview() {
        localPreview = false;
        localVideoSent = false;
        localView = null;
    }

    /**
     * These settings are only stored in this stub and never read, while the SDK applies them to
     * its video encoder.
     */
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        this.encParam = param;
    }

    public void muteAllRemoteAudio(boolean mute) {
        remoteAudioMuted = mute;
        hearRemoteAudio();
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
        remoteVideoMuted = mute;
        showRemoteViews();
    }

    /**
     * The mode is only recorded in this stub and never read, while the SDK renders that user's
     * picture in it.
     */
    public void setRemoteViewFillMode(String userId, int mode) {
        fillModes.put(userId, mode);
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view);
    }

    /**
     * The view is never used in this stub, while the SDK renders the stream into it.
     */
    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        String key = userId + "#" + streamType;
        remoteViewShown.put(key, false);
        showRemoteViews();
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
        startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, view);
    }

    public void stopRemoteView(String userId) {
        removeViews(userId + "#" + TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        removeViews(userId + "#" + TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL);
    }

    public void stopRemoteSubStreamView(String userId) {
        removeViews(userId + "#" + TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
    }

    public void stopAllRemoteView() {
        remoteViewShown.clear();
    }

    private void removeViews(String key) {
        remoteViewShown.remove(key);
    }

    private void leave() {
        session++;
        room = null;
        remoteUserId = null;
        remoteAudioHeard = false;
        localAudioSent = false;
        localVideoSent = false;
        remoteViewShown.clear();
    }

    /** Reports the first local frames once the local user may send (in the room as anchor). */
    private void sendLocalMedia() {
        if (room == null || role != TRTCCloudDef.TRTCRoleAnchor) {
            return;
        }
        if (localAudio && !localAudioMuted && !localAudioSent) {
            localAudioSent = true;
            post(session, TRTCCloudListener::onSendFirstLocalAudioFrame);
        }
        if (localPreview && !localVideoSent) {
            localVideoSent = true;
            post(session, l -> l.onSendFirstLocalVideoFrame(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
        }
    }

    private void hearRemoteAudio() {
        if (remoteUserId != null && !remoteAudioMuted && !remoteAudioHeard) {
            remoteAudioHeard = true;
            String userId = remoteUserId;
            post(session, l -> l.onFirstAudioFrame(userId));
        }
    }

    /** Reports the first frame of each started view whose user sends video (not the sub stream). */
    private void showRemoteViews() {
        if (remoteUserId == null || remoteVideoMuted) {
            return;
        }
        for (Map.Entry<String, Boolean> entry : remoteViewShown.entrySet()) {
            String key = entry.getKey();
            int cut = key.lastIndexOf('#');
            String userId = key.substring(0, cut);
            int streamType = Integer.parseInt(key.substring(cut + 1));
            if (!entry.getValue() && userId.equals(remoteUserId)
                    && streamType != TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                entry.setValue(true);
                // Width and height are always 0 in this stub, while the SDK reports the size of
                // the received picture.
                post(session, l -> l.onFirstVideoFrame(userId, streamType, 0, 0));
            }
        }
    }

    private long elapsed() {
        return SystemClock.elapsedRealtime() - enterTime;
    }

    private interface Callback {
        void deliver(TRTCCloudListener listener);
    }

    private void post(final int forSession, final Callback callback) {
        mainHandler.post(() -> {
            TRTCCloudListener current = listener;
            if (forSession == session && current != null) {
                callback.deliver(current);
            }
        });
    }
}

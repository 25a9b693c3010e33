/*
 * Stand-in for the AliRTC SDK (com.alivc.rtc.AliRtcEngineImpl): the one engine of the process. It
 * keeps the channel state and reports it to the listener and notify on the main thread, as the SDK
 * does; nothing is captured, sent, drawn or heard.
 *
 * The channel: joinChannel with complete auth info (app id, user id, token, channel id) reports
 * onJoinChannelResult(0), else a non-zero result. The channel is hosted by the user whose id is the
 * channel id: unless that is the local user, he is present with microphone and camera, and with
 * auto subscribe on onSubscribeChangedNotify reports both tracks. Setting a canvas with a view on
 * his camera reports onFirstFramereceived. A role change in the channel reports onUpdateRoleNotify.
 * publish() sends the configured tracks (interactive role only, else onOccurError) and reports
 * onPublishChangedNotify(0, published), plus onFirstPacketSent when the microphone starts being
 * sent. leaveChannel reports onLeaveChannelResult(0); destroy drops the engine and the callbacks not
 * yet delivered.
 */
package com.alivc.rtc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

public class AliRtcEngineImpl extends AliRtcEngine {

    private static final int ERR_JOIN_BAD_AUTH = -1;
    private static final int ERR_PUBLISH_NOT_INTERACTIVE = -2;

    private static AliRtcEngineImpl instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String extras;
    private AliRtcEngineEventListener listener;
    private AliRtcEngineNotify notify;

    private AliRTCSDK_Channel_Profile profile;
    private AliRTCSDK_Client_Role role = AliRTCSDK_Client_Role.AliRTCSDK_Interactive;
    private boolean autoPublish = true;
    private boolean autoSubscribe = true;
    private boolean preview = true;
    private boolean audioPlaying = true;
    private boolean audioConfigured = true;
    private boolean cameraConfigured = true;
    private boolean screenConfigured;

    /** The channel joined and the local user, null while out of a channel. */
    private String channelId;
    private String localUserId;
    private long joinTime;
    /** Counts join/leave, so callbacks posted for a channel already left are dropped. */
    private int session;
    private AliRtcRemoteUserInfo host;
    private boolean hostSubscribed;
    private boolean hostFrameShown;
    private boolean audioPublished;
    private boolean cameraPublished;
    private boolean screenPublished;

    private AliRtcEngineImpl(String extras) {
        this.extras = extras;
    }

    static synchronized AliRtcEngineImpl getInstance(String extras) {
        if (instance == null) {
            instance = new AliRtcEngineImpl(extras);
        }
        return instance;
    }

    @Override
    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        this.notify = notify;
    }

    @Override
    public void setChannelProfile(AliRTCSDK_Channel_Profile profile) {
        this.profile = profile;
    }

    @Override
    public void setClientRole(AliRTCSDK_Client_Role role) {
        AliRTCSDK_Client_Role old = this.role;
        if (role == null || role == old) {
            return;
        }
        this.role = role;
        if (role == AliRTCSDK_Client_Role.AliRTCSDK_live) {
            // A live user sends nothing.
            audioPublished = false;
            cameraPublished = false;
            screenPublished = false;
        }
        if (channelId != null) {
            postEvent(l -> l.onUpdateRoleNotify(old, role));
        }
    }

    @Override
    public AliRTCSDK_Client_Role getCurrentClientRole() {
        return role;
    }

    @Override
    public void setAutoPublishSubscribe(boolean autoPublish, boolean autoSubscribe) {
        this.autoPublish = autoPublish;
        this.autoSubscribe = autoSubscribe;
    }

    @Override
    public void joinChannel(AliRtcAuthInfo authInfo, String userName) {
        if (channelId != null) {
            leave();
        }
        session++;
        // The SDK checks the token with its server; this stub only requires the four fields to be
        // non-empty, so any token is accepted.
        if (authInfo == null || TextUtils.isEmpty(authInfo.getAppid())
                || TextUtils.isEmpty(authInfo.getUserId()) || TextUtils.isEmpty(authInfo.getToken())
                || TextUtils.isEmpty(authInfo.getConferenceId())) {
            postEvent(l -> l.onJoinChannelResult(ERR_JOIN_BAD_AUTH));
            return;
        }
        channelId = authInfo.getConferenceId();
        localUserId = authInfo.getUserId();
        joinTime = SystemClock.elapsedRealtime();
        postEvent(l -> l.onJoinChannelResult(0));
        // In this stub the only remote user is the one whose id equals the channel id; the SDK
        // reports whichever users actually join.
        if (!channelId.equals(localUserId)) {
            host = new AliRtcRemoteUserInfo(channelId);
            if (autoSubscribe) {
                hostSubscribed = true;
                String hostId = channelId;
                postEvent(l -> l.onSubscribeChangedNotify(hostId, AliRtcAudioTrack.AliRtcAudioTrackMic,
                        AliRtcVideoTrack.AliRtcVideoTrackCamera));
            }
        }
        if (autoPublish && role == AliRTCSDK_Client_Role.AliRTCSDK_Interactive) {
            publish();
        }
    }

    @Override
    public void leaveChannel() {
        if (channelId == null) {
            return;
        }
        leave();
        postEvent(l -> l.onLeaveChannelResult(0));
    }

    @Override
    public void destroy() {
        synchronized (AliRtcEngineImpl.class) {
            listener = null;
            notify = null;
            leave();
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public void stopPreview() {
        preview = false;
    }

    @Override
    public void startAudioPlayer() {
        audioPlaying = true;
    }

    @Override
    public void stopAudioPlayer() {
        audioPlaying = false;
    }

    @Override
    public void configLocalAudioPublish(boolean enable) {
        audioConfigured = enable;
    }

    @Override
    public void configLocalCameraPublish(boolean enable) {
        cameraConfigured = enable;
    }

    @Override
    public void configLocalScreenPublish(boolean enable) {
        screenConfigured = enable;
    }

    @Override
    public void publish() {
        if (channelId == null) {
            return;
        }
        boolean any = audioConfigured || cameraConfigured || screenConfigured;
        if (any && role != AliRTCSDK_Client_Role.AliRTCSDK_Interactive) {
            postEvent(l -> l.onOccurError(ERR_PUBLISH_NOT_INTERACTIVE));
            return;
        }
        boolean audioStarts = audioConfigured && !audioPublished;
        audioPublished = audioConfigured;
        cameraPublished = cameraConfigured;
        screenPublished = screenConfigured;
        postEvent(l -> l.onPublishChangedNotify(0, any));
        if (audioStarts) {
            String userId = localUserId;
            String streamId = channelId + "/" + userId;
            postNotify(n -> n.onFirstPacketSent(userId, streamId, "audio", elapsed()));
        }
    }

    @Override
    public AliRtcRemoteUserInfo getUserInfo(String userId) {
        return host != null && host.userId().equals(userId) ? host : null;
    }

    @Override
    public void setRemoteViewConfig(AliVideoCanvas canvas, String userId, AliRtcVideoTrack track) {
        if (host == null || !host.userId().equals(userId)) {
            return;
        }
        if (track == AliRtcVideoTrack.AliRtcVideoTrackCamera) {
            host.setCameraCanvas(canvas);
            // The host sends his camera; its first frame shows once it has a view.
            if (hostSubscribed && !hostFrameShown && canvas != null && canvas.view != null) {
                hostFrameShown = true;
                String channel = channelId;
                String streamId = channel + "/" + userId;
                postNotify(n -> n.onFirstFramereceived(streamId, channel, userId, elapsed()));
            }
        } else if (track == AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            host.setScreenCanvas(canvas);
        }
    }

    private void leave() {
        session++;
        channelId = null;
        host = null;
        hostSubscribed = false;
        hostFrameShown = false;
        audioPublished = false;
        cameraPublished = false;
        screenPublished = false;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinTime);
    }

    private interface Event<T> {
        void deliver(T target);
    }

    private void postEvent(final Event<AliRtcEngineEventListener> event) {
        final int forSession = session;
        mainHandler.post(() -> {
            AliRtcEngineEventListener current = listener;
            if (forSession == session && current != null) {
                event.deliver(current);
            }
        });
    }

    private void postNotify(final Event<AliRtcEngineNotify> event) {
        final int forSession = session;
        mainHandler.post(() -> {
            AliRtcEngineNotify current = notify;
            if (forSession == session && current != null) {
                event.deliver(current);
            }
        });
    }
}

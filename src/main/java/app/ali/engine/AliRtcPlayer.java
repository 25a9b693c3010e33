/*
 * Plays a live channel through AliRtcEngine and shows a remote user's camera or screen track in
 * the given FrameLayout. start builds the engine once, installs two callback objects, copies
 * VideoSignAuth fields into an AliRtcAuthInfo and joins with auto-subscribe on and auto-publish
 * off. Joining stops audio playback and the first sent packet restarts it, while subscription
 * changes drive updateRemoteDisplay, which places views on the UI thread. pause requests the
 * interactive role and the role-change callback then publishes local audio. resume unpublishes,
 * and a later publish notice returns the role to live.
 */
package app.ali.engine;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.example.p2pvideocall.model.VideoSignAuth;

import app.live.http.RoomInfo;

import solrelin.player.engine.TzSdkEngine;
import solrelin.player.listener.PublishEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.ali.ThreadUtils;
import org.webrtc.sdk.SophonSurfaceView;

public class AliRtcPlayer implements TzSdkEngine {
    public static final String TAG = "ALiTzSdkEngineImpl";

    public AliRtcEngine engine;
    public Context context;

    /**
     * Rebuilt on each start. It stays partly filled if start returns early.
     */
    public AliRtcAuthInfo authInfo;

    public FrameLayout videoContainer;
    public PublishEventListener listener;

    /**
     * Context is not kept here; start sets it, and ensureCanvas needs it.
     */
    public AliRtcPlayer(Context context, FrameLayout videoContainer) {
        this.videoContainer = videoContainer;
    }

    public void setListener(PublishEventListener listener) {
        this.listener = listener;
    }

    /**
     * Installed on the engine in start and removed in release. Its callbacks read engine and
     * listener from the enclosing player.
     */
    public AliRtcEngineEventListener engineEventListener = new AliRtcEngineEventListener() {

        @Override
        public void onJoinChannelResult(int result) {
            Log.d(TAG, "#### onJoinChannelResult  =" + result);
            if (listener != null) {
                listener.onJoinChannelResult(result);
            }
            // Playback stops right after joining, whatever the result code. Only onFirstPacketSent
            // restarts it.
            setMute(true);

        }

        @Override
        public void onLeaveChannelResult(int result) {
            Log.d(TAG, "#### onLeaveChannelResult  =" + result);
            if (listener != null) {
                listener.onLeaveChannelResult(result);
            }
        }

        @Override
        public void onOccurError(int error) {
            Log.d(TAG, "#### onOccurError  =" + error);
            if (listener != null) {
                // Errors reach the listener as stream status codes, alongside the fixed -10000
                // sent for a lost connection.
                listener.onStreamStatus(error);
            }

        }

        @Override
        public void onOccurWarning(int warn) {
            Log.d(TAG, "#### onOccurWarning  =" + warn);
        }

        @Override
        public void onPublishChangedNotify(int type, boolean published) {
            super.onPublishChangedNotify(type, published);
            Log.d(TAG, "#### onPublishChangedNotify  =" + type);
            // A type 0 notice with published false drops the role back to live, the counterpart of
            // pause's switch to interactive. engine is used here without a null check.
            if (type == 0 && !published) {
                engine.setClientRole(AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_live);
            }
        }

        @Override
        public void onSubscribeChangedNotify(String userId, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            super.onSubscribeChangedNotify(userId, aliRtcAudioTrack, aliRtcVideoTrack);
            Log.d(TAG, "#### onSubscribeChangedNotify  =" + userId);
            // Every subscription change re-renders that user. The audio track is passed along but
            // plays no part in display.
            updateRemoteDisplay(userId, aliRtcAudioTrack, aliRtcVideoTrack);
        }

        @Override
        public void onUpdateRoleNotify(AliRtcEngine.AliRTCSDK_Client_Role oldRole, AliRtcEngine.AliRTCSDK_Client_Role newRole) {
            super.onUpdateRoleNotify(oldRole, newRole);
            Log.d(TAG, "#### onUpdateRoleNotify  =" + oldRole);

            // Only a live-to-interactive change publishes, and pause triggers it when the role is
            // not yet interactive.
            if (oldRole == AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_live
                    && newRole == AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_Interactive) {
                publishLocalStreams();
            }

        }

        @Override
        public void onConnectionLost() {
            if (listener != null) {
                listener.onStreamStatus(-10000);
            }
        }
    };

    /**
     * Installed with engineEventListener in start. The first received frame only makes the
     * container visible, since setRemoteCanvas attaches the view on subscription changes.
     */
    public AliRtcEngineNotify engineNotify = new AliRtcEngineNotify() {
        @Override
        public void onFirstFramereceived(String streamId, String channelId, String userId, int elapsed) {

            Log.d(TAG, "#### onFirstFramereceived  =" + streamId);

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    videoContainer.setVisibility(View.VISIBLE);
                }
            });


            if (listener != null) {
                listener.onPublishEvent(streamId, channelId, userId, elapsed);
            }
        }

        @Override
        public void onFirstPacketSent(String userId, String streamId, String trackId, int elapsed) {

            Log.d(TAG, "#### onFirstPacketSent  =" + userId);
            // Restarts the playback that onJoinChannelResult stopped.
            setMute(false);
            if (listener != null) {
                listener.onFirstPacketSent(userId, streamId, trackId, elapsed);
            }
        }

        @Override
        public void onBye(int code) {

        }
    };

    /**
     * Callbacks are detached first, then preview stops, the channel is left and the engine
     * destroyed. Setting engine to null lets a later start build a fresh instance and turns
     * setMute, pause and resume into no-ops.
     */
    @Override
    public void release() {
        if (null != engine) {
            engine.setRtcEngineNotify(null);
            engine.setRtcEngineEventListener(null);
            engine.stopPreview();
            engine.leaveChannel();
            engine.destroy();
            engine = null;
        }
    }

    /**
     * Stops or starts the engine's audio player rather than muting a track. It has no effect
     * without an engine.
     */
    @Override
    public void setMute(boolean mute) {
        if (null != engine) {
            if (mute) {
                engine.stopAudioPlayer();
            } else {
                engine.startAudioPlayer();
            }
        }
    }

    @Override
    public void start(Context context, VideoSignAuth auth, RoomInfo info) {
        this.context = context;
        // The engine is built only once. A second start reuses it with its callbacks and role, but
        // still builds new auth info and joins again.
        if (engine == null) {
            AliRtcEngine.setH5CompatibleMode(1);
            JSONObject jsonObject = new JSONObject();
            // A JSONException is only printed, and the engine is then created with whichever keys
            // were already put.
            try {
                jsonObject.put("user_specified_scene_mode", "SCENE_MUSIC_MODE");
                jsonObject.put("user_specified_engine_mode", "ENGINE_BASIC_QUALITY_MODE");
                jsonObject.put("user_specified_stereo_render", "TRUE");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            engine = AliRtcEngine.getInstance(context, jsonObject.toString());
            engine.setRtcEngineEventListener(engineEventListener);
            engine.setRtcEngineNotify(engineNotify);
            engine.setChannelProfile(AliRtcEngine.AliRTCSDK_Channel_Profile.AliRTCSDK_Interactive_live);
            engine.setClientRole(AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_live);
        }

        // Each required field is checked in turn. A missing appid, nonce, user id, token or
        // channel id, or a zero timestamp, returns without joining or reporting anything.
        authInfo = new AliRtcAuthInfo();
        if (auth.getAppid() == null) {
            return;
        }
        authInfo.setAppid(auth.getAppid());
        if (auth.getNonce() == null) {
            return;
        }
        authInfo.setNonce(auth.getNonce());
        if (auth.getTimeStamp() == 0L) {
            return;
        }
        authInfo.setTimestamp(auth.getTimeStamp());
        if (auth.getUserId() == null) {
            return;
        }
        authInfo.setUserId(auth.getUserId());
        // A null or empty GSLB list falls back to one built-in server address.
        if (auth.getGslb() == null || auth.getGslb().size() <= 0) {

            List<String> gslb = new ArrayList<String>();
            gslb.add("https://rgslb.rtc.aliyuncs.com");

            authInfo.setGslb(gslb.toArray(new String[gslb.size()]));
        } else {
            authInfo.setGslb(auth.getGslb().toArray(new String[auth.getGslb().size()]));
        }

        if (auth.getToken() == null) {
            return;
        }
        authInfo.setToken(auth.getToken());
        if (auth.getChannelId() == null) {
            return;
        }

        authInfo.setConferenceId(auth.getChannelId());

        // Auto-publish off and auto-subscribe on: remote streams arrive by themselves, while local
        // streams wait for pause. Join exceptions are printed and swallowed.
        try {
            engine.setAutoPublishSubscribe(false, true);
            engine.joinChannel(authInfo, authInfo.getUserId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the role is already interactive this publishes at once. Otherwise it requests the role,
     * and onUpdateRoleNotify publishes once the change is reported.
     */
    @Override
    public void pause() {
        if (engine == null) {
            return;
        }
        AliRtcEngine.AliRTCSDK_Client_Role role = engine.getCurrentClientRole();
        if (role == AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_Interactive) {
            publishLocalStreams();
        } else {
            engine.setClientRole(AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_Interactive);
        }
    }

    /**
     * Stops local sending by publishing with audio, camera and screen all off. The role itself is
     * left to onPublishChangedNotify.
     */
    @Override
    public void resume() {
        if (engine == null) {
            return;
        }
        engine.configLocalAudioPublish(false);
        engine.configLocalCameraPublish(false);
        engine.configLocalScreenPublish(false);
        engine.publish();
    }

    /**
     * Publishes audio only, with camera and screen off. It has no null check, so callers need a
     * live engine.
     */
    private void publishLocalStreams() {
        engine.configLocalAudioPublish(true);
        engine.configLocalCameraPublish(false);
        engine.configLocalScreenPublish(false);
        engine.publish();
    }

    /**
     * Touches views, so it runs on the UI thread. engine is checked again there because release
     * may have cleared it after the post.
     */
    private void updateRemoteDisplay(
            final String userId,
            final AliRtcEngine.AliRtcAudioTrack audioTrack,
            final AliRtcEngine.AliRtcVideoTrack videoTrack) {
        Log.d(TAG, "#### updateRemoteDisplay  =" + userId);

        ThreadUtils.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (engine == null) {
                            return;
                        }
                        AliRtcRemoteUserInfo remoteUserInfo = engine.getUserInfo(userId);
                        setRemoteCanvas(remoteUserInfo, userId, videoTrack);
                    }
                });
    }

    /**
     * Binds a canvas for each subscribed video track, reusing one the user already has, then shows
     * one view. With AliRtcVideoTrackBoth both canvases are configured, but only the camera view
     * is added, because camera wins over screen. For no video or an unknown track the container is
     * left as it was.
     */
    private void setRemoteCanvas(
            AliRtcRemoteUserInfo remoteUserInfo,
            String userId,
            AliRtcEngine.AliRtcVideoTrack videoTrack) {
        AliRtcEngine.AliVideoCanvas cameraShowCanvas = null;
        AliRtcEngine.AliVideoCanvas screenShowCanvas = null;
        // Without user info there is nothing to bind.
        if (null == remoteUserInfo) {
            return;
        }
        AliRtcEngine.AliVideoCanvas cameraTrackCanvas = remoteUserInfo.getCameraCanvas();
        AliRtcEngine.AliVideoCanvas screenTrackCanvas = remoteUserInfo.getScreenCanvas();
        if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
            // No video track, nothing to show
        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
            cameraShowCanvas = ensureCanvas(cameraTrackCanvas);
            engine.setRemoteViewConfig(
                    cameraShowCanvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            screenShowCanvas = ensureCanvas(screenTrackCanvas);
            engine.setRemoteViewConfig(
                    screenShowCanvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
            cameraShowCanvas = ensureCanvas(cameraTrackCanvas);
            engine.setRemoteViewConfig(
                    cameraShowCanvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            screenShowCanvas = ensureCanvas(screenTrackCanvas);
            engine.setRemoteViewConfig(
                    screenShowCanvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
        } else {
            return;
        }
        if (null != cameraShowCanvas) {
            videoContainer.removeAllViews();
            videoContainer.addView(cameraShowCanvas.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        } else if (null != screenShowCanvas) {
            videoContainer.removeAllViews();
            videoContainer.addView(screenShowCanvas.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Returns the canvas as is if it already has a view. Otherwise it makes a fill-mode canvas
     * with a new surface view whose z-order flags place it above other surfaces.
     */
    private AliRtcEngine.AliVideoCanvas ensureCanvas(AliRtcEngine.AliVideoCanvas canvas) {
        if (null == canvas || null == canvas.view) {
            canvas = new AliRtcEngine.AliVideoCanvas();
            SophonSurfaceView view = new SophonSurfaceView(context);
            view.setZOrderOnTop(true);
            view.setZOrderMediaOverlay(true);
            canvas.view = view;
            canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeFill;
        }
        return canvas;
    }
}

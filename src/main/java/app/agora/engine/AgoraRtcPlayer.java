/*
 * Plays a live broadcast channel through the Agora RtcEngine as an audience member and renders one
 * remote user's video into the given FrameLayout. start creates the engine with an
 * EngineEventDispatcher, registers this object with it and joins with a user account, so engine
 * callbacks come back into this class's AgoraEventListener methods. onUserInfoUpdated records the
 * uid whose account equals the room id, and onFirstRemoteVideoDecoded renders only that uid.
 * Errors, join, leave and first-frame events go to the optional RtcChannelListener. start must run
 * before pause, setupVideo or createRemoteView, because those use engine without a null check.
 */
package app.agora.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.example.p2pvideocall.model.VideoSignAuth;

import app.live.http.RoomInfo;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.UserInfo;
import io.agora.rtc.video.VideoCanvas;

import org.webrtc.ali.ThreadUtils;

import solrelin.player.engine.TzSdkEngine;
import solrelin.player.listener.RtcChannelListener;

public class AgoraRtcPlayer implements AgoraEventListener, TzSdkEngine {
    public static final String TAG = "AgoraTzSdkEngineImpl";

    public RtcEngine engine;
    public Context context;
    /**
     * Handed to RtcEngine.create in start, so every engine event reaches this object through it.
     */
    public EngineEventDispatcher eventHandler = new EngineEventDispatcher();

    public FrameLayout videoContainer;

    public VideoSignAuth authInfo;
    /**
     * Holds the room id, which onUserInfoUpdated compares against each reported account name.
     */
    public String userAccount;
    public RtcChannelListener listener;
    /**
     * Uid of the remote user whose account equals userAccount. It stays 0 until onUserInfoUpdated
     * finds a match, and it decides which video is rendered and which remote view release unbinds.
     */
    public int localUid;

    /**
     * Context is assigned in start rather than here, so createRemoteView only works after start.
     */
    public AgoraRtcPlayer(Context context, FrameLayout videoContainer) {
        this.videoContainer = videoContainer;
    }

    /**
     * A null view detaches rendering. For a remote user the canvas still carries the uid and the
     * same render mode value used in createRemoteView, so the engine knows which stream to unbind.
     */
    public void setupVideo(int mUid, boolean local) {
        // Unbind the local or remote video view
        if (local) {
            engine.setupLocalVideo(null);
        } else {
            engine.setupRemoteVideo(new VideoCanvas(null, 2, mUid));
        }
    }

    public void setListener(RtcChannelListener listener) {
        this.listener = listener;
    }

    /**
     * Engine error codes reach the listener unchanged, as stream states.
     */
    @Override
    public void onError(int err) {
        if (listener != null) {
            listener.onStreamState(err);
        }
    }

    /**
     * Unbinds the localUid view and empties the container before disabling video, leaving the
     * channel and destroying the engine. It does nothing if start never created an engine.
     */
    @Override
    public void release() {
        if (engine != null) {
            setupVideo(localUid, false);
            videoContainer.removeAllViews();
            engine.disableVideo();
            engine.leaveChannel();
            RtcEngine.destroy();
        }
    }

    /**
     * Turns the whole audio module off or on. It has no effect before start.
     */
    @Override
    public void setMute(boolean mute) {
        if (engine != null) {
            if (mute) {
                engine.disableAudio();
            } else {
                engine.enableAudio();
            }
        }
    }

    /**
     * Uses the same onStreamState path as errors, with the fixed value -10000.
     */
    @Override
    public void onConnectionLost() {
        if (listener != null) {
            listener.onStreamState(-10000);
        }
    }

    /**
     * Sets the engine up as a live-broadcast audience member with video and web interoperability
     * on, then registers and joins using auth's user id as the account. Any exception is printed
     * and swallowed, which can leave engine null or only partly configured.
     */
    @Override
    public void start(Context context, VideoSignAuth auth, RoomInfo info) {
        this.context = context;
        this.authInfo = auth;
        this.userAccount = info.getRoomId();
        try {
            engine = RtcEngine.create(context, auth.getAppid(), eventHandler);
            engine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            engine.enableWebSdkInteroperability(true);
            engine.setParameters("{\"rtc.sync_user_account_callback\":true}");
            engine.enableVideo();
            engine.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
            String accessToken = auth.getToken();
            // An empty token or the placeholder text counts as no token, so the join goes ahead
            // with null.
            if (TextUtils.isEmpty(accessToken) || TextUtils.equals(accessToken, "#YOUR ACCESS TOKEN#")) {
                accessToken = null;
            }
            // Registered before joining, so the join and user-info callbacks already reach this
            // object.
            eventHandler.addListener(this);
            engine.registerLocalUserAccount(auth.getAppid(),auth.getUserId());

            // userAccount comes from the room info, while the join uses auth's user id.
            // onUserInfoUpdated later ties the room id to a uid.
            engine.joinChannelWithUserAccount(accessToken, auth.getChannelId(),auth.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to broadcaster with local video muted and local audio unmuted, so pausing publishes
     * audio only.
     */
    @Override
    public void pause() {
        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        engine.muteLocalVideoStream(true);
        engine.muteLocalAudioStream(false);
    }

    /**
     * Undoes pause: local audio is muted and the role goes back to audience.
     */
    @Override
    public void resume() {
        if (engine == null) {
            return;
        }
        engine.muteLocalAudioStream(true);
        engine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
    }

    /**
     * If several uids report the room's account, the last one wins.
     */
    @Override
    public void onUserInfoUpdated(int uid, UserInfo info) {
        if (userAccount.equals(info.userAccount)) {
            localUid = uid;
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        Log.d(TAG, "#### onClientRoleChanged  =" + oldRole + " : " + newRole);

    }

    /**
     * width and height are ignored. The listener is told render has started right after the view
     * work is posted, so the surface may not be attached yet when it hears.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        Log.d(TAG, "#### onFirstRemoteVideoDecoded  =" + uid + " : " + elapsed);

        // Only the user matched in onUserInfoUpdated is rendered
        if (localUid != uid) {
            return;
        }

        // View changes are posted to the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.removeAllViews();
                SurfaceView surface = createRemoteView(uid, false);
                videoContainer.removeAllViews();
                videoContainer.addView(surface);

            }
        });

        if (listener != null) {
            listener.onRenderStarted(elapsed);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.d(TAG, "#### onJoinChannelSuccess  =" + uid);
        if (listener != null) {
            listener.onJoinChannelResult(uid);
        }
    }

    /**
     * The elapsed time of the first local audio frame is passed on as the listener's
     * network-quality value.
     */
    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        Log.d(TAG, "#### onFirstLocalAudioFrame  =" + elapsed);
        if (listener != null) {
            listener.onNetworkQuality(elapsed);
        }
    }

    /**
     * The listener receives the user count from the leave statistics.
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

        if (listener != null) {
            listener.onLeaveChannelResult(stats.users);
        }
    }

    /**
     * Creates a renderer SurfaceView and binds it to uid within the auth channel. The local flag
     * is not read, and both context and authInfo must already be set by start.
     */
    public SurfaceView createRemoteView(int uid, boolean local) {
        SurfaceView surface = RtcEngine.CreateRendererView(context);
        engine.setupRemoteVideo(new VideoCanvas(surface, 2, authInfo.getChannelId(), uid));
        return surface;
    }


    /**
     * This and the remaining callbacks are received from the dispatcher but do nothing.
     */
    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {

    }

    @Override
    public void onNetworkQuality(int uid, int tx, int rx) {

    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

    }

    @Override
    public void onWarning(int warn) {

    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

}

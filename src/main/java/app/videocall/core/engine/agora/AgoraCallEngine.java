/*
 * Agora-backed call engine: join rebuilds an RtcEngine from the sign credentials, sets the
 * broadcaster role, configures video, places a local renderer and joins the channel under the
 * user's account. The event handler reports local joins and remote arrivals and departures to the
 * callback, and attaches or detaches a single remote renderer on the main thread. The userId given
 * to join is kept in channelName and used as a filter, so only the remote uid whose decimal string
 * equals it gets a view. swapViews trades the two renderers between containers, and release or
 * leaveChannel tears everything down.
 */
package app.videocall.core.engine.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.p2pvideocall.model.TzVideoCallProvider;
import com.example.p2pvideocall.model.VideoSignAuth;

import app.videocall.core.api.CallCallback;
import app.videocall.core.api.CallEngine;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraCallEngine implements CallEngine {

    public Context context;
    public FrameLayout localContainer;
    public FrameLayout remoteContainer;
    public VideoCanvas localCanvas, remoteCanvas;
    public RtcEngine agoraEngine;
    public VideoSignAuth authInfo;
    public CallCallback callback;
    public String channelName;

    public AgoraCallEngine(Context context, FrameLayout layout) {
        this.context = context;
    }

    @Override
    public void setVideoMuted(boolean mute) {
        if (mute) {
            agoraEngine.disableVideo();
        } else {
            agoraEngine.enableVideo();
        }
    }

    @Override
    public void setAudioMuted(boolean mute) {
        if (agoraEngine != null){
            if (mute){
                agoraEngine.disableAudio();
            }else{
                agoraEngine.enableAudio();
            }
        }
    }

    public final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            callback.notifyLocalJoined(uid, TzVideoCallProvider.TzAgora);
        }

        @Override
        public void onUserJoined(int uid, int errcode) {
            // The engine calls back on its own thread; views change on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> setupRemoteView(uid));
            // The listener is told at once, so it may run before the posted task has added the
            // remote renderer.
            callback.notifyRemoteJoined(uid, TzVideoCallProvider.TzAgora);
        }

        @Override
        public void onUserOffline(int uid, int errcode) {
            new Handler(Looper.getMainLooper()).post(() -> removeRemoteView(uid));
            callback.notifyRemoteOffline(uid, TzVideoCallProvider.TzAgora);
        }
    };

    private void joinChannel() {
        agoraEngine.joinChannelWithUserAccount(authInfo.getToken(), authInfo.getChannelId(), authInfo.getUserId());
    }

    private void removeRemoteView(int uid) {
        // Same filter as setupRemoteView: with userId "1002", uid 1002 passes and uid 1003 returns
        // here, so only the view that was set up can be removed.
        if (!String.valueOf(uid).equals(channelName)) {
            return;
        }
        if (remoteCanvas != null && remoteCanvas.uid == uid) {
            detachView(remoteCanvas);
            remoteCanvas = null;
        }
    }

    /**
     * Returns the container the view was removed from, or null when the canvas is null or its view
     * has no parent; swapView uses this result to pick the opposite container.
     */
    private ViewGroup detachView(VideoCanvas canvas) {
        if (canvas == null) {
            return null;
        }
        if (canvas.view.getParent() != null) {
            ViewGroup group = (ViewGroup) canvas.view.getParent();
            group.removeView(canvas.view);
            return group;
        }
        return null;
    }

    private void setupLocalView() {
        if (localContainer == null) {
            return;
        }
        SurfaceView view = RtcEngine.CreateRendererView(context);
        // Media overlay order lets this local surface draw above the remote renderer's surface.
        view.setZOrderMediaOverlay(true);
        localContainer.addView(view);
        localCanvas = new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, 0);
        agoraEngine.setupLocalVideo(localCanvas);
    }

    private void setupRemoteView(int uid) {
        if (!String.valueOf(uid).equals(channelName)) {
            return;
        }
        ViewGroup group = remoteContainer;
        if (group == null) {
            Log.e("video_call", "未设置RemoteContainer");
            return;
        }
        // After swapViews the local view may sit in remoteContainer; the remote view then goes
        // into localContainer, so the two views never share a container.
        if (group.indexOfChild(localCanvas.view) > -1) {
            group = localContainer;
        }
        // Only one remote view is kept: a second matching join is ignored until removeRemoteView
        // or release clears remoteCanvas.
        if (remoteCanvas != null) {
            return;
        }
        SurfaceView view = RtcEngine.CreateRendererView(context);
        // Overlay is set only when the view lands in localContainer, the same rule swapView
        // applies.
        view.setZOrderMediaOverlay(group == localContainer);
        group.addView(view);
        remoteCanvas = new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        agoraEngine.setupRemoteVideo(remoteCanvas);
    }

    private void configureVideo() {
        // Encodes at 640x360 and 15 fps, with portrait orientation locked.
        agoraEngine.enableVideo();
        agoraEngine.setVideoEncoderConfiguration(
                new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    private void startLocalCall() {
        setupLocalView();
        joinChannel();
    }

    @Override
    public void join(Context context, VideoSignAuth auth, FrameLayout localContainer, FrameLayout remoteContainer, String userId, int callType) {
        this.localContainer = localContainer;
        this.remoteContainer = remoteContainer;
        authInfo = auth;
        channelName = userId;
        // An engine left over from an earlier join is torn down, views included, before the new
        // one is created.
        if (agoraEngine != null) {
            release();
        }
        try {
            // A failure in this setup is reported to the call's listener as a failed call.
            agoraEngine = RtcEngine.create(context, auth.getAppid(), eventHandler);
            agoraEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            agoraEngine.enableWebSdkInteroperability(true);
            agoraEngine.setParameters("{\"rtc.sync_user_account_callback\":true}");
            agoraEngine.enableVideo();
            agoraEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            String token = auth.getToken();
            if (TextUtils.isEmpty(token) || TextUtils.equals(token, "#YOUR ACCESS TOKEN#")) {
                // the placeholder token check has no effect
            }
            // The account is registered under the app id before joinChannelWithUserAccount joins
            // with the same user id.
            agoraEngine.registerLocalUserAccount(auth.getAppid(), auth.getUserId());
            configureVideo();
            startLocalCall();

        } catch (Exception e) {
            e.printStackTrace();
            callback.notifyCallFailed(e.getMessage(), -1);
        }
    }

    @Override
    public void leaveChannel() {
        if (agoraEngine != null) {
            agoraEngine.leaveChannel();
            RtcEngine.destroy();
            agoraEngine = null;
        }
    }

    @Override
    public void setLocalAudioMuted(boolean mute) {
        agoraEngine.muteLocalAudioStream(mute);
    }

    @Override
    public void onDestroy() {
        leaveChannel();
        RtcEngine.destroy();
    }

    @Override
    public void switchCamera() {
        agoraEngine.switchCamera();
    }

    @Override
    public void setSpeakerphone(boolean isSpeaker) {
        agoraEngine.setEnableSpeakerphone(isSpeaker);
    }

    @Override
    public void release() {
        if (localCanvas != null) {
            detachView(localCanvas);
        }
        localCanvas = null;
        if (remoteCanvas != null) {
            detachView(remoteCanvas);
        }
        remoteCanvas = null;
        leaveChannel();
    }

    public void setRemoteVideoMuted(int account, boolean muted) {
        if (muted){
            agoraEngine.setupLocalVideo(null);
        }else{
            agoraEngine.setupRemoteVideo(new VideoCanvas(null, 2, account));
        }
    }

    @Override
    public void swapViews() {
        swapView(localCanvas);
        swapView(remoteCanvas);
    }

    private void swapView(VideoCanvas canvas){
        ViewGroup group = detachView(canvas);
        if (group == localContainer) {
            if (canvas.view instanceof SurfaceView) {
                ((SurfaceView) canvas.view).setZOrderMediaOverlay(false);
            }
            remoteContainer.addView(canvas.view);
        } else if (group == remoteContainer) {
            if (canvas.view instanceof SurfaceView) {
                ((SurfaceView) canvas.view).setZOrderMediaOverlay(true);
            }
            localContainer.addView(canvas.view);
        }
    }

    @Override
    public void setCallback(CallCallback callback) {
        this.callback = callback;
    }

}

/*
 * Concrete call manager that links a sign fetcher to a call engine and relays engine events to the
 * app's listener. startCall records the channel, user id and provider, readies the engine and asks
 * SignFetcher for credentials; when onSignReady delivers them, the engine joins using the
 * containers and account stored here. Containers therefore need to be set before the sign reply
 * arrives, and the listener before any engine event, because each notify method forwards to it
 * with no null check. endCall and release drop the engine, so the next startCall builds a fresh
 * one.
 */
package app.videocall.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.example.p2pvideocall.model.TzVideoCallProvider;
import com.example.p2pvideocall.model.VideoSignAuth;
import com.zhy.http.okhttp.OkHttpUtils;

import app.videocall.core.api.CallCallback;
import app.videocall.core.api.CallEngine;
import app.videocall.core.api.CallListener;
import videocall.listener.CallMember;
import videocall.listener.CallParams;
import app.videocall.core.engine.agora.AgoraCallEngine;
import video.call.http.HttpRequests;
import video.call.http.SignFetcher;
import video.call.http.SignUrl;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class VideoCallManagerImpl extends VideoCallManager
        implements SignFetcher.SignListener, CallCallback {

    public CallEngine engine;
    public SignFetcher signaling;
    public Context context;
    public FrameLayout localContainer;
    public FrameLayout remoteContainer;
    public String channelName;
    public String userAccount;
    public int providerType;
    public CallListener callListener;

    public VideoCallManagerImpl(Context context) {
        this.context = context;
        // Signaling is wired at construction so that fetchSign can run on the first startCall; the
        // engine itself is only created inside startCall.
        initSignaling();
        initHttpClient();
    }

    private void initSignaling() {
        signaling = new SignFetcher();
        signaling.setListener(this);
    }

    /**
     * On the first call this creates the engine and registers this object for its events. On later
     * calls the existing engine leaves its channel instead, which for the Agora engine also
     * destroys the underlying RtcEngine until join recreates it.
     */
    private void initEngine() {
        if (engine == null) {
            engine = new AgoraCallEngine(context, localContainer);
            engine.setCallback(this);
        } else {
            engine.leaveChannel();
        }
    }

    private void initHttpClient() {
        // Connect and read timeouts are each 10000 ms, that is ten seconds, and the built client
        // is handed to OkHttpUtils for its requests.
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS).build();
        OkHttpUtils.initClient(httpClient);
    }

    @Override
    public void setVideoMuted(boolean muted){
        if (engine != null){
            engine.setVideoMuted(muted);
        }
    }

    @Override
    public void setAudioMuted(boolean muted){
        if (engine != null){
            engine.setAudioMuted(muted);
        }
    }

    @Override
    public void logMessage(String message) {
        SignUrl.setEnvironment(message);
    }

    @Override
    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    @Override
    public void switchCamera() {
        if (engine != null) {
            engine.switchCamera();
        }
    }

    @Override
    public void swapViews() {
        if (engine != null) {
            engine.swapViews();
        }
    }

    @Override
    public void onSignReady(VideoSignAuth auth) {
        if (engine != null) {
            engine.join(context, auth, localContainer, remoteContainer, userAccount, providerType);
        }
    }

    @Override
    public void setContainers(FrameLayout localContainer, FrameLayout remoteContainer) {
        this.localContainer = localContainer;
        this.remoteContainer = remoteContainer;
    }

    @Override
    public void setSpeakerphone(boolean isSpeaker) {
        if (engine != null) {
            engine.setSpeakerphone(isSpeaker);
        }
    }

    @Override
    public void notifyCallEnded() {
        callListener.onCallEnded();
    }

    @Override
    public void notifyRemoteJoined(int account, TzVideoCallProvider provider) {
        callListener.onRemoteJoined(account, provider);
    }

    @Override
    public void notifyCallConnected() {
        callListener.onCallConnected();
    }

    @Override
    public void notifyRingingTimeout(int account) {
        callListener.onRingingTimeout(account);
    }

    @Override
    public void notifyRemoteLeft(int account, TzVideoCallProvider provider) {
        callListener.onRemoteLeft(account, provider);
    }

    @Override
    public void notifyLocalJoined(long account, TzVideoCallProvider provider) {
        callListener.onLocalJoined(account, provider);
    }

    @Override
    public void notifyCallFailed(String reason, int code) {
        callListener.onCallFailed(reason, code);
    }

    @Override
    public void notifyCallRejected() {
        callListener.onCallRejected();
    }

    @Override
    public void notifyConnectionChanged(int type, int status) {
        callListener.onConnectionChanged(type, status);
    }

    @Override
    public void notifyRemoteOffline(int account, TzVideoCallProvider provider) {
        callListener.onRemoteOffline(account, provider);
    }

    @Override
    public void notifyChannelJoined(String channel, int status, int erCode, int elapsed) {
        callListener.onChannelJoined(channel, status, erCode, elapsed);
    }

    @Override
    public void notifyRemoteAudioMuted(String account, boolean muted) {
        callListener.onRemoteAudioMuted(account, muted);
    }

    @Override
    public void notifyRemoteVideoMuted(String account, boolean muted) {
        callListener.onRemoteVideoMuted(account, muted);
    }

    @Override
    public void notifyMembersChanged(CallMember member, ArrayList<CallMember> callMember) {
        callListener.onMembersChanged(member, callMember);
    }

    @Override
    public void notifyCallBusy() {
        callListener.onCallBusy();
    }

    @Override
    public void notifyCallCancelled(String inviter) {
        callListener.onCallCancelled(inviter);
    }

    @Override
    public void notifyMemberLeft(String account) {
        callListener.onMemberLeft(account);
    }

    @Override
    public void notifyMemberMuted(String account, boolean muted) {
        callListener.onMemberMuted(account, muted);
    }

    @Override
    public void release() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }

    @Override
    public void startCall(CallParams callParams) {
        channelName = callParams.channel;
        userAccount = callParams.userId;
        providerType = callParams.provider;
        initEngine();
        signaling.fetchSign(channelName);
    }

    @Override
    public void endCall() {
        if (engine != null) {
            engine.leaveChannel();
            engine.release();
            engine = null;
        }
    }

    @Override
    public void setLocalAudioMuted(boolean mute) {
        if (engine != null){
            engine.setLocalAudioMuted(mute);
        }
    }
}

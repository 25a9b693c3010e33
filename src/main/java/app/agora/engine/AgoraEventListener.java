/*
 * Declares the callbacks that EngineEventDispatcher forwards from the Agora engine. Each method
 * takes the same arguments as the matching IRtcEngineEventHandler callback, so an implementer such
 * as AgoraRtcPlayer gets one call per event for each time it was registered.
 */
package app.agora.engine;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.models.UserInfo;

public interface AgoraEventListener {

    void onError(int err);

    void onConnectionLost();

    /**
     * AgoraRtcPlayer uses this callback to find which uid belongs to the room's user account.
     */
    void onUserInfoUpdated(int uid, UserInfo info);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onClientRoleChanged(int oldRole, int newRole);

    void onLastmileQuality(int quality);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onNetworkQuality(int uid, int tx, int rx);

    void onFirstLocalAudioFrame(int elapsed);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onWarning(int warn);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);
}

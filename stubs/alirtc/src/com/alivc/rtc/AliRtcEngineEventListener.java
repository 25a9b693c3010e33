/*
 * Stand-in for the AliRTC SDK (com.alivc.rtc.AliRtcEngineEventListener): channel, role, publish and
 * subscribe callbacks of AliRtcEngine, called on the main thread. result/type 0 means success.
 */
package com.alivc.rtc;

public abstract class AliRtcEngineEventListener {

    public void onJoinChannelResult(int result) {
    }

    public void onLeaveChannelResult(int result) {
    }

    public void onOccurError(int error) {
    }

    public void onOccurWarning(int warn) {
    }

    public void onPublishChangedNotify(int result, boolean published) {
    }

    public void onSubscribeChangedNotify(String userId, AliRtcEngine.AliRtcAudioTrack audioTrack,
            AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onUpdateRoleNotify(AliRtcEngine.AliRTCSDK_Client_Role oldRole,
            AliRtcEngine.AliRTCSDK_Client_Role newRole) {
    }

    public void onConnectionLost() {
    }
}

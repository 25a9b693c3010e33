/*
 * Stand-in for the AliRTC SDK (com.alivc.rtc.AliRtcEngineNotify): media callbacks of AliRtcEngine
 * (first remote frame shown, first local packet sent), called on the main thread.
 */
package com.alivc.rtc;

public abstract class AliRtcEngineNotify {

    public void onFirstFramereceived(String streamId, String channelId, String userId, int elapsed) {
    }

    public void onFirstPacketSent(String userId, String streamId, String trackId, int elapsed) {
    }

    public void onBye(int code) {
    }
}

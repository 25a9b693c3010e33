/*
 * Gives every call event an empty default, so a subscriber overrides only the events it needs. The
 * class is concrete, so a plain instance works as a listener that ignores everything.
 */
package app.videocall.core.api;

import com.example.p2pvideocall.model.TzVideoCallProvider;

import java.util.ArrayList;

import videocall.listener.CallMember;

/**
 * 通话事件的空实现，按需重写；VideoCallManagerImpl 把 CallCallback 的每个 notify* 转到同名的 on*
 */
public class CallListener {

    public void onCallEnded() {

    }

    public void onRemoteJoined(int account, TzVideoCallProvider provider) {

    }

    public void onCallConnected() {

    }

    public void onRingingTimeout(int account) {

    }

    public void onRemoteLeft(int account, TzVideoCallProvider provider) {

    }

    /**
     * Takes a long account, unlike the int accounts of the remote events, matching
     * CallCallback.notifyLocalJoined.
     */
    public void onLocalJoined(long account, TzVideoCallProvider provider) {

    }

    public void onCallFailed(String reason, int code) {

    }

    public void onCallRejected() {

    }

    public void onConnectionChanged(int type, int status) {

    }

    public void onRemoteOffline(int account, TzVideoCallProvider provider) {

    }

    public void onChannelJoined(String channel, int status, int erCode, int elapsed) {

    }

    /**
     * Mute and member events name users by a String account.
     */
    public void onRemoteAudioMuted(String account, boolean muted) {

    }

    public void onRemoteVideoMuted(String account, boolean muted) {

    }

    public void onMembersChanged(CallMember member, ArrayList<CallMember> callMember) {

    }

    public void onCallBusy() {

    }

    public void onCallCancelled(String inviter) {

    }

    public void onMemberLeft(String account) {

    }

    public void onMemberMuted(String account, boolean muted) {

    }
}

/*
 * Declares the events a CallEngine raises during a call, one method per event, each mirrored by a
 * same-named on* method of CallListener.
 */
package app.videocall.core.api;

import com.example.p2pvideocall.model.TzVideoCallProvider;

import java.util.ArrayList;

import videocall.listener.CallMember;

/**
 * 引擎事件：CallEngine 报告，VideoCallManagerImpl 逐个转给 CallListener
 */
public interface CallCallback {

    void notifyCallEnded();

    /** 远端用户加入通道 */
    void notifyRemoteJoined(int account, TzVideoCallProvider provider);

    void notifyCallConnected();

    void notifyRingingTimeout(int account);

    void notifyRemoteLeft(int account, TzVideoCallProvider provider);

    /** 本地加入通道 */
    void notifyLocalJoined(long account, TzVideoCallProvider provider);

    void notifyCallFailed(String reason, int code);

    void notifyCallRejected();

    void notifyConnectionChanged(int type, int status);

    /** 远端用户掉线 */
    void notifyRemoteOffline(int account, TzVideoCallProvider provider);

    /**
     * Passes the channel name, a status, an error code and an elapsed value through as raw values.
     */
    void notifyChannelJoined(String channel, int status, int erCode, int elapsed);

    /**
     * Mute and member events name users by a String account, join and leave events by an int, and
     * the local join by a long, so callers must not assume one id type.
     */
    void notifyRemoteAudioMuted(String account, boolean muted);

    void notifyRemoteVideoMuted(String account, boolean muted);

    void notifyMembersChanged(CallMember member, ArrayList<CallMember> callMember);

    void notifyCallBusy();

    void notifyCallCancelled(String inviter);

    void notifyMemberLeft(String account);

    void notifyMemberMuted(String account, boolean muted);
}

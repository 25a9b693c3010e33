/*
 * Fans out Agora engine callbacks to any number of AgoraEventListener objects. One instance is
 * passed to RtcEngine.create, and each overridden IRtcEngineEventHandler method loops over the
 * registered listeners in insertion order, calling the same-named method with the same arguments.
 * Only the callbacks declared in AgoraEventListener are forwarded; any others keep the base class
 * behaviour. The list is a plain ArrayList, so adding or removing a listener from inside a
 * callback would make that loop throw ConcurrentModificationException.
 */
package app.agora.engine;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.models.UserInfo;

import java.util.ArrayList;

public class EngineEventDispatcher extends IRtcEngineEventHandler {

    /**
     * Duplicates are allowed, so a listener added twice receives every event twice.
     */
    public ArrayList<AgoraEventListener> listeners;

    public EngineEventDispatcher() {
        listeners = new ArrayList<>();
    }


    public void addListener(AgoraEventListener listener) {
        listeners.add(listener);

    }

    /**
     * Removes only the first entry equal to the argument. Absent listeners are ignored.
     */
    public void removeListener(AgoraEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        for (AgoraEventListener listener : listeners) {
            listener.onClientRoleChanged(oldRole, newRole);
        }
    }

    @Override
    public void onConnectionLost() {
        for (AgoraEventListener listener : listeners) {
            listener.onConnectionLost();
        }
    }

    @Override
    public void onError(int err) {
        for (AgoraEventListener listener : listeners) {
            listener.onError(err);
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        for (AgoraEventListener listener : listeners) {
            listener.onFirstLocalAudioFrame(elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (AgoraEventListener listener : listeners) {
            listener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        for (AgoraEventListener listener : listeners) {
            listener.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (AgoraEventListener listener : listeners) {
            listener.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    /**
     * LastmileProbeResult, RtcStats and the other stats types resolve as nested classes of the
     * superclass, so they need no qualifier here.
     */
    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
        for (AgoraEventListener listener : listeners) {
            listener.onLastmileProbeResult(result);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        for (AgoraEventListener listener : listeners) {
            listener.onLastmileQuality(quality);
        }
    }

    /**
     * Every listener gets the same stats instance, so a change one listener makes is seen by the
     * next.
     */
    @Override
    public void onLeaveChannel(RtcStats stats) {
        for (AgoraEventListener listener : listeners) {
            listener.onLeaveChannel(stats);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        for (AgoraEventListener listener : listeners) {
            listener.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int tx, int rx) {
        for (AgoraEventListener listener : listeners) {
            listener.onNetworkQuality(uid, tx, rx);
        }
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (AgoraEventListener listener : listeners) {
            listener.onRemoteAudioStats(stats);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (AgoraEventListener listener : listeners) {
            listener.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (AgoraEventListener listener : listeners) {
            listener.onRtcStats(stats);
        }
    }

    /**
     * Reaches every listener whatever the account. Each listener does its own matching.
     */
    @Override
    public void onUserInfoUpdated(int uid, UserInfo info) {
        for (AgoraEventListener listener : listeners) {
            listener.onUserInfoUpdated(uid, info);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (AgoraEventListener listener : listeners) {
            listener.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (AgoraEventListener listener : listeners) {
            listener.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onWarning(int warn) {
        for (AgoraEventListener listener : listeners) {
            listener.onWarning(warn);
        }
    }
}

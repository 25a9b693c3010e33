/*
 * Empty default bodies for every callback that CallCallback declares, with matching signatures, so
 * a subclass overrides only the events it cares about. The class does not declare that it
 * implements CallCallback, so an instance cannot be passed where a CallCallback is expected unless
 * a subclass adds that interface.
 */
package videocall.listener;

import com.example.p2pvideocall.model.TzVideoCallProvider;

import java.util.ArrayList;

/**
 * 各回调方法的空实现，可按需重写
 */
public class CallListener {
    public void onUserVideoAvailable(String userId, boolean available) {

    }

    public void onUserAudioAvailable(String userId, boolean available) {

    }

    public void onUserSubStreamAvailable(String userId, boolean available) {

    }

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {

    }

    public void onFirstAudioFrame(String userId) {

    }


    /**
     * localQuality describes this user and remoteQuality holds one entry per remote user.
     */
    public void onNetworkQuality(CallMember localQuality, ArrayList<CallMember> remoteQuality) {

    }

    public void onEnterRoom(long elapsed, TzVideoCallProvider provider) {

    }

    public void onRemoteUserEnterRoom(String userId) {

    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {

    }

    public void onError(int errCode, TzVideoCallProvider provider) {

    }

    public void onWarning(int errCode, TzVideoCallProvider provider) {

    }

    public void onExitRoom(int reason, TzVideoCallProvider provider) {

    }

    public void onConnectionLost() {

    }

    public void onTryToReconnect() {

    }

    public void onConnectionRecovery() {

    }


    public void onSendFirstLocalAudioFrame() {

    }

    public void onSendFirstLocalVideoFrame(int streamType) {

    }


    public void onAudioRouteChanged(int newRoute, int oldRoute) {

    }
}

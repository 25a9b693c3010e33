/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.liteav.device.TXDeviceManager): the device
 * manager of a TRTCCloud. It keeps the audio route and the camera in use; a change of route is
 * handed to the cloud, which reports it to its listener (onAudioRouteChanged). No device is opened.
 */
package com.tencent.liteav.device;

public abstract class TXDeviceManager {

    public enum TXAudioRoute {
        TXAudioRouteSpeakerphone,
        TXAudioRouteEarpiece
    }

    private TXAudioRoute audioRoute = TXAudioRoute.TXAudioRouteSpeakerphone;
    private boolean frontCamera = true;

    public void setAudioRoute(TXAudioRoute route) {
        if (route == null || route == audioRoute) {
            return;
        }
        TXAudioRoute old = audioRoute;
        audioRoute = route;
        onAudioRouteChanged(route.ordinal(), old.ordinal());
    }

    public void switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    /** Implemented by the owning TRTCCloud: routes as ints, speakerphone 0, earpiece 1. */
    protected abstract void onAudioRouteChanged(int newRoute, int oldRoute);
}

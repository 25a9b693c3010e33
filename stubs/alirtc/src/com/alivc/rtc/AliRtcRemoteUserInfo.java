/*
 * Stand-in for the AliRTC SDK (com.alivc.rtc.AliRtcRemoteUserInfo): a remote user of the channel
 * with the canvases set for his camera and screen pictures (null until set).
 */
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {

    private final String userId;
    private AliRtcEngine.AliVideoCanvas cameraCanvas;
    private AliRtcEngine.AliVideoCanvas screenCanvas;

    AliRtcRemoteUserInfo(String userId) {
        this.userId = userId;
    }

    String userId() {
        return userId;
    }

    public AliRtcEngine.AliVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }

    void setCameraCanvas(AliRtcEngine.AliVideoCanvas canvas) {
        this.cameraCanvas = canvas;
    }

    public AliRtcEngine.AliVideoCanvas getScreenCanvas() {
        return screenCanvas;
    }

    void setScreenCanvas(AliRtcEngine.AliVideoCanvas canvas) {
        this.screenCanvas = canvas;
    }
}

/*
 * Stand-in for the AliRTC SDK (com.alivc.rtc.AliRtcEngine): the engine's API, its enums and the
 * video canvas, with the members the app calls. getInstance hands out the one AliRtcEngineImpl of
 * the process (see there for what it reports).
 */
package com.alivc.rtc;

import android.content.Context;

import org.webrtc.sdk.SophonSurfaceView;

public abstract class AliRtcEngine {

    public enum AliRTCSDK_Channel_Profile {
        /**
         * Only interactive live here; the SDK also has a communication profile.
         */
        AliRTCSDK_Interactive_live
    }

    /** Interactive users may publish; live users only watch. */
    public enum AliRTCSDK_Client_Role {
        AliRTCSDK_Interactive,
        AliRTCSDK_live
    }

    public enum AliRtcAudioTrack {
        AliRtcAudioTrackMic
    }

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo,
        AliRtcVideoTrackCamera,
        AliRtcVideoTrackScreen,
        AliRtcVideoTrackBoth
    }

    public enum AliRtcRenderMode {
        AliRtcRenderModeFill
    }

    /** A view a picture is rendered into, with its render mode. */
    public static class AliVideoCanvas {
        public SophonSurfaceView view;
        public AliRtcRenderMode renderMode;
    }

    static int h5CompatibleMode;

    public static void setH5CompatibleMode(int mode) {
        h5CompatibleMode = mode;
    }

    /** extras: the engine's JSON options. */
    public static AliRtcEngine getInstance(Context context, String extras) {
        // The context is ignored here, whereas the SDK's getInstance takes it to set up the
        // engine.
        return AliRtcEngineImpl.getInstance(extras);
    }

    public abstract void setRtcEngineEventListener(AliRtcEngineEventListener listener);

    public abstract void setRtcEngineNotify(AliRtcEngineNotify notify);

    public abstract void setChannelProfile(AliRTCSDK_Channel_Profile profile);

    public abstract void setClientRole(AliRTCSDK_Client_Role role);

    public abstract AliRTCSDK_Client_Role getCurrentClientRole();

    public abstract void setAutoPublishSubscribe(boolean autoPublish, boolean autoSubscribe);

    public abstract void joinChannel(AliRtcAuthInfo authInfo, String userName);

    public abstract void leaveChannel();

    public abstract void destroy();

    public abstract void stopPreview();

    public abstract void startAudioPlayer();

    public abstract void stopAudioPlayer();

    public abstract void configLocalAudioPublish(boolean enable);

    public abstract void configLocalCameraPublish(boolean enable);

    public abstract void configLocalScreenPublish(boolean enable);

    public abstract void publish();

    public abstract AliRtcRemoteUserInfo getUserInfo(String userId);

    public abstract void setRemoteViewConfig(AliVideoCanvas canvas, String userId, AliRtcVideoTrack track);
}

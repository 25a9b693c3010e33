/*
 * Abstracts the media engine of a video call. It joins a channel with a signed VideoSignAuth and
 * two view containers, toggles microphone, sound, video, camera and speaker, and tears the call
 * down. Events go back through the CallCallback given to setCallback.
 */
package app.videocall.core.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.example.p2pvideocall.model.VideoSignAuth;

/**
 * 通话引擎：VideoCallManagerImpl 通过它加入通道、控制音视频，并把引擎事件交给 CallCallback
 */
public interface CallEngine {

    /**
     * 用签名加入通道，画面放进两个容器
     *
     * @param userId   要显示其画面的远端用户id
     * @param callType 通话来源/类型
     */
    void join(Context context, VideoSignAuth auth, FrameLayout localContainer, FrameLayout remoteContainer, String userId, int callType);

    /** 离开通道 */
    void leaveChannel();

    /** 关闭/开启本地麦克风 */
    void setLocalAudioMuted(boolean mute);

    /** 关闭/开启视频 */
    void setVideoMuted(boolean mute);

    /** 关闭/开启声音 */
    void setAudioMuted(boolean mute);

    void switchCamera();

    /** 互换本地和远端画面的容器 */
    void swapViews();

    /** true 扬声器 false 听筒 */
    void setSpeakerphone(boolean isSpeaker);

    /** 释放引擎 */
    void release();

    void onDestroy();

    void setCallback(CallCallback callback);
}

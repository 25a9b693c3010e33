/*
 * Abstract entry point for video calls: callers obtain one shared implementation through
 * getInstance, then give it display containers and a listener, start and end calls, and toggle
 * camera, audio and speaker while a call runs.
 */
package app.videocall.core;

import android.content.Context;
import android.widget.FrameLayout;

import app.videocall.core.api.CallListener;
import videocall.listener.CallParams;

import java.lang.ref.WeakReference;

public abstract class VideoCallManager {
    public static VideoCallManagerImpl instance;
    public static WeakReference<Context> appContextRef;

    /**
     * Only a call made while no instance exists builds the implementation from the given context;
     * every later call returns that same instance, and its context argument has no effect.
     */
    public static VideoCallManager getInstance(Context context) {
        if (instance == null){
            synchronized (VideoCallManager.class){
                appContextRef = new WeakReference<>(context);
                if (instance == null){
                    instance = new VideoCallManagerImpl(appContextRef.get());
                }
            }
        }
        return instance;
    }

    /*** 请勿调用，用于设置环境变量*/
    public abstract void logMessage(String environment);

    public abstract void setCallListener(CallListener callListener);
    /*** 创建通道/加入通道*/
    public abstract void startCall(CallParams params);

    /** 离开通道/释放引擎 */
    public abstract void endCall();

    public abstract void setLocalAudioMuted(boolean mute);
    /*** 设置视频静音*/
    public abstract void setVideoMuted(boolean mute);
    /*** 设置声音静音*/
    public abstract void setAudioMuted(boolean mute);
    /** 设置是否开启扬声器 */
    public abstract void setSpeakerphone(boolean isSpeaker);
    /** 设置各种展示容器
     */
    public abstract void setContainers(FrameLayout localContainer, FrameLayout remoteContainer);
    public abstract void switchCamera();
    public abstract void swapViews();

    /** 释放引擎 */
    public abstract void release();

}

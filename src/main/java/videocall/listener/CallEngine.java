package videocall.listener;

import android.content.Context;
import android.widget.FrameLayout;

import com.example.p2pvideocall.model.VideoSignAuth;

/**
 * 第三方通话的基础接口
 */
public interface CallEngine {

    /**
     * 开始通话
     *
     * @param uerId           用户id
     * @param viewMode        0 时开启本地预览
     */
    void startCall(Context context,
                   VideoSignAuth videoSignAuth,
                   FrameLayout localContainer,
                   FrameLayout remoteContainer,
                   String uerId, int viewMode);

    /**
     * 关闭麦克风
     *
     * @param mute true 关闭 false 开启
     */
    void muteLocalAudio(boolean mute);

    /**
     * 停止/开启 视频
     *
     * @param pause true为暂停发送 false为恢复发送
     */
    void setLocalVideoPaused(boolean pause);

    /**
     * 切换摄像头
     */
    void switchCamera();

    /**
     * 释放实例
     */
    void release();

    /**
     * 静音远端音频
     *
     * @param m true 静音 false 取消静音
     */
    void muteRemoteAudio(boolean m);

    /**
     * 清除view
     */
    void clearViews();

    /**
     * 设置事件监听
     *
     * @param callCallback 回调接口
     */
    void setEventListener(CallCallback callCallback);

    /**
     * 绑定渲染view
     */
    void attachViews();

    /**
     * 切换音频
     *
     * @param enable true 扬声器 false 听筒
     */
    void setSpeakerphone(boolean enable);

    /**
     * 释放通话资源
     */
    void onDestroy();
}

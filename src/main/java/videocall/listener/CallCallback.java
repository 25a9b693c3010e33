package videocall.listener;

import com.example.p2pvideocall.model.TzVideoCallProvider;

import java.util.ArrayList;

/**
 * Engine-neutral call events. The TRTC engine forwards each SDK event one-to-one and tags enter,
 * error, warning and exit with the provider. Statistics are not forwarded. The remote quality list
 * is never null but may be empty. Callbacks run as the SDK delivers them, after setEventListener
 * and before release.
 */
public interface CallCallback {

    /**
     * 入会回调
     *
     * @param elapsed  耗时 毫秒
     * @param provider 第三方来源
     */
    void onEnterRoom(long elapsed, TzVideoCallProvider provider);

    /**
     * 远程用户加入会议
     *
     * @param userId 远程用户id
     */
    void onRemoteUserEnterRoom(String userId);

    /**
     * 远程用户离开会议
     *
     * @param userId 远程用户id
     * @param reason 原因
     */
    void onRemoteUserLeaveRoom(String userId, int reason);

    /**
     * 出错回调
     *
     * @param errCode     错误码
     * @param tzRtcEngine 来源第三方
     */
    void onError(int errCode, TzVideoCallProvider tzRtcEngine);

    /**
     * 警告回调
     *
     * @param errCode     警告码
     * @param tzRtcEngine 来源第三方
     */
    void onWarning(int errCode, TzVideoCallProvider tzRtcEngine);

    /**
     * 网络质量评估
     *
     * @param localQuality  本地网络质量
     * @param remoteQuality 远端网络质量
     */
    void onNetworkQuality(CallMember localQuality, ArrayList<CallMember> remoteQuality);

    /**
     * 出会议回调
     *
     * @param reason   原因
     * @param provider 第三方来源
     */
    void onExitRoom(int reason, TzVideoCallProvider provider);

    /**
     * 远程视频状态
     */
    void onUserVideoAvailable(String userId, boolean available);

    /**
     * 远程音频状态
     */
    void onUserAudioAvailable(String userId, boolean available);

    /**
     * 远程辅路视频状态
     */
    void onUserSubStreamAvailable(String userId, boolean available);

    /**
     * 加入会议后第一次接收到远端视频回调
     *
     * @param userId     发送者id
     * @param streamType 视频流类型
     * @param width      视频宽
     * @param height     视频高
     */
    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    /**
     * 远端第一次发送音频回调
     *
     * @param userId 发送者id
     */
    void onFirstAudioFrame(String userId);

    /**
     * 与服务器的连接断开
     */
    void onConnectionLost();

    /**
     * 正在尝试重新连接服务器
     */
    void onTryToReconnect();

    /**
     * 与服务器的连接已恢复
     */
    void onConnectionRecovery();

    /**
     * 首帧本地音频数据已发送
     */
    void onSendFirstLocalAudioFrame();

    /**
     * 首帧本地视频数据已发送
     *
     * @param streamType 指定是大流还是小流
     */
    void onSendFirstLocalVideoFrame(int streamType);

    /**
     * 音频路由发生变化
     *
     * @param newRoute 新线路
     * @param oldRoute 原线路
     */
    void onAudioRouteChanged(int newRoute, int oldRoute);
}

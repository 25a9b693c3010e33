package solrelin.player.listener;

/**
 * @ Description: Rtc 码流监听器
 */
public interface RtcChannelListener {

    /**
     * Callbacks carry raw integer codes from the RTC layer; this interface defines no names for
     * their values.
     */
    void onStreamState(int state);

    void onLeaveChannelResult(int val); //离开房间

    void onJoinChannelResult(int val); // 加入房间

    void onRenderStarted(int event); // 开始渲染

    void onNetworkQuality(int quality); // 网络状态
}

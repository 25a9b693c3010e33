package solrelin.player.listener;

public interface PublishEventListener {

    /**
     * Callback for publishing, which is separate from playback; event codes in the join and leave
     * callbacks are passed through unchanged.
     */
    void onStreamStatus(int status);

    /**
     *   捕获分辨率
     * @param channelName
     * @param uid
     * @param elapsed
     * @param width
     */
    void onPublishEvent(String channelName, final String uid, String elapsed, final int width);

    /**
     * 发送画面分辨率
     * @param channelName
     * @param uid
     * @param elapsed
     * @param width
     */
    void onFirstPacketSent(String channelName, final String uid, String elapsed, final int width);

    /**
     * 加入
     * @param event
     */
    void onJoinChannelResult(int event);

    /**
     * 离开频道
     * @param event
     */
    void onLeaveChannelResult(int event);

}

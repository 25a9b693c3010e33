/*
 * Declares callbacks for RTC stream quality, publish and first-packet events, leaving a channel,
 * and duration updates.
 */
package solrelin.player.listener;

/**
 * @ Description: Rtc 状态码监听器
 */
public interface RtcStatsListener {

    void onStreamQuality(int quality);
    void onPublishEvent(String channelName, String uid, String elapsed, int width);
    void onFirstPacketSent(String channelName, String uid,  String elapsed, int width);
    void onLeaveChannelResult(int result);
    void onDurationUpdate(long duration);

}

/*
 * Receives the video size, bitrate and error events that RtmpSdkEngineImpl's play listener
 * forwards.
 */
package solrelin.player.listener;

import com.phone.solrelin.common.SolreLinBitType;

/**
 * @ Description: 播放状态监听器
 */
public interface PlaybackListener {

    void onVideoSizeChanged(int width, int height);
    void onBitrateChanged(SolreLinBitType bitType);
    void onError(int errorCode, String errorMsg);

}

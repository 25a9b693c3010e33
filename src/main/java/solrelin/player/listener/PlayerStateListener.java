package solrelin.player.listener;

import com.phone.solrelin.common.SolreLinBitType;

/**
 * @ Description: 播放器状态监听器
 */
public interface PlayerStateListener {

    /**
     * @desc 准备完成后回调可选视频轨道数量
     */
    void onBitrateReady(SolreLinBitType bitType, int num);

    // 选定码率后回调
    void onBitrateSelected(SolreLinBitType bitType);

    /**
     * @desc 发生错误
     */
    void onError(int errorCode, String errorMsg);

}

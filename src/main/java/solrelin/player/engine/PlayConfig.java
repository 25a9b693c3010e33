/*
 * Holds the parameters for starting a player: stream URL, signing auth, provider, bit type, and
 * the SEI, mute and autoplay switches, each with a getter and a setter.
 */
package solrelin.player.engine;

import com.example.p2pvideocall.model.VideoSignAuth;
import com.phone.solrelin.common.SolreLinBitType;
import com.phone.solrelin.common.SolreLinProviderType;

/**
 * @ Description: 播放器参数
 */
public class PlayConfig {

    /**
     * Defaults to RTMP when no provider is set.
     */
    public SolreLinProviderType providerType = SolreLinProviderType.SolreLinRtmp;

    public VideoSignAuth auth;

    public String url;

    /**
     * Like muted, this stays false until it is set, because boolean fields default to false.
     */
    public boolean autoPlay;

    /**
     * Starts as SolreLinAuto, so adaptive bitrate applies unless another type is set.
     */
    public SolreLinBitType bitType = SolreLinBitType.SolreLinAuto;

    public boolean enableSei = false;

    public boolean muted;

    public VideoSignAuth getAuth() {
        return auth;
    }

    public SolreLinBitType getBitType() {
        return bitType;
    }

    public String getUrl() {
        return url;
    }

    public SolreLinProviderType getProviderType() {
        return providerType;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isEnableSei() {
        return enableSei;
    }

    public void setAuth(VideoSignAuth auth) {
        this.auth = auth;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setBitType(SolreLinBitType bitType) {
        this.bitType = bitType;
    }

    public void setEnableSei(boolean enableSei) {
        this.enableSei = enableSei;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProviderType(SolreLinProviderType providerType) {
        this.providerType = providerType;
    }
}

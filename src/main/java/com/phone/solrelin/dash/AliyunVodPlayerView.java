/*
 * Every forwarding method goes through player(), so calling any of them after release quietly
 * builds a fresh player. Listeners, config and source set on the old instance are not carried over
 * and must be set again. The mute flag is the one setting that survives, because player() applies
 * muted to each new instance. setMute and release read the field directly, so neither of them
 * creates a player.
 */
package com.phone.solrelin.dash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

/**
 * The view that plays a DASH live stream through the Aliyun player. It owns one player, made when
 * first needed and dropped by release (the next use makes a new one), and hands the source, the
 * settings and the listeners on to it. With auto play set, handlePrepared starts the media once the
 * player reports it prepared.
 */
public class AliyunVodPlayerView extends FrameLayout {

    /**
     * This is null before first use and after release. Reading the field directly skips lazy
     * creation, which is why setMute and release test it rather than call player().
     */
    public IPlayer player;

    /**
     * This is read only when handlePrepared runs, so changing it after the prepared callback has
     * fired does not affect the current playback.
     */
    public boolean autoPlay;

    /**
     * Keeps the mute state outside the player so it can be applied when player() creates a new
     * instance.
     */
    public boolean muted;

    public AliyunVodPlayerView(Context context) {
        super(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the player from the view's context on first use and applies the stored mute flag
     * before returning it.
     */
    private IPlayer player() {
        if (player == null) {
            player = AliPlayerFactory.createAliPlayer(getContext());
            player.setMute(muted);
        }
        return player;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Reading the config creates the player if needed, so the config can be edited and passed back
     * to setPlayerConfig before any source is set.
     */
    public PlayerConfig getPlayerConfig() {
        return player().getConfig();
    }

    public void setPlayerConfig(PlayerConfig config) {
        player().setConfig(config);
    }

    public void setLocalSource(UrlSource source) {
        player().setDataSource(source);
    }

    /**
     * Prepares the source set on this same instance; after a release, the new player has no source
     * until setLocalSource runs again.
     */
    public void prepare() {
        player().prepare();
    }

    /**
     * Called from the prepared listener: starts the prepared media when auto play is set.
     */
    public void handlePrepared() {
        if (autoPlay) {
            player().start();
        }
    }

    public MediaInfo getMediaInfo() {
        return player().getMediaInfo();
    }

    public TrackInfo currentTrack(TrackInfo.Type type) {
        return player().currentTrack(type);
    }

    /**
     * Plays the given track; null goes back to automatic selection.
     */
    public void selectTrack(TrackInfo track) {
        // A track with index 2 selects index 2. A null track passes the SDK's
        // TrackInfo.AUTO_SELECT_INDEX.
        player().selectTrack(track == null ? TrackInfo.AUTO_SELECT_INDEX : track.getIndex());
    }

    /**
     * These listener setters attach to the current instance only and are lost when release drops
     * it.
     */
    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        player().setOnPreparedListener(listener);
    }

    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener listener) {
        player().setOnTrackChangedListener(listener);
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        player().setOnErrorListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        player().setOnCompletionListener(listener);
    }

    /**
     * The flag is stored even when no player exists, so the next player() call starts with this
     * mute state.
     */
    public void setMute(boolean mute) {
        muted = mute;
        if (player != null) {
            player.setMute(mute);
        }
    }

    /**
     * A second call finds player null and only clears keep-screen-on again.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Runs whether or not a player existed, so release always turns keep-screen-on off.
        setKeepScreenOn(false);
    }
}

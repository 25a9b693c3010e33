/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player.IPlayer): the player's API and its
 * listeners. The app's player view registers the listeners; AliPlayerFactory makes the player.
 */
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

/**
 * The SDK's IPlayer has many more members, such as seekTo, setSurface and getDuration, which this
 * stub leaves out.
 */
public interface IPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);

        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnTrackChangedListener(OnTrackChangedListener listener);

    void setDataSource(UrlSource source);

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    /** Starts playing by itself once prepared. */
    void setAutoPlay(boolean autoPlay);

    void setMute(boolean mute);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    /** The prepared media, null before onPrepared. */
    MediaInfo getMediaInfo();

    /** The track of this type being played, null if the media has none. */
    TrackInfo currentTrack(TrackInfo.Type type);

    /** Plays the track at this index of MediaInfo's list; AUTO_SELECT_INDEX selects automatically. */
    void selectTrack(int index);
}

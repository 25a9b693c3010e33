/*
 * Plays a DASH stream through an AliyunVodPlayerView and reports track and error events to a
 * PlayerStateListener. start sets up the view (screen kept on, autoplay, SEI enabled), registers
 * the player callbacks and then prepares the URL taken from RoomInfo.getToken. When preparation
 * completes, the video tracks are collected into tracks, which switchBitrate later indexes to pick
 * a resolution. The autoBitrate flag, set by switchBitrate, decides whether a finished track
 * change is reported, so manual picks are reported by video height and adaptive switches are not.
 */
package solrelin.player.dash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.example.p2pvideocall.model.VideoSignAuth;
import com.phone.solrelin.common.SolreLinBitType;
import com.phone.solrelin.dash.AliyunVodPlayerView;

import app.live.http.RoomInfo;
import solrelin.player.engine.TzSdkEngine;
import solrelin.player.listener.PlayerStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description: DASH 引擎核心类
 */
public class DashSdkEngineImpl implements TzSdkEngine {

    public static final String TAG = "DashTzSdkEngineImpl";

    public Context context;
    /**
     * Set through setListener and may be null; every callback checks it before calling.
     */
    public PlayerStateListener listener;

    public AliyunVodPlayerView playerView;
    /**
     * Video-only tracks in the order the player lists them. This is null until onPrepared runs, so
     * switchBitrate needs preparation to have finished. Index 0 is used for HD and index 1 for
     * Flu.
     */
    public List<TrackInfo> tracks;

    /**
     * True while the player picks tracks adaptively; while it is true, onChangedSuccess returns
     * without reporting anything.
     */
    public boolean autoBitrate;

    public DashSdkEngineImpl(Context context, AliyunVodPlayerView playerView){
        this.context = context;
        this.playerView = playerView;
    }

    @Override
    public void start(Context context, VideoSignAuth auth, RoomInfo roomInfo) {
        try {
            playerView.setKeepScreenOn(true);
            playerView.setAutoPlay(true);
            // The config is read, changed and written back, so only SEI changes and the view's
            // other current settings are kept.
            PlayerConfig config = playerView.getPlayerConfig();
            config.mEnableSEI = true;
            playerView.setPlayerConfig(config);
            playerView.setVisibility(View.VISIBLE);

            SolreLinBitType bitType = roomInfo.getBitType();
            String url = roomInfo.getToken();

            // Listeners are bound before playUrl calls prepare, so the prepared and error
            // callbacks are in place when the player reports them.
            bindPlayerListeners();

            // A null or empty token skips playback, which leaves the view visible but idle.
            if (!TextUtils.isEmpty(url)) {
                playUrl(url);
            }

        }catch (Exception e){
            // Any exception during setup is only printed, so start returns normally and no
            // listener is told.
            e.printStackTrace();
        }

    }

    private void bindPlayerListeners() {
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() { // 预加载
                if (playerView != null){
                    playerView.handlePrepared();
                }


                List<TrackInfo> trackInfos = playerView.getMediaInfo().getTrackInfos();
                // A fresh list is built on each prepare, so tracks from an earlier source are
                // dropped, and only tracks of the video type are kept.
                tracks = new ArrayList<>(16);
                for (TrackInfo item : trackInfos){
                    if (item.getType() == TrackInfo.Type.TYPE_VIDEO){
                        tracks.add(item);
                    }
                }
                if (DashSdkEngineImpl.this.listener != null){
                    // Always reports SolreLinAuto together with the count of video tracks found.
                    DashSdkEngineImpl.this.listener.onBitrateReady(SolreLinBitType.SolreLinAuto, tracks.size());
                }
            }
        });

        playerView.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {
                // Adaptive switches are not reported here, because switchBitrate already told the
                // listener SolreLinAuto when auto was chosen.
                if (autoBitrate){
                    return;
                }
                if (DashSdkEngineImpl.this.listener != null){
                    // The height is read from the player's current video track, not from the
                    // trackInfo argument.
                    int videoHeight = playerView.currentTrack(TrackInfo.Type.TYPE_VIDEO).videoHeight;
                    // Maps only 720 to SolreLinFlu and 1080 to SolreLinHD; any other height is not
                    // reported.
                    switch (videoHeight){
                        case 720:
                            DashSdkEngineImpl.this.listener.onBitrateSelected(SolreLinBitType.SolreLinFlu);
                            break;
                        case 1080:
                            DashSdkEngineImpl.this.listener.onBitrateSelected(SolreLinBitType.SolreLinHD);
                            break;
                        default:
                            break;
                    }

                }
            }

            @Override
            public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
            }
        });

        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                if (DashSdkEngineImpl.this.listener != null){
                    // The SDK error code is passed as its integer value together with the SDK
                    // message.
                    DashSdkEngineImpl.this.listener.onError(errorInfo.getCode().getValue(), errorInfo.getMsg());
                }
            }
        });

        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void release() {
        try {
            if (playerView != null){
                playerView.release();
                // Once this is cleared, setMute does nothing, and a later start fails inside its
                // try block and only prints the exception.
                playerView = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (playerView != null){
            playerView.setMute(mute);
        }
    }

    // 播放视频流地址
    private void playUrl(String url) {
        UrlSource alsource = new UrlSource();
        alsource.setUri(url);
        // The source is set before prepare. Because start turned autoplay on, playback begins on
        // its own after preparation.
        playerView.setLocalSource(alsource);
        playerView.prepare();
    }

    public void switchBitrate(SolreLinBitType bitType){
        // This is cleared first so that onChangedSuccess reports a manual pick. Only the auto
        // branch sets it back to true.
        autoBitrate = false;
        switch (bitType){
            // For example, with three video tracks HD selects tracks[0] and Flu selects tracks[1].
            // With no tracks, a toast says that resolution is not available.
            case SolreLinHD:
                if (tracks.size() > 0){
                    playerView.selectTrack(tracks.get(0));
                }else{
                    Toast.makeText(context,"暂无该分辨率选择!", Toast.LENGTH_SHORT).show();
                }
                break;
            case SolreLinAuto:
            // SolreLinSuper is treated as automatic: passing null as the track returns control to
            // adaptive selection.
            case SolreLinSuper:
                autoBitrate = true;
                playerView.selectTrack(null);
                // 自动码率切换，设置TrackInfo为null
                if (this.listener != null) {
                    // Auto is reported here right away, because onChangedSuccess returns early
                    // while autoBitrate is true.
                    this.listener.onBitrateSelected(SolreLinBitType.SolreLinAuto);
                }
                break;
            case SolreLinFlu:
                // Flu needs at least two video tracks. With only one, it falls through to the
                // toast.
                if (tracks.size() > 1){
                    playerView.selectTrack(tracks.get(1));
                }else if (tracks.size() > 2){
                    playerView.selectTrack(tracks.get(2));
                }else{
                    Toast.makeText(context,"暂无该分辨率选择!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any other bit type leaves the current track and autoBitrate as they are.
            default:
                break;
        }
    }

    public void setListener(PlayerStateListener listener) {
        this.listener = listener;
    }
}

/*
 * Plays an RTMP live stream with TXLivePlayer inside a TXCloudVideoView and forwards selected
 * player events to a PlaybackListener. start stops any earlier player, builds a new one wired to
 * playListener, picks the stream address from RoomInfo by bit type and starts live RTMP playback.
 * The chosen bit type is kept in bitType and reported when the first keyframe arrives. release
 * runs on the UI thread, detaches the listener and then stops playback.
 */
package solrelin.player.engine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.live.http.RoomInfo;
import com.example.p2pvideocall.model.VideoSignAuth;
import com.phone.solrelin.common.SolreLinBitType;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.webrtc.ali.ThreadUtils;

import solrelin.player.listener.PlaybackListener;

/**
 * @ Description: RTMP播放器
 */


public class RtmpSdkEngineImpl implements TzSdkEngine {

    public static final String TAG = "RtmpTzSdkEngineImpl";

    public Context context;
    /**
     * Set by each call to start and read by playListener when the first I-frame arrives.
     */
    public SolreLinBitType bitType;

    public TXLivePlayer player;
    public TXCloudVideoView playerView;
    public PlaybackListener listener;

    public RtmpSdkEngineImpl(Context context, TXCloudVideoView playerView){
        this.context = context;
        this.playerView = playerView;
    }

    @Override
    public void start(Context context, VideoSignAuth auth, RoomInfo roomInfo) {
        this.context = context;
        // A repeated start first stops the existing player, so only the new one plays into
        // playerView.
        if (player != null) {
            player.stopPlay(true); // true代表清除最后一帧画面
        }

        player = new TXLivePlayer(context);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        player.setPlayListener(playListener);
        player.setPlayerView(playerView);
        player.setPlayListener(playListener);
        playerView.setVisibility(View.VISIBLE);

        String url = null;
        // Each bit type reads a different RoomInfo field as its stream address: SolreLinSuper uses
        // getUrl, SolreLinHD uses getUserId, and every other type uses getSign.
        bitType = roomInfo.getBitType();
        switch (bitType){
            case SolreLinSuper: // 超清
                url = roomInfo.getUrl();
                break;
            case SolreLinHD: // 高清
                url = roomInfo.getUserId();
                break;
            default: // 自动，流畅
                url = roomInfo.getSign();
                break;
        }

        // A null or empty address starts nothing, and the new player stays idle.
        if (!TextUtils.isEmpty(url)) {
            player.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void release() {
        // Teardown is posted to the UI thread. The listener is detached first, so no events reach
        // the PlaybackListener during or after the stop.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.setPlayListener(null);
                    // stopPlay is called only while the player is playing, but the reference is
                    // cleared either way.
                    if (player.isPlaying()) {
                        player.stopPlay(true);
                    }
                    player = null;
                }
            }
        });
    }

    @Override
    public void setMute(boolean mute) {
        if (player != null){
            player.setMute(mute);
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Created together with the object, so it already exists when start attaches it. It reads only
     * listener and bitType and checks listener for null each time.
     */
    public ITXLivePlayListener playListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int event, Bundle param) { // 监听播放事件
            Log.d(TAG, "#####  onPlayEvent event = "+event+" params = "+param.toString());

            // A network disconnect and the three listed failure codes are forwarded as errors.
            // Connect success and the first I-frame are forwarded as size and bitrate events, and
            // the other handled events are only logged.
            if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT){ // -2301
                if (listener != null){
                    listener.onError(event,"PLAY_ERR_NET_DISCONNECT");
                }

            } else if (event == TXLiveConstants.PLAY_EVT_CONNECT_SUCC){ // 2001
                if (listener != null) {
                    listener.onVideoSizeChanged(event,10000);
                }
                Log.d(TAG, "#####  onPlayEvent PLAY_EVT_CONNECT_SUCC= "+event);
            } else if (event == TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN){ // 2002
                Log.d(TAG, "#####  onPlayEvent PLAY_EVT_RTMP_STREAM_BEGIN= "+event);
            } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME){ // 2003
                if (listener != null) {
                    // Reports the bit type recorded by start, not a value read from the stream.
                    listener.onBitrateChanged(bitType);
                }
                Log.d(TAG, "#####  onPlayEvent PLAY_EVT_RCV_FIRST_I_FRAME= "+event);
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN){ // 2004
                Log.d(TAG, "#####  onPlayEvent PLAY_EVT_PLAY_BEGIN= "+event);
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING){ // 2007
                Log.d(TAG, "#####  onPlayEvent PLAY_EVT_PLAY_LOADING= "+event);
            }else if (event == -2303 || event == -2304 ||
                    event == -2305){ // -2303 -2304 -2305
                // These three codes all share one generic failure message.
                if (listener != null) {
                    listener.onError(event,"播放失败");
                }

            }
        }

        @Override
        public void onNetStatus(Bundle param) {
        }
    };

}

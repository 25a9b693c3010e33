/*
 * Loops the bundled call ring from raw resources through one MediaPlayer kept in a public field.
 * play builds a new player on every call; stop halts playback but keeps the instance; release
 * frees it and nulls the field, so a later play starts afresh.
 */
package app.call.util;

import android.media.MediaPlayer;

import com.blankj.utilcode.util.Utils;
import app.common.LogUtil;
import app.im.kit.R;

/**
 * 铃声播放器
 */
public class RingtonePlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    public MediaPlayer player;

    public RingtonePlayer() {

    }

    public void release(){
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    public void play() {
        try {
            if (player != null) {
                player.reset();
            }
            // MediaPlayer.create returns an already prepared player, or null on failure, in which
            // case the next line throws and the catch only logs.
            player = MediaPlayer.create(Utils.getApp(), R.raw.call_music);
            // With looping on, playback never completes by itself, so onCompletion is not reached.
            player.setLooping(true);
            player.start();
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }
        catch (Exception e) {
            e.printStackTrace();
            LogUtil.debug("z", "异常信息="+e.getMessage());
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }
}

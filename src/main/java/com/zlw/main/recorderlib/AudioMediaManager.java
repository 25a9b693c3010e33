/*
 * Plays audio from urls through one shared MediaPlayer, remembering a playback position in
 * milliseconds for every url it has seen so that switching between clips can resume where each
 * left off. initPlayer must run before playAudio, since it creates the position map and the player
 * and enables taps. playAudio chooses between starting a new url, toggling the current one and
 * switching to a known one. prepare then loads the url asynchronously, and its prepared listener
 * either starts from zero or seeks to the saved position. Every state change pauses or plays the
 * supplied Lottie view and is reported to the optional callback; onDestroy releases the player,
 * after which initPlayer is needed again.
 */
package com.zlw.main.recorderlib;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import java.io.IOException;
import java.util.HashMap;

public class AudioMediaManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Maps each url to its last saved position in milliseconds; it is written on pause, stop,
     * switch and seekTo with shouldPlay false, and read when a url is re-prepared with
     * positioning.
     */
    private HashMap<String, Integer> hashMap;
    private MediaPlayer mMediaPlayer;
    private String currentUrl = "";
    private LottieAnimationView currentAnimaView;//动画
    private boolean isTitleUrl;//是否头部的url
    /**
     * False from prepareAsync until onPrepared or onError fires, so taps made during loading are
     * rejected with a callback error.
     */
    private boolean isCanClick;//是否可以点击
    /**
     * Cleared by prepare, stop and onError, so the next tap on the same url re-prepares and seeks
     * instead of calling start on an unready player.
     */
    private boolean isPrepared;//播放器是否已准备

    /**
     * Any exception from the player, or a missing player, yields 0.
     */
    public int getTotalLength() {
        try {
            if (null != mMediaPlayer) {
                return mMediaPlayer.getDuration();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public int getCurrentLength() {
        try {
            if (null != mMediaPlayer) {
                return mMediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    //单例
    public static AudioMediaManager getInstance() {
        // Double-checked locking; the field is volatile so other threads never see a partly built
        // instance.
        if (voiceManager == null) {
            synchronized (AudioMediaManager.class) {
                if (voiceManager == null) {
                    voiceManager = new AudioMediaManager();
                }
            }
        }
        return voiceManager;
    }

    public AudioMediaManager initPlayer() {
        if (null == hashMap) hashMap = new HashMap<>();
        if (null == mMediaPlayer) {
            mMediaPlayer = new MediaPlayer();
        }
        // Reapplied on each call because onDestroy nulls the player and a fresh one needs the
        // listeners again.
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        isCanClick = true;
        return this;
    }

    /**
     * Example: A played to 5000 ms, then new url B is tapped, giving A=5000 and B=0 with B
     * starting at once. Tapping A with isTitleUrl true seeks back to 5000; with false, A is reset
     * to 0.
     */
    public AudioMediaManager playAudio(String url, boolean isTitleUrl, LottieAnimationView view) {
        if (!isCanClick) {
            if (null != mPlayCallBack) {
                mPlayCallBack.playError("请勿频繁点击");
            }
            return this;
        }
        if (TextUtils.isEmpty(url)) {
            if (null != mPlayCallBack) {
                mPlayCallBack.playError("播放链接错误");
            }
            return this;
        }
        // The previous view's animation is paused before the new view takes over, so only one view
        // animates at a time.
        if (null != currentAnimaView) {
            currentAnimaView.pauseAnimation();
        }
        currentAnimaView = view;
        this.isTitleUrl = isTitleUrl;
        if (!hashMap.containsKey(url)) {//新的url播放
            Log.e("testzz", "-----------------不存在url=" + url);
            // Skipped on the first play, when currentUrl is still the empty initial value and
            // nothing is playing.
            if (!TextUtils.isEmpty(currentUrl)) {
                mMediaPlayer.pause();
                hashMap.put(currentUrl, mMediaPlayer.getCurrentPosition());
            }
            hashMap.put(url, 0);
            currentUrl = url;
            prepare(false);
        } else {
            // Tapping the playing url toggles pause and resume without re-preparing unless the
            // player was stopped or failed, saving the position on pause.
            if (url.equals(currentUrl)) {//播放的同一个url
                Log.e("testzz", "-----------------存在并相同,currentUrl=" + currentUrl);
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    hashMap.put(url, mMediaPlayer.getCurrentPosition());
                    if (null != mPlayCallBack) {
                        mPlayCallBack.playPause();
                    }
                } else if (!isPrepared) {
                    prepare(true);
                } else {
                    mMediaPlayer.start();
                    if (null != mPlayCallBack) {
                        mPlayCallBack.playStart();
                    }
                    if (null != currentAnimaView) {
                        currentAnimaView.playAnimation();
                    }
                }
            } else {//分开记录进度
                Log.e("testzz", "-----------------存在切换链接currentUrl=" + currentUrl);
                mMediaPlayer.pause();
                hashMap.put(currentUrl, mMediaPlayer.getCurrentPosition());
                currentUrl = url;
                // Only title urls resume at their saved position; other urls restart from zero.
                if (isTitleUrl) {
                    prepare(true);//立即播放
                } else {
                    hashMap.put(url, 0);
                    prepare(false);
                }
            }
        }
        return this;
    }


    //音频预加载
    private AudioMediaManager prepare(final boolean isSetPosition) {
        try {
            // Reset clears the old data source, which setDataSource requires before a new url can
            // be loaded.
            mMediaPlayer.pause();
            mMediaPlayer.reset();
            isPrepared = false;
            mMediaPlayer.setDataSource(currentUrl);
            if (null != mPlayCallBack) {
                mPlayCallBack.prepare();//加载
            }
            isCanClick = false;
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setVolume(1f, 1f);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isCanClick = true;
                    isPrepared = true;
                    // isSetPosition is captured by the listener, so each prepare call decides
                    // whether its own completion seeks or starts.
                    Log.e("testz", "--prepareFinish=设置进度？=" + isSetPosition + "---p=" + hashMap.get(currentUrl));
                    if (null != mPlayCallBack) {
                        mPlayCallBack.prepareFinish();//加载完成
                    }
                    if (isSetPosition) {
                        // seekTo with shouldPlay true starts playback first and then seeks,
                        // clamping a negative position to 0.
                        seekTo(currentUrl, hashMap.get(currentUrl), true);
                    } else {
                        mMediaPlayer.start();
                        if (null != mPlayCallBack) {
                            mPlayCallBack.playStart();
                        }
                        if (null != currentAnimaView) {
                            currentAnimaView.playAnimation();
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    //播放暂停
    public void pause() {
        try {
            if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                // Saving here lets a later prepare(true) on this url resume from this point.
                hashMap.put(currentUrl, mMediaPlayer.getCurrentPosition());
                if (null != mPlayCallBack) {
                    mPlayCallBack.playPause();
                }
                if (null != currentAnimaView) {
                    currentAnimaView.pauseAnimation();
                }
            }
        } catch (Exception e) {
        }
    }

    //播放停止
    public void stop() {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                isPrepared = false;
                // The position is read after stop, and the player must be prepared again before it
                // plays.
                hashMap.put(currentUrl, mMediaPlayer.getCurrentPosition());
                if (null != mPlayCallBack) {
                    mPlayCallBack.playStop();
                }
                if (null != currentAnimaView) {
                    currentAnimaView.pauseAnimation();
                }
            }
        } catch (Exception e) {
        }
    }

    //播放seek
    public void seekTo(String url, final int msec, boolean shouldPlay) {
        try {
            if (null != mMediaPlayer) {
                // With shouldPlay false nothing is sent to the player; the position is only stored
                // for the next prepare(true) of that url.
                if (shouldPlay) {
                    mMediaPlayer.start();
                    if (null != mPlayCallBack) {
                        mPlayCallBack.playStart();
                    }
                    if (null != currentAnimaView) {
                        currentAnimaView.playAnimation();
                    }
                    mMediaPlayer.seekTo(Math.max(msec, 0));
                    mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                            Log.e("testz", "----------mian进度更新=" + msec);
                        }
                    });
                } else {
                    Log.e("testz", "----------=设置进度=" + msec);
                    hashMap.put(url, msec);
                }
            }
        } catch (Exception e) {
        }
    }

    //是否在播放
    public boolean playState() {
        if (null != mMediaPlayer) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public String getCurrentUrl() {
        // Returns an empty string rather than null; currentUrl starts as "" until the first url is
        // played.
        if (null == currentUrl) {
            return "";
        } else {
            return currentUrl;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Also runs after a playback error, because onError returns false and MediaPlayer then
        // reports completion; taps are re-enabled either way.
        mMediaPlayer.setLooping(false);
        if (null != mPlayCallBack) {
            mPlayCallBack.playFinish();
        }
        isCanClick = true;
        if (null != currentAnimaView) {
            currentAnimaView.pauseAnimation();
        }
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("testz", "------------播放失败=" + what + " --" + extra);
        isPrepared = false;
        try {
            // Reset and a new data source leave the player loaded but unprepared, matching
            // isPrepared false, so the next tap on this url re-prepares it.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(currentUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != mPlayCallBack) {
            mPlayCallBack.playError("播放失败");
        }
        isCanClick = true;
        if (null != currentAnimaView) {
            currentAnimaView.pauseAnimation();
        }
        return false;
    }

    private OnAudioPlayCallBack mPlayCallBack;

    public void setAudioPlayCallBack(OnAudioPlayCallBack callBack) {
        this.mPlayCallBack = callBack;
    }

    /**
     * The saved positions are cleared too, so after initPlayer every url starts from zero.
     */
    public void onDestroy() {
        if (null != mMediaPlayer) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (null != hashMap) {
            hashMap.clear();
        }
    }

    /**
     * All methods are invoked on whichever thread delivers the MediaPlayer events or calls
     * playAudio, with playError receiving a user-facing message.
     */
    public interface OnAudioPlayCallBack {
        void prepare();

        void prepareFinish();

        void playStart();

        void playPause();

        void playStop();

        void playFinish();

        void playError(String msg);
    }

    private AudioMediaManager() {
    }

    private static volatile AudioMediaManager voiceManager;

}

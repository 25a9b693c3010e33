/*
 * A singleton that drives one Android MediaPlayer, playing one URL at a time and saving a playback
 * position for each URL so a later switch back can resume. Call getInstance().init() before play.
 * play then starts a new URL, toggles the current one, or switches to a known one. startPreparing
 * resets the player and prepares it asynchronously; its prepared callback either starts from the
 * beginning or seeks to the saved position. ready blocks play while preparation runs, and prepared
 * records whether the current source can start without preparing again. The listener and the
 * optional Lottie animation follow each state change.
 */
package video.player;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import java.io.IOException;
import java.util.HashMap;

public class VideoPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    public volatile static VideoPlayer instance;
    public MediaPlayer player;//多媒体播放器
    public PlayerListener listener;//接口
    /**
     * Keys are URLs and values are milliseconds. An entry means the URL has been played before,
     * which decides the branch play takes.
     */
    public HashMap<String, Integer> positions;//不同视频的播放进度
    public LottieAnimationView animationView;//动画控制
    public String currentUrl = "";//当前的url路径

    /**
     * When true, switching to a URL played before resumes it from its saved position instead of
     * from 0.
     */
    public boolean loop;//切换链接时是否从保存的进度继续播放
    /**
     * False from startPreparing until onPrepared, so play refuses taps during that time;
     * completion and errors set it back to true.
     */
    public boolean ready;//是否已经准备完成
    private boolean prepared;//播放器是否处于已准备状态

    /**
     * isLooping true means that once prepared, playback seeks to the saved position for
     * currentUrl. play passes true only for URLs already stored in positions.
     */
    private VideoPlayer startPreparing(boolean isLooping) {
        try {
            player.pause();
            player.reset();
            player.setDataSource(currentUrl);
            if (listener != null)
                listener.prepare();//准备状态
            // These flags are cleared only after setDataSource succeeds; if it throws, both keep
            // their old values.
            ready = false;
            prepared = false;
            player.prepareAsync();
            player.setVolume(1f, 1f);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    ready = true;
                    prepared = true;
                    //返回，如果需要，根据保存当前时间播放
                    Log.e("testz", "--prepareFinish=设置进度？=" + isLooping + "---p=" + positions.get(currentUrl));
                    if (listener != null)
                        listener.onPrepared();
                    if (isLooping) {
                        // With start set to true, seekTo starts playback and then seeks, so the
                        // video resumes where it was left.
                        seekTo(currentUrl, positions.get(currentUrl), true);
                    } else {
                        player.start();
                        if (listener != null)
                            listener.onStarted();
                        if (animationView != null)
                            animationView.playAnimation();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    public static VideoPlayer getInstance() {
        if (instance == null) {
            synchronized (VideoPlayer.class) {
                if (instance == null) {
                    instance = new VideoPlayer();
                }
            }
        }
        return instance;
    }

    public int getCurrentPosition() {
        // Returns 0 when there is no player or when MediaPlayer throws in its current state.
        int position = 0;
        try {
            if (player != null) {
                position = player.getCurrentPosition();
            }
        } catch (Exception e) { }
        return position;
    }

    public String getCurrentUrl() {
        return currentUrl == null ? "" : currentUrl;
    }

    public MediaPlayer getPlayer(){
        return  player;
    }

    public int getDuration() {
        int duration = 0;
        try {
            if (player != null) {
                duration = player.getDuration();
            }
        } catch (Exception e) {
        }
        return duration;
    }

    /**
     * 初始化
     */
    public VideoPlayer init() {
        // Calling init again reuses the existing player and saved positions; setting ready to true
        // lets the first play through.
        if (positions == null)
            positions = new HashMap<>();
        if (player == null) {
            player = new MediaPlayer();
        }
        player.setLooping(false);
        player.setOnCompletionListener(this);//播放结束回调
        player.setOnErrorListener(this);//播放出错回调
        ready = true;
        return this;
    }

    /**
     * 释放资源
     */
    public void release() {
        // After this the player is null, so init must be called again before the next play.
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        if (positions != null) {
            positions.clear();
        }
    }

    /**
     * 暂停播放，保存当前播放url进度
     */
    public void pause() {
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                // Saving the position lets a later play of this URL resume from here.
                positions.put(currentUrl, player.getCurrentPosition());
                if (listener != null)
                    listener.onPause();
                if (animationView != null)
                    animationView.pauseAnimation();
            }
        } catch (Exception e) { }
    }

    public VideoPlayer play(String url, boolean isLooping, LottieAnimationView iv) {
        // Blocks repeated taps while a source is still preparing.
        if (!ready) {//如果没准备好
            if (listener != null) {
                listener.onMessage("请勿频繁点击");
            }
            return this;
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null)
                listener.onMessage("播放链接错误");
            return this;
        }
        if (animationView != null) {//如果动画不为空
            animationView.pauseAnimation();
        }
        animationView = iv;
        loop = isLooping;
        if (!positions.containsKey(url)) {//缓存中没有url
            Log.e("testzz", "-----------------不存在url=" + url);
            // currentUrl is empty before the first play, so there is no earlier position to save.
            if (!TextUtils.isEmpty(currentUrl)) {
                player.pause();
                positions.put(currentUrl, player.getCurrentPosition());
            }
            // A URL seen for the first time always starts at 0.
            positions.put(url, 0);//当前url进度清除
            currentUrl = url;
            startPreparing(false);
        } else if (url.equals(currentUrl)) {
            /*当缓存中有url,并且当前播放url相同
             *1.如果正在播放，保存当前播放url进度，停止播放
             *2.如果没有播放，记录进入开始播放
             */
            Log.e("testzz", "-----------------存在并相同,currentUrl=" + currentUrl);
            // Tapping the current URL again toggles play and pause, preparing again only when the
            // player is not prepared.
            if (player.isPlaying()) {
                player.pause();
                positions.put(url, player.getCurrentPosition());
                if (listener != null)
                    listener.onPause();
            } else if (!prepared) {
                // The player is not prepared after stop or an error, so it is prepared again,
                // resuming from the saved position when loop is on.
                startPreparing(loop);
            } else {
                player.start();
                if (listener != null)
                    listener.onStarted();
                if (animationView != null)
                    animationView.playAnimation();
            }
        } else {
            //当缓存中有url,并且当前播放url不同,停止播放并且保存播放进度
            Log.e("testzz", "-----------------存在切换链接currentUrl=" + currentUrl);
            //保存播放进度
            player.pause();
            // Saves the outgoing URL's progress before the switch.
            positions.put(currentUrl, player.getCurrentPosition());
            currentUrl = url;//当前播放url换成正在点击播放url
            // With loop on, the new URL resumes from its stored position, for example 42000 ms;
            // otherwise its entry is reset to 0 and it starts from the beginning.
            if (loop) {
                startPreparing(true);
            } else {
                positions.put(url, 0);
                startPreparing(false);
            }
        }
        return this;
    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Setting ready to true lets play accept the next tap after playback ends.
        player.setLooping(false);
        if (listener != null) {
            listener.onCompleted();
        }
        ready = true;
        if (animationView != null)
            animationView.pauseAnimation();
    }

    /**
     * 播放出错
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Log.e("testz", "------------播放失败=" + i + " --" + i1);
        // Reset and setDataSource return the player to the initialized state, and clearing
        // prepared makes the next play of this URL prepare again. Returning false makes
        // MediaPlayer also call onCompletion.
        prepared = false;
        try {
            player.reset();
            player.setDataSource(currentUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onMessage("播放失败");
        }
        ready = true;
        if (animationView != null)
            animationView.pauseAnimation();
        return false;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }

    /**
     * 设置播放进度
     *
     * @param url   视频地址
     * @param start 是否开始播放
     */
    public void seekTo(final String url, final int position, boolean start) {
        try {
            if (player != null) {
                // Playback starts and then seeks, with negative positions clamped to 0. When start
                // is false, the position is only stored and is applied when the URL is next
                // prepared with loop on.
                if (start) {
                    player.start();
                    if (listener != null)
                        listener.onStarted();
                    if (animationView != null)
                        animationView.playAnimation();
                    player.seekTo(Math.max(position, 0));
                    player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mediaPlayer) {
                            Log.e("testz", "----------mian进度更新=" + position);
                        }
                    });
                } else {
                    Log.e("testz", "----------=设置进度=" + position);
                    positions.put(url, position);//存储该视频的进度
                }
            }
        } catch (Exception e) {
        }
    }


    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    //结束播放
    public void stop() {
        try {
            // Does nothing unless playing. A stopped MediaPlayer must be prepared again, so
            // prepared is cleared and the next play of this URL goes through startPreparing.
            if (player.isPlaying()) {
                player.stop();
                prepared = false;
                positions.put(currentUrl, player.getCurrentPosition());
                if (listener != null)
                    listener.onStopped();
                if (animationView != null)
                    animationView.pauseAnimation();
            }
        } catch (Exception e) {
        }
    }

    /**
     * prepare fires when preparation begins and onPrepared fires when it ends. onMessage carries
     * user-facing text, such as the too-frequent-tap and bad-URL notices.
     */
    public interface PlayerListener {
        void prepare();

        void onPrepared();

        void onStarted();

        void onCompleted();

        void onMessage(String message);

        void onPause();

        void onStopped();
    }
}

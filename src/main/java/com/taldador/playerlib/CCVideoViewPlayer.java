/*
 * Drives a VideoPlayer through loading, preparing, playing, pausing, completion and errors, and
 * keeps the seek bars, time labels, control overlays and an enclosing AppBarLayout in step with
 * it. A main-thread Handler does the recurring work: it polls playback every 450 ms to refresh the
 * progress UI, hides the controls after an idle delay, and saves the learned position every two
 * seconds under a key built from course and level id. onPrepared reads that record back to resume.
 * setFullScreen must run first, since it creates the player and binds this view as every listener;
 * loadVideo then sets the source and prepares asynchronously. Entering full screen registers a
 * battery/connectivity receiver and starts a one-second clock timer, and exitFullScreen and
 * release undo both.
 */
package com.taldador.playerlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;
import com.taldador.playerlib.adapter.SpeedAdapter;
import com.taldador.playerlib.bean.LearnedSecondBean;

import app.common.AppSettings;
import app.common.player.R;
import app.common.util.JsonTimeUtils;
import app.common.util.LogUtils;
import app.util.NetworkUtils;
import app.common.util.ScreenOrientationUtils;
import app.common.util.VideoRecordPrefs;
import app.media.player.ExceptionListener;
import app.media.player.VideoPlayer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import static app.common.util.JsonTimeUtils.formatDuration;

public class CCVideoViewPlayer extends CCVideoView implements
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnSeekCompleteListener, ExceptionListener {
    /**
     * Tracks whether batteryNetReceiver is currently registered, so enterFullScreen registers it
     * once and exitFullScreen and release unregister it only when it is registered; the platform
     * throws IllegalArgumentException when an unregistered receiver is unregistered.
     */
    public boolean receiverRegistered;
    public ViewGroup parentGroup;
    /**
     * setAppBarViews must supply these three before any call that pins or frees the app bar,
     * because disableAppBarScroll and enableAppBarScroll dereference appBarChild and appBarLayout
     * without a null check.
     */
    public AppBarLayout.LayoutParams appBarParams;
    public View appBarChild;
    public AppBarLayout appBarLayout;
    /**
     * Optional listener; every use checks it for null first.
     */
    public VideoCallBack videoCallBack;
    /**
     * Runs the full-screen clock; startTimeTimer creates it and cancelTimers cancels it and sets
     * it back to null.
     */
    public Timer timeTimer;
    public TimerTask timeTask;
    /**
     * Last clock string written to timeText, so the label is only reset when the formatted text
     * actually changes.
     */
    public String lastTimeText;
    /**
     * Joined as courseId + "_" + levelId to form the preference key for the saved position, e.g.
     * "c1" and "l2" give "c1_l2".
     */
    public String courseId, levelId;
    /**
     * Holds seconds when set by loadVideo; onPrepared converts it to milliseconds before seeking.
     */
    public long learnedPosition;

    /**
     * Created without a Looper, so it is bound to the thread that builds the view. What 1 is the
     * progress poll, which reposts itself only while playing; what 2 hides the controls; what 30
     * saves progress, and saveLearnedProgress posts the next 30 itself.
     * removeCallbacksAndMessages(null) therefore stops all three chains at once.
     */
    @SuppressLint("HandlerLeak")
    public Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            // Durations and positions are long milliseconds, cast to int for the
                            // ProgressBar range.
                            seekBar.setMax((int) mediaPlayer.getDuration());
                            seekBar.setProgress((int) mediaPlayer.getCurrentPosition());
                            fullScreenSeekBar.setMax((int) mediaPlayer.getDuration());
                            fullScreenSeekBar.setProgress((int) mediaPlayer.getCurrentPosition());
                            currentTime.setText(formatDuration(mediaPlayer.getCurrentPosition()));
                            totalTime.setText(formatDuration(mediaPlayer.getDuration()));
                            fullScreenCurrentTime.setText(formatDuration(mediaPlayer.getCurrentPosition()));
                            fullScreenTotalTime.setText(formatDuration(mediaPlayer.getDuration()));
                            if (coverImage.getVisibility() == View.VISIBLE) {
                                coverImage.setVisibility(View.GONE);
                            }
                            if (bigPlayButton.getVisibility() == View.VISIBLE)
                                bigPlayButton.setVisibility(View.GONE);
                            tinyPlayButton.setImageResource(R.drawable.c_video_stop_tiny);
                            fullScreenPlayButton.setImageResource(R.drawable.c_video_stop_tiny);
                            // The loop continues only through this repost, so it ends on the first
                            // tick where the player is not playing, or when message 1 is removed.
                            sendEmptyMessageDelayed(1, 450);
                            // Past 90% of the duration this fires on every 450 ms tick, not once.
                            // For example, with a duration of 600000 ms, onNearEnd is called from
                            // position 540001 onward until playback stops.
                            if (mediaPlayer.getCurrentPosition() > mediaPlayer.getDuration() * 0.9
                                    && videoCallBack != null) {
                                videoCallBack.onNearEnd();
                            }
                        } else {
                            // When not playing, the controls are shown and no repost happens,
                            // which ends the poll loop.
                            bigPlayButton.setImageResource(R.drawable.c_video_play);
                            bigPlayButton.setVisibility(View.GONE);
                            setControlsShown(true);
                        }
                    }
                    break;
                case 2:
                    setControlsShown(false);
                    break;
                case 30:
                    saveLearnedProgress();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Delegates with null attributes, the same as inflating the view without XML attributes.
     */
    public CCVideoViewPlayer(@NonNull Context context) {
        super(context, null);
    }

    public CCVideoViewPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc_video_custom;
    }

    @Override
    public void setupSpeedPanel() {
        // The listener is attached after the parent setup has run, so it goes onto the adapter
        // that setup prepared.
        super.setupSpeedPanel();
        speedAdapter.setListener(new SpeedAdapter.OnSpeedSelectedListener() {
            @Override
            public void onSpeedSelected(float value, int position) {
                // This runs before the duplicate check, so tapping the current speed still calls
                // fadeIn on a visible panel.
                if (speedLayout.getVisibility() == View.VISIBLE) {
                    fadeIn(speedLayout);
                }
                // Reselecting the active index returns early, so neither the player nor the
                // callback sees a repeated speed.
                if (defaultSpeedIndex == position) {
                    return;
                }
                defaultSpeedIndex = position;
                setSpeed(value);
                // The label shows the raw float with an "X" suffix, e.g. 1.5 becomes "1.5X" and
                // 1.0 becomes "1.0X".
                speedText.setText(value + "X");
                if (videoCallBack != null) {
                    videoCallBack.onSpeedChange(value);
                }
            }
        });
    }

    @Override
    public void setControlsShown(boolean shown) {
        // The context must be an Activity; while it is finishing, visibility changes are skipped.
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (topLayout == null) {
            return;
        }
        if (shown) {
            // playState 1 is the full-screen mode set by enterFullScreen; the lock button only
            // appears there.
            if (playState == 1) {
                lockLayout.setVisibility(VISIBLE);
            } else lockLayout.setVisibility(GONE);

            // When locked in full screen, only the lock button is shown and the top and bottom
            // bars stay hidden.
            if (playState == 1 && locked) {
                return;
            }
            topLayout.setVisibility(VISIBLE);
            // Each mode has its own bottom bar: the full-screen one in mode 1, and the inline one
            // otherwise, including mode 2.
            if (playState == 1) {
                bottomFullScreenLayout.setVisibility(VISIBLE);
            } else bottomLayout.setVisibility(VISIBLE);
        } else {
            // Hiding clears every overlay, including the big play button and the lock button,
            // whatever the mode.
            topLayout.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
            bottomFullScreenLayout.setVisibility(GONE);
            bigPlayButton.setVisibility(GONE);
            lockLayout.setVisibility(GONE);
        }
    }

    @Override
    public void handleDoubleTap(MotionEvent e) {
        // A locked screen ignores double taps, so play and pause cannot be toggled by accident.
        if (locked) {
            return;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                pausePlayer();
            } else {
                startPlayer();
            }
        }
    }

    @Override
    public void handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }

    @Override
    public void switchClarity(String clarityString, final int clarity) {
        resolutionText.setText(clarityString);
        try {
            clarityIndex = clarity;
            loadingLayout.setVisibility(View.VISIBLE);
            mediaPlayer.reset();
            mediaPlayer.setSurface(surface);
            // The crypto client is reset before every prepare, here as well as in loadVideo and
            // replay.
            PlayerApplication.getCryptoClient().reset();
            mediaPlayer.setDefaultQuality(clarity);
            mediaPlayer.prepareWithDelay(context, clarity);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleSingleTap(MotionEvent e) {
        // The controls toggle only once the player is playing or isPrepared is set; the visibility
        // of the current mode's bottom bar decides whether they show or hide.
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || isPrepared)) {
            if (playState == 1) {
                // Refreshes the clock as the full-screen bars appear, so the label is current
                // before the next timer tick.
                updateCurrentTime();
                setControlsShown(bottomFullScreenLayout.getVisibility() == View.GONE);
            } else
                setControlsShown(bottomLayout.getVisibility() == View.GONE);
            // Toggling off cancels the pending auto-hide. Toggling on schedules a hide after 5 s;
            // repeated taps can queue several such messages.
            if (mediaPlayer.isPlaying()) {
                if (bottomLayout.getVisibility() == View.GONE && bottomFullScreenLayout.getVisibility() == View.GONE) {
                    playHandler.removeMessages(2);
                } else {
                    playHandler.sendEmptyMessageDelayed(2, 5000);
                }
            }
        } else {
            // While the error layer is up, a tap toggles the controls based on the top bar, so the
            // user can still reach navigation.
            if (errorLayout.getVisibility() == View.VISIBLE) {
                setControlsShown(topLayout.getVisibility() == View.GONE);
            }
        }
        // Like a speed selection, any tap calls fadeIn on the speed panel while it is visible.
        if (speedLayout.getVisibility() == View.VISIBLE) {
            fadeIn(speedLayout);
        }
    }

    /**
     * Shows the error layer, hiding the big play button and loading layer. It does nothing while
     * playing or when the error layer is already visible.
     */
    private void showReplayLayer() {
        if (mediaPlayer.isPlaying()) {
            return;
        }
        if (errorLayout.getVisibility() == View.GONE) {
            bigPlayButton.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveLearnedProgress() {
        if (mediaPlayer != null && videoUrl != null) {
            long currentPosition = getCurrentPosition();
            if (currentPosition != 0) {
                currentPosition /= 1000;
            }
            LearnedSecondBean secondBean = new LearnedSecondBean(courseId, levelId, videoUrl, currentPosition);
            String param = JsonTimeUtils.toJson3(secondBean);
            // Overwrites any earlier record for the same course and level, so only the latest
            // position is kept.
            VideoRecordPrefs.putVideoRecord(courseId + "_" + levelId, param);
            playHandler.sendEmptyMessageDelayed(30, 2000);
        }
    }

    /**
     * Formats the wall-clock time and logs it on every call, which happens once per second while
     * the full-screen timer runs.
     */
    private void updateCurrentTime() {
        String showTime = JsonTimeUtils.formatTimeOfDay(System.currentTimeMillis());
        LogUtils.logError("showCurrentTimeView" + showTime);
        if (!showTime.equals(lastTimeText)) {
            timeText.setText(showTime);
            lastTimeText = showTime;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the battery, network and time slots in the layout while
     * they are hidden.
     */
    private void setTopBarVisible(boolean visible) {
        int showState = visible ? View.VISIBLE : View.INVISIBLE;
        batteryLayout.setVisibility(showState);
        networkIcon.setVisibility(showState);
        timeText.setVisibility(showState);
    }

    public void setOnVideoCallBack(VideoCallBack videoCallBack) {
        this.videoCallBack = videoCallBack;
    }

    /**
     * One overlay serves both volume and brightness. The level is a percentage, since the maximum
     * is fixed at 100, and a volume level of 0 or below switches to the mute icon.
     */
    private void showVolumeBar(boolean isVolume, int level) {
        brightnessLayout.setVisibility(View.VISIBLE);
        if (isVolume) {
            if (level <= 0) {
                brightnessIcon.setImageResource(R.drawable.icon_mute);
            } else {
                brightnessIcon.setImageResource(R.drawable.icon_volume);
            }
        } else {
            brightnessIcon.setImageResource(R.drawable.icon_brightness);
        }
        voiceProgress.setMax(100);
        voiceProgress.setProgress(level);
    }

    /**
     * Clearing the scroll flags stops the app bar child from scrolling away, and expanding the bar
     * keeps the player fully on screen. The params are re-read from the child each time, replacing
     * the value passed to setAppBarViews.
     */
    private void disableAppBarScroll() {
        appBarParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        appBarParams.setScrollFlags(0);
        appBarChild.setLayoutParams(appBarParams);
        appBarLayout.setExpanded(true);
    }

    /**
     * Restores scroll and exit-until-collapsed. This only allows the bar to collapse again; it
     * does not collapse it.
     */
    private void enableAppBarScroll() {
        appBarParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        );
        appBarChild.setLayoutParams(appBarParams);
    }

    private void hideVolumeView() {
        brightnessLayout.setVisibility(View.GONE);
    }

    /**
     * Must be called before startPlayer, pausePlayer, enterFullScreen or any player callback that
     * pins or frees the app bar.
     */
    public void setAppBarViews(AppBarLayout.LayoutParams appBarParams, View appBarChild, AppBarLayout appBarLayout) {
        this.appBarParams = appBarParams;
        this.appBarChild = appBarChild;
        this.appBarLayout = appBarLayout;
    }

    /**
     * Switches the buttons to their pause look only when the player reports playing; otherwise the
     * icons are left as they were.
     */
    private void showPlayingControls() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            bigPlayButton.setVisibility(GONE);
            tinyPlayButton.setImageResource(R.drawable.c_video_stop_tiny);
            fullScreenPlayButton.setImageResource(R.drawable.c_video_stop_tiny);
        }
    }

    /**
     * Shows the controls with play icons and hides loading. With playEnd, both bars and labels are
     * pinned to the full duration, e.g. a 600000 ms video reads 10:00 / 10:00 as formatted.
     */
    private void showStopState(boolean playEnd) {
        if (mediaPlayer != null) {
            setControlsShown(true);
            bigPlayButton.setVisibility(View.GONE);
            bigPlayButton.setImageResource(R.drawable.c_video_play);
            tinyPlayButton.setImageResource(R.drawable.c_video_play_tiny);
            fullScreenPlayButton.setImageResource(R.drawable.c_video_play_tiny);
            loadingLayout.setVisibility(View.GONE);
            if (playEnd) {
                if (seekBar != null) {
                    seekBar.setMax((int) mediaPlayer.getDuration());
                    seekBar.setProgress((int) mediaPlayer.getDuration());
                    currentTime.setText(formatDuration(mediaPlayer.getDuration()));
                    totalTime.setText(formatDuration(mediaPlayer.getDuration()));
                }
            }
            if (playEnd) {
                if (fullScreenSeekBar != null) {
                    fullScreenSeekBar.setMax((int) mediaPlayer.getDuration());
                    fullScreenSeekBar.setProgress((int) mediaPlayer.getDuration());
                    fullScreenCurrentTime.setText(formatDuration(mediaPlayer.getDuration()));
                    fullScreenTotalTime.setText(formatDuration(mediaPlayer.getDuration()));
                }
            }
        }
    }

    /**
     * Both the Timer and its task are cancelled and nulled, so startTimeTimer always builds fresh
     * ones.
     */
    private void cancelTimers() {
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }
    }

    /**
     * Updates the clock immediately, then cancels any running timer so only one exists, and
     * schedules a new task every 1000 ms with no initial delay.
     */
    private void startTimeTimer() {
        updateCurrentTime();
        cancelTimers();
        if (timeTimer == null) {
            timeTimer = new Timer();
            timeTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the label update is posted to
                    // the UI thread, and it is skipped once the activity is finishing.
                    if (context != null && !((Activity) context).isFinishing()) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateCurrentTime();
                            }
                        });
                    }
                }
            };
            timeTimer.schedule(timeTask, 0, 1000);
        }
    }

    /**
     * Routes every player event to this view; setFullScreen calls this right after creating the
     * player.
     */
    private void bindPlayerListeners() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setErrorCallback(this);
    }

    /**
     * Only the integer percent reaches the overlay; lightPercent is not used here.
     */
    @Override
    public void showBrightness(float lightPercent, int percent) {
        showVolumeBar(false, percent);
    }

    @Override
    public void showSeekProgress(float playPercent, String newPosition, long timePercent, String duration, long PlayTime) {
        changePositionLayout.setVisibility(View.VISIBLE);
        changePositionText.setText(newPosition);
        if (playState == 1) {
            if (bottomFullScreenLayout.getVisibility() == View.VISIBLE) {
                changePositionProgress.setVisibility(View.INVISIBLE);
            } else {
                changePositionProgress.setVisibility(View.VISIBLE);
                changePositionProgress.setMax((int) PlayTime);
                changePositionProgress.setProgress((int) timePercent);
            }
        } else {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                changePositionProgress.setVisibility(View.INVISIBLE);
            } else {
                changePositionProgress.setVisibility(View.VISIBLE);
                changePositionProgress.setMax((int) PlayTime);
                changePositionProgress.setProgress((int) timePercent);
            }
        }
        seekBar.setMax((int) PlayTime);
        seekBar.setProgress((int) timePercent);
        fullScreenSeekBar.setMax((int) PlayTime);
        fullScreenSeekBar.setProgress((int) timePercent);
        currentTime.setText(newPosition);
        totalTime.setText(duration);
        fullScreenCurrentTime.setText(newPosition);
        fullScreenTotalTime.setText(duration);
    }

    @Override
    public void showVolume(float volumePercent, int percent) {
        showVolumeBar(true, percent);
    }

    /**********************播放器相关回调***********************/

    @Override
    public void onSeekComplete2() {
        // Restarts the progress poll after a seek, which message 1 needs if a pause stopped it.
        playHandler.sendEmptyMessage(1);
    }

    /**
     * position is in seconds; onPrepared multiplies it by 1000. lockState is stored even when the
     * URL is empty, but an empty URL returns before the title, ids or player change.
     */
    public void loadVideo(String videoTitle, String videoUrl, String coverUrl, String lockState,
                          String courseId, String levelId, long position) {
        this.lockState = lockState;
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        titleText.setText(videoTitle);
        this.videoUrl = videoUrl;
        // sourceId holds the cover image URL, which Picasso loads into coverImage below.
        this.sourceId = coverUrl;
        this.courseId = courseId;
        this.levelId = levelId;
        this.learnedPosition = position;
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    pausePlayer();
                }
                // The cover stays visible until the poll loop sees playback and hides it.
                Picasso.with(context).load(sourceId).into(coverImage);
                coverImage.setVisibility(View.VISIBLE);
                LogUtils.logErrorWithTag("vi", "---视频切换链接=" + this.videoUrl + "；levelId=" + this.levelId);
                // Stopping, resetting, initialising, attaching the surface and resetting crypto
                // must come before prepareAsync; onPrepared continues the flow. Any exception is
                // only printed.
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.initPlayer(this.videoUrl, "YOUR_USER_ID", "YOUR_API_KEY", null, context);
                mediaPlayer.setSurface(surface);
                PlayerApplication.getCryptoClient().reset();
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideSpeedList() {
        speedLayout.setVisibility(View.GONE);
    }

    @Override
    public void autoPlayByNetwork() {
        LogUtils.logErrorWithTag("vi", "-------1是wifi=" + NetworkUtils.getNetworkType(context)
                + "---存储1与2=" + AppSettings.getInstance().getNoWifiPlay());
        // A nonzero stored setting plays on any network. Otherwise, type 1 (shown as Wi-Fi by the
        // receiver) plays; any other type asks the callback, or plays when no callback is set.
        if (AppSettings.getInstance().getNoWifiPlay() != 0) {
            togglePause();
        } else {
            // 根据通知提示
            if (NetworkUtils.getNetworkType(context) == 1) {
                togglePause();
            } else {
                if (videoCallBack != null) {
                    videoCallBack.onNetworkPrompt();
                } else {
                    togglePause();
                }
            }
        }
    }

    /**
     * False when no player exists, so callers can poll this before setFullScreen or after release.
     */
    public boolean isPlayingNow() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void hideSeekPanel() {
        changePositionLayout.setVisibility(View.GONE);
    }

    /**
     * Repeats the loadVideo reinitialisation without touching the title or cover; playback
     * position is then restored by onPrepared.
     */
    @Override
    public void replay() {
        if (mediaPlayer == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.initPlayer(videoUrl, "YOUR_USER_ID", "YOUR_API_KEY", null, context);
        mediaPlayer.setSurface(surface);
        PlayerApplication.getCryptoClient().reset();
        mediaPlayer.prepareAsync();
    }

    @Override
    public void togglePause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                pausePlayer();
            } else {
                isPrepared = false;
                startPlayer();
            }
        }
    }

    @Override
    public void endVolumeGesture() {
        hideVolumeView();
    }

    @Override
    public void setVolume(int currentVolume) {
        // The same integer is used for the left and right channels.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(currentVolume, currentVolume);
        }
    }

    @Override
    public void endBrightnessGesture() {
        hideVolumeView();
    }

    /**
     * The position is clamped to the duration, e.g. 120500 ms against 120000 ms returns 120000. It
     * returns 0 when no player exists.
     */
    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            long currentPosition = mediaPlayer.getCurrentPosition();
            long duration = mediaPlayer.getDuration();
            if (currentPosition > duration) {
                currentPosition = duration;
            }
            return (int) currentPosition;
        }
        return 0;
    }

    /**
     * Leaves full screen: clears the lock, returns to portrait, shows the inline bar and sets
     * playState to 0. The receiver and the clock timer are released here, mirroring
     * enterFullScreen.
     */
    @Override
    public void exitFullScreen() {
        locked = false;
        ScreenOrientationUtils.setPortrait((Activity) context);
        titleText.setVisibility(View.GONE);
        lockLayout.setVisibility(GONE);
        bottomFullScreenLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        fullScreenButton.setImageResource(R.drawable.c_video_enlarge);
        playState = 0;
        //横向播放时，则滑动结束；竖向播放时，要看当前播放状态；滑动隐藏条真可以结束，暂停不能结束；
        if (!mediaPlayer.isPlaying()) {
            enableAppBarScroll();
        }
        setTopBarVisible(false);
        if (receiverRegistered) {
            context.unregisterReceiver(batteryNetReceiver);
            receiverRegistered = false;
        }
        cancelTimers();
    }

    /**
     * Only stops the progress poll; the player keeps its state.
     */
    @Override
    public void pause() {
        playHandler.removeMessages(1);
    }

    /**
     * In inline mode, the app bar may scroll again while paused. Clearing all messages stops the
     * poll, the auto-hide and the progress-save chain before the player pauses.
     */
    @Override
    public void pausePlayer() {
        if (playState == 0) {
            enableAppBarScroll();
        }
        playHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        showStopState(false);
    }

    @Override
    public long getSaveVideoProgress() {
        String videoRecord = VideoRecordPrefs.getVideoRecord(courseId + "_" + levelId);
        long savePosition = 0;
        if (!TextUtils.isEmpty(videoRecord)) {
            LearnedSecondBean secondBean = JsonTimeUtils.fromJson3(videoRecord, LearnedSecondBean.class);
            if (secondBean != null) {
                savePosition = secondBean.getLearnedSecond() * 1000;
            }
        }
        return savePosition;
    }

    @Override
    public void finishActivity() {
        ((Activity) context).finish();
    }

    /**
     * The error may arrive off the UI thread, so handling is posted to it. Codes 102 and 103 are
     * ignored; 104 and 108 show a fixed message without a reload option. Any other code shows the
     * retry message, unless clarityChanged is set, in which case the flag is cleared and this one
     * error is skipped.
     */
    @Override
    public void onException(final HuodeException e) {
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @SuppressLint("DefaultLocale")
                @Override
                public void run() {
                    switch (e.getIntErrorCode()) {
                        case 102:
                        case 103:
                            break;
                        case 104:
                            errorMessage.setText(String.format("账号鉴权验证失败（%d）", e.getIntErrorCode()));
                            showReplayLayer();
                            reloadText.setVisibility(View.GONE);
                            break;
                        case 108:
                            errorMessage.setText(String.format("视频信息不匹配（%d）", e.getIntErrorCode()));
                            showReplayLayer();
                            reloadText.setVisibility(View.GONE);
                            break;
                        default:
                            if (!clarityChanged) {
                                errorMessage.setText("加载失败，请重试");
                                showReplayLayer();
                                reloadText.setVisibility(View.VISIBLE);
                            } else clarityChanged = false;
                            break;
                    }
                }
            });
        }
    }

    /**
     * Switches to landscape with the full-screen bar and sets playState to 1, which
     * setControlsShown, showSeekProgress and play branch on. The app bar is pinned while in full
     * screen.
     */
    @Override
    public void enterFullScreen() {
        ScreenOrientationUtils.setLandscape((Activity) context);
        titleText.setVisibility(View.VISIBLE);
        lockLayout.setVisibility(VISIBLE);
        bottomFullScreenLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        titleText.requestFocus();
        fullScreenButton.setImageResource(R.drawable.c_video_shrink);
        playState = 1;
        disableAppBarScroll();
        bigPlayButton.setVisibility(View.GONE);
        // When the screen is already locked, the lock icon is left as it is.
        if (!locked) {
            lockScreenIcon.setImageResource(R.drawable.ic_unlock_play);
        }
        setTopBarVisible(true);
        // Registering once avoids duplicate deliveries. ACTION_BATTERY_CHANGED is sticky, so the
        // current battery state reaches the receiver as soon as it is registered.
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(batteryNetReceiver, intentFilter);
            receiverRegistered = true;
        }
        // Starts the clock shown in the top bar; exitFullScreen and release cancel it.
        startTimeTimer();
    }

    @Override
    public void startPlayer() {
        disableAppBarScroll();
        playHandler.sendEmptyMessage(1);
        playHandler.sendEmptyMessageDelayed(2, 5000);
        playHandler.sendEmptyMessageDelayed(30, 3000);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        showPlayingControls();
    }

    /**
     * Runs on the main thread, so it can update views directly.
     */
    public BroadcastReceiver batteryNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // 状态，可能的取值为BatteryManger.EXTRA_STATUS_UNQNOWN、
                // BATTERY_STATUS_CHAGING、BATTERY_STATUS_DISCHARING、
                // BATTERY_STATUS_NOT_CHARGING 或者、
                // BATTERY_STATUS_FULL
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                        BatteryManager.BATTERY_STATUS_UNKNOWN);
                // 电池当前的电量，它介于0和EXTRA_SCALE之间
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // 变量代表了电池电量的最大值
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

                // A full battery counts as charging as well.
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                // The raw EXTRA_LEVEL is passed on as received.
                batteryLayout.updateBattery(level, isCharging);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Type 1 gets the Wi-Fi icon and type 0 the no-network icon; every other type gets
                // icon_flow.
                if (NetworkUtils.getNetworkType(context) == 1) {
                    networkIcon.setImageResource(R.drawable.icon_wifi);
                } else if (NetworkUtils.getNetworkType(context) == 0) {
                    networkIcon.setImageResource(R.drawable.icon_no_network);
                } else {
                    networkIcon.setImageResource(R.drawable.icon_flow);
                }
            }
        }
    };

    /****************************播放器回调监听**************************/

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    /**
     * Resets the saved record to 0 so the next load starts from the beginning, sets isPrepared and
     * rewinds. In inline mode the app bar may scroll again.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        LogUtils.logErrorWithTag("vi", "======onCompletion==============");
        if (mediaPlayer != null && !TextUtils.isEmpty(videoUrl)) {
            LearnedSecondBean secondBean = new LearnedSecondBean(courseId, levelId, videoUrl, 0);
            String param = JsonTimeUtils.toJson3(secondBean);
            VideoRecordPrefs.putVideoRecord(courseId + "_" + levelId, param);
            isPrepared = true;
            mediaPlayer.seekTo(0);
            if (playState != 1) {
                enableAppBarScroll();
            }
        }
        // Clearing the handler stops the save chain, which would otherwise overwrite the zero
        // record, and the poll that would redraw the bars.
        playHandler.removeCallbacksAndMessages(null);
        showStopState(true);
    }

    /**
     * Returning true reports the error as handled to the player.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        int netType = NetworkUtils.getNetworkType(context);
        // -10000且网络未连接
        if (what == -10000 && netType == 0) {
            if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showReplayLayer();
                        reloadText.setVisibility(View.VISIBLE);
                    }
                });
            }
            // Stops the poll, auto-hide and save chains so nothing keeps updating after a failure.
            playHandler.removeCallbacksAndMessages(null);
        } else {
            if (!clarityChanged) {
                playHandler.removeCallbacksAndMessages(null);
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showReplayLayer();
                            reloadText.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }
        LogUtils.logErrorWithTag("vi", "======onError==" + what + "====" + extra);
        return true;
    }

    /**
     * Buffering start shows the loading layer only while isPrepared is clear and the player is
     * either using local mode or playing. Buffering end always hides it. Returns false.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (!isPrepared) {
                    if (mediaPlayer != null && (mediaPlayer.isUsingLocal() || mediaPlayer.isPlaying())) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                loadingLayout.setVisibility(View.GONE);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // The app bar is pinned once the first frame renders, keeping the picture in view.
                disableAppBarScroll();
                break;
            case 805:
                // This code shows the stopped state without pinning the bars to the end.
                showStopState(false);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Picks the resume point: a positive saved record overrides the position passed to loadVideo,
     * then seconds become milliseconds. A value at or past the end restarts at 0, e.g. 65 s
     * against a 60000 ms duration gives 0.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        LogUtils.logErrorWithTag("v", "==onPrepared==");
        if (mediaPlayer != null) {
            // Clarities are loaded before seeking, so they exist by the time the user can switch.
            loadClarities();
            String videoRecord = VideoRecordPrefs.getVideoRecord(courseId + "_" + levelId);
            if (!TextUtils.isEmpty(videoRecord)) {
                LearnedSecondBean secondBean = JsonTimeUtils.fromJson3(videoRecord, LearnedSecondBean.class);
                if (secondBean != null && secondBean.getLearnedSecond() > 0) {
                    learnedPosition = secondBean.getLearnedSecond();
                }
            }
            learnedPosition = learnedPosition * 1000;
            learnedPosition = Math.max(learnedPosition, 0);
            if (learnedPosition >= mediaPlayer.getDuration()) {
                learnedPosition = 0;
            }
            LogUtils.logErrorWithTag("v", "==onPrepared------记录时间=" + learnedPosition + "---是否自动播放=" + mediaPlayer.isUsingLocal());
            mediaPlayer.seekTo(learnedPosition);
            // Only in local mode are the poll, auto-hide and save chains started here; this method
            // itself never calls start.
            if (mediaPlayer.isUsingLocal()) {
                playHandler.sendEmptyMessage(1);
                playHandler.sendEmptyMessageDelayed(2, 5000);
                playHandler.sendEmptyMessageDelayed(30, 3000);
            }
        }
    }

    /**
     * Runs for every seek, including the rewind to 0 in onCompletion. In that case isPrepared is
     * set, so the bars keep the end state drawn by showStopState.
     */
    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        LogUtils.logErrorWithTag("vi", "======onSeekComplete==============");
        if (speedLayout.getVisibility() == View.VISIBLE) {
            fadeIn(speedLayout);
        }
        if (!isPrepared && mediaPlayer != null) {
            if (seekBar != null) {
                seekBar.setMax((int) mediaPlayer.getDuration());
                seekBar.setProgress((int) mediaPlayer.getCurrentPosition());
                currentTime.setText(formatDuration(mediaPlayer.getCurrentPosition()));
                totalTime.setText(formatDuration(mediaPlayer.getDuration()));
            }
            if (fullScreenSeekBar != null) {
                fullScreenSeekBar.setMax((int) mediaPlayer.getDuration());
                fullScreenSeekBar.setProgress((int) mediaPlayer.getCurrentPosition());
                fullScreenCurrentTime.setText(formatDuration(mediaPlayer.getCurrentPosition()));
                fullScreenTotalTime.setText(formatDuration(mediaPlayer.getDuration()));
            }
            // Calls start again only if the player already reports playing, so a paused player
            // stays paused after a seek.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void updateLockState() {
        if (locked) {
            lockScreenIcon.setImageResource(R.drawable.ic_lock_play);
            topLayout.setVisibility(View.GONE);
            bottomFullScreenLayout.setVisibility(View.GONE);
            bigPlayButton.setVisibility(View.GONE);
        } else {
            lockScreenIcon.setImageResource(R.drawable.ic_unlock_play);
            topLayout.setVisibility(View.VISIBLE);
            bottomFullScreenLayout.setVisibility(View.VISIBLE);
            bigPlayButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void reload() {
        errorLayout.setVisibility(View.GONE);
        replay();
    }

    @Override
    public void release() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {

        }
        if (playHandler != null) {
            playHandler.removeCallbacksAndMessages(null);
        }
        if (speedAdapter != null) {
            speedAdapter.clearData();
        }

        // Unregisters only while the activity is not finishing. Timers are cancelled in every
        // case.
        if (receiverRegistered && context != null && !((Activity) context).isFinishing()) {
            context.unregisterReceiver(batteryNetReceiver);
            receiverRegistered = false;
        }
        cancelTimers();
    }

    @Override
    public void play() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pausePlayer();
            return;
        }
        if (playState == 0) {
            autoPlayByNetwork();
        } else {
            togglePause();
        }
    }

    @Override
    public void markEnded() {
        playState = 2;
    }

    @Override
    public void seekTo(long currentTime) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(Math.max(currentTime - 1000, 0));
        }
    }

    @Override
    public void setSpeed(float value) {
        if (mediaPlayer != null) {
            playbackSpeed = value;
            mediaPlayer.setSpeed(value);
        }
    }

    @Override
    public void setFullScreen(boolean buffering, ViewGroup parentGroup) {
        textureView.setSurfaceTextureListener(this);
        this.parentGroup = parentGroup;
        mediaPlayer = new VideoPlayer();
        mediaPlayer.setUsingLocal(buffering);
        mediaPlayer.setProxyPort(PlayerApplication.getServiceStatus());
        bindPlayerListeners();
    }

    /**
     * Host hooks for playback events.
     */
    public interface VideoCallBack {
        /**
         * Called on every poll tick past 90% of the duration, not just once.
         */
        void onNearEnd();

        /**
         * Called instead of starting playback when the stored setting is zero and the network type
         * is not 1; playback does not start unless the host starts it.
         */
        void onNetworkPrompt();

        /**
         * Called only when a different speed is picked.
         */
        void onSpeedChange(float value);
    }
}

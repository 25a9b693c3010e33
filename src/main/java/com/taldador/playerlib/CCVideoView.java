/*
 * Abstract player view that inflates a subclass layout and wires its controls to itself as click,
 * seek-bar, texture and touch listener. It also turns raw touches into seek, brightness and volume
 * gestures. The constructor runs init, which finds views, binds listeners, builds the speed panel
 * and creates the gesture detector, in that order. A touch goes down, then each move first picks a
 * gesture once travel passes the pixel threshold and then applies it, and lifting or cancelling
 * commits it. The flags and start values shared by these steps are reset on every down. Subclasses
 * supply the layout, the panels shown during gestures, lock and clarity handling, and pause.
 */
package com.taldador.playerlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import app.common.R;
import app.common.VideoViewControl;
import app.common.listener.AnimationEndCallback;
import app.common.util.JsonTimeUtils;
import app.common.util.LogUtils;
import app.common.util.SlideAnimUtils;
import app.media.player.PlayerConstants;
import app.media.player.VideoPlayer;

import com.taldador.playerlib.adapter.ClarityAdapter;
import com.taldador.playerlib.adapter.SpeedAdapter;
import com.taldador.playerlib.widget.BatteryLayout;
import com.taldador.playerlib.widget.ScrollText;

import java.util.Map;

/**
 * 播放器视图基类，负责UI控件管理、手势处理以及播放事件转发。
 */
public abstract class CCVideoView extends FrameLayout implements VideoViewControl, View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    /**
     * Cast to Activity for brightness changes, so brightness gestures need the view to be built
     * with an Activity context.
     */
    public Context context;
    public TextureView textureView;
    /**
     * Set by the first onSurfaceTextureAvailable and reattached to textureView on later calls, so
     * video keeps going to one Surface when the texture view comes back.
     */
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public VideoPlayer mediaPlayer;
    public String sourceId;
    public String videoUrl;
    public ImageView coverImage, bigPlayButton, tinyPlayButton, fullScreenButton, fullScreenPlayButton, backButton;
    public LinearLayout loadingLayout, bottomLayout, errorLayout, bottomFullScreenLayout;
    public SeekBar seekBar, fullScreenSeekBar;
    public TextView currentTime, totalTime, speedText, fullScreenCurrentTime, fullScreenTotalTime, errorMessage, resolutionText, timeText, reloadText;
    public ScrollText titleText;
    public RelativeLayout topLayout, speedLayout,lockLayout;
    public RecyclerView speedList, clarityList;
    public BatteryLayout batteryLayout;
    public SpeedAdapter speedAdapter;
    public float playbackSpeed = 1.0f;
    public ImageView networkIcon, lockScreenIcon;
    public ClarityAdapter clarityAdapter;
    public LinearLayout brightnessLayout, changePositionLayout;
    public ImageView brightnessIcon;
    public ProgressBar voiceProgress, changePositionProgress;
    public TextView changePositionText;
    public AudioManager audioManager;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_FULL_SCREEN = 1;
    public static final int MODE_TINY = 2;
    /**
     * Holds one of the MODE_ constants; onClick reads it to choose between leaving full screen and
     * finishing the activity, and between entering and leaving full screen.
     */
    public int playState = MODE_NORMAL;
    /**
     * Position passed to SpeedAdapter as the initially selected speed.
     */
    public int defaultSpeedIndex = 3;
    /**
     * Parsed as an integer in onClick: the value 1 blocks playback with a toast, while null, empty
     * or any other number lets play run.
     */
    public String lockState;
    /**
     * Compared with the values of clarityMap, not its keys: loadClarities shows the key whose
     * value equals it, and a clarity pick with a different index triggers switchClarity.
     */
    public int clarityIndex = PlayerConstants.DEFAULT_CLARITY;
    public Map<String, Integer> clarityMap;
    public boolean clarityChanged;
    public boolean isPrepared;
    public long savedPosition = 0;
    /**
     * These three flags name the active touch gesture; at most one is set per touch, because
     * checkGestureStart runs only while all three are false and sets a single one.
     */
    public boolean brightnessChanging = false;
    public boolean volumeChanging = false;
    public boolean seekChanging = false;
    public boolean locked;
    public boolean animating;
    /**
     * seekStartPosition is the position when a horizontal seek began, and seekTargetPosition is
     * the last computed target, applied on touch up.
     */
    public long seekStartPosition;
    public long seekTargetPosition;
    public float brightness;
    public int startVolume;
    /**
     * Pixels a finger must travel from the down point on one axis before any gesture starts.
     */
    public int gestureThreshold = 80;
    /**
     * Touch-down coordinates; downY is moved along during brightness changes so that each move
     * applies only its own step.
     */
    public float downX, downY;
    public GestureDetectorCompat gestureDetector;

    /**
     * This constructor sets the context field and runs init(), like the two-argument constructor.
     */
    public CCVideoView(@NonNull Context context) {
        super(context, null);
        this.context = context;
        init();
    }

    public CCVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * On the first call the texture is kept and wrapped in a Surface, which goes to the player if
     * one already exists. On later calls the saved texture is put back on the TextureView, so
     * frames keep going to the same Surface.
     */
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surfaceTexture;
            this.surface = new Surface(surfaceTexture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else {
            textureView.setSurfaceTexture(this.surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {

    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture, which lets the saved
     * texture be reattached in onSurfaceTextureAvailable.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_tiny) {
            // In full screen the back button hides the speed panel and leaves full screen; in any
            // other mode it finishes the activity.
            if (playState == MODE_FULL_SCREEN) {
                speedLayout.setVisibility(GONE);
                exitFullScreen();
            } else {
                finishActivity();
            }
        } else if (v.getId() == R.id.iv_play_big || v.getId() == R.id.iv_play_tiny || v.getId() == R.id.iv_play_tiny_fullScreen) {
            //播放暂停
            if (StringUtils.isEmpty(lockState) || Integer.parseInt(lockState) != 1) {
                // Reached only when lockState is empty or not 1; an empty videoUrl shows a toast
                // instead of starting playback.
                if (!StringUtils.isEmpty(videoUrl)) {
                    play();
                } else {
                    Toast.makeText(getContext(), "视频链接错误", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "视频未解锁哦~", Toast.LENGTH_SHORT).show();

            }
        } else if (v.getId() == R.id.iv_fullscreen) {
            // Tiny mode is ignored here, so this button only switches between normal and full
            // screen.
            if (playState == MODE_FULL_SCREEN) {
                exitFullScreen();
            } else if (playState == MODE_NORMAL) {
                enterFullScreen();
            }
        } else if (v.getId() == R.id.tv_speed) {
            // Speed and clarity share speedLayout, so the clarity list is hidden first and the
            // other controls are hidden while the panel is up.
            clarityList.setVisibility(GONE);
            setControlsShown(false);
            speedLayout.setVisibility(VISIBLE);
            fadeOut(speedLayout);
            speedList.setVisibility(VISIBLE);
        } else if (v.getId() == R.id.rlLockScreen) {
            // Flips locked; while it is true the touch listener skips gesture handling, though the
            // gesture detector still gets events.
            if (!locked) {
                locked = true;
            } else {
                locked = false;
            }
            updateLockState();
        } else if (v.getId() == R.id.tv_reload) {
            reload();
        } else if (v.getId() == R.id.tv_resolution) {
            speedList.setVisibility(GONE);
            setControlsShown(false);

            speedLayout.setVisibility(VISIBLE);
            fadeOut(speedLayout);
            //清晰度选择列表

            clarityList.setVisibility(VISIBLE);
            // The adapter is rebuilt on each open so it reflects the current clarityMap and
            // clarityIndex.
            clarityAdapter = new ClarityAdapter(context, clarityMap, clarityIndex);
            clarityList.setAdapter(clarityAdapter);
            clarityList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            clarityAdapter.setListener((text, index) -> {
                // A pick closes the panel through fadeIn when it is visible; picking the index
                // already in clarityIndex does nothing more.
                if (speedLayout.getVisibility() == VISIBLE) {
                    fadeIn(speedLayout);
                }
                if (clarityIndex != index) {
                    // Set before switchClarity runs, so it is already true inside that call.
                    clarityChanged = true;
                    switchClarity(text, index);
                }
            });
        }

    }

    public abstract void switchClarity(String text, int index);

    public abstract void updateLockState();

    public abstract void setControlsShown(boolean b);

    public abstract void pause();

    /**
     * Does nothing in this class; subclasses override it, and reload below is the same.
     */
    public void play() {

    }


    /**
     * Clears animating as it starts a slide with no end callback, so a later fadeIn is never
     * blocked by an earlier one that did not report its end.
     */
    public void fadeOut(View view) {
        animating = false;
        SlideAnimUtils.startSlide(1f, 0f, 0, 0, 400, view, null);
    }

    public void fadeIn(View view) {
        // Skips while a fadeIn is running. The end callback clears the flag, hides the clarity
        // list and shows the controls again only when a player exists and is not playing.
        if (animating) {
            return;
        }
        animating = true;
        AnimationEndCallback animationEndCallback = new AnimationEndCallback() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (clarityList.getVisibility() == VISIBLE) {
                    clarityList.setVisibility(GONE);
                }
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    setControlsShown(true);
                }
            }
        };
        SlideAnimUtils.startSlide(0f, 1f, 0, 0, 400, view, animationEndCallback);
    }


    public void reload() {
    }

    /**
     * Resets the speed label, hides the shared panel and builds the speed list with
     * defaultSpeedIndex selected; it needs findViews to have run.
     */
    public void setupSpeedPanel() {
        speedText.setText("倍速");
        speedLayout.setVisibility(GONE);
        speedAdapter = new SpeedAdapter(context, defaultSpeedIndex);
        speedList.setAdapter(speedAdapter);
        speedList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public abstract void setFullScreen(boolean enable, ViewGroup root);

    /**
     * init: 绑定视图，初始化必要的内容。
     */
    public void init() {
        // Views must be inflated and found before listeners and the speed panel use them, and
        // initGesture creates the gestureDetector that the touch listener calls. Because this runs
        // from the constructor, a subclass's getLayoutId and overrides run before that subclass's
        // own fields are set.
        findViews();
        bindListeners();
        setupSpeedPanel();
        initGesture();
    }

    /**
     * findViews: 通过findViewById()找到各个view。
     */
    public void findViews() {
        // Inflates the subclass layout into this view, so each lookup below depends on that layout
        // holding every one of these ids.
        View.inflate(context, getLayoutId(), this);
        textureView = findViewById(R.id.textureView);
        coverImage = findViewById(R.id.coverImage);

        bigPlayButton = findViewById(R.id.iv_play_big);
        loadingLayout = findViewById(R.id.layout_loading);
        bottomLayout = findViewById(R.id.layout_bottom);

        tinyPlayButton = findViewById(R.id.iv_play_tiny);
        currentTime = findViewById(R.id.tv_time_current);
        totalTime = findViewById(R.id.tv_time_total);
        seekBar = findViewById(R.id.seek_progress_video);
        fullScreenButton = findViewById(R.id.iv_fullscreen);

        topLayout = findViewById(R.id.layout_top);

        backButton = findViewById(R.id.iv_back_tiny);
        titleText = findViewById(R.id.tv_title);

        speedText = findViewById(R.id.tv_speed);
        speedLayout = findViewById(R.id.rel_speed);
        speedList = findViewById(R.id.rv_speed);
        // mutate gives this view its own drawable state, so the alpha change does not reach other
        // users of the same background; 125 of 255 is about half opacity.
        speedLayout.getBackground().mutate().setAlpha(125);
        lockLayout = findViewById(R.id.rlLockScreen);
        lockScreenIcon = findViewById(R.id.ivLockScreen);

        errorLayout = findViewById(R.id.layout_error_point);
        errorMessage = findViewById(R.id.tvErrorMessage);
        reloadText = findViewById(R.id.tv_reload);

        batteryLayout = findViewById(R.id.batteryLayout);
        networkIcon = findViewById(R.id.ivNetwork);
        timeText = findViewById(R.id.tvTime);

        bottomFullScreenLayout = findViewById(R.id.layout_bottom_fullScreen);
        fullScreenCurrentTime = findViewById(R.id.tv_time_current_fullScreen);
        fullScreenTotalTime = findViewById(R.id.tv_time_total_fullScreen);
        fullScreenSeekBar = findViewById(R.id.seek_progress_video_fullScreen);
        fullScreenPlayButton = findViewById(R.id.iv_play_tiny_fullScreen);

        resolutionText = findViewById(R.id.tv_resolution);
        clarityList = findViewById(R.id.rvClarity);

        brightnessLayout = findViewById(R.id.llVoiceBrightness);
        brightnessIcon = findViewById(R.id.ivVoiceBrightness);
        voiceProgress = findViewById(R.id.progressBarVoice);

        changePositionLayout = findViewById(R.id.llChangePosition);
        changePositionText = findViewById(R.id.tvChangePosition);
        changePositionProgress = findViewById(R.id.progressBarChangePosition);
    }


    public abstract int getLayoutId();

    /**
     * bindListeners: 绑定监听器。
     */
    public void bindListeners() {
        bigPlayButton.setOnClickListener(this);
        tinyPlayButton.setOnClickListener(this);
        fullScreenPlayButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        fullScreenSeekBar.setOnSeekBarChangeListener(this);
        speedText.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        reloadText.setOnClickListener(this);
        resolutionText.setOnClickListener(this);
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Gestures run only when the view is unlocked and the error layout is GONE.
                if (!locked && errorLayout.getVisibility() == GONE) {
                    float x = event.getX();
                    float y = event.getY();
                    int action = event.getAction();
                    // 0, 1, 2 and 3 are MotionEvent ACTION_DOWN, ACTION_UP, ACTION_MOVE and
                    // ACTION_CANCEL.
                    if (action == 0) {
                        touchDown(CCVideoView.this, x, y);
                        // Stops ancestor views from intercepting the rest of this touch sequence.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (action != 1) {
                        if (action == 2) {
                            LogUtils.logError("onTouch  x = " + x + " y " + y + " mDownX " + downX + " mDownY " + downY);
                            // Distances are measured from the down point, not the previous move,
                            // so checkGestureStart sees total travel.
                            float distanceX = x - downX;
                            float distanceY = y - downY;
                            float absDistanceX = Math.abs(distanceX);
                            float absDistanceY = Math.abs(distanceY);
                            LogUtils.logError("onTouch  deltaX = " + distanceX + " deltaY " + distanceY + " absDeltaX " + absDistanceX + " absDeltaY " + absDistanceY);
                            // A gesture is chosen only once per touch; after one flag is set,
                            // moves go straight to touchMove.
                            if (!seekChanging && !volumeChanging && !brightnessChanging) {
                                touchStartGesture(CCVideoView.this, absDistanceX, absDistanceY);
                            }

                            touchMove(CCVideoView.this, distanceX, distanceY, y);
                        } else if (action == 3) {
                            // Up and cancel both end the gesture through touchUp.
                            touchUp(CCVideoView.this);
                        }
                    } else {
                        touchUp(CCVideoView.this);
                    }
                }

                // The detector gets every event, even when locked or on error, and returning true
                // keeps this view receiving the whole touch sequence.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }


    public abstract void handleDoubleTap(MotionEvent e);

    public abstract void handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    public abstract void handleSingleTap(MotionEvent e);

    public abstract void hideSeekPanel();

    public abstract void endBrightnessGesture();

    public abstract void endVolumeGesture();

    public abstract void onSeekComplete2();

    public abstract void showSeekProgress(float deltaX, String time, long newPosition, String duration, long total);

    public abstract void showBrightness(float deltaY, int brightness);

    public abstract void showVolume(float deltaY, int volume);


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time labels. Progress is formatted as a duration, which
        // matches endGesture setting the seek bar max to the duration.
        if (fromUser && mediaPlayer != null) {
            if (currentTime != null) {
                currentTime.setText(JsonTimeUtils.formatDuration(progress));
            }
            if (fullScreenCurrentTime != null) {
                fullScreenCurrentTime.setText(JsonTimeUtils.formatDuration(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging a seek bar pauses playback; on release, onSeekComplete2 runs and then seekTo
        // gets the released progress.
        pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onSeekComplete2();
        seekTo(seekBar.getProgress());
    }

    /**
     * loadClarities: 获取并处理清晰度列表。
     */
    public void loadClarities() {
        // Needs mediaPlayer to be set. Each entry whose value equals clarityIndex writes its key,
        // so with duplicate values the last one iterated wins.
        clarityMap = mediaPlayer.getQualityMap();
        if (null != clarityMap) {
            for (String key : clarityMap.keySet()) {
                int bitrate = clarityMap.get(key);
                if (clarityIndex == bitrate) {
                    resolutionText.setText(key);
                }
            }
        }
    }

    /**
     * These static helpers forward one touch phase each to the private methods below.
     */
    public static void touchDown(CCVideoView player, float x, float y) {
        player.resetTouchState(x, y);
    }

    public static void touchStartGesture(CCVideoView player, float absDeltaX, float absDeltaY) {
        player.checkGestureStart(absDeltaX, absDeltaY);
    }

    public static void touchMove(CCVideoView player, float deltaX, float deltaY, float rawY) {
        player.onTouchSurfaceMove(deltaX, deltaY, rawY);
    }

    public static void touchUp(CCVideoView player) {
        player.endGesture();
    }

    /**
     * Runs on every down, clearing the gesture flags and start values from the previous touch so a
     * new gesture can be chosen.
     */
    private void resetTouchState(float x, float y) {
        downX = x;
        downY = y;
        volumeChanging = false;
        seekChanging = false;
        brightnessChanging = false;
        seekStartPosition = 0L;
        brightness = 0f;
        startVolume = 0;
    }

    @SuppressLint("NewApi")
    private void onTouchSurfaceMove(float deltaX, float deltaY, float rawY) {
        LogUtils.logError("touchSurfaceMove  deltaX = " + deltaX + " deltaY " + deltaY + " getHeight() " + getHeight());
        if (seekChanging && mediaPlayer != null) {
            long duration = mediaPlayer.getDuration();
            // Horizontal travel is scaled by the full duration over the view width and divided by
            // speed, then clamped to 0 through duration. Example: duration 600000, width 1000,
            // deltaX 250 and start 100000 give 250000 at speed 1, or 175000 at speed 2.
            seekTargetPosition = Math.max(0L, Math.min(duration,
                    (long) (seekStartPosition + duration * deltaX / getWidth() / playbackSpeed)));
            String posStr = JsonTimeUtils.formatDuration(seekTargetPosition);
            String totalStr = JsonTimeUtils.formatDuration(duration);
            showSeekProgress(deltaX, posStr, seekTargetPosition, totalStr, duration);
        } else if (volumeChanging) {
            float verticalDelta = -deltaY;
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Vertical travel across the view height maps to twice the volume range, and upward is
            // positive. Example: max 15, height 600 and a finger 100 px up give 5, so start 7
            // becomes 12, clamped to 0 through 15, and shown as 80.
            int volumeDelta = (int) ((verticalDelta * 2 * maxVolume) / getHeight());
            int targetVolume = startVolume + volumeDelta;
            LogUtils.logError("touchSurfaceMove maxVolume " + maxVolume + " deltaVolume " + volumeDelta + " newVolume " + targetVolume);
            targetVolume = Math.max(0, Math.min(maxVolume, targetVolume));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
            showVolume(-verticalDelta, (int) (targetVolume * 100f / maxVolume));
        } else if (brightnessChanging) {
            float verticalDelta = -deltaY;
            float brightnessChange = verticalDelta * 2 / getHeight();
            // Reread each move. A value of 0 or below, including the -1 that means follow the
            // system, starts from 0.5, and values under 0.01 are raised to 0.01.
            brightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
            // Clamped to 0.01 through 1. Example: height 600 and 30 px up add 0.1, so 0.5 becomes
            // 0.6, shown as 60.
            float newBrightness = Math.max(0, Math.min(brightness + brightnessChange, 1));
            if (newBrightness < 0.01f) {
                newBrightness = 0.01f;
            }
            WindowManager.LayoutParams lpa = ((Activity) context).getWindow().getAttributes();
            lpa.screenBrightness = newBrightness;
            ((Activity) context).getWindow().setAttributes(lpa);
            showBrightness(-verticalDelta, (int) (newBrightness * 100f));
            // Resetting downY makes the next move's deltaY relative to this one, so brightness
            // steps move by move while seek and volume use total travel from the down point.
            downY = rawY;
        }
    }

    @SuppressLint("NewApi")
    private void checkGestureStart(float absDeltaX, float absDeltaY) {
        LogUtils.logError("touchSurfaceMoveFullLogic absDeltaX = " + absDeltaX + " absDeltaY " + absDeltaY);
        // Below the threshold on both axes nothing starts. Example: travel 50 by 60 starts
        // nothing; 90 by 200 starts a seek; 40 by 120 starts brightness or volume by side.
        if (absDeltaX <= gestureThreshold && absDeltaY <= gestureThreshold) {
            return;
        }
        // Horizontal wins whenever it reaches the threshold, even when vertical travel is larger.
        if (absDeltaX >= gestureThreshold) {
            // 水平滑动优先，暂停播放以便进行进度修改
            pause();
            seekChanging = true;
            seekStartPosition = getCurrentPositionWhenPlaying();
        } else if (absDeltaY >= gestureThreshold) {
            // The side comes from downX, where the finger went down, not from where it is now.
            if (downX < getWidth() * 0.5f) {
                // 左侧改变亮度
                brightnessChanging = true;
                brightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
                LogUtils.logError("左侧改变亮度" + brightness);
            } else {
                // 右侧改变声音
                volumeChanging = true;
                // Without an AudioManager startVolume stays 0 from resetTouchState.
                if (audioManager != null) {
                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
        }
    }

    private void endGesture() {
        // Commits the seek to the player and syncs both seek bars, using the duration as max and
        // the target as progress, both cast to int.
        if (seekChanging && mediaPlayer != null) {
            mediaPlayer.seekTo(seekTargetPosition);
            hideSeekPanel();
            long duration = mediaPlayer.getDuration();
            seekBar.setMax((int) duration);
            seekBar.setProgress((int) seekTargetPosition);
            fullScreenSeekBar.setMax((int) duration);
            fullScreenSeekBar.setProgress((int) seekTargetPosition);
            onSeekComplete2();
            // Returning here keeps a seek from also ending brightness or volume handling.
            return;
        }
        if (brightnessChanging) {
            endBrightnessGesture();
        } else if (volumeChanging) {
            endVolumeGesture();
        }
    }

    private long getCurrentPositionWhenPlaying() {
        // Gives 0 when there is no player. When the player reports 0 and seekStartPosition is
        // positive, that earlier start is kept.
        long current = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        if (current == 0 && seekStartPosition > 0) {
            return seekStartPosition;
        }
        return current;
    }

    private void initGesture() {
        // Taken from the application context; onTouchSurfaceMove uses it for volume changes.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                handleDoubleTap(e);
                // Each callback forwards to an abstract handler and returns the superclass result;
                // the touch listener returns true on its own.
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                handleScroll(e1, e2, distanceX, distanceY);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleSingleTap(e);
                return super.onSingleTapUp(e);
            }
        });
    }

}

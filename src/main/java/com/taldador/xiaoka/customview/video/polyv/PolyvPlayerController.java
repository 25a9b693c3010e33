/*
 * Acts as a custom controller overlay for a Polyv video view and handles clicks on its own
 * buttons. The fullscreen button rotates the host activity and hides its system bars, and both
 * screen modes resize the video's parent container. Play and pause work only after setMediaPlayer
 * has supplied the player. A Handler defines self-reposting messages for saving progress and for
 * refreshing progress once per second. isFullScreen decides what the back and fullscreen buttons
 * do and which icon is shown.
 */
package com.taldador.xiaoka.customview.video.polyv;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.video.IPolyvVideoView;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.taldador.common.utils.MLog;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.utils.polyv.PolyvSPUtils;
import com.taldador.xiaoka.utils.polyv.PolyvScreenUtils;

public class PolyvPlayerController extends PolyvBaseMediaController implements View.OnClickListener {

    private ImageView ivCover, ivBackTiny, ivPlayBig, ivPlayTiny, ivFullscreen;
    private TextView tvTitle, tvCurrentTime, tvTotalTime;
    private LinearLayout linerBottom;
    private RelativeLayout relTop;
    private SeekBar seekBarProgressBot;
    private boolean isFullScreen, isPlaying;
    private View mView;
    private PolyvVideoView videoView;
    private Context mContext;
    private View videoParent;
    private Activity videoActivity;
    private static final int HIDE = 12;
    private static final int SHOW_PROGRESS = 13;
    private static final int SAVE_PROGRESS = 30;
    private static final int longTime = 5000;

    public PolyvPlayerController(Context context) {
        this(context, null);
    }

    public PolyvPlayerController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Casting the context means a non-Activity context throws ClassCastException here.
        // initConfig can later replace this activity.
        videoActivity = (Activity) context;
        // Inflating with this as root and attaching makes mView the controller itself.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.polyv_video_custom, this);
        // Views must be looked up first, because initView and initFristShow both use them.
        findIdAndNew();
        initView();
        initFristShow();
    }

    //activity + 长宽
    public void initConfig(Activity videoActivity, final ViewGroup videoParent) {
        // videoParent is the container whose layout params change on rotation. While it is null,
        // only orientation and system bars change.
        this.videoActivity = videoActivity;
        this.videoParent = videoParent;
    }

    @Override
    public void setMediaPlayer(IPolyvVideoView player) {
        // Any IPolyvVideoView that is not a PolyvVideoView fails this cast.
        videoView = (PolyvVideoView) player;
    }

    @Override
    public void show() {

    }

    @Override
    public void show(int timeout) {

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void setAnchorView(View view) {

    }

    private void initFristShow() {
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText("测试标题");
        relTop.setVisibility(VISIBLE);
        linerBottom.setVisibility(VISIBLE);
        // The controller starts in portrait, so the first fullscreen tap switches to landscape.
        isFullScreen = false;
    }

    private void findIdAndNew() {
        ivCover = mView.findViewById(R.id.iv_cover);
        relTop = mView.findViewById(R.id.rel_top);
        ivBackTiny = mView.findViewById(R.id.iv_back_tiny);
        tvTitle = mView.findViewById(R.id.tv_title);
        ivPlayBig = mView.findViewById(R.id.iv_play_big);
        linerBottom = mView.findViewById(R.id.liner_bottom);
        ivPlayTiny = mView.findViewById(R.id.iv_play_tiny);
        tvCurrentTime = mView.findViewById(R.id.tv_current_time);
        tvTotalTime = mView.findViewById(R.id.tv_total_time);
        seekBarProgressBot = mView.findViewById(R.id.bottom_seek_progress);
        ivFullscreen = mView.findViewById(R.id.iv_fullscreen);
    }

    private void initView() {
        relTop.setOnClickListener(this);
        ivBackTiny.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        ivPlayBig.setOnClickListener(this);
        linerBottom.setOnClickListener(this);

        ivPlayTiny.setOnClickListener(this);
        seekBarProgressBot.setOnClickListener(this);
        ivFullscreen.setOnClickListener(this);

        initPolyvListener();
    }

    private void initPolyvListener() {
    }


    @Override
    public void onClick(View view) {
        // The title, top bar, bottom bar and seek bar are registered for clicks but have no case
        // here.
        switch (view.getId()) {
            case R.id.iv_play_big:
            case R.id.iv_play_tiny:
                startPlay();
                break;
            case R.id.iv_back_tiny:
                // In fullscreen, back returns to portrait. In portrait it finishes the activity.
                if (isFullScreen) {
                    isFullScreen = false;
                    changeToPortrait();
                    updataScreenUI();
                } else {
                    videoActivity.finish();
                }
                break;
            case R.id.iv_fullscreen:
                // The flag is flipped first, so the orientation change and the icon both follow
                // the new state.
                isFullScreen = !isFullScreen;
                if (isFullScreen) {
                    changeToLandscape();
                } else {
                    changeToPortrait();
                }
                updataScreenUI();
                break;
        }
    }

    public void changeToLandscape() {
        PolyvScreenUtils.setLandscape(videoActivity);
        PolyvScreenUtils.hideStatusBar(videoActivity);
        PolyvScreenUtils.hideNavigationBar(videoActivity);
        initLandScapeWH();
    }

    /**
     * 横屏设置W和H
     */
    private void initLandScapeWH() {
        // Without a container nothing is resized. Otherwise both dimensions are set to
        // MATCH_PARENT.
        if (videoParent != null) {
            ViewGroup.LayoutParams layoutParams = videoParent.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * 竖屏
     */
    public void changeToPortrait() {
        PolyvScreenUtils.setPortrait(videoActivity);
        initPortraitWH();
    }

    private void initPortraitWH() {
        if (videoParent != null) {
            ViewGroup.LayoutParams layoutParams = videoParent.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            // In portrait, the width fills the parent and the height comes from
            // PolyvScreenUtils.getHeight16_9().
            layoutParams.height = PolyvScreenUtils.getHeight16_9();
        }
    }

    /**
     * 切换屏幕
     */
    private void updataScreenUI() {
        if (isFullScreen) {
            // The icon shows what the next tap will do: shrink while fullscreen, enlarge
            // otherwise.
            ivFullscreen.setImageResource(R.drawable.c_video_shrink);
        } else {
            ivFullscreen.setImageResource(R.drawable.c_video_enlarge);
        }
    }

    /**
     * 播放视频
     */
    private void startPlay() {
        if (videoView != null) {
            // Toggles playback: a playing video is paused and anything else is started.
            if (!videoView.isPlaying()) {
                // Position 0 is taken to mean nothing is loaded, so the path is set before
                // starting. A video paused later on resumes without being reloaded.
                if (videoView.getCurrentPosition() == 0) {
                    MLog.e("test----------设置url-----播放视频");
                    videoView.setVideoPath("https://video.example/file/edusys/course/20210426/14/20210426140437686925616.mp4?name=测试视频题.mp4");
                }
                videoView.start();
                MLog.e("test---------------播放视频");
            } else {
                videoView.pause();
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, normally the
     * UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    showProgress();
                    break;
                case SAVE_PROGRESS:
                    saveProgress();
                    break;
            }
        }
    };

    //保存视频播放信息
    private void saveProgress() {
        // The save loop stops reposting once there is no player or no current vid.
        if (videoView != null && videoView.getCurrentVid() != null) {
            int progress = videoView.getCurrentPosition();
            // Only the furthest position per vid is kept. For example, a stored 60000 with a
            // current 45000 leaves the stored value unchanged.
            if (progress > PolyvSPUtils.getInstance(getContext(), "videoProgress").getInt(videoView.getCurrentVid())) {
                PolyvSPUtils.getInstance(getContext(), "videoProgress").put(videoView.getCurrentVid(), progress);
            }
            // The next save runs 3000 ms later.
            this.handler.sendEmptyMessageDelayed(SAVE_PROGRESS, 3000);
        }
    }

    /**
     * 显示视频播放进度刷新
     */
    private void showProgress() {
        if (videoView == null) {
            return;
        }
        int position = videoView.getCurrentPosition();
        // Duration is converted to seconds, while position stays in milliseconds.
        int duration = videoView.getDuration() / 1000;
        int bufPercent = videoView.getBufferPercentage();
        // 对齐到下一个整秒再刷新
        Message msg = handler.obtainMessage(SHOW_PROGRESS);
        // The delay lands the next refresh on a whole second. A position of 2350 gives 1000 - 350
        // = 650 ms, so the refresh runs at 3000, and an exact second gives a full 1000 ms.
        handler.sendMessageDelayed(msg, 1000 - position % 1000);
    }
}

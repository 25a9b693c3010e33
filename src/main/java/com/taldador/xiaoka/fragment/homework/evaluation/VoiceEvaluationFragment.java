/*
 * Runs one voice-recording question inside the paged evaluation screen. It shows the question
 * title and an optional image, video or audio attachment, records the learner's spoken answer,
 * replays it, uploads the file and then submits a link to it. Recording starts after a permission
 * request and is timed by a Timer whose ticks are moved onto the UI thread; the finished file
 * arrives later in a type-43 RecordAudioEvent. The attachment and the recording share one
 * audioPlayer, told apart by comparing its current URL with pendingMessage or filePath, and a
 * Handler polls the player every 500 ms to move the matching progress bar. Submitting takes two
 * steps: uploadFile hands a URL to onSuccess, which builds answerUrl and calls submitAnswerAlt,
 * and showTodo then marks the question complete.
 */
package com.taldador.xiaoka.fragment.homework.evaluation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.homework.EvaluationActivity;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.customview.BGAProgressBar;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.event.AudioStateEvent;
import com.taldador.xiaoka.entity.event.DownEvent;
import com.taldador.xiaoka.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.entity.event.RecordAudioEvent;
import com.taldador.xiaoka.entity.event.SubscribeTeacherEvent;
import com.taldador.xiaoka.entity.event.homework.ModifyAnswerEvent;

import app.common.util.FileUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;

import app.common.ImageLoader;
import app.common.LogUtil;
import app.presenter.AnswerPresenter;
import app.view.TodoView;
import app.util.NetworkUtils;
import app.util.CommonUtils;
import app.util.PreviewHelper;
import lib.media.audio.player.internal.util.AudioUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.Permission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import jaygoo.widget.wlv.WaveLineView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 录音
 */
public class VoiceEvaluationFragment extends BaseEvaluationFragment<AnswerPresenter> implements TodoView {


    @BindView(R.id.waveLineView)
    public WaveLineView waveLineView;
    @BindView(R.id.liner_voice)
    public LinearLayout linerVoice;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;
    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;
    @BindView(R.id.liner_bot_recording)
    public LinearLayout linerBotRecording;
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.liner_scorll)
    public LinearLayout linerScorll;
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.tv_recording_time)
    public TextView tvRecordingTime;
    @BindView(R.id.liner_my_answer)
    public LinearLayout linerMyAnswer;
    @BindView(R.id.tv_my_answer)
    public TextView tvMyAnswer;
    @BindView(R.id.view_vioce)
    public LottieAnimationView viewVoice;
    @BindView(R.id.tv_vioce_time)
    public TextView tvVioceTime;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.progress_voice)
    public BGAProgressBar progressVoice;
    @BindView(R.id.iv_progress_stop)
    public ImageView ivProgressStop;
    @BindView(R.id.fl_progressBar)
    public FrameLayout flProgressBar;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.liner_my_answer_vioce)
    public LinearLayout linerMyAnswerVioce;
    @BindView(R.id.ic_voice_record)
    public ImageView icVoiceRecord;

    /**
     * Created together with the comments list in setupComments; the list is changed in place, so
     * the adapter sees rows added by showComments.
     */
    public CommentAdapter commentAdapter;
    public List<CommentListBean> comments;

    /**
     * restoreState fills these from the arguments, except levelWorkId, which comes from the
     * question. serialNumber is also the key that ModifyAnswerEvent and updateSubmitButtons use to
     * match this page.
     */
    public String serialNumber, levelId, levelWorkId;
    /**
     * Question kind from the arguments; initData labels the page as a recording question when it
     * is 16.
     */
    public int optionType;

    /**
     * Deserialized from the "bean" argument; bindQuestion reads it, and showTodo writes the
     * submitted answer and completion back into it.
     */
    public CourseQuestionListBean question;


    /**
     * Set together with filePath only when a type-43 event carries a file with a positive
     * duration; submitVoice uploads this file.
     */
    public File audioFile;//音频文件


    /**
     * Counts timer ticks during a take. It is reset when recording starts and after a successful
     * submit, goes into answerUrl as the duration, and stopRecording ignores calls while it is
     * below 1.
     */
    public int recordSeconds;//录音时间/秒
    /**
     * Refreshed from filePath before playback and before upload; the upload rejects 0 bytes and
     * anything over 10 MB.
     */
    public long fileSize;
    public String filePath;//音频文件地址
    /**
     * startTimer creates the timer and its task together, and cancelTimer cancels and nulls both.
     * stopRecordingOnLeave treats a non-null timer as a take in progress.
     */
    public Timer timer;
    public TimerTask timerTask;
    public final long maxRecordSeconds = 300;//5分钟最大录音时长

    public VoiceEvaluationFragment() {
        super();
    }

    /**
     * Puts everything in the arguments Bundle so restoreState can read it back after recreation.
     * The levelWorkId passed here is stored, but restoreState takes levelWorkId from the question
     * instead.
     */
    public static VoiceEvaluationFragment newInstance(String serialNumber, String levelId, String levelWorkId, int optionType, CourseQuestionListBean bean) {
        VoiceEvaluationFragment fragment = new VoiceEvaluationFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("levelId", levelId);
        args.putSerializable("levelWorkId", levelWorkId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_voice;
    }


    /**
     * Toggles playback of the learner's own take. It rejects an empty path or a file of zero size.
     * stopPlayback(3) stops videos, ends any take and stops both polling loops, but it does not
     * pause the player, so the isPlaying check that follows still sees the real state and can
     * pause this file instead of restarting it.
     */
    private void playRecording() {
        LogUtil.debug("z", "---开始播放录音的序号" + serialNumber + "---mFilePath" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            showToast(getString(R.string.vioce_filepath_error));
            return;
        }
        fileSize = FileUtils.getFileSize(filePath);
        if (fileSize <= 0) {
            showToast(getString(R.string.vioce_filepath_error));
            return;
        }
        if (audioPlayer != null) {
            stopPlayback(3);
            //正在播放当前录音时暂停,否则开始播放
            if (StringUtils.equals(audioPlayer.getCurrentUrl(), filePath) && audioPlayer.isPlaying()) {
                audioPlayer.pause();
                ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            } else {
                audioPlayer.play(filePath, true, null);
                ivProgressStop.setImageResource(R.drawable.ic_vocie_stop_pro);
            }
        }
    }


    /**
     * Returns early when the question has no comments, so the marker row built from "99" is never
     * added without comment rows after it.
     */
    private void showComments() {
        if (question.getComments() == null || question.getComments().size() <= 0) {
            return;
        }
        comments.add(new CommentListBean("99"));
        comments.addAll(question.getComments());
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the page from the question's detail. Each attachment type gets its own view: "1" an
     * image, "3" a video with its poster, "2" an audio row with a seek bar. The completion flag
     * then picks between showing the submitted answer and showing the recorder.
     */
    private void bindQuestion() {

        if (question == null || question.getDetailStrBean() == null) return;

        CourseQuestionDetailStrBean detailStrBean = question.getDetailStrBean();
        //题目标题
        tvAnswerTitle.setText(detailStrBean.getTitle());
        String url = detailStrBean.getAdjunct(); //附件

        if (!TextUtils.isEmpty(url)) {
            linerAnnex.setVisibility(View.VISIBLE);
            String adjunctType = detailStrBean.getAdjunctType();
            if (adjunctType.equals("1")) {
                annexTypeImg.setVisibility(View.VISIBLE);
                ImageLoader.loadPlain(activity, url, annexTypeImg);
                setupAnnexType("1");
            } else if (adjunctType.equals("3")) {
                annexVideoCardView.setVisibility(View.VISIBLE);
                annexTypeVideo.setUp(url, "");
                ImageLoader.loadCentered(activity, url, annexTypeVideo.posterImageView);
                setupAnnexType("3");
            } else if (adjunctType.equals("2")) {
                relAnnexTypeVioce.setVisibility(View.VISIBLE);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                annexCurrentTimeVioce.setText("00:00");
                annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(detailStrBean.getDuration()));
                // The duration string is read as seconds and the seek bar works in milliseconds,
                // so "12.5" gives a maximum of 12500.
                double duration = Double.parseDouble(detailStrBean.getDuration());
                seekProgressVioce.setMax((int) (duration * 1000));
                // The attachment URL is kept here; updatePlayState, onSeekComplete and the
                // attachment play button compare it with the player's current URL to know the
                // attachment is the one sounding.
                pendingMessage = url;
                seekProgressVioce.setOnSeekBarChangeListener(this);
            }

        }

        // At 1, the stored answer, its duration and the comments are shown and the recorder is
        // hidden. At any other value, the record controls show and the recording playback bar
        // stays hidden until a take finishes.
        if (question.getComplete() == 1) {
            linerMyAnswer.setVisibility(View.VISIBLE);
            tvVioceTime.setText(CommonUtils.formatDurationFromUrl(question.getUserAnswer()));
            showComments();
            linerBotRecording.setVisibility(View.GONE);
            linerBot.setVisibility(View.VISIBLE);
            linerVoice.setVisibility(View.GONE);
        } else {
            linerMyAnswer.setVisibility(View.GONE);
            linerBotRecording.setVisibility(View.GONE);
            linerBot.setVisibility(View.VISIBLE);
            linerVoice.setVisibility(View.VISIBLE);
            flProgressBar.setVisibility(View.GONE);
        }
        updateSubmitButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);

    }

    /**
     * 播放器的播放状态
     *
     * @param isPlaying  播放状态
     * @param isComplete 播放完成状态
     */
    private void updatePlayState(boolean isPlaying, boolean isComplete) {
        // Both polling messages are removed first, so at most one loop is running after each state
        // change.
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (isPlaying) {
            // While playing, the current URL picks which loop to start: message 1 moves the
            // attachment seek bar and message 2 moves the recording bar. The other control's icon
            // is reset to idle.
            if (pendingMessage.equals(audioPlayer.getCurrentUrl())) {
                handler.sendEmptyMessage(1);
                ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            } else if (StringUtils.equals(filePath, audioPlayer.getCurrentUrl())) {
                handler.sendEmptyMessage(2);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            }
        } else {
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            // On completion, the finished source's bar is set to its maximum, because the last 500
            // ms poll can stop short of the end.
            if (isComplete && pendingMessage.equals(audioPlayer.getCurrentUrl())) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
            } else if (isComplete && StringUtils.equals(filePath, audioPlayer.getCurrentUrl())) {
                progressVoice.setProgress(progressVoice.getMax());
            }
        }
    }

    /**
     * 停止音频播放
     *
     * @param type 停止类型(1-6)
     */
    private void stopPlayback(int type) {
        // Six modes, each used before a different playback or page change. Mode 1 (before
        // recording) stops videos and the player and resets both icons. Mode 2 (before the
        // attachment toggle) ends a take and stops only the recording loop, without pausing the
        // player. Mode 3 (before playing own audio) ends a take and stops both loops without
        // pausing. Mode 5 (video start or comment type "4") pauses audio and leaves videos
        // running. Mode 6 (page hidden) stops everything and ends even a take shorter than one
        // tick.
        if (type == 1) {
            Jzvd.releaseAllVideos();
            audioPlayer.pause();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (type == 2) {
            Jzvd.releaseAllVideos();
            handler.removeMessages(2);
            stopRecording();
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (type == 3) {
            Jzvd.releaseAllVideos();
            stopRecording();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (type == 4) {
            Jzvd.releaseAllVideos();
            stopRecording();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else if (type == 5) {
            stopRecording();
            audioPlayer.pause();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (type == 6) {
            Jzvd.releaseAllVideos();
            audioPlayer.pause();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            stopRecordingOnLeave();
        }
    }


    /**
     * 开始录音
     */
    private void startRecording() {
        // Any playback is silenced first, so the player is not sounding while the microphone
        // records.
        stopPlayback(1);
        linerBot.setVisibility(View.GONE);
        linerBotRecording.setVisibility(View.VISIBLE);
        recordSeconds = 0;
        fileSize = 0;
        progressVoice.setProgress(0);
        waveLineView.setVisibility(View.VISIBLE);
        // The wave animation is started by a runnable posted to the view 100 ms later, after the
        // view has been made visible.
        waveLineView.postDelayed(new Runnable() {
            @Override
            public void run() {
                waveLineView.startAnim();
            }
        }, 100);


        // The yyyyMMdd_HHmmss stamp, taken in the China locale, gives takes of the same question
        // started in different seconds different file names.
        String timeStamp = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)).toString();
        // 设置文件名称
        String fileName = "voice_" + question.getId() + "_" + timeStamp;
        recorder.setFileName(fileName);
        recorder.start();
        //开始计时录音
        startTimer();

    }

    private void startTimer() {
        // Any previous timer is cancelled first, so restarting never leaves two timers counting
        // into recordSeconds.
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the count and the text change are
                // posted to the UI thread. The tick is skipped if the activity or the bound view
                // is null.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tvRecordingTime == null) {
                                return;
                            }

                            //五分钟后自动停止录音
                            if (recordSeconds >= maxRecordSeconds) {
                                stopRecording();
                            }

                            recordSeconds++;
                            tvRecordingTime.setText(CommonUtils.formatMinuteSecond(recordSeconds));
                        }
                    });
                }
            }
        };

        // The first tick comes after 800 ms and then once per second, so recordSeconds is the
        // number of whole seconds shown.
        timer.schedule(timerTask, 800, 1000);
    }

    /**
     * Can be called when nothing is running, because each field is checked before it is cancelled
     * and then nulled.
     */
    private void cancelTimer() {
        LogUtil.debug("z", "---结束录音结束定时器");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    //结束录音
    private void stopRecording() {
        // Before the first tick (about 800 ms) the count is 0 and the call does nothing. Leaving
        // the page is handled by stopRecordingOnLeave instead.
        if (recordSeconds < 1) {
            return;
        }
        recorder.stop();
        cancelTimer();
        waveLineView.stopAnim();
        waveLineView.setVisibility(View.GONE);

        linerBotRecording.setVisibility(View.GONE);
        linerBot.setVisibility(View.VISIBLE);


        tvRecordingTime.setText("00:00");
        // Shows the playback bar for the new take; the file itself is filled in later by the
        // type-43 event.
        flProgressBar.setVisibility(View.VISIBLE);
        ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);

        // In modify mode, isOpenModifyAnswer left a single disabled submit button, and a finished
        // take enables it. Otherwise the buttons are recomputed with the fixed state 100 instead
        // of question.getComplete().
        if (modifyOpen) {
            btnSubmit.setEnabled(true);
        } else {
            updateSubmitButtons(serialNumber, 100, btnSubmit, btnLastSubmit, btnNextSubmit);
        }
    }


    private void stopRecordingOnLeave() {
        // A non-null timer with a count below 1 means a take is running that stopRecording would
        // ignore. This branch stops the recorder and resets the bars itself, without showing the
        // playback bar.
        if (timer != null && recordSeconds < 1) {
            recorder.stop();
            cancelTimer();
            waveLineView.stopAnim();
            waveLineView.setVisibility(View.GONE);
            linerBotRecording.setVisibility(View.GONE);
            linerBot.setVisibility(View.VISIBLE);
            tvRecordingTime.setText("00:00");
            return;
        }
        stopRecording();
    }

    public void requestPermissionAndRecord() {
        // Requests the storage group and RECORD_AUDIO together, and recording starts only when all
        // of them are granted.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean allGranted) {
                        if (allGranted) {
                            startRecording();
                        } else {
                            // On a partial grant, stopRecording does nothing unless a take has
                            // passed its first tick; the toast tells the user recording was
                            // refused.
                            waveLineView.onPause();
                            stopRecording();
                            showToast(getString(R.string.vioce_permission_refuse));
                        }
                    }

                    @Override
                    public void onDenied(List<String> list, boolean isNever) {
                        // On a permanent denial, the system settings page is opened for the denied
                        // permissions, since a new request would not show a dialog.
                        if (isNever) { //永久拒绝 跳转权限设置
                            showToast(getString(R.string.vioce_permission_open));
                            XXPermissions.startPermissionActivity(activity, list);
                        } else {
                            showToast(getString(R.string.vioce_permission_refuse));
                        }
                    }
                });
    }


    private void submitVoice() {
        // A network type of 0 is treated as no connection, and the upload is not tried.
        if (NetworkUtils.getNetworkType(activity) == 0) {
            showToast(getString(R.string.up_network_state));
            return;
        }

        fileSize = FileUtils.getFileSize(filePath);
        if (fileSize < 1) {
            showToast(getString(R.string.vioce_filepath_error));
            return;
        }
        // Integer division drops the fraction at each step: 11,000,000 bytes gives 10742 KB, then
        // 10 MB, and passes, while 11,534,336 bytes gives 11 and is rejected.
        if (fileSize / 1024 / 1024 > 10) {
            showToastWithType(getString(R.string.up_mp3_size), R.drawable.ic_toast_warning);
            return;
        }

        // The size is checked on filePath but audioFile is uploaded; the type-43 handler sets both
        // from the same result file.
        RequestBody requestFile = RequestBody.create(MediaType.parse("file"), audioFile);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", audioFile.getName(), requestFile);

        // The uploaded URL comes back through onSuccess, which then submits the answer.
        presenter.uploadFile(file, "3");

    }


    @Override
    public void onSeekComplete(SeekBar seekBar) {
        if (audioPlayer != null) {
            if (audioPlayer.getCurrentUrl().equals(pendingMessage) && audioPlayer.isPlaying()) {
                LogUtil.error("---音频附件拽进度true");
                audioPlayer.seekTo(pendingMessage, seekBar.getProgress(), true);
            } else {
                LogUtil.error("---音频附件拽进度false");
                audioPlayer.seekTo(pendingMessage, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(seekBar.getProgress() / 1000));
            }
        }

    }

    @Override
    public void showTodo(Object bean) {
        showToast(getString(R.string.submit_success));
        tvVioceTime.setText(CommonUtils.formatMinuteSecond(recordSeconds));
        recordSeconds = 0;
        question.setUserAnswer(answerUrl);
        question.setComplete(1);
        linerMyAnswer.setVisibility(View.VISIBLE);
        linerVoice.setVisibility(View.GONE);
        // Side padding is 20 dp and bottom padding is 100 dp, leaving room below the content for
        // the bottom button bar.
        linerScorll.setPadding(ConvertUtils.dp2px(20.0F), 0, ConvertUtils.dp2px(20.0F), ConvertUtils.dp2px(100.0F));
        updateSubmitButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        EventBus.getDefault().post(new NextQuestionEvent(true));
        if (CommonUtils.isEqualPair(serialNumber)) {
            EventBus.getDefault().post(new SubscribeTeacherEvent());
        }
    }

    @Override
    public void showError(Object bean) {

    }


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //音频附件播放
            if (msg.what == 1) {
                if (audioPlayer != null) {
                    // Player positions are in milliseconds. The seek bar uses them directly, and
                    // the texts divide by 1000, so 83500 shows 83 seconds.
                    seekProgressVioce.setMax(audioPlayer.getDuration());
                    seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
                    handler.sendEmptyMessageDelayed(1, 500);

                    annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
                    annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                }
                //录音播放
            } else if (msg.what == 2) {
                if (audioPlayer != null) {
                    progressVoice.setMax(audioPlayer.getDuration());
                    progressVoice.setProgress(audioPlayer.getCurrentPosition());
                    handler.sendEmptyMessageDelayed(2, 500);
                }
            }
        }
    };

    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }
    //是否在当前界面
    public boolean hintVisible;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(RecordAudioEvent event) {
        if (hintVisible) {
            if (event.getType() == 21) {
                setSwipeEnabled(false);
            } else if (event.getType() == 22) {
                setSwipeEnabled(true);
                waveLineView.stopAnim();
                waveLineView.setVisibility(View.GONE);
            } else if (event.getType() == 41) {
                stopRecording();
            } else if (event.getType() == 42) {
                waveLineView.setVolume(Math.max(event.getVolume(), 0));
                LogUtil.debug("zv", "-------录音大小=" + event.getVolume() + "--" + serialNumber);
            } else if (event.getType() == 43) {
                // A result file whose measured duration is not positive is ignored, so filePath
                // and audioFile keep the previous take and submitVoice will not pick up an empty
                // file.
                long mDuration = AudioUtil.getAudioDuration(event.getResultFile().getAbsolutePath());
                if (mDuration > 0) {
                    filePath = event.getResultFile().getAbsolutePath();
                    audioFile = event.getResultFile();

                    progressVoice.setProgress(0);
                    progressVoice.setMax((int) mDuration);
                    LogUtil.debug("zv", "-------录音秒数=" + recordSeconds + "-----录音Size=" + mDuration + "----序号=" + serialNumber);
                    LogUtil.debug("zv", "-------录音路径=" + audioFile);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenModifyAnswer(ModifyAnswerEvent event) {
        LogUtil.debug("z", "------修改编号=" + event.getSerialNumber());
        if (serialNumber.equals(event.getSerialNumber())) {
            modifyOpen = event.isOpenModify();
            if (event.isOpenModify()) {
                linerMyAnswer.setVisibility(View.GONE);
                linerBotRecording.setVisibility(View.GONE);
                linerBot.setVisibility(View.VISIBLE);
                linerVoice.setVisibility(View.VISIBLE);
                flProgressBar.setVisibility(View.GONE);
                ((View) btnSubmit.getParent()).setVisibility(View.VISIBLE);
                btnSubmit.setText("提交");
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setEnabled(false);
                btnLastSubmit.setVisibility(View.GONE);
                btnNextSubmit.setVisibility(View.GONE);
            } else {
                recordSeconds = 0;
                linerMyAnswer.setVisibility(View.VISIBLE);
                tvVioceTime.setText(CommonUtils.formatDurationFromUrl(question.getUserAnswer()));
                linerBotRecording.setVisibility(View.GONE);
                linerBot.setVisibility(View.VISIBLE);
                linerVoice.setVisibility(View.GONE);
                updateSubmitButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
            }
        }
    }

    @Override
    public void handleError(String msgCode, String msgText) {
        super.handleError(msgCode, msgText);
    }

    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        if (optionType == 16) {//录音
            tvAnswerType.setText("录音题");
        }
        setupComments();
        bindQuestion();
        commentAdapter.setDownloadManage(downloadManager);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        registerEventBus();
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            levelId = getArguments().getString("levelId");
            levelWorkId = question.getCourseLevelWorkId();
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @OnClick({R.id.annex_vioce_ivbtn, R.id.iv_progress_stop, R.id.waveLineView, R.id.liner_my_answer_vioce,
            R.id.btn_last_submit, R.id.btn_next_submit, R.id.btn_submit, R.id.ic_voice_record})
    public void onClick(View view) {
        // The submit buttons act on their current label, so the text set by updateSubmitButtons or
        // isOpenModifyAnswer decides whether a tap submits, moves forward or moves back.
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn://播放音频附件
                if (TextUtils.isEmpty(pendingMessage)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (audioPlayer != null) {
                    // Mode 2 leaves the player running, so the check below can still see that the
                    // attachment is playing and pause it instead of restarting it.
                    stopPlayback(2);
                    if (StringUtils.equals(audioPlayer.getCurrentUrl(), pendingMessage) && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        audioPlayer.play(pendingMessage, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.iv_progress_stop://播放录音
                playRecording();
                break;
            case R.id.waveLineView://停止录音
                LogUtil.debug("z", "---结束录音的序号" + serialNumber);
                // Record and stop taps are ignored unless this page is the one in view.
                if (!hintVisible) {
                    return;
                }
                stopRecording();
                break;
            case R.id.liner_my_answer_vioce://播放我的答案
                if (audioPlayer != null) {
                    if (TextUtils.isEmpty(question.getUserAnswer())) {
                        showToast(getString(R.string.vioce_url_error));
                        return;
                    }
                    stopPlayback(3);
                    // Plays the stored answer URL, passing the Lottie view to the player as the
                    // playing indicator.
                    audioPlayer.play(question.getUserAnswer(), false, viewVoice);
                }
                break;
            case R.id.ic_voice_record://开始录音
                LogUtil.debug("z", "---开始录音的序号" + serialNumber);
                if (!hintVisible) {
                    return;
                }
                requestPermissionAndRecord();
                break;
            case R.id.btn_last_submit://上一题
                EventBus.getDefault().post(new NextQuestionEvent(false));
                break;
            case R.id.btn_next_submit://提交|下一题
                if (btnNextSubmit.getText().equals("提交")) {
                    submitVoice();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }

                break;
            case R.id.btn_submit://提交|下一题|上一题
                if (btnSubmit.getText().equals("提交")) {
                    submitVoice();
                } else if (btnSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else if (btnSubmit.getText().equals("上一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(false));
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消计时定时器
        cancelTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (waveLineView != null) {
            waveLineView.release();
        }
        if (comments != null) {
            comments.clear();
            comments = null;
        }
        if (waveLineView != null) {
            waveLineView.release();
        }
        if (commentAdapter != null) {
            commentAdapter.clearViewCaches();
        }
    }

    @Override
    public void onPause() {
        // The wave view is paused before the take is ended. stopRecordingOnLeave also covers a
        // take shorter than one tick.
        super.onPause();
        LogUtil.debug("z", "停止录音");
        // Leaving the screen stops any running take, so the file is finished before
        // the recorder is released.
        if (waveLineView != null) {
            waveLineView.onPause();
            stopRecordingOnLeave();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (waveLineView != null) {
            waveLineView.onResume();
        }
    }

    //音频文件
    public String answerUrl = "";
    @Override
    public void onSuccess(Object bean) {
        String url = (String) bean;
        if (!TextUtils.isEmpty(url)) {
            //提交音频文件(标准格式)命名名称?name=魔塔.mp3&size=6560&duration=12
            answerUrl = url + "?name=" + audioFile.getName() + "&size=" + fileSize + "&duration=" + recordSeconds;
            // The question id is turned into a string, and the first argument is the fixed value
            // 0.0.
            SubmitAnswerBean oaBean = new SubmitAnswerBean(0.0, question.getId() + "", levelId, levelWorkId, answerUrl, optionType);
            presenter.submitAnswerAlt(oaBean);

        } else {
            showToastWithType(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }

    /**
     * Set by ModifyAnswerEvent; stopRecording checks it to decide whether to enable the single
     * submit button or to recompute all the buttons.
     */
    public boolean modifyOpen = false;//修改回复是否打开

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (hintVisible) {
            stopPlayback(6);
        }
        hintVisible = isVisibleToUser;
        LogUtil.info("---Hint=" + hintVisible + "----" + simpleName + "--" + serialNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        if (hintVisible) {
            LogUtil.error("====播音状态:"+serialNumber);
            int state = event.getCurrentState();
            switch (state) {
                case 5001:
                    updatePlayState(false, false);
                    break;
                case 4001:
                    updatePlayState(true, false);
                    break;
                case 7001:
                    updatePlayState(false, true);
                    break;
                case 8001:
                    updatePlayState(false, false);
                    break;
                case 9001:
                    stopRecording();
                    break;
            }
        }
    }


    /**
     * 适配评论
     */
    private void setupComments() {
        // Comment rows report actions by index. Out-of-range indexes are dropped, and the caveat
        // type picks the stop mode before showCommentContent plays the content.
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);

        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);

        commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
            @Override
            public void onItemAction(LottieAnimationView lottieAnimationView, int action, String caveatType) {
                if (action < comments.size()) {
                    if (caveatType.equals("3")) {
                        stopPlayback(3);
                    } else if (caveatType.equals("4")) {
                        stopPlayback(5);
                    }
                    showCommentContent(comments, lottieAnimationView, action, caveatType);
                }
            }
        });
    }


    /**
     * 适配视频和图片
     */
    private void setupAnnexType(String adjunctType) {
        // A tap on the image previews the attachment URL. A video state change uses mode 5, which
        // ends a take and pauses audio but does not release the video that is starting.
        if ("1".equals(adjunctType)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreviewHelper.previewSingleImage(question.getDetailStrBean().getAdjunct(), activity);
                }
            });
        } else if ("3".equals(adjunctType)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    stopPlayback(5);
                }
            });
        }
    }


    /**
     * 设置答题页是否可滑动
     *
     * @param enabled 是否可滑动
     */
    private void
    setSwipeEnabled(boolean enabled) {
        // The host must be an EvaluationActivity, because its pager's swipe flag is set directly;
        // a null activity is skipped.
        EvaluationActivity activity = (EvaluationActivity) getActivity();
        if (activity != null) {
            activity.viewPager.setCanSwipe(enabled);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent downEvent) {
        switch (downEvent.getDownState()) {
            case 100:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 2);
                break;
            case 200:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 2);
                break;
            case 300:
                LogUtil.debug("u","---下载DOWN_STATE_RUNNING");
                commentAdapter.updateProgress(downEvent.getTask().getKey(), downEvent.getTask().getPercent());
                break;
            case 400:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 3);
                break;
            case 600:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 5);
                break;
            case 700:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(),100, 4);
                LogUtil.debug("u","---下载完成");
                break;
        }
    }


}

/*
 * Shows one voice-answer homework question: its title, an optional image, audio or video
 * attachment, and controls to record, replay, upload and submit a spoken answer. The attachment
 * audio, the learner's new recording, their stored answer and comment audio all share one
 * audioPlayer, so resetPlayback stops the competing sources before a new one starts. Recording and
 * playback progress arrive through EventBus: RecordAudioEvent reports stop, volume, the finished
 * file and swipe locking, AudioStateEvent codes drive the play icons and progress loops, and
 * DownEvent updates comment downloads. Submitting runs in order: uploadRecording sends the file to
 * presenter.uploadFile, onSuccess turns the returned URL into answerUrl and calls
 * presenter.submitAnswer, and showTodo marks the question complete. The userVisible6 flag gates
 * recording taps and both audioState handlers, so only the page currently shown reacts.
 */
package com.taldador.xiaoka.fragment.homework.answer;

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
import com.taldador.xiaoka.activity.homework.AnswerActivity;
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

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ConvertUtils;
import app.common.ImageLoader;
import app.common.LogUtil;
import app.presenter.AnswerPresenter;
import app.view.TodoView;
import app.util.NetworkUtils;
import app.util.CommonUtils;
import app.util.PreviewHelper;
import app.media.audio.player.record.util.AudioUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * className VoiceQuestionFragment
 * 音频题型
 */
public class VoiceQuestionFragment extends BaseQuestionFragment<AnswerPresenter> implements TodoView {



    /**
     * 设置 AnswerActivity 是否可滑动
     */
    private void setActivityLocked(boolean enable) {
        // The flag goes straight to setSwipeEnabled, so true lets the activity swipe and false
        // blocks it; audioState passes false for event type 21 and true for type 22.
        AnswerActivity activity = (AnswerActivity) getActivity();
        if (activity != null) {
            activity.setSwipeEnabled(enable);
        }
    }

    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;
    @BindView(R.id.liner_my_answer)
    public LinearLayout linerMyAnswer;
    @BindView(R.id.liner_bot_recording)
    public LinearLayout linerBotRecording;
    @BindView(R.id.tv_my_answer)
    public TextView tvMyAnswer;
    @BindView(R.id.fl_progressBar)
    public FrameLayout flProgressBar;
    @BindView(R.id.iv_progress_stop)
    public ImageView ivProgressStop;
    @BindView(R.id.progress_voice)
    public BGAProgressBar progressVoice;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.tv_vioce_time)
    public TextView tvVioceTime;
    @BindView(R.id.liner_my_answer_vioce)
    public LinearLayout linerMyAnswerVioce;
    @BindView(R.id.view_vioce)
    public LottieAnimationView viewVioce;
    @BindView(R.id.liner_scorll)
    public LinearLayout linerScorll;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;

    @BindView(R.id.liner_voice)
    public LinearLayout linerVoice;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;

    //录音
    @BindView(R.id.ic_voice_record)
    public ImageView icVoiceRecord;
    @BindView(R.id.tv_recording_time)
    public TextView tvRecordingTime;
    @BindView(R.id.waveLineView)
    public WaveLineView waveLineView;

    /**
     * Shown as the question number and used in logs and in updateGoOnButton.
     */
    public String serialNumber;
    public String levelId;
    public CourseQuestionListBean question;
    /**
     * A value of 16 relabels the question as a recording question in initData; the value is also
     * sent back in SubmitAnswerBean.
     */
    public int optionType;
    public CommentAdapter commentAdapter;



    /**
     * Backs commentAdapter; when the question has comments, index 0 is a marker entry built with
     * "99" and the real comments follow it.
     */
    public List<CommentListBean> comments;

    /**
     * Set only when a RecordAudioEvent of type 43 reports a file with a positive duration;
     * playback and upload both read it.
     */
    public String filePath;
    //录音文件大小
    public long fileSize;

    /**
     * Holds the last isVisibleToUser value given to setUserVisibleHint.
     */
    public boolean userVisible6;


    /**
     * The argument keys must match the ones restoreState reads back.
     */
    public static VoiceQuestionFragment newInstance(String serialNumber, String levelId, int optionType, CourseQuestionListBean detail) {

        VoiceQuestionFragment fragment = new VoiceQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("levelId", levelId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_voice;
    }


    @OnClick({R.id.btn_submit, R.id.annex_vioce_ivbtn, R.id.waveLineView, R.id.ic_voice_record, R.id.liner_my_answer_vioce, R.id.iv_progress_stop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // A completed question turns the submit button into a next-question action;
                // otherwise the same button uploads the recording.
                if (question.getComplete() == 1) {//完成状态
                    EventBus.getDefault().post(new NextQuestionEvent(true));//切换到下一题
                } else {//未完成状态
                    uploadRecording();
                }
                break;
            case R.id.annex_vioce_ivbtn://点击播放附件音频
                // cachedText is set only for an audio attachment (adjunctType "2"), so it is empty
                // when there is nothing to play.
                if (TextUtils.isEmpty(cachedText)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (audioPlayer != null) {
                    // Mode 2 does not pause audioPlayer, so the isPlaying check below still sees
                    // whether the attachment itself is playing and can toggle it.
                    resetPlayback(2);
                    // Pauses only when the shared player is playing this same URL; if it holds
                    // another source or is paused, the attachment starts from play().
                    if (StringUtils.equals(audioPlayer.getCurrentUrl(), cachedText) && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        audioPlayer.play(cachedText, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.liner_my_answer_vioce://点击播放我的答案
                if (audioPlayer != null) {
                    if (TextUtils.isEmpty(question.getUserAnswer())) {
                        showToast(getString(R.string.vioce_url_error));
                        return;
                    }
                    // Mode 3 stops the video, any recording and both progress loops before the
                    // stored answer plays with the viewVioce animation.
                    resetPlayback(3);
                    audioPlayer.play(question.getUserAnswer(), false, viewVioce);
                }
                break;
            case R.id.ic_voice_record:
                LogUtil.error("vv---开始录音--序号" + serialNumber);
                // Taps on a page that is not the visible one are ignored, so a hidden page never
                // starts or stops a recording.
                if (!userVisible6) {
                    return;
                }
                requestRecordPermission();
                break;
            case R.id.waveLineView:
                LogUtil.error("vv--结束录音---序号" + serialNumber);
                if (!userVisible6) {
                    return;
                }
                stopRecording();
                break;
            case R.id.iv_progress_stop:
                // Toggles playback of the local recording kept in filePath.
                togglePlayRecording();
                break;
        }
    }

    @Override
    public void showTodo(Object o) {
        // Replaces the bare URL stored in onSuccess with answerUrl, which carries name, size and
        // duration parameters.
        showToast(getString(R.string.submit_success));
        question.setComplete(1);
        question.setUserAnswer(answerUrl);
        linerMyAnswer.setVisibility(View.VISIBLE);
        linerVoice.setVisibility(View.GONE);
        // The answered layout uses 130dp bottom padding; the unanswered one in bindQuestion uses
        // 190dp to leave room for the recorder.
        linerScorll.setPadding(ConvertUtils.dp2px(20f), 0, ConvertUtils.dp2px(20f), ConvertUtils.dp2px(130f));
        updateGoOnButton(serialNumber, btnSubmit);
    }

    @Override
    public void showError(Object o) {

    }

    @Override
    public void handleError(String code, String msg) {
        super.handleError(code, msg);
    }

    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // EventBus is registered here, before any event can reach the @Subscribe handlers below.
        super.restoreState(savedInstanceState);
        registerEventBus();
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            levelId = getArguments().getString("levelId");
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    /**
     * setupCommentList must run first: bindQuestion may add comments and notify the adapter, and
     * setDownloadManage needs the adapter to exist.
     */
    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        // Only type 16 changes the label; other types keep the layout's text.
        if (optionType == 16) {
            tvAnswerType.setText("录音题");
        }
        setupCommentList();
        bindQuestion();
        commentAdapter.setDownloadManage(downloadManager);
    }

    private void setupCommentList() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        // Type "3" stops the video and any recording, type "4" stops everything except the video,
        // and any other type plays without a reset.
        commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
            @Override
            public void onItemAction(LottieAnimationView lottieAnimationView, int position, String type) {
                // Guards against a stale position after the list shrinks or is cleared.
                if (position < comments.size()) {
                    if (type.equals("3")) {
                        resetPlayback(3);
                    } else if (type.equals("4")) {
                        resetPlayback(5);
                    }
                    playCommentItem(comments, lottieAnimationView, position, type);
                }
            }
        });
    }

    private void bindQuestion() {
        // Without detail data the layout keeps its default visibility and nothing is bound.
        if (question == null || question.getDetailStrBean() == null) return;
        CourseQuestionDetailStrBean detailBean = question.getDetailStrBean();
        tvAnswerTitle.setText(detailBean.getTitle());
        String adjunct = detailBean.getAdjunct();
        if (!TextUtils.isEmpty(adjunct)) {
            linerAnnex.setVisibility(View.VISIBLE);
            String adjunctType = detailBean.getAdjunctType();
            if (adjunctType.equals("1")) {//图片
                annexTypeImg.setVisibility(View.VISIBLE);
                ImageLoader.loadPlain(activity, adjunct, annexTypeImg);
                setupAnnexListener("1");
            } else if (adjunctType.equals("2")) {//音频
                relAnnexTypeVioce.setVisibility(View.VISIBLE);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                annexCurrentTimeVioce.setText("00:00");
                // The duration string is in seconds while the seek bar counts milliseconds, so
                // "12.5" gives a max of 12500.
                annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(detailBean.getDuration()));
                double times = (Double.parseDouble(detailBean.getDuration()) * 1000);
                seekProgressVioce.setMax((int) times);
                cachedText = adjunct;
                // The fragment itself receives the seek callbacks; onSeekComplete applies the drop
                // position.
                seekProgressVioce.setOnSeekBarChangeListener(this);
            } else if (adjunctType.equals("3")) {//视频
                annexVideoCardView.setVisibility(View.VISIBLE);
                annexTypeVideo.setUp(adjunct, "");
                ImageLoader.loadCentered(activity, adjunct, annexTypeVideo.posterImageView);
                setupAnnexListener("3");
            }
        }
        if (question.getComplete() == 1) {//完成状态
            linerMyAnswer.setVisibility(View.VISIBLE);
            // A completed question shows the stored answer and its comments, and hides both the
            // recorder and the recording-playback area.
            tvVioceTime.setText(CommonUtils.formatDurationFromUrl(question.getUserAnswer()));
            addCommentsToList();
            updateGoOnButton(serialNumber, btnSubmit);
            linerBotRecording.setVisibility(View.GONE);
            linerBot.setVisibility(View.VISIBLE);
            linerVoice.setVisibility(View.GONE);
            linerScorll.setPadding(ConvertUtils.dp2px(20f), 0, ConvertUtils.dp2px(20f), ConvertUtils.dp2px(130f));

        } else {//未完成状态
            linerMyAnswer.setVisibility(View.GONE);
            linerBotRecording.setVisibility(View.GONE);
            linerBot.setVisibility(View.VISIBLE);
            linerVoice.setVisibility(View.VISIBLE);
            // The playback bar for a new recording stays hidden until stopRecording reveals it.
            flProgressBar.setVisibility(View.GONE);
            btnSubmit.setText("提交");
            linerScorll.setPadding(ConvertUtils.dp2px(20f), 0, ConvertUtils.dp2px(20f), ConvertUtils.dp2px(190f));
        }
    }

    //附件点击（图片预览）或视频播放状态监听
    private void setupAnnexListener(String type) {
        if ("1".equals(type)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreviewHelper.previewSingleImage(question.getDetailStrBean().getAdjunct(), activity);
                }
            });
        } else if ("3".equals(type)) {
            // Mode 5 stops recording and audio but skips Jzvd.goOnPlayOnPause, so the video that
            // raised this state is left alone.
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
                @Override
                public void onPlayStateChanged(int state) {
                    resetPlayback(5);
                }
            });
        }
    }

    private void addCommentsToList() {
        if (question.getComments() != null && question.getComments().size() > 0) {
            // The marker is added only when real comments exist, so a question with no comments
            // leaves the list empty.
            comments.add(new CommentListBean("99"));
            comments.addAll(question.getComments());
            commentAdapter.notifyDataSetChanged();
        }
    }

    //按场景停止视频、录音或音频播放，并重置进度与按钮图标
    private void resetPlayback(int type) {
        if (type == 1) {
            Jzvd.goOnPlayOnPause();
            audioPlayer.pause();
            progressHandler.removeMessages(1);
            progressHandler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (type == 2) {
            Jzvd.goOnPlayOnPause();
            progressHandler.removeMessages(2);
            stopRecording();
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (type == 3) {
            Jzvd.goOnPlayOnPause();
            stopRecording();
            progressHandler.removeMessages(1);
            progressHandler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (type == 4) {
            Jzvd.goOnPlayOnPause();
            stopRecording();
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else if (type == 5) {
            stopRecording();
            audioPlayer.pause();
            progressHandler.removeMessages(1);
            progressHandler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        } else if (type == 6) {
            Jzvd.goOnPlayOnPause();
            audioPlayer.pause();
            progressHandler.removeMessages(1);
            progressHandler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            stopRecordingOnLeave();
        }
    }

    //停止播放播放录音
    private void togglePlayRecording() {
        // The path must be non-empty and the file length positive; otherwise the error toast is
        // shown and nothing plays.
        LogUtil.error("vv---开始录音--序号" + serialNumber + "---mFilePath" + filePath);
        //文件状态
        if (TextUtils.isEmpty(filePath)) {
            showToast(getString(R.string.vioce_filepath_error));
            return;
        }
        fileSize = FileUtils.getLength(filePath);
        if (fileSize <= 0) {
            showToast(getString(R.string.vioce_filepath_error));
            return;
        }
        if (audioPlayer != null) {
            // Mode 3 does not pause audioPlayer, so the same-URL check below can still pause a
            // recording that is playing.
            resetPlayback(3);//暂停所以播放控制
            if (StringUtils.equals(audioPlayer.getCurrentUrl(), filePath) && audioPlayer.isPlaying()) {//等于url证明在播放
                audioPlayer.pause();
                ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            } else {
                audioPlayer.play(filePath, true, null);
                ivProgressStop.setImageResource(R.drawable.ic_vocie_stop_pro);
            }
        }
    }

    public void requestRecordPermission() {
        // Recording needs both the storage group and RECORD_AUDIO, so a partial grant is handled
        // as a refusal.
        XXPermissions.with(VoiceQuestionFragment.this).permission(Permission.Group.STORAGE).permission("android.permission.RECORD_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (all) {
                            startRecording();
                        } else {
                            // On a partial grant the wave view is paused and any take is stopped
                            // before the refusal toast.
                            waveLineView.onPause();
                            stopRecording();
                            showToast(getString(R.string.vioce_permission_refuse));
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // When the user chose not to be asked again, only the system settings page
                        // can grant access, so that page is opened.
                        if (never) {
                            showToast(getString(R.string.vioce_permission_open));
                            XXPermissions.startPermissionActivity(activity, denied);
                        } else {
                            showToast(getString(R.string.vioce_permission_refuse));
                        }
                    }
                });

    }

    /**
     * A single Timer and task per take; cancelRecordingTimer nulls both, and stopRecordingOnLeave
     * treats a non-null timer as a take in progress.
     */
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Resetting recordSeconds to 0 means stopRecording ignores calls until the first timer tick.
     */
    private void startRecording() {
        resetPlayback(1);//开始录音停止所以播放
        linerBot.setVisibility(View.GONE);
        linerBotRecording.setVisibility(View.VISIBLE);
        recordSeconds = 0;
        fileSize = 0L;
        progressVoice.setProgress(0);
        waveLineView.setVisibility(View.VISIBLE);
        // The wave animation starts 100 ms after the view is made visible.
        waveLineView.postDelayed(new Runnable() {
            @Override
            public void run() {
                waveLineView.startAnim();
            }
        }, 100L);
        CharSequence recordFileString = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
        // For question id 42 the name is "voice_42_" followed by the local timestamp; the file
        // later used for playback and upload comes from the RecordAudioEvent of type 43.
        String mFilePath = "voice_" + question.getId() + "_" + recordFileString;
        recorder.setOutputFile(mFilePath);
        recorder.start();

        startRecordingTimer();
    }

    /**
     * 启动录制计时器
     */
    private void startRecordingTimer() {
        // Cancelling first keeps two timers from advancing recordSeconds together.
        cancelRecordingTimer(); // 如果计时器已存在，先取消
        
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null view means the views are no longer bound, so the tick does
                            // nothing.
                            if (tvRecordingTime != null) {
                                // 检查是否超过5分钟
                                if (recordSeconds >= maxRecordSeconds) {
                                    // Once recordSeconds reaches maxRecordSeconds (300), the next
                                    // tick calls stopRecording, which cancels this timer.
                                    stopRecording();
                                }
                                recordSeconds++;
                                tvRecordingTime.setText(CommonUtils.formatMinuteSecond(recordSeconds));
                            }
                        }
                    });
                }
            }
        };
        
        // 延迟800毫秒后开始，每秒执行一次
        timer.schedule(timerTask, 800, 1000);
    }

    /**
     * Does nothing before the first tick of a take (recordSeconds below 1) or for a completed
     * question; otherwise it stops the recorder and timer and switches to the playback and submit
     * layout.
     */
    private void stopRecording() {
        if (recordSeconds < 1) return;
        if (question.getComplete() == 1) return;
        recorder.stop();
        
        // 停止计时器
        cancelRecordingTimer();
        
        waveLineView.stopAnim();
        waveLineView.setVisibility(View.GONE);
        linerBotRecording.setVisibility(View.GONE);
        linerBot.setVisibility(View.VISIBLE);
        tvRecordingTime.setText("00:00");
        flProgressBar.setVisibility(View.VISIBLE);
        ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setText("提交");
    }

    // Leaving the page or app also ends a take still in its first second, which stopRecording
    // ignores, so the recorder and timer do not keep running in the background.
    private void stopRecordingOnLeave() {
        // A take that has not reached its first tick is stopped here without showing the playback
        // bar or submit button.
        if (timer != null && recordSeconds < 1) {
            recorder.stop();
            cancelRecordingTimer();
            waveLineView.stopAnim();
            waveLineView.setVisibility(View.GONE);
            linerBotRecording.setVisibility(View.GONE);
            linerBot.setVisibility(View.VISIBLE);
            tvRecordingTime.setText("00:00");
            return;
        }
        stopRecording();
    }

    /**
     * 取消录制计时器
     */
    private void cancelRecordingTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Set together with filePath from the type 43 event; its name goes into the upload part and
     * into answerUrl.
     */
    public File recordFile;

    @Override
    public void onSuccess(Object o) {
        String url = (String) o;
        if (!TextUtils.isEmpty(url)) {
            tvVioceTime.setText(CommonUtils.formatMinuteSecond(recordSeconds));
            question.setUserAnswer(url);
            answerUrl = url + "?name=" + recordFile.getName() + "&size=" + fileSize + "&duration=" + recordSeconds;
            SubmitAnswerBean answer = new SubmitAnswerBean(0.0, levelId, question.getId() + "", answerUrl, optionType, 1);
            presenter.submitAnswer(answer);
        } else {
            showToastWithType(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }

    private void uploadRecording() {
        // A network type of 0 stops the upload with the network-state toast.
        if (NetworkUtils.getNetworkType(activity) == 0) {
            showToast(getString(R.string.up_network_state));
            return;
        }

        //文件状态
        fileSize = FileUtils.getLength(filePath);
        // fileSize is refreshed from disk here, so the size check below uses the current file.
        if (fileSize < 1) {
            showToast(getString(R.string.vioce_filepath_error));
            return;
        }

        //文件大小
        if ((fileSize / 1024 / 1024) > 10) {
            showToastWithType(getString(R.string.up_mp3_size), R.drawable.ic_toast_warning);
            return;
        }

        //文件体
        RequestBody requestBody = RequestBody.create(MediaType.parse("file"), recordFile);
        // The part goes in form field "file" under the recording's own name, and "3" is passed as
        // the upload type.
        MultipartBody.Part partfile = MultipartBody.Part.createFormData("file", recordFile.getName(), requestBody);
        presenter.uploadFile(partfile, "3");
    }


    /**
     * Empty until onSuccess builds it; showTodo stores it as the user answer.
     */
    public String answerUrl = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Mode 6 runs only when the page was visible before this call, so leaving the page stops
        // playback and recording while becoming visible resets nothing.
        if (userVisible6)
            resetPlayback(6);
        userVisible6 = isVisibleToUser;
        LogUtil.info("---Hint=" + userVisible6 + "----" + simpleName + "--" + serialNumber);

    }

    /**
     * 300 seconds, checked on each timer tick.
     */
    public final long maxRecordSeconds = 300;//5分钟
    public int recordSeconds = 0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(RecordAudioEvent recordAudioEvent) {
        // Type 41 stops recording, 42 feeds the volume to the wave view with negatives clamped to
        // 0, 43 delivers the finished file, and 21 and 22 lock and unlock swiping.
        if (!userVisible6) return;
        if (recordAudioEvent.getType() == 41) {//停止录音操作
            stopRecording();
        } else if (recordAudioEvent.getType() == 42) {//正在录音中
            waveLineView.setVolume(Math.max(recordAudioEvent.getVolume(), 0));
            LogUtil.error("vv", "-------录音大小=" + recordAudioEvent.getVolume() + "--" + serialNumber);
        } else if (recordAudioEvent.getType() == 43) {//录音结果
            long duration = AudioUtil.getDuration(recordAudioEvent.getResultFile().getAbsolutePath());
            // A result with no measurable duration is ignored, leaving filePath and recordFile as
            // they were.
            if (duration > 0) {
                filePath = recordAudioEvent.getResultFile().getAbsolutePath();
                recordFile = recordAudioEvent.getResultFile();
                progressVoice.setProgress(0);
                // This max is temporary; loop 2 in progressHandler replaces it with the player's
                // duration once playback starts.
                progressVoice.setMax((int) duration);
                LogUtil.error("vv", "-------录音秒数=" + recordSeconds + "-----录音Size=" + duration + "----序号=" + serialNumber);
                LogUtil.error("vv", "-------录音路径=" + recordFile);
            }
        } else if (recordAudioEvent.getType() == 21) {
            setActivityLocked(false);
        } else if (recordAudioEvent.getType() == 22) {
            setActivityLocked(true);
            waveLineView.stopAnim();
            waveLineView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent downEvent) {
        switch (downEvent.getDownState()) {
            case 100:
            case 200:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 2);
                break;
            case 300:
                LogUtil.error("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(downEvent.getTask().getKey(), downEvent.getTask().getPercent());
                break;
            case 400:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 3);
                break;
            case 600:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 5);
                break;
            case 700:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), 100, 4);
                LogUtil.error("u", "---填空下载完成=");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        if (!userVisible6) return;
        LogUtil.error("====播音状态:"+serialNumber);
        int currentState = event.getCurrentState();
        switch (currentState) {
            case 4001:
                updatePlaybackUi(true, false);
                break;
            case 5001:
                updatePlaybackUi(false, false);
                break;
            case 8001:
                updatePlaybackUi(false, false);
                break;
            case 7001:
                updatePlaybackUi(false, true);
                break;
            case 9001:
                stopRecording();
                break;
        }
    }

    /**
     * 根据播放状态更新 UI 元素
     *
     * @param isPlaying true 表示开始/继续播放，false 表示暂停或停止。
     * @param isCompleted true 表示播放已成功完成。
     */
    private void updatePlaybackUi(boolean isPlaying, boolean isCompleted) {
        progressHandler.removeMessages(1);
        progressHandler.removeMessages(2);

        if (isPlaying) {
            if (cachedText.equals(audioPlayer.getCurrentUrl())) {
                progressHandler.sendEmptyMessage(1);
                ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            } else if (filePath != null && filePath.equals(audioPlayer.getCurrentUrl())) {
                progressHandler.sendEmptyMessage(2);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            }
        } else {//暂停或停止
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            // On completion the matching bar is filled to its max, so it does not stop short of
            // the end.
            if (isCompleted) {//正常完成
                if (cachedText.equals(audioPlayer.getCurrentUrl())) {
                    seekProgressVioce.setProgress(seekProgressVioce.getMax());
                    annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                } else if (filePath != null && filePath.equals(audioPlayer.getCurrentUrl())) {
                    progressVoice.setProgress(progressVoice.getMax());
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://附件音频播放进度
                    if (audioPlayer != null) {
                        // The seek bar works in milliseconds and the labels in whole seconds; a
                        // position of 65000 ms is formatted as 65 seconds.
                        seekProgressVioce.setMax(audioPlayer.getDuration());
                        seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
                        progressHandler.sendEmptyMessageDelayed(1, 500);
                        annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
                        annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                    }
                    break;
                case 2://录音播放
                    if (audioPlayer != null) {
                        progressVoice.setMax(audioPlayer.getDuration());
                        progressVoice.setProgress(audioPlayer.getCurrentPosition());
                        progressHandler.sendEmptyMessageDelayed(2, 500);
                    }
                    break;
            }
        }
    };

    @Override
    public void onSeekComplete(SeekBar seekBar) {
        // While the attachment is playing, the seek keeps it playing; otherwise the position is
        // set without playing, and the label is updated here because no progress loop is running.
        if (audioPlayer != null) {
            if (audioPlayer.getCurrentUrl().equals(cachedText) && audioPlayer.isPlaying()) {//正常拖动
                LogUtil.error("---音频附件拽进度true");
                audioPlayer.seekTo(cachedText, seekBar.getProgress(), true);
            } else {//正常滑动
                LogUtil.error("---音频附件拽进度false");
                audioPlayer.seekTo(cachedText, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(seekBar.getProgress() / 1000));
            }
        }
    }


    /**
     * Clearing the timer and all handler messages stops later ticks and progress loops from
     * touching views after they are unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // 停止计时器
        cancelRecordingTimer();
        
        // 移除所有消息和回调
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        
        if (waveLineView != null) {
            waveLineView.release();
        }
        
        // 清理数据源
        if (comments != null) {
            // The list is nulled as well as cleared, so code running after this must not rely on
            // comments.
            comments.clear();
            comments = null;
        }
        
        if (waveLineView != null) {
            waveLineView.release();
        }
        // 清理适配器
        if (commentAdapter != null) {
            commentAdapter.clearViewCaches();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Restarts the wave view that onPause paused.
        if (waveLineView != null) waveLineView.onResume();
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses the wave view and ends any take, so the recorder and timer do
        // not run in the background; both are skipped when waveLineView is not bound.
        super.onPause();
        LogUtil.error("停止录音");
        if (waveLineView != null) {
            waveLineView.onPause();
            stopRecordingOnLeave();
        }
    }
}

/*
 * Shows one video-answer homework question and lets the student answer it by uploading a video.
 * The question comes in the fragment arguments and is drawn by bindQuestionDetail, with an
 * optional image, audio or video attachment. A chosen gallery video goes from openVideoPicker to
 * uploadVideo and presenter.uploadFile; onSuccess then asks for transcoding, and a non-empty URL
 * passed to showError becomes uploadedUrl. submitAnswer sends that URL, and showTodo marks the
 * question complete. The inherited audioPlayer, the progressHandler polling loop and EventBus
 * audio and download events keep the attachment player and the comment list's playback and
 * download state in step.
 */
package com.taldador.xiaoka.fragment.homework.answer;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.anwser.VideoTranscodeBean;
import com.taldador.xiaoka.entity.event.AudioStateEvent;
import com.taldador.xiaoka.entity.event.DownEvent;
import com.taldador.xiaoka.entity.event.NextQuestionEvent;

import app.common.ImageLoader;
import app.common.LogUtil;
import app.presenter.AnswerPresenter;
import app.view.TodoView;
import app.util.CommonUtils;
import com.taldador.xiaoka.utils.GlideEngine;
import app.util.NetworkUtils;
import app.util.PreviewHelper;

import com.blankj.utilcode.util.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoQuestionFragment extends BaseQuestionFragment<AnswerPresenter> implements TodoView {
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.video_answer)
    public AGVideo videoAnswer;
    @BindView(R.id.video_cardView)
    public CardView videoCardView;
    @BindView(R.id.tv_retry_up)
    public TextView tvRetryUp;
    @BindView(R.id.liner_video_up)
    public LinearLayout linerVideoUp;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;

    /**
     * levelId, optionType, questionBean and serialNumber are filled in restoreState from the
     * arguments written by newInstance.
     */
    public String levelId;
    public int optionType;
    public CourseQuestionListBean questionBean;
    public String serialNumber;
    //视频文件
    public File videoFile;
    /**
     * Tracks the last value given to setUserVisibleHint; audioState ignores audio events while it
     * is false.
     */
    public boolean userVisible5;
    public List<CommentListBean> commentList;
    public CommentAdapter commentAdapter;
    /**
     * Empty means no transcoded video is ready; submitAnswer uploads again instead of submitting
     * in that case.
     */
    public String uploadedUrl = "";
    /**
     * Duration of the picked video as text, captured in uploadVideo and appended to the submitted
     * answer URL.
     */
    public String videoDuration = "0";

    /**
     * These static helpers let the anonymous listeners below reach the fragment's fields and
     * private methods through an explicit instance.
     */
    public static CourseQuestionListBean getQuestionBean(VideoQuestionFragment fragment) {
        return fragment.questionBean;
    }

    public static void stopPlaybackOf(VideoQuestionFragment fragment, boolean pauseAudio) {
        fragment.stopPlayer(pauseAudio);
    }

    public static List getCommentList(VideoQuestionFragment fragment) {
        return fragment.commentList;
    }

    public static Handler getProgressHandler(VideoQuestionFragment fragment) {
        return fragment.progressHandler;
    }

    public static File getVideoFile(VideoQuestionFragment fragment) {
        return fragment.videoFile;
    }

    public static File setVideoFile(VideoQuestionFragment fragment, File file) {
        fragment.videoFile = file;
        return fragment.videoFile;
    }

    public static void uploadVideoOf(VideoQuestionFragment fragment) {
        fragment.uploadVideo();
    }

    /**
     * serialNumber and levelId are stored with putSerializable but read back with getString, which
     * works because String is Serializable.
     */
    public static VideoQuestionFragment newInstance(String serialNumber, String levelId, int optionType, CourseQuestionListBean questionBean) {
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("levelId", levelId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", questionBean);
        VideoQuestionFragment fragment = new VideoQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit, R.id.tv_retry_up, R.id.liner_video_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn:
                // cachedText is only set when the attachment is audio, so any other attachment
                // type shows the error toast here.
                if (TextUtils.isEmpty(cachedText)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (audioPlayer != null) {
                    // Pauses any playing video first, so audio and video never play at the same
                    // time.
                    stopPlayer(false);
                    // Acts as a toggle: it pauses if this attachment is the one already playing,
                    // otherwise it starts this attachment and shows the pause icon.
                    if (StringUtils.equals(audioPlayer.getCurrentUrl(), cachedText) && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        audioPlayer.play(cachedText, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.btn_submit:
                //  当前题库完成，下一题
                if (questionBean.getComplete() == 1) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    //    提交答案
                    submitAnswer();
                }
                break;
            case R.id.tv_retry_up:
            case R.id.liner_video_up:
                //    打开相册
                openVideoPicker();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_video;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Registers this fragment for the audioState and downFileState subscriptions below.
        registerEventBus();
        if (getArguments() != null) {
            questionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
            levelId = getArguments().getString("levelId");
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        // Only optionType 15 gets the type label; other values leave the layout's text as it is.
        if (optionType == 15) {
            tvAnswerType.setText("视频题");
        }
        initListeners();
        // Must run before bindQuestionDetail, because loadComments adds to commentList and
        // notifies commentAdapter, which this call creates.
        initCommentList();
        bindQuestionDetail();
        commentAdapter.setDownloadManage(downloadManager);
    }

    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }

    @Override
    public void onSuccess(Object data) {
        //    1、视频文件上传成功
        String url = (String) data;
        // Clears any earlier transcoded URL, so a new file's upload cannot leave an old URL ready
        // for submission.
        uploadedUrl = "";
        if (!TextUtils.isEmpty(url)) {
            //    视频转码
            presenter.transcodeVideo(new VideoTranscodeBean(url, 1, "xiaoka", "study"));
        } else {
            showToastWithType(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }

    @Override
    public void showError(Object data) {
        String url = (String) data;
        // A non-empty URL switches the screen to review mode: retry link shown, picker hidden, the
        // local file loaded into the answer player and the submit button shown.
        if (!TextUtils.isEmpty(url)) {
            showToastWithType(getString(R.string.up_success), R.drawable.ic_toast_finish);
            uploadedUrl = url;
            LogUtil.error("----转码成功");
            tvRetryUp.setVisibility(View.VISIBLE);
            linerVideoUp.setVisibility(View.GONE);
            videoCardView.setVisibility(View.VISIBLE);
            // Plays the local file rather than the transcoded URL, so the preview does not need
            // the network.
            videoAnswer.setUp(videoFile.getAbsolutePath(), "");
            ImageLoader.loadCentered(activity, videoFile.getAbsolutePath(), videoAnswer.posterImageView);
            btnSubmit.setText("提交");
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            uploadedUrl = "";
            showToastWithType(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (null != audioPlayer) {

                    seekProgressVioce.setMax(audioPlayer.getDuration());
                    seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
                    sendEmptyMessageDelayed(1, 500);
                    // Player positions are in milliseconds and are divided to whole seconds for
                    // display; for example 65400 ms becomes 65 seconds.
                    annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
                    annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                }
            }
        }
    };

    /**
     * Keeps polling only while the player is playing this fragment's own attachment; otherwise it
     * stops the loop and shows the play icon.
     */
    private void updateAudioPlayback(boolean isPlaying, boolean isCompleted) {
        if (!isPlaying || !cachedText.equals(audioPlayer.getCurrentUrl())) {
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            // On completion the bar is set to its max and the label to the full duration, because
            // the last poll may have stopped short of the end.
            if (isCompleted) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
            }
            return;
        }
        progressHandler.sendEmptyMessage(1);
    }

    /**
     * Called after the user drags the audio seek bar, with the progress in milliseconds.
     */
    @Override
    public void onSeekComplete(SeekBar seekBar) {
        // 拉动播放进度后生效
        if (audioPlayer != null) {
            // If this attachment is playing, the seek keeps it playing; otherwise it seeks without
            // playing and updates the label by hand, since no polling loop is running to do it.
            if (audioPlayer.getCurrentUrl().equals(cachedText) && audioPlayer.isPlaying()) {
                LogUtil.error("---拉进度-----true");
                audioPlayer.seekTo(cachedText, seekBar.getProgress(), true);
            } else {

                LogUtil.error("---拉进度-----false");
                audioPlayer.seekTo(cachedText, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(seekBar.getProgress() / 1000));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Only the visible fragment reacts, so several question pages sharing one player do not
        // fight over its state.
        if (userVisible5) {
            switch (event.getCurrentState()) {
                // 4001 starts polling, 5001 and 8001 stop it, and 7001 stops it and fills the bar;
                // other codes are ignored.
                case 4001:
                    updateAudioPlayback(true, false);
                    break;
                case 5001:
                case 8001:
                    updateAudioPlayback(false, false);
                    break;
                case 7001:
                    updateAudioPlayback(false, true);
                    break;
            }
        }
    }

    /**
     * true pauses the attachment audio and resets its icon; false pauses the video players through
     * Jzvd instead.
     */
    private void stopPlayer(boolean pauseAudio) {
        if (pauseAudio) {
            audioPlayer.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // tab切换以后 暂停正在播放的音频
        if (userVisible5) {
            Jzvd.goOnPlayOnPause();
            audioPlayer.pause();
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        userVisible5 = isVisibleToUser;
        LogUtil.info("---Hint=" + userVisible5 + "-----" + simpleName);
    }

    //    选择视频
    private void openVideoPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .queryMimeTypeConditions(PictureMimeType.ofMPEG(), PictureMimeType.ofMP4(), PictureMimeType.ofAVI(), PictureMimeType.of3GP())
                .isCamera(false)
                .setPictureUIStyle(PreviewHelper.createPictureStyle())
                .maxSelectNum(1)
                .isAndroidQTransform(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            // On Android Q and later the copied path from isAndroidQTransform is
                            // used, because the original path may not be a readable file path
                            // there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                videoFile = new File(result.get(0).getAndroidQToPath());
                            } else {
                                videoFile = new File(result.get(0).getPath());
                            }
                            LogUtil.error("-------文件路径=" + videoFile.getAbsolutePath());
                            // A path that does not exist is dropped without any message, and
                            // cancelling the picker does nothing.
                            if (videoFile.exists()) {
                                uploadVideo();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void uploadVideo() {
        File file = videoFile;
        // Network type 0 stops the upload before any file checks run.
        if (NetworkUtils.getNetworkType(activity) == 0) {
            showToast(getString(R.string.up_network_state));
            return;
        }
        if (file != null && file.exists()) {
            if (!CommonUtils.isVideoFile(file.getAbsolutePath())) {
                showToastWithType(getString(R.string.up_mp4_format), R.drawable.ic_toast_warning);
                return;
            }
            // 大小超过50MB
            if (file.length() / 1024 / 1024 > 50) {
                showToastWithType(getString(R.string.up_mp4_size), R.drawable.ic_toast_warning);
                return;
            }
            // Stored as a string for submitAnswer, so the duration is measured once for each
            // upload attempt.
            videoDuration = "" + CommonUtils.getVideoDuration(file.getAbsolutePath());

            try {
                // The part is sent as video/mp4 whatever container the file uses, with field name
                // "file" and a UTF-8 URL-encoded file name.
                RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData(
                        "file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);

                presenter.uploadFile(body, "3");
            } catch (UnsupportedEncodingException e) {
                showToast("无法识别文件名称");
            }
        } else {
            showToast("请选择视频文件");
        }
    }

    private void submitAnswer() {
        //    判断答案有没有
        if (!TextUtils.isEmpty(uploadedUrl)) {
            // 视频链接附带名称、大小和时长
            String answerUrl = uploadedUrl + "?name=" + videoFile.getName() + "&size=" + videoFile.length() + "&duration=" + videoDuration;
            LogUtil.error("zz", "----成功链接=" + answerUrl);
            SubmitAnswerBean submitAnswerBean = new SubmitAnswerBean(0.0d, levelId, questionBean.getId() + "", answerUrl, optionType, 1);
            presenter.submitAnswer(submitAnswerBean);
        } else {
            uploadVideo();
        }
    }

    /**
     * Tapping the attachment image shows it in a custom toast, and a play-state change on either
     * video player pauses the attachment audio.
     */
    private void initListeners() {
        annexTypeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomToast(questionBean.getDetailStrBean().getAdjunct(), activity);
            }
        });
        annexTypeVideo.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                stopPlaybackOf(VideoQuestionFragment.this, true);
            }
        });
        videoAnswer.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                stopPlaybackOf(VideoQuestionFragment.this, true);
            }
        });
    }

    private void initCommentList() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList);
        // Turning off nested scrolling lets the list scroll as part of the outer NestedScrollView
        // rather than on its own.
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
            @Override
            public void onItemAction(LottieAnimationView Iv_play_voice, int postision, String mDataType) {
                // Ignores positions past the end of the list before acting on the item.
                if (postision < getCommentList(VideoQuestionFragment.this).size()) {
                    // Type "3" stops the attachment polling, pauses videos and resets the audio
                    // icon; type "4" pauses the attachment audio; either way playCommentItem then
                    // handles the item.
                    if (mDataType.equals("3")) {
                        getProgressHandler(VideoQuestionFragment.this).removeMessages(1);
                        stopPlaybackOf(VideoQuestionFragment.this, false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (mDataType.equals("4")) {
                        stopPlaybackOf(VideoQuestionFragment.this, true);
                    }
                    playCommentItem(getCommentList(VideoQuestionFragment.this), Iv_play_voice, postision, mDataType);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent stateEvent) {
        // Maps download codes to adapter states: 100 and 200 to state 2, 400 to 3, 600 to 5 and
        // 700 to 4, while 300 only updates the percentage.
        switch (stateEvent.getDownState()) {
            case 100:
            case 200:
                commentAdapter.updateDownloadState(stateEvent.getTask().getKey(), stateEvent.getTask().getPercent(), 2);
                break;
            case 300:
                LogUtil.error("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(stateEvent.getTask().getKey(), stateEvent.getTask().getPercent());
                break;
            case 400:
                commentAdapter.updateDownloadState(stateEvent.getTask().getKey(), stateEvent.getTask().getPercent(), 3);
                break;
            case 600:
                commentAdapter.updateDownloadState(stateEvent.getTask().getKey(), stateEvent.getTask().getPercent(), 5);
                break;
            case 700:
                // The finished state forces the shown percentage to 100, whatever the task
                // reports.
                commentAdapter.updateDownloadState(stateEvent.getTask().getKey(), 100, 4);
                LogUtil.error("u", "---填空下载完成=");
                break;
        }
    }

    private void bindQuestionDetail() {
        // Without a question or its detail nothing is bound, and the layout keeps its default
        // visibility.
        if (questionBean != null && questionBean.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean detailStrBean = questionBean.getDetailStrBean();
            tvAnswerTitle.setText(detailStrBean.getTitle());
            //    附件
            String mAdjunct = detailStrBean.getAdjunct();
            if (!TextUtils.isEmpty(mAdjunct)) {
                linerAnnex.setVisibility(View.VISIBLE);
                String adjunctType = detailStrBean.getAdjunctType();
                // Attachment type "1" is an image, "2" is audio and "3" is a video; any other type
                // shows the empty attachment container.
                if (adjunctType.equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlain(activity, mAdjunct, annexTypeImg);
                } else if (adjunctType.equals("2")) {
                      /*      音频文件*/
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(detailStrBean.getDuration()));
                    // The duration text is in seconds and the seek bar works in milliseconds, so
                    // "12.5" gives a max of 12500.
                    double d = Double.parseDouble(detailStrBean.getDuration()) * 1000;
                    seekProgressVioce.setMax((int) d);
                    // Storing the URL here is what turns on the audio button and seek handling,
                    // both of which compare against cachedText.
                    cachedText = mAdjunct;
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (adjunctType.equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(mAdjunct, "");
                    ImageLoader.loadCentered(activity, mAdjunct, annexTypeVideo.posterImageView);
                }
            }
            // A completed question shows the user's saved answer video, the go-on button and the
            // teacher comments instead of the picker.
            if (questionBean.getComplete() == 1) {
                linerVideoUp.setVisibility(View.GONE);
                videoCardView.setVisibility(View.VISIBLE);
                videoAnswer.setUp(questionBean.getUserAnswer(), "");
                ImageLoader.loadPlain(activity, questionBean.getUserAnswer(), videoAnswer.posterImageView);
                updateGoOnButton(serialNumber, btnSubmit);
                loadComments();
            } else {
                btnSubmit.setText("提交");
                tvRetryUp.setVisibility(View.GONE);
                videoCardView.setVisibility(View.GONE);
                linerVideoUp.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void handleError(String code, String msg) {
        super.handleError(code, msg);

    }

    private void loadComments() {
        //  判断当前答案有没有评论
        if (questionBean.getComments() != null && questionBean.getComments().size() > 0) {
            // A marker item with "99" is put ahead of the comments, and it is only added when
            // there is at least one comment.
            commentList.add(new CommentListBean("99"));
            commentList.addAll(questionBean.getComments());
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTodo(Object data) {
        showToast(getString(R.string.submit_success));
        // Marking the question complete here makes the next tap on the button post
        // NextQuestionEvent instead of submitting again.
        questionBean.setComplete(1);
        tvRetryUp.setVisibility(View.GONE);
        updateGoOnButton(serialNumber, btnSubmit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the 500 ms polling messages so the handler does not touch views after they are
        // destroyed.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        if (commentList != null) {
            // Clearing and dropping the list means the list and adapter from before are not used
            // again after the view is destroyed; initData builds new ones when a view is created
            // again.
            commentList.clear();
            commentList = null;
        }
        if (commentAdapter != null) {
            commentAdapter.clearViewCaches();
        }
    }
}

/*
 * Shows one video-answer question and lets the user answer it by uploading a video. showQuestion
 * fills the title, an optional image, audio or video attachment, and either the submitted answer
 * with teacher comments or an upload area. A picked file goes through uploadVideo, then onSuccess
 * starts transcoding with the uploaded URL. showError stores the returned string as videoUrl, and
 * submitAnswer sends it with the file's name, size and duration. Audio progress is polled through
 * the handler, EventBus events drive audio, download and modify-answer state, and userVisible11
 * limits audio updates to the visible page.
 */
package com.taldador.xiaoka.fragment.homework.evaluation;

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
import com.taldador.xiaoka.entity.event.SubscribeTeacherEvent;
import com.taldador.xiaoka.entity.event.homework.ModifyAnswerEvent;

import app.common.ImageLoader;
import app.common.LogUtil;
import app.presenter.AnswerPresenter;
import app.util.CommonUtils;
import com.taldador.xiaoka.utils.GlideEngine;
import app.util.NetworkUtils;
import app.util.PreviewHelper;
import app.view.TodoView;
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

/**
 * @des 视频答题
 */

public class VideoEvaluationFragment extends BaseEvaluationFragment<AnswerPresenter> implements TodoView {
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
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
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.liner_video_up)
    public LinearLayout linerVideoUp;
    @BindView(R.id.video_cardView)
    public CardView videoCardView;
    @BindView(R.id.tv_retry_up)
    public TextView tvRetryUp;
    @BindView(R.id.video_answer)
    public AGVideo videoAnswer;
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    /**
     * Adapter over commentList; both are created in initCommentList and must exist before
     * showQuestion adds comments.
     */
    public CommentAdapter commentAdapter;
    public List<CommentListBean> commentList;
    /**
     * URL returned after transcoding; empty means nothing can be submitted yet, so submitAnswer
     * uploads again instead.
     */
    public String videoUrl = "";
    /**
     * Full answer string last sent to the server; showTodo stores it as the question's user
     * answer.
     */
    private String submittedUrl = "";
    public File videoFile;
    public CourseQuestionListBean questionBean;
    public String levelId;
    public int optionType; //答题类型
    public String levelWorkId;
    public String serialNumber;//题序
    /**
     * Duration of the picked video as text, filled in uploadVideo just before the upload and
     * appended to the submitted URL.
     */
    public String videoDuration = "0";
    /**
     * Whether this page is visible; audio events are ignored while false, and setUserVisibleHint
     * reads the old value before replacing it.
     */
    public boolean userVisible11;
    /**
     * True while the user is changing an already submitted answer; a new transcoded upload then
     * leaves the button layout alone.
     */
    public boolean openModify = false;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (null != audioPlayer) {
                        seekProgressVioce.setMax(audioPlayer.getDuration());
                        seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
                        // Re-posting here keeps the loop alive; updatePlayState,
                        // setUserVisibleHint and onDestroyView end it by removing message 1.
                        sendEmptyMessageDelayed(1, 500);//循环执行
                        // Positions are milliseconds, so dividing by 1000 gives whole seconds for
                        // formatting, e.g. 65400 ms becomes 65 s.
                        annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
                        annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                    }
                    break;
            }

        }
    };

    /**
     * 获取课程问答实例
     */
    public static VideoEvaluationFragment newInstance(String serialNumber, String levelId, String levelWorkId, int optionType, CourseQuestionListBean courseQuestionListBean) {
        // Packs the question number, level ids, answer type and question bean into arguments,
        // which restoreState reads back.
        VideoEvaluationFragment videoEvaluationFragment = new VideoEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serialNumber", serialNumber);
        bundle.putSerializable("levelId", levelId);
        bundle.putSerializable("levelWorkId", levelWorkId);
        bundle.putInt("optionType", optionType);
        bundle.putSerializable("bean", courseQuestionListBean);
        videoEvaluationFragment.setArguments(bundle);
        return videoEvaluationFragment;
    }

    /**
     * Syncs the attachment controls with the shared audio player. isPlay is true for a playing
     * event and isEncd for a finished one. Polling starts only when the player's current URL is
     * this attachment. Any other case stops polling and resets the icon, and a finished track also
     * fills the bar to its maximum.
     */
    private void updatePlayState(boolean isPlay, boolean isEncd) {
        if (isPlay) {
            // pendingMessage holds the attachment audio URL set in showQuestion; another page's
            // audio playing should not move this page's seek bar.
            if (pendingMessage.equals(audioPlayer.getCurrentUrl())) {
                handler.sendEmptyMessage(1);
            } else {
                handler.removeMessages(1);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                if (isEncd) {
                    seekProgressVioce.setProgress(seekProgressVioce.getMax());
                    // On completion the current-time label is set to the full duration, because
                    // the last poll may have run up to 500 ms earlier.
                    annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                }
            }
        } else {
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isEncd) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
            }
        }
    }

    /**
     * 初始化评论的列表
     */
    private void initCommentList() {
        // Comments start empty; addComments fills them once the question is shown.
        commentList = new ArrayList<>();// 初始化存放评论的列表
        commentAdapter = new CommentAdapter(commentList);
        recyComment.setNestedScrollingEnabled(false);// 禁止RecyclerView的滑动冲突
        recyComment.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));// 设置RecyclerView布局管理器
        recyComment.setAdapter(commentAdapter);// 设置Adapter
        commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
            @Override
            public void onItemAction(LottieAnimationView lottieAnimationView, int position, String msgType) {
                // Position is checked against the list size before use, so a stale callback after
                // the list shrinks does nothing.
                if (position < commentList.size()) {
                    // Type "3" pauses any video and stops the attachment audio's polling. Type "4"
                    // pauses the attachment audio. In both cases showCommentContent then handles
                    // the item itself.
                    if (msgType.equals("3")) {
                        handler.removeMessages(1);
                        stopPlayer(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (msgType.equals("4")) {
                        stopPlayer(true);
                    }
                    showCommentContent(commentList, lottieAnimationView, position, msgType);
                }
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        annexTypeImg.setOnClickListener(new View.OnClickListener() {//点击附件图片
            @Override
            public void onClick(View v) {
                // Tapping the image attachment passes its URL to showCustomToast.
                showCustomToast(questionBean.getDetailStrBean().getAdjunct(), activity);
            }
        });
        // Any state change of the attachment video pauses the shared audio player, so audio and
        // video never play at once from this page.
        annexTypeVideo.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {//视频播放状态监听
            @Override
            public void onPlayStateChanged(int state) {
                stopPlayer(true);
            }
        });
        // The same rule applies to the player showing the user's own answer video.
        videoAnswer.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {//视频播放状态监听
            @Override
            public void onPlayStateChanged(int state) {
                stopPlayer(true);
            }
        });
    }

    //打开视频选择器
    private void openVideoPicker() {
        // Opens a one-item gallery limited to MPEG, MP4, AVI and 3GP media, without the camera.
        // Uploading starts as soon as a file is returned.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .queryMimeTypeConditions(PictureMimeType.ofMPEG(), PictureMimeType.ofMP4(), PictureMimeType.ofAVI(), PictureMimeType.of3GP())
                .isCamera(false)//是否显示拍照按钮 ture or false
                .setPictureUIStyle(PreviewHelper.createPictureStyle())//设置样式
                .maxSelectNum(1)
                .isAndroidQTransform(true)//是否需要处理Android Q 拷贝至应用沙盒的操作
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            // From Android Q the picker's copy in the app sandbox is used, since
                            // the original path may not be readable directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                videoFile = new File(result.get(0).getAndroidQToPath());
                            } else {
                                videoFile = new File(result.get(0).getPath());
                            }
                            LogUtil.error("-------文件路径=" + videoFile.getAbsolutePath());
                            // A missing file is ignored silently, leaving the previous videoFile
                            // value replaced but nothing uploaded.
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

    /**
     * 添加老师的评论
     */
    private void addComments() {
        // Nothing is added when the question has no comments. Otherwise a marker item of type "99"
        // goes first, followed by the teacher's comments.
        if (questionBean.getComments() != null && questionBean.getComments().size() > 0) {
            commentList.add(new CommentListBean("99"));
            commentList.addAll(questionBean.getComments());
            commentAdapter.notifyDataSetChanged();// 通知mAdapter
        }
    }

    /**
     * 显示Question
     */
    private void showQuestion() {
        // Does nothing without a question bean and its detail bean, leaving the layout's default
        // visibility.
        if (questionBean != null && questionBean.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean questionDetailStrBean = questionBean.getDetailStrBean();
            tvAnswerTitle.setText(questionDetailStrBean.getTitle());
            // region 加载题目的附件
            String adjunct = questionDetailStrBean.getAdjunct();
            // Attachment views are made visible only for the matching type; an empty adjunct
            // leaves the whole attachment area hidden.
            if (!TextUtils.isEmpty(adjunct)) {
                linerAnnex.setVisibility(View.VISIBLE);
                /*
                 * 附件类型：1图片2音频3视频
                 * */
                String adjunctType = questionDetailStrBean.getAdjunctType();
                if (adjunctType.equals("1")) {//图片
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlain(activity, adjunct, annexTypeImg);
                } else if (adjunctType.equals("2")) {//音频
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(questionDetailStrBean.getDuration()));
                    // The duration is a seconds string that must parse as a number. It is scaled
                    // to milliseconds so the bar matches the player's positions, e.g. "12.5" gives
                    // a max of 12500.
                    double duration = Double.parseDouble(questionDetailStrBean.getDuration()) * 1000;
                    seekProgressVioce.setMax((int) duration);
                    // Storing the URL here is what lets the play button and updatePlayState
                    // recognise this attachment's audio.
                    pendingMessage = adjunct;
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (adjunctType.equals("3")) {//视频
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(adjunct, "");
                    ImageLoader.loadCentered(activity, adjunct, annexTypeVideo.posterImageView);
                }
            }
            //显示提交的答案
            if (questionBean.getComplete() == 1) {//已完成
                linerVideoUp.setVisibility(View.GONE);
                videoCardView.setVisibility(View.VISIBLE);
                videoAnswer.setUp(questionBean.getUserAnswer(), "");
                ImageLoader.loadPlain(activity, questionBean.getUserAnswer(), videoAnswer.posterImageView);
                addComments();//显示老师批语
            } else {//未完成
                tvRetryUp.setVisibility(View.GONE);
                videoCardView.setVisibility(View.GONE);
                linerVideoUp.setVisibility(View.VISIBLE);
            }
            // updateSubmitButtons sets the three buttons from the question number and completion
            // state; onClick later branches on the texts it sets.
            updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayer(boolean video) {
        // True pauses the shared audio player and resets its icon; false calls
        // Jzvd.goOnPlayOnPause for the video players.
        if (video) {
            audioPlayer.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        // Only type 15 gets the video-question label; other types keep the layout's text.
        if (optionType == 15) {
            tvAnswerType.setText("视频题");
        }
        // region 初始化监听
        initListeners();
        // endregion
        initCommentList();
        // Runs after initCommentList because a completed question adds comments to the list
        // created there.
        showQuestion();
        commentAdapter.setDownloadManage(downloadManager);
    }

    /**
     * With a transcoded URL, the answer is that URL plus query fields. For example, a file v.mp4
     * of 2048 bytes and duration 12 gives videoUrl?name=v.mp4&size=2048&duration=12. The score is
     * sent as 0.00. Without a URL it falls back to uploading videoFile again.
     */
    private void submitAnswer() {
        if (!TextUtils.isEmpty(videoUrl)) {
            submittedUrl = videoUrl + "?name=" + videoFile.getName() + "&size=" + videoFile.length() + "&duration=" + videoDuration;
            SubmitAnswerBean submitAnswer = new SubmitAnswerBean(0.00, questionBean.getId() + "", levelId, levelWorkId, submittedUrl, optionType);
            presenter.submitAnswerAlt(submitAnswer);//提交答案
        } else {
            uploadVideo();
        }
    }

    //视频上传
    private void uploadVideo() {
        // Network type 0 is treated as offline, and the upload stops with a toast.
        if (NetworkUtils.getNetworkType(activity) == 0) {
            showToast(getString(R.string.up_network_state));
            return;
        }
        if (videoFile != null && videoFile.exists()) {
            if (!CommonUtils.isVideoFile(videoFile.getAbsolutePath())) {//不是Mp4格式
                showToastWithType(getString(R.string.up_mp4_format), R.drawable.ic_toast_warning);
                return;
            }
            // Integer division truncates, so a 50.9 MB file counts as 50 and passes, while 51 MB
            // or more is rejected.
            if (videoFile.length() / 1024 / 1024 > 50) {//文件大于50M
                showToastWithType(getString(R.string.up_mp4_size), R.drawable.ic_toast_warning);
                return;
            }
            // Duration is read before the request, so videoDuration matches the file being
            // uploaded when submitAnswer runs later.
            videoDuration = CommonUtils.getVideoDuration(videoFile.getAbsolutePath()) + "";
            try {
                RequestBody requestFile = RequestBody.create(MediaType.parse("video/mp4"), videoFile);
                // The file name is URL-encoded as UTF-8 for the multipart part; the encoding
                // exception is the only failure caught here.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", URLEncoder.encode(videoFile.getName(), "UTF-8"), requestFile);
                // The "3" argument is passed to the presenter along with the file part; the
                // presenter's result arrives in onSuccess.
                presenter.uploadFile(body, "3");
            } catch (UnsupportedEncodingException e) {
                showToast("无法识别文件名称");
            }


        } else {
            showToast("请选择视频文件");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent stateEvent) {
        // Events are skipped while the page is hidden, so only the visible question's controls
        // react to the shared player.
        if (userVisible11) {
            switch (stateEvent.getCurrentState()) {
                // Code 4001 means playing, 7001 finished, and 5001 or 8001 stopped, paused or
                // failed, as the inline labels say.
                case 4001://播放中
                    updatePlayState(true, false);
                    break;
                case 7001://播放完毕
                    updatePlayState(false, true);
                    break;
                case 5001:
                case 8001://停止或暂停或出错
                    updatePlayState(false, false);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(final DownEvent downEvent) {
        // Download codes are mapped to adapter states for the task's key. Codes 100 and 200 give
        // state 2, 300 updates progress only, 400 gives 3, 600 gives 5, and 700 gives 4 with
        // progress forced to 100. Other codes are ignored.
        int downState = downEvent.getDownState();
        switch (downState) {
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

    @Override
    public void handleError(String errorMsg, String errorCode) {
        super.handleError(errorMsg, errorCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_video;
    }

    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }

    @OnClick({R.id.btn_next_submit,
            R.id.btn_last_submit,
            R.id.btn_submit,
            R.id.annex_vioce_ivbtn,
            R.id.liner_video_up,
            R.id.tv_retry_up})
    public void onClick(View view) {
        // The audio button toggles the attachment. If the player is already playing this URL it
        // pauses; otherwise it starts this URL, pausing video first.
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(pendingMessage)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                } else {
                    if (audioPlayer != null) {
                        stopPlayer(false);//停止视频播放
                        if (StringUtils.equals(audioPlayer.getCurrentUrl(), pendingMessage) && audioPlayer.isPlaying()) {
                            audioPlayer.pause();
                            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        } else {
                            audioPlayer.play(pendingMessage, true, null);
                            annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                        }
                    }
                }
                break;
            case R.id.liner_video_up:
            case R.id.tv_retry_up://视频重传
                openVideoPicker();
                break;
            case R.id.btn_submit:
                // btn_submit changes role with its text: submitting, or asking the parent for the
                // previous or next question through NextQuestionEvent.
                if (btnSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnSubmit.getText().equals("上一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(false));
                } else if (btnSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }
                break;
            case R.id.btn_last_submit:
                EventBus.getDefault().post(new NextQuestionEvent(false));
                break;
            case R.id.btn_next_submit:
                // The next button submits when its text is the submit label; otherwise it moves
                // forward.
                if (btnNextSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The result is expected to be the uploaded file URL. videoUrl is cleared so an older
        // transcoded URL cannot be submitted while this one is converting.
        String uploadedUrl = (String) object;
        videoUrl = "";
        if (!TextUtils.isEmpty(uploadedUrl)) {
            // The uploaded URL is sent for transcoding with fixed parameters; submission waits
            // until a non-empty string reaches showError.
            presenter.transcodeVideo(new VideoTranscodeBean(uploadedUrl, 1, "xiaoka", "study"));//视频转码
        } else {
            showToastWithType(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }

    @Override
    public void showError(Object object) {
        // The received string becomes videoUrl. When non-empty, the answer player switches to the
        // local file, submit is enabled, and the retry link appears. When empty, videoUrl stays
        // empty and an upload error is shown.
        videoUrl = (String) object;
        if (!TextUtils.isEmpty(videoUrl)) {
            showToastWithType(getString(R.string.up_success), R.drawable.ic_toast_finish);
            LogUtil.error("----转码成功");
            btnSubmit.setEnabled(true);
            tvRetryUp.setVisibility(View.VISIBLE);
            linerVideoUp.setVisibility(View.GONE);
            videoCardView.setVisibility(View.VISIBLE);
            videoAnswer.setUp(videoFile.getAbsolutePath(), "");
            ImageLoader.loadCentered(activity, videoFile.getAbsolutePath(), videoAnswer.posterImageView);
            if (!openModify) {//修改答案不需要修改状态
                // 100 is passed as the completion state, unlike the saved 0 or 1, so
                // updateSubmitButtons can show the submit layout for a freshly uploaded video.
                updateSubmitButtons(serialNumber, 100, btnSubmit, btnLastSubmit, btnNextSubmit);
            }
        } else {
            videoUrl = "";
            showToastWithType(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }

    @Override
    public void onSeekComplete(SeekBar seekBar) {
        if (null != audioPlayer) {
            if (audioPlayer.getCurrentUrl().equals(pendingMessage) && audioPlayer.isPlaying()) {
                LogUtil.error("---拉进度-----true");
                audioPlayer.seekTo(pendingMessage, seekBar.getProgress(), true);
            } else {
                LogUtil.error("---拉进度-----false");
                audioPlayer.seekTo(pendingMessage, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(seekBar.getProgress() / 1000));
            }
        }
    }

    @Override
    public void showTodo(Object object) {
        // Submission succeeded: the question is marked complete with the sent URL, the buttons are
        // redrawn, and the parent is asked to move to the next question.
        showToast(getString(R.string.submit_success));
        questionBean.setComplete(1);
        questionBean.setUserAnswer(submittedUrl);//设置提交的答案
        tvRetryUp.setVisibility(View.GONE);
        ImageLoader.loadCentered(activity, videoFile.getAbsolutePath(), videoAnswer.posterImageView);
        updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        EventBus.getDefault().post(new NextQuestionEvent(true));
        // For question numbers accepted by isEqualPair, a SubscribeTeacherEvent is posted as well.
        if (CommonUtils.isEqualPair(serialNumber)) {
            EventBus.getDefault().post(new SubscribeTeacherEvent());
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The subscription is made here, so the @Subscribe methods only receive events after state
        // is restored.
        registerEventBus();
        if (getArguments() != null) {
            questionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
            levelId = getArguments().getString("levelId");
            // levelWorkId is taken from the question bean, so a null bean in the arguments would
            // fail here.
            levelWorkId = questionBean.getCourseLevelWorkId();
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Removing every message stops the 500 ms polling loop from touching views after they
            // are destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (null != commentList) {
            commentList.clear();
            commentList = null;
        }
        if (null != commentAdapter) {
            commentAdapter.clearViewCaches();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userVisible11 still holds the previous visibility, so media is paused and polling
        // stopped whenever a visible page's hint changes, before the new value is stored.
        if (userVisible11) {
            Jzvd.goOnPlayOnPause();
            audioPlayer.pause();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        this.userVisible11 = isVisibleToUser;
        LogUtil.info("---Hint=" + userVisible11 + "-----" + simpleName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenModifyAnswer(ModifyAnswerEvent event) {
        LogUtil.error("z", "------修改编号=" + event.getSerialNumber());
        // Every fragment receives the event, and only the one with the matching question number
        // reacts.
        if (serialNumber.equals(event.getSerialNumber())) {
            openModify = event.isOpenModify();
            // In modify mode the retry link and a disabled submit button are shown. showError
            // enables the button only after a new video is transcoded. Cancelling reloads the
            // saved answer and restores the normal buttons.
            if (event.isOpenModify()) {//修改
                tvRetryUp.setVisibility(View.VISIBLE);
                ((View) btnSubmit.getParent()).setVisibility(View.VISIBLE);
                btnSubmit.setText("提交");
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setEnabled(false);
                btnLastSubmit.setVisibility(View.GONE);
                btnNextSubmit.setVisibility(View.GONE);
            } else {//取消修改
                tvRetryUp.setVisibility(View.GONE);
                videoAnswer.setUp(questionBean.getUserAnswer(), "");
                ImageLoader.loadCentered(activity, questionBean.getUserAnswer(), videoAnswer.posterImageView);
                // region 设置按钮状态
                updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
                // endregion
            }
        }
    }
}

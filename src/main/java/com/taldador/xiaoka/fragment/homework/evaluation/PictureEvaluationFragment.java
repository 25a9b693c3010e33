/*
 * Shows one drawing question from a homework set, with its optional image, audio or video
 * attachment, and lets the user answer by picking one gallery image that is uploaded and then
 * submitted. Control runs from the upload area through the storage permission request, the gallery
 * picker and uploadAnswer to presenter.uploadFile. onSuccess stores the returned link and either
 * scores it against an image attachment or finishes the upload at once, and showError treats a
 * positive double as a passed score. submitAnswer sends the link with that score, and showTodo
 * marks the question complete and moves on through EventBus. restoreState must fill questionBean,
 * serialNumber and optionType from the arguments before initData renders anything.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.ImageSimilarityBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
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
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureEvaluationFragment extends BaseEvaluationFragment<AnswerPresenter> implements TodoView {
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public androidx.cardview.widget.CardView annexVideoCardView;
    @BindView(R.id.tv_retry_up)
    public TextView tvRetryUp;
    @BindView(R.id.liner_img_up)
    public LinearLayout linerImgUp;
    @BindView(R.id.my_answer_img)
    public RoundedImageView myAnswerImg;
    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    /*上传成功后的答案文件链接*/
    public String answerUrl = "";
    /**
     * Read from the "bean" argument in restoreState. Most methods use it without a null check, so
     * it must be present before initData.
     */
    public CourseQuestionListBean questionBean;
    public String levelId;
    /**
     * Label of this question's position. It is also the key matched against ModifyAnswerEvent and
     * the value passed to updateSubmitButtons and isEqualPair.
     */
    public String serialNumber;
    /**
     * restoreState takes this from the bean, not from the "levelWorkId" argument that newInstance
     * stores.
     */
    public String levelWorkId;
    public int optionType; //试题类型
    /**
     * Image chosen in the gallery. uploadAnswer sends it, and submitAnswer reads its name and
     * length, so the file should still be in place when the answer is submitted.
     */
    public File answerFile;
    /**
     * Set to true only in onUploadSuccess. onSuccess clears it before a similarity check and a
     * non-positive score clears it; either way submitAnswer then uploads again instead of
     * submitting.
     */
    public boolean uploaded;//是否上传成功
    /**
     * Holds the last value given to setUserVisibleHint. audioState ignores events while it is
     * false.
     */
    public boolean userVisible10;
    public CommentAdapter commentAdapter;
    public List<CommentListBean> commentList;
    /**
     * Score read in showError and sent with the answer. When no similarity check runs, it keeps
     * its previous value, which is 0 at first.
     */
    public double uploadScore;
    /**
     * Set from ModifyAnswerEvent. While it is true, onUploadSuccess leaves the buttons that
     * isOpenModifyAnswer set up.
     */
    public boolean openModify = false;
    /**
     * 语音进度条更新
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // When audioPlayer is null, nothing posts message 1 again, so the loop ends.
                    if (audioPlayer != null) {
                        seekProgressVioce.setMax(audioPlayer.getDuration());
                        seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
                        sendEmptyMessageDelayed(1, 500);
                        annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
                        annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                    }
                    break;
            }
        }
    };

    /**
     * restoreState reads the arguments back under the same keys. The String values are stored with
     * putSerializable and read with getString, which works because String is Serializable.
     */
    public static PictureEvaluationFragment newInstance(String serialNumber, String levelId, String levelWorkId, int optionType, CourseQuestionListBean bean) {
        PictureEvaluationFragment je = new PictureEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serialNumber", serialNumber);
        bundle.putSerializable("levelId", levelId);
        bundle.putSerializable("levelWorkId", levelWorkId);
        bundle.putInt("optionType", optionType);
        bundle.putSerializable("bean", bean);
        je.setArguments(bundle);
        return je;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_picture;
    }

    /**
     * Fills the views from the fields set in restoreState. initCommentList must run before
     * renderQuestion, because addComments writes into commentList and commentAdapter, and before
     * the download manager is handed to the adapter.
     */
    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        // Only option type 10 gets this label; other types leave the view's text unchanged.
        if (optionType == 10) {
            tvAnswerType.setText("绘画题");
        }
        initCommentList();
        renderQuestion();
        commentAdapter.setDownloadManage(downloadManager);
    }

    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }

    /**
     * 设置附件类型
     */
    private void setupAnnexView(String type) {
        if ("1".equals(type)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomToast(questionBean.getDetailStrBean().getAdjunct(), activity);
                }
            });
        } else if ("3".equals(type)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
                @Override
                public void onPlayStateChanged(int currentState) {
                    pauseMedia(true);
                }
            });
        }
    }

    /**
     * The list has its own nested scrolling turned off, so the surrounding NestedScrollView does
     * the scrolling.
     */
    private void initCommentList() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
            @Override
            public void onItemAction(LottieAnimationView animationView, int position, String commentType) {
                // Positions past the end of the list are ignored. Comment type "3" stops the
                // attachment's progress loop, pauses the video player and resets the audio icon,
                // and type "4" pauses the audio attachment. Any other type pauses nothing before
                // showCommentContent runs.
                if (position < commentList.size()) {
                    if (commentType.equals("3")) {
                        progressHandler.removeMessages(1);
                        pauseMedia(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (commentType.equals("4")) {
                        pauseMedia(true);
                    }
                    showCommentContent(commentList, animationView, position, commentType);
                }
            }
        });
    }

    /**
     * 请求文件读取权限的结果
     */
    public void requestStoragePermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (all) {
                            openGallery3();
                        } else {
                            showToast(getString(R.string.storage_permission));
                        }
                    }

                    @Override
                    public void onDenied(List<String> dined, boolean never) {
                        showToast(getString(R.string.storage_permission));
                        if (never) {
                            XXPermissions.startPermissionActivity(activity, dined);
                        }
                    }
                });
    }

    /**
     * Opens a picker for a single image without the camera option. On API 29 and up the path comes
     * from getAndroidQToPath, which isAndroidQTransform(true) asks the picker to fill; older
     * versions use getPath. The upload starts only if the resulting file exists. A cancel does
     * nothing and leaves any earlier answerFile in place.
     */
    private void openGallery3() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .setPictureUIStyle(PreviewHelper.createPictureStyle())
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .isAndroidQTransform(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            if (Build.VERSION.SDK_INT >= 29) {
                                answerFile = new File(result.get(0).getAndroidQToPath());
                            } else {
                                answerFile = new File(result.get(0).getPath());
                            }
                            LogUtil.error("------" + answerFile.exists() + "---" + answerFile.getAbsolutePath());
                            if (answerFile.exists()) {
                                uploadAnswer();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Adds nothing when the question has no comments. Otherwise it puts a CommentListBean built
     * with "99" ahead of them, then refreshes the whole adapter. Only the completed-question
     * branch of renderQuestion calls it.
     */
    private void addComments() {
        if (questionBean.getComments() != null && questionBean.getComments().size() > 0) {
            commentList.add(new CommentListBean("99"));
            commentList.addAll(questionBean.getComments());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When questionBean or its detail is missing, none of the content views are filled, but the
     * answer image click listener is still set.
     */
    private void renderQuestion() {
        if (null != questionBean && null != questionBean.getDetailStrBean()) {
            CourseQuestionDetailStrBean detailStrBean = questionBean.getDetailStrBean();
            tvAnswerTitle.setText(questionBean.getDetailStrBean().getTitle());
//附件
            String annex = detailStrBean.getAdjunct();
            // With an empty attachment link, the attachment area is left as it is.
            if (!TextUtils.isEmpty(annex)) {
                linerAnnex.setVisibility(View.VISIBLE);
                String annexType = detailStrBean.getAdjunctType();
                if (annexType.equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlain(activity, annex, annexTypeImg);
                    setupAnnexView("1");
                } else if (annexType.equals("2")) {
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(detailStrBean.getDuration()));
                    // The duration is text in seconds, so "12.5" becomes 12500.0 and a seek bar
                    // max of 12500, matching the millisecond positions used by the progress loop.
                    // A null or non-numeric duration makes parseDouble throw here.
                    double aDouble = Double.parseDouble(detailStrBean.getDuration()) * 1000;
                    seekProgressVioce.setMax((int) aDouble);
                    // pendingMessage holds the audio link. The play button, onSeekComplete and
                    // updatePlaybackState all compare the player's current URL against it.
                    pendingMessage = annex;
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (annexType.equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    // The same attachment link is also given to the image loader for the poster
                    // view.
                    annexTypeVideo.setUp(annex, "");
                    ImageLoader.loadCentered(activity, annex, annexTypeVideo.posterImageView);
                    setupAnnexView("3");
                }
            }

            //回答题目
            if (questionBean.getComplete() == 1) {
                // A completed question shows its saved answer image and its comments. Otherwise
                // only the upload area shows and the retry link is hidden.
                linerImgUp.setVisibility(View.GONE);
                myAnswerImg.setVisibility(View.VISIBLE);
                ImageLoader.loadPlain(activity, questionBean.getUserAnswer(), myAnswerImg);
                addComments();
            } else {
                tvRetryUp.setVisibility(View.GONE);
                myAnswerImg.setVisibility(View.GONE);
                linerImgUp.setVisibility(View.VISIBLE);
            }
            updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        }
        // The click shows questionBean's saved answer, which changes only in showTodo. A freshly
        // uploaded image that is not yet submitted is therefore not what opens here.
        myAnswerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomToast(questionBean.getUserAnswer(), activity);
            }
        });
    }

    /**
     * true pauses the audio attachment and resets its button. false instead pauses the video
     * player through Jzvd.goOnPlayOnPause and leaves the audio alone.
     */
    private void pauseMedia(boolean isPause) {
        if (isPause) {
            audioPlayer.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    /**
     * 提交答案
     */
    private void submitAnswer() {
        // Without a stored link and a passed upload, the press uploads the current file again
        // rather than submitting. The user must press submit again after that upload succeeds.
        if (TextUtils.isEmpty(answerUrl) || !uploaded) {
            uploadAnswer();
            return;
        }
        // Adds the file name and byte size to the stored link once, for example "photo.jpg" of
        // 20480 bytes gives "...?name=photo.jpg&size=20480". This longer link is what showTodo
        // later saves as the user answer.
        String fileQuery = "?name=" + answerFile.getName() + "&size=" + answerFile.length();
        if (!answerUrl.endsWith(fileQuery)) {
            answerUrl = answerUrl + fileQuery;
        }
        // The question id becomes text through concatenation with an empty string. The score, the
        // level ids and optionType travel with the link.
        SubmitAnswerBean answerBean = new SubmitAnswerBean(uploadScore, questionBean.getId() + "",
                questionBean.getCourseLevelId(), questionBean.getCourseLevelWorkId(), answerUrl, optionType);
        presenter.submitAnswerAlt(answerBean);
    }

    /**
     * The checks run in order, and each failure shows a toast and stops: no network (type 0), no
     * file, not an image, then larger than 10 MB.
     */
    private void uploadAnswer() {
        if (NetworkUtils.getNetworkType(activity) == 0) {
            showToast(getString(R.string.up_network_state));
            return;
        }

        if (null == answerFile || !answerFile.exists()) {
            showToast("请选择文件");
            return;
        }

        if (!CommonUtils.isImageFile(answerFile.getAbsolutePath())) {
            showToastWithType(getString(R.string.up_img_format), R.drawable.ic_toast_warning);
            return;
        }

        // Integer division rounds down. 11,000,000 bytes gives 10742 KB and then 10 MB, which
        // passes, while 11,534,336 bytes gives exactly 11 and is rejected.
        if (answerFile.length() / 1024 / 1024 > 10) {
            showToastWithType(getString(R.string.up_img_size), R.drawable.ic_toast_warning);
            return;
        }
        try {
            // Every file is sent with the image/jpeg media type, under the form field "file".
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), answerFile);
            // The file name is URL-encoded as UTF-8, and the catch turns an encoding failure into
            // a toast.
            MultipartBody.Part fileSubmit = MultipartBody.Part.createFormData("file", URLEncoder.encode(answerFile.getName(), "UTF-8"), fileBody);
            presenter.uploadFile(fileSubmit, "1");
        } catch (Exception e) {
            showToast("无法识别文件名称");
        }

    }

    /**
     * Enables the submit button, shows the retry link and previews the local file rather than the
     * uploaded link. Outside modify mode, the buttons are redrawn with 100 as the completion value
     * instead of the question's own. In modify mode, the buttons set by isOpenModifyAnswer stay,
     * now with submit enabled.
     */
    private void onUploadSuccess() {
        showToastWithType(getString(R.string.up_success), R.drawable.ic_toast_finish);
        uploaded = true;
        btnSubmit.setEnabled(true);

        tvRetryUp.setVisibility(View.VISIBLE);
        linerImgUp.setVisibility(View.GONE);
        myAnswerImg.setVisibility(View.VISIBLE);
        ImageLoader.loadPlainUrl(activity, answerFile.getAbsolutePath(), myAnswerImg);
        if (!openModify) {
            updateSubmitButtons(serialNumber, 100, btnSubmit, btnLastSubmit, btnNextSubmit);
        }

    }

    @Override
    public void showError(Object data) {
        uploadScore = (double) data;
        if (uploadScore > 0) {
            onUploadSuccess();
        } else {
            answerUrl = "";
            uploaded = false;
            showToastWithType(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }

    @Override
    public void showTodo(Object data) {
        showToast(getString(R.string.submit_success));
        questionBean.setComplete(1);
        questionBean.setUserAnswer(answerUrl);

        tvRetryUp.setVisibility(View.GONE);
        updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        //下一题
        EventBus.getDefault().post(new NextQuestionEvent(true));
        if (CommonUtils.isEqualPair(serialNumber)) {
            EventBus.getDefault().post(new SubscribeTeacherEvent());
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        registerEventBus();
        if (null != getArguments()) {
            questionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
            levelId = getArguments().getString("levelId");
            levelWorkId = questionBean.getCourseLevelWorkId();
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    /**
     * 音频播放前、播放中、播放后回调处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        if (!userVisible10) return;
        switch (event.getCurrentState()) {
            case 5001:
            case 8001: {
                updatePlaybackState(false, false);
                break;
            }
            case 4001:
                //播放
                updatePlaybackState(true, false);
                break;
            case 7001: {
                //结束播放
                updatePlaybackState(false, true);
                break;
            }
        }
    }

    /**
     * Starts the progress loop only when audio is playing and the player's URL is this question's
     * audio. A pause, a finish or another question's audio stops the loop and shows the play icon.
     * On finish, the bar is filled to its max and the current time shows the full duration, so
     * 125000 ms is formatted from 125 seconds.
     */
    private void updatePlaybackState(boolean isPlay, boolean isComplete) {
        if (isPlay && pendingMessage.equals(audioPlayer.getCurrentUrl())) {
            progressHandler.sendEmptyMessage(1);//进度条更新
        } else {
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck); //播放图标
            if (isComplete) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
            }
        }
    }

    @Override
    public void onSeekComplete(SeekBar seekBar) {
        if (audioPlayer != null) {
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

    @OnClick({R.id.annex_vioce_ivbtn, R.id.tv_retry_up, R.id.liner_img_up, R.id.btn_submit, R.id.btn_last_submit, R.id.btn_next_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retry_up:
            case R.id.liner_img_up:
                requestStoragePermission();
                break;
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(pendingMessage)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (audioPlayer != null) {
                    // Pauses the video first, then toggles the audio. If this audio is already
                    // playing it pauses; otherwise it plays from pendingMessage and shows the
                    // pause icon.
                    pauseMedia(false);
                    if (StringUtils.equals(audioPlayer.getCurrentUrl(), pendingMessage) && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        audioPlayer.play(pendingMessage, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.btn_submit:
                // The action depends on the button's shown text, set by updateSubmitButtons or
                // isOpenModifyAnswer, so changing those strings changes what a press does. Any
                // other text does nothing.
                if (btnSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else if (btnSubmit.getText().equals("上一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(false));
                }
                break;
            case R.id.btn_last_submit:
                EventBus.getDefault().post(new NextQuestionEvent(false));
                break;
            case R.id.btn_next_submit:
                // This button reacts only to the submit and next texts.
                if (btnNextSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }
                break;
        }
    }

    /**
     * 音频组件下载状态改变回调处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent downEvent) {
        switch (downEvent.getDownState()) {
            case 100:
            case 200: {
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 2);
                break;
            }
            case 300: {
                LogUtil.error("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(downEvent.getTask().getKey(), downEvent.getTask().getPercent());
                break;
            }
            case 400: {
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 3);
                break;
            }
            case 600: {
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 5);
                break;
            }

            case 700: {
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), 100, 4);
                LogUtil.error("u", "---填空下载完成=");
                break;
            }

        }
    }

    /**
     * 修改答案打开与关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenModifyAnswer(ModifyAnswerEvent modifyAnswerEvent) {
        LogUtil.error("z", "------修改编号=" + modifyAnswerEvent.getSerialNumber());
        if (serialNumber.equals(modifyAnswerEvent.getSerialNumber())) {
            openModify = modifyAnswerEvent.isOpenModify();
            if (modifyAnswerEvent.isOpenModify()) {
                tvRetryUp.setVisibility(View.VISIBLE);
                ((View) btnSubmit.getParent()).setVisibility(View.VISIBLE);
                btnSubmit.setText("提交");
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setEnabled(false);
                btnLastSubmit.setVisibility(View.GONE);
                btnNextSubmit.setVisibility(View.GONE);
            } else {
                tvRetryUp.setVisibility(View.GONE);
                ImageLoader.loadPlain(activity, questionBean.getUserAnswer(), myAnswerImg);
                updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        if (null != commentList) {
            commentList.clear();
            commentList = null;
        }
        if (commentAdapter != null) commentAdapter.clearViewCaches();
    }

    @Override
    public void onSuccess(Object data) {
        String answerFile = (String) data;
        if (!TextUtils.isEmpty(answerFile)) {
            answerUrl = answerFile;
            if (CommonUtils.isImageFile(questionBean.getDetailStrBean().getAdjunct())) {
                uploaded = false;
                presenter.checkSimilarity(new ImageSimilarityBean("" + questionBean.getCourseLevelWorkId(), levelId, answerFile,
                        questionBean.getDetailStrBean().getAdjunct(), "1"));
            } else {
                onUploadSuccess();
            }
        } else {
            answerUrl = "";
            showToastWithType(getString(R.string.up_error), R.drawable.ic_toast_error);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (userVisible10) {
            Jzvd.goOnPlayOnPause();
            audioPlayer.pause();
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        userVisible10 = isVisibleToUser;
        LogUtil.info("---Hint=" + userVisible10 + "-----" + simpleName);
    }


}

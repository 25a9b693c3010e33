/*
 * Shows one video-answer question: the title, an optional image, voice or video attachment, and
 * then either the learner's submitted video with its comments or an area for uploading a video.
 * Picking a video leads to upFile, which checks the network, the file type and a 50 MB limit
 * before the presenter uploads it. onSuccess then asks for a transcode, and onHandleSuccess keeps
 * the returned URL in upFinishUrl. submitAnswer posts the answer only once that URL is set. Audio
 * state arrives through EventBus, and a Handler refreshes the title audio's progress, while
 * singleMediaPlay keeps audio and video from playing together.
 */
package com.taldador.xiaoka.fragment.answer;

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
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.taldador.common.utils.ImageLoader;
import com.taldador.common.utils.MLog;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.customview.dialog.ToastDialog;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.ThumbViewBean;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.anwser.VideoTranscodeBean;
import com.taldador.xiaoka.entity.event.AudioStateEvent;
import com.taldador.xiaoka.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.mvp.presenter.CourseListPresenter;
import com.taldador.xiaoka.mvp.view.IQuestionList;
import com.taldador.xiaoka.utils.GlideEngine;
import app.util.NetworkUtils;
import com.taldador.xiaoka.utils.StringXutils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频题
 */
public class VideoQuestionFragment extends BaseQuestionFragment<CourseListPresenter> implements IQuestionList {

    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    @BindView(R.id.annex_type_img)
    ImageView annexTypeImg;
    @BindView(R.id.annex_vioce_ivbtn)
    ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    TextView annexCurrentTimeVioce;
    @BindView(R.id.annex_total_time_vioce)
    TextView annexTotalTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    SeekBar seekProgressVioce;
    @BindView(R.id.rel_annex_type_vioce)
    RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_video)
    AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    CardView annexVideoCardView;
    @BindView(R.id.liner_annex)
    LinearLayout linerAnnex;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.nestScroll)
    NestedScrollView nestScroll;
    @BindView(R.id.recy_comment)
    RecyclerView recyComment;
    @BindView(R.id.video_answer)
    AGVideo videoAnswer;
    @BindView(R.id.video_cardView)
    CardView videoCardView;
    @BindView(R.id.tv_retry_up)
    TextView tvRetryUp;
    @BindView(R.id.liner_video_up)
    LinearLayout linerVideoUp;

    /**
     * Read from the fragment arguments in initView; when it is null, showData draws nothing.
     */
    private CourseQuestionListBean mQuestionBean;
    /**
     * Option type 15 is the one labelled as a video question in initData.
     */
    private int mOptionType;
    private String mLevelId;
    private String mSerialNumber;
    /**
     * Stays empty until a transcode succeeds, and is cleared again whenever a new upload result
     * arrives, so an old URL is never submitted for a new file.
     */
    private String upFinishUrl = "";
    /**
     * Set in upFile as a string of StringXutils.getVideoTime, then divided by 1000 in
     * submitAnswer, e.g. "12500" gives 12.
     */
    private String videoDuration = "";
    /**
     * Holds the last hint passed to setUserVisibleHint; audioState ignores events while it is
     * false.
     */
    private boolean isVisibleToUser;
    /**
     * The chosen video; upFile, submitAnswer and onHandleSuccess use its path, name and size, so
     * it must be set before any of them runs.
     */
    private File mFileSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_video;
    }

    @Override
    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    /**
     * The argument keys must match the ones initView reads back; the bean travels as a
     * Serializable.
     */
    public static VideoQuestionFragment newInstance(String serialNumber, String mLevelId, int optionType,
                                                    CourseQuestionListBean bean) {
        VideoQuestionFragment videoQuestionFragment = new VideoQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("levelId", mLevelId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", bean);
        videoQuestionFragment.setArguments(args);
        return videoQuestionFragment;
    }

    /**
     * Registers with EventBus here so that audioState can receive AudioStateEvent. If no arguments
     * are present, every question field stays at its default.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        registerEventBus();
        if (getArguments() != null) {
            mQuestionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
            mLevelId = getArguments().getString("levelId");
            mOptionType = getArguments().getInt("optionType");
            mSerialNumber = getArguments().getString("serialNumber");
        }
    }

    private List<CommentListBean> mCommentList;
    private CommentAdapter mCommentAdapter;

    /**
     * The listeners and the comment adapter are set up before showData, because showComments adds
     * to mCommentList and notifies mCommentAdapter.
     */
    @Override
    protected void initData() {

        tvSerialNumber.setText(mSerialNumber);
        if (mOptionType == 15)
            tvAnswerType.setText("视频题");

        initVideoLisniter();
        initRVComment();
        showData();
    }

    /**
     * Tapping the image attachment opens the zoom view with that single image.
     */
    private void initVideoLisniter() {
        annexTypeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mThumbViewInfoList.clear();
                mThumbViewInfoList.add(new ThumbViewBean(mQuestionBean.getDetailStrBean().getAdjunct()));
                goToZoomPicture(0, mThumbViewInfoList, mFragmentActivity);
            }
        });

        // Any state change of either video player calls singleMediaPlay(true), which pauses the
        // audio and resets its icon, so a video and an audio track do not play at once.
        annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnJzPlayStateListener() {
            @Override
            public void onPlayState(int state) {
                singleMediaPlay(true);
            }
        });
        videoAnswer.setOnJzPlayStateListener(new AGVideo.OnJzPlayStateListener() {
            @Override
            public void onPlayState(int state) {
                singleMediaPlay(true);
            }
        });
    }

    /**
     * Nested scrolling is turned off so the list scrolls with the surrounding NestedScrollView
     * rather than on its own.
     */
    private void initRVComment() {
        mCommentList = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(mCommentList);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false));
        recyComment.setAdapter(mCommentAdapter);

        mCommentAdapter.setOnCommenListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentItem(LottieAnimationView animationView, int position, String type) {
                if (position < mCommentList.size()) {
                    if (type.equals("2")) {
                        mThumbViewInfoList.clear();
                        mThumbViewInfoList.add(new ThumbViewBean(mCommentList.get(position).getContent()));
                        goToZoomPicture(0, mThumbViewInfoList, mFragmentActivity);
                    } else if (type.equals("3")) {
                        handler.removeMessages(1);
                        singleMediaPlay(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        mAudioMediaManager.playAudio(mCommentList.get(position).getContent(), false, animationView);
                    }
                }
            }
        });
    }

    /**
     * Adds nothing when there are no comments. Otherwise a CommentListBean built with "99" goes
     * first, so list position 0 is that entry rather than a comment. Calling this twice would
     * append everything again.
     */
    private void showComments() {
        if (mQuestionBean.getComments() != null && mQuestionBean.getComments().size() > 0) {
            mCommentList.add(new CommentListBean("99"));
            mCommentList.addAll(mQuestionBean.getComments());
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The attachment type follows the comment below. For a voice attachment, the seek bar maximum
     * is the duration in seconds times 1000, e.g. "12.5" gives 12500; Double.parseDouble throws if
     * the duration is null or not a number. A completed question shows the submitted answer video
     * and the comments, and hands the button to nextSubmit; otherwise the upload area is shown.
     */
    private void showData() {
        if (mQuestionBean != null && mQuestionBean.getDetailStrBean() != null) {
            tvAnswerTitle.setText(mQuestionBean.getDetailStrBean().getTitle());
            //显示题目附件
            if (!TextUtils.isEmpty(mQuestionBean.getDetailStrBean().getAdjunct())) {
                linerAnnex.setVisibility(View.VISIBLE);
                //1图2语音3视频
                if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeImg);
                } else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("2")) {
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringXutils.voiceTimeSeconds(mQuestionBean.getDetailStrBean().getDuration()));
                    double time = Double.parseDouble(mQuestionBean.getDetailStrBean().getDuration()) * 1000;
                    seekProgressVioce.setMax((int) time);
                    mTitleAudioUrl = mQuestionBean.getDetailStrBean().getAdjunct();
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(mQuestionBean.getDetailStrBean().getAdjunct(), "");
                    ImageLoader.loadVideoCover(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(),
                            annexTypeVideo.posterImageView);
                }
            }

            //是否完成
            if (mQuestionBean.getComplete() == 1) {
                linerVideoUp.setVisibility(View.GONE);
                videoCardView.setVisibility(View.VISIBLE);
                videoAnswer.setUp(mQuestionBean.getUserAnswer(), "");
                ImageLoader.loadImage(mFragmentActivity, mQuestionBean.getUserAnswer(), videoAnswer.posterImageView);
                nextSubmit(mSerialNumber, btnSubmit);
                //评论
                showComments();
            } else {
                btnSubmit.setText("提交");
                tvRetryUp.setVisibility(View.GONE);
                videoCardView.setVisibility(View.GONE);
                linerVideoUp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Message 1 copies the player's total and current length into the seek bar and labels, then
     * posts itself again after 500 ms. The loop only stops when removeMessages(1) is called. For
     * example, a current length of 65000 is shown through formatSeconds(65).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mAudioMediaManager != null) {
                        seekProgressVioce.setMax(mAudioMediaManager.getTotalLength());
                        seekProgressVioce.setProgress(mAudioMediaManager.getCurrentLength());
                        sendEmptyMessageDelayed(1, 500);
                        annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getCurrentLength() / 1000));
                        annexTotalTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength() / 1000));
                    }
                    break;
            }
        }
    };

    /**
     * true pauses the shared audio player and resets the title icon; false pauses the video
     * players through Jzvd.goOnPlayOnPause.
     */
    private void singleMediaPlay(boolean isAudio){
        if(isAudio){
            mAudioMediaManager.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }else{
            Jzvd.goOnPlayOnPause();
        }
    }

    /**
     * While the title audio is playing, the seek keeps it playing and the Handler updates the
     * label. Otherwise the seek leaves it stopped, and the time label is set here from the
     * progress, e.g. 30000 gives formatSeconds(30).
     */
    @Override
    public void audioProgressChanged(SeekBar seekBar) {
        if (mAudioMediaManager != null) {
            if (mAudioMediaManager.getCurrentUrl().equals(mTitleAudioUrl) && mAudioMediaManager.playState()) {
                MLog.e("---拉进度-----true");
                mAudioMediaManager.seekTo(mTitleAudioUrl, seekBar.getProgress(), true);
            } else {
                MLog.e("---拉进度-----false");
                mAudioMediaManager.seekTo(mTitleAudioUrl, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(seekBar.getProgress() / 1000));
            }
        }
    }

    /**
     * The old hint is checked before it is overwritten. So whenever the page had been visible, all
     * playback is paused, the progress refresh stops and the icon resets before the new hint is
     * stored. mAudioMediaManager is used here without a null check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.isVisibleToUser) {
            Jzvd.goOnPlayOnPause();
            mAudioMediaManager.pause();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        this.isVisibleToUser = isVisibleToUser;
        MLog.i("---Hint=" + this.isVisibleToUser + "-----" + TAG);
    }

    /**
     * 4001 is handled as playing, 5001 and 8001 as stopped, and 7001 as finished. Hidden pages
     * skip events so their views do not react to another page's audio.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        if (isVisibleToUser) {
            switch (event.getCurrentState()) {
                case 4001:
                    audioPlayState(true, false);
                    break;
                case 5001:
                case 8001:
                    audioPlayState(false, false);
                    break;
                case 7001:
                    audioPlayState(false, true);
                    break;
            }
        }
    }

    /**
     * The progress refresh starts only when the player's current URL is the title audio, so
     * playing a comment's audio never moves the title seek bar. On completion, the bar is set to
     * its maximum and the label to the total length.
     */
    private void audioPlayState(boolean isPlay, boolean isComplete) {

        if (isPlay && mTitleAudioUrl.equals(mAudioMediaManager.getCurrentUrl())) {
            handler.sendEmptyMessage(1);
        } else {
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isComplete) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength() / 1000));
            }
        }
    }


    /**
     * The voice button first pauses any video, then toggles the title audio: it pauses when that
     * URL is already playing, and otherwise plays it with the pause icon. Submit moves on through
     * NextQuestionEvent once the question is complete, and otherwise tries submitAnswer. Both
     * upload views open the video picker.
     */
    @OnClick({R.id.btn_submit, R.id.liner_video_up, R.id.tv_retry_up, R.id.annex_vioce_ivbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(mTitleAudioUrl)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (mAudioMediaManager != null) {
                    singleMediaPlay(false);
                    if (StringUtils.equals(mAudioMediaManager.getCurrentUrl(), mTitleAudioUrl) && mAudioMediaManager.playState()) {
                        //暂停
                        mAudioMediaManager.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        //播放
                        mAudioMediaManager.playAudio(mTitleAudioUrl, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.btn_submit:
                if (mQuestionBean.getComplete() == 1) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    submitAnswer();
                }
                break;
            case R.id.liner_video_up:
            case R.id.tv_retry_up:
                selectVideo();
                break;
        }
    }

    /**
     * The gallery is limited to MPEG, MP4, AVI and 3GP, one file, with no camera. From Android Q
     * on, the copied path from isAndroidQTransform is used instead of the original path. The
     * upload starts as soon as the file exists, and cancelling does nothing.
     */
    private void selectVideo() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .queryMimeTypeConditions(PictureMimeType.ofMPEG(), PictureMimeType.ofMP4(),
                        PictureMimeType.ofAVI(), PictureMimeType.of3GP())
                .isCamera(false).maxSelectNum(1).isAndroidQTransform(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                mFileSelect = new File(result.get(0).getAndroidQToPath());
                            } else {
                                mFileSelect = new File(result.get(0).getPath());
                            }
                            MLog.e("-------文件路径=" + mFileSelect.getAbsolutePath());
                            if (mFileSelect.exists())
                                upFile();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * When no transcoded URL exists yet, this only starts an upload, so the user has to tap submit
     * again after it succeeds. Otherwise the file name, byte size and duration in seconds are
     * added as query parameters, e.g. url?name=a.mp4&size=1048576&duration=12, and the answer is
     * posted with the trailing value 1.
     */
    private void submitAnswer() {
        if (!TextUtils.isEmpty(upFinishUrl)) {

            int duration = 0;
            if (!TextUtils.isEmpty(videoDuration))
                duration = Integer.parseInt(videoDuration) / 1000;
            MLog.e("======视频时长=" + duration);
            String answerUrl = upFinishUrl + "?name=" + mFileSelect.getName()
                    + "&size=" + mFileSelect.length() + "&duration=" + duration;
            //上传成功
            SubmitAnswerBean param = new SubmitAnswerBean(mLevelId, "" + mQuestionBean.getId(), answerUrl, mOptionType, 1);
            presenter.postSubmitAnswer(param);
        } else {
            upFile();
        }
    }

    /**
     * MP4  50M
     */
    private void upFile() {
        if (NetworkUtils.getNetworkType(mFragmentActivity) == 0) {
            showToast(getString(R.string.up_network_state));
            return;
        }
        if (mFileSelect != null && mFileSelect.exists()) {
            if (!StringXutils.fileSuffixVideo(mFileSelect.getAbsolutePath())) {
                showToastIcon(getString(R.string.up_mp4_format), ToastDialog.Type.WARN);
                return;
            } else if (mFileSelect.length() / 1024 / 1024 > 50) {
                showToastIcon(getString(R.string.up_mp4_size), ToastDialog.Type.WARN);
                return;
            }
            showLoad("上传中");
            videoDuration = "" + StringXutils.getVideoTime(mFileSelect.getAbsolutePath());
            RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), mFileSelect);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFileSelect.getName(),
                    requestBody);
            presenter.postFileUpload(body, "3");
        } else {
            showToast("请选择视频文件");
        }
    }


    /**
     * Hides the loading view after a failed request; upFinishUrl keeps its previous value.
     */
    @Override
    public void onError(String status, String errorEvent) {
        super.onError(status, errorEvent);
        hideLoad();
    }

    /**
     * The upload result is used as the file URL string. An empty result ends the flow with an
     * error. A non-empty one starts the transcode request, and the loading view stays up until
     * onHandleSuccess.
     */
    @Override
    public void onSuccess(Object model) {
        String fileUrl = (String) model;
        upFinishUrl = "";
        if (!TextUtils.isEmpty(fileUrl)) {
            VideoTranscodeBean param = new VideoTranscodeBean(fileUrl, 1, "xiaoka", "study");
            presenter.postFileTranscode(param);
        } else {
            hideLoad();
            showToastIcon(getString(R.string.up_error), ToastDialog.Type.ERROR);
        }
    }

    /**
     * The transcoded URL becomes upFinishUrl, but the preview player and its cover use the local
     * file path. The retry link is shown so another video can replace this one before submitting.
     */
    @Override
    public void onHandleSuccess(Object model) {
        hideLoad();
        String fileUrl = (String) model;
        if (!TextUtils.isEmpty(fileUrl)) {
            showToastIcon(getString(R.string.up_success), ToastDialog.Type.FINISH);
            upFinishUrl = fileUrl;

            MLog.e("----转码成功");

            tvRetryUp.setVisibility(View.VISIBLE);
            linerVideoUp.setVisibility(View.GONE);
            videoCardView.setVisibility(View.VISIBLE);
            videoAnswer.setUp(mFileSelect.getAbsolutePath(), "");
            ImageLoader.loadVideoCover(mFragmentActivity, mFileSelect.getAbsolutePath(), videoAnswer.posterImageView);
            btnSubmit.setText("提交");
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            upFinishUrl = "";
            showToastIcon(getString(R.string.up_error), ToastDialog.Type.ERROR);
        }
    }

    /**
     * Marks the bean complete locally, so the submit button now posts NextQuestionEvent instead of
     * submitting again.
     */
    @Override
    public void onQuestionSuccess(Object object) {
        showToast(getString(R.string.submit_success));
        mQuestionBean.setComplete(1);
        tvRetryUp.setVisibility(View.GONE);
        nextSubmit(mSerialNumber, btnSubmit);
    }

    /**
     * Removing all Handler messages stops the 500 ms refresh loop from touching views after they
     * are destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (mCommentList != null) {
            mCommentList.clear();
            mCommentList = null;
        }
    }
}

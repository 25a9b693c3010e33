/*
 * Drives one drawing question. It shows the stem and an optional image, audio or video attachment,
 * and lists earlier comments once the question is answered. To answer, the user picks a single
 * gallery image after the storage permission is granted, and the image is uploaded at once. If the
 * question's attachment is itself an image, a similarity check must succeed before the upload
 * counts; then the submit button sends the uploaded URL with the similarity score. The flow keeps
 * its state in mFileSelect, upFinishUrl, isHandlerFinish and mSimilarity, which the presenter
 * callbacks update in order: upload, optional similarity, submit. Audio progress is redrawn by a
 * looping handler message, and only one audio or video source plays at a time.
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
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.common.utils.ImageLoader;
import com.taldador.common.utils.MLog;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.customview.dialog.ToastDialog;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.ThumbViewBean;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.ImageSimilarityBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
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
 * describe ：绘图题
 */
public class PictureQuestionFragment extends BaseQuestionFragment<CourseListPresenter> implements IQuestionList {
    /**
     * Views for an audio attachment; the seek bar and time labels work in milliseconds and are
     * refreshed by the handler while the stem audio plays.
     */
    @BindView(R.id.rel_annex_type_vioce)
    RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_vioce_ivbtn)
    ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    TextView annexCurrentTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    SeekBar seekProgressVioce;
    @BindView(R.id.annex_total_time_vioce)
    TextView annexTotalTimeVioce;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.liner_annex)
    LinearLayout linerAnnex;
    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    @BindView(R.id.tv_answer_type)
    TextView tvAnswerType;
    @BindView(R.id.annex_type_img)
    ImageView annexTypeImg;
    @BindView(R.id.annex_type_video)
    AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    CardView annexVideoCardView;
    @BindView(R.id.recy_comment)
    RecyclerView recyComment;
    @BindView(R.id.nestScroll)
    NestedScrollView nestScroll;
    @BindView(R.id.my_answer_img)
    RoundedImageView myAnswerImg;
    @BindView(R.id.tv_retry_up)
    TextView tvRetryUp;
    @BindView(R.id.liner_img_up)
    LinearLayout linerImgUp;

    private String mLevelId;
    private int mOptionType;
    private CourseQuestionListBean mQuestionBean;
    private List<CommentListBean> mCommentList;
    private CommentAdapter mCommentAdapter;
    private String mSerialNumber;

    private File mFileSelect;//选取的图片
    /**
     * Score returned by the similarity request and sent with the answer; it stays 0 when no
     * similarity check was run.
     */
    private double mSimilarity;//相似值
    //上传完成的图片地址，判断是否上传过图片
    private String upFinishUrl = "";
    /**
     * True only after upFileSuccess has run for the current upload; submitAnswer needs it together
     * with a non-empty upFinishUrl, and a new upload that needs a similarity check sets it back to
     * false.
     */
    private boolean isHandlerFinish;

    /**
     * The strings go in with putSerializable and are read back with getString in initView, which
     * returns them as long as the stored values are Strings.
     */
    public static PictureQuestionFragment newInstance(String serialNumber,String levelId, int optionType, CourseQuestionListBean bean) {
        PictureQuestionFragment fragment = new PictureQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("levelId", levelId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_picture;
    }

    @Override
    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The argument fields are read here, so they are ready before initData uses them.
        super.initView(savedInstanceState);
        // Lets audioState receive AudioStateEvent posts on the main thread.
        registerEventBus();
        if (getArguments() != null) {
            mQuestionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
            mLevelId = getArguments().getString("levelId");
            mOptionType = getArguments().getInt("optionType");
            mSerialNumber = getArguments().getString("serialNumber");
        }
    }


    @Override
    protected void initData() {
        tvSerialNumber.setText(mSerialNumber);
        // The type label is set only when mOptionType is 10; for other values the layout's own
        // text stays.
        if (mOptionType==10){
            tvAnswerType.setText("绘画题");
        }
        // The comment list and adapter must exist before showData, because showComments adds items
        // to them.
        initRVComment();
        showData();
    }

    //评论回复适配器
    private void initRVComment() {
        mCommentList = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(mCommentList);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false));
        recyComment.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnCommenListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentItem(LottieAnimationView animationView, int posiotion, String type) {
                // The bounds check skips clicks whose position is no longer in the list.
                if (posiotion<mCommentList.size()){
                    //"2" 图片评论，"3" 语音评论
                    if (type.equals("2")) {
                        mThumbViewInfoList.clear();
                        mThumbViewInfoList.add(new ThumbViewBean(mCommentList.get(posiotion).getContent()));
                        goToZoomPicture(0, mThumbViewInfoList, mFragmentActivity);
                    } else if (type.equals("3")) {
                        // Before a voice comment plays, the stem-audio progress loop stops, any
                        // video pauses and the stem play button goes back to its idle icon, so
                        // only one source plays.
                        handler.removeMessages(1);
                        singleMediaPlay(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        mAudioMediaManager.playAudio(mCommentList.get(posiotion).getContent(), false, animationView);
                    }
                }
            }
        });
    }

    //传输的数据评论
    private void showComments() {
        // Runs only for answered questions; with no comments the list stays empty.
        if (mQuestionBean.getComments() != null && mQuestionBean.getComments().size() > 0) {
            // A marker entry built with "99" goes first, so each real comment sits one position
            // later in the adapter than in getComments().
            mCommentList.add(new CommentListBean("99"));
            mCommentList.addAll(mQuestionBean.getComments());
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    //显示题目数据
    private void showData() {
        // With no bean or no detail, nothing is filled in, but the answer-image click listener
        // below is still attached.
        if (mQuestionBean!=null&&mQuestionBean.getDetailStrBean()!=null){
            //题目题干
            tvAnswerTitle.setText(mQuestionBean.getDetailStrBean().getTitle());
            // The attachment block stays hidden when there is no adjunct; the adjunct type decides
            // which single view is shown.
            if (!TextUtils.isEmpty(mQuestionBean.getDetailStrBean().getAdjunct())) {
                linerAnnex.setVisibility(View.VISIBLE);
                //附件类型："1" 图片，"2" 音频，"3" 视频
                if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeImg);
                    initAnnexLisniter("1");
                } else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("2")) {
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringXutils.voiceTimeSeconds(mQuestionBean.getDetailStrBean().getDuration()));
                    // Duration is scaled by 1000 so the bar's range matches the millisecond values
                    // the handler writes later; for example "12.5" gives a max of 12500. A
                    // duration that cannot be parsed as a number throws here.
                    double parseDouble = Double.parseDouble(mQuestionBean.getDetailStrBean().getDuration()) *1000;
                    seekProgressVioce.setMax((int) parseDouble);
                    // mTitleAudioUrl marks the stem audio; play, seek and state handling compare
                    // the player's current URL against it.
                    mTitleAudioUrl = mQuestionBean.getDetailStrBean().getAdjunct();
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(mQuestionBean.getDetailStrBean().getAdjunct(), "");
                    ImageLoader.loadVideoCover(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeVideo.posterImageView);
                    initAnnexLisniter("3");
                }
            }
            //已作答时显示作答结果
            if (mQuestionBean.getComplete() == 1) {
                linerImgUp.setVisibility(View.GONE);
                myAnswerImg.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mFragmentActivity,mQuestionBean.getUserAnswer(),myAnswerImg);
                nextSubmit(mSerialNumber,btnSubmit);
                showComments();
            }else {
                btnSubmit.setText("提交");
                tvRetryUp.setVisibility(View.GONE);
                myAnswerImg.setVisibility(View.GONE);
                linerImgUp.setVisibility(View.VISIBLE);
            }

        }
        myAnswerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThumbViewInfoList.clear();
                mThumbViewInfoList.add(new ThumbViewBean(mQuestionBean.getUserAnswer()));
                goToZoomPicture(0, mThumbViewInfoList, mFragmentActivity);
            }
        });
    }

    //附件人机交互
    private void initAnnexLisniter(String type) {
        if ("1".equals(type)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mThumbViewInfoList.clear();
                    mThumbViewInfoList.add(new ThumbViewBean(mQuestionBean.getDetailStrBean().getAdjunct()));
                    goToZoomPicture(0, mThumbViewInfoList, mFragmentActivity);
                }
            });
        } else if ("3".equals(type)) {
            // Any video play-state change pauses the audio player, so starting the video stops
            // stem or comment audio.
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnJzPlayStateListener() {
                @Override
                public void onPlayState(int currentState) {
                    singleMediaPlay(true);
                }
            });
        }
    }


    //语音播放进度刷新
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mAudioMediaManager != null) {
                    seekProgressVioce.setMax(mAudioMediaManager.getTotalLength());
                    seekProgressVioce.setProgress(mAudioMediaManager.getCurrentLength());
                    sendEmptyMessageDelayed(1, 500);
                    annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getCurrentLength() / 1000));
                    annexTotalTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength() / 1000));
                }
            }
        }
    };


    //一个界面只有一路音频或视频播放，播放时暂停音频播放和视频的播放
    private void singleMediaPlay(boolean isAudio) {
        // true pauses the audio player and resets the play icon; false pauses the Jzvd video.
        if (isAudio) {
            mAudioMediaManager.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    //拖动进度条，控制音频播放进度
    @Override
    public void audioProgressChanged(SeekBar seekBar) {
        if (mAudioMediaManager != null) {
            // When the stem audio is the track currently playing, the seek keeps playback going;
            // otherwise it only positions the track, and the current-time label is set by hand
            // because the handler loop is not running.
            if (mAudioMediaManager.getCurrentUrl().equals(mTitleAudioUrl) && mAudioMediaManager.playState()) {
                MLog.e("---拉进度-----true");
                mAudioMediaManager.seekTo(mTitleAudioUrl, seekBar.getProgress(), true);
            } else {
                MLog.e("---拉进度-----false");
                mAudioMediaManager.seekTo(mTitleAudioUrl, seekBar.getProgress(), false);
                // Progress is in milliseconds, so 65000 ms shows as 65 seconds formatted.
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(seekBar.getProgress() / 1000));
            }
        }
    }

    /**
     * Visibility from the last setUserVisibleHint call; audio events are handled only while it is
     * true.
     */
    private boolean isVisibleToUser;

    //返回当前Fragmetn是否可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The stored value is checked before it is overwritten, so media pauses whenever a call
        // arrives while the fragment was visible, whether it is being hidden or not.
        if (this.isVisibleToUser) {
            Jzvd.goOnPlayOnPause();
            mAudioMediaManager.pause();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        this.isVisibleToUser = isVisibleToUser;
        MLog.i("---Hint=" + this.isVisibleToUser + "-----" + TAG);
    }


    //接收音频播放状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Events from audio played by other pages are ignored while this page is hidden.
        if (isVisibleToUser) {
            switch (event.getCurrentState()) {
                // Code 4001 is passed on as playing, 5001 and 8001 as stopped, and 7001 as stopped
                // at the end; other codes are ignored.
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

    //音频播放状态
    private void audioPlayState(boolean isPlay, boolean isEnd) {
        // The progress loop starts only when the playing track is the stem audio; a playing voice
        // comment does not move the stem seek bar.
        if (isPlay && mTitleAudioUrl.equals(mAudioMediaManager.getCurrentUrl())) {
            handler.sendEmptyMessage(1);
        } else {
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            // At the end, the bar is filled and the label shows the full length so the final
            // second is not left short.
            if (isEnd) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength() / 1000));
            }
        }
    }

    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit,R.id.tv_retry_up,R.id.liner_img_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(mTitleAudioUrl)) {
                    showToast(getString(R.string.vioce_url_error));
                } else {
                    //音频的播放暂停状态
                    if (mAudioMediaManager != null) {
                        singleMediaPlay(false);
                        // Tapping while the stem audio plays pauses it; any other state, including
                        // a comment clip playing, starts the stem audio.
                        if (StringUtils.equals(mAudioMediaManager.getCurrentUrl(), mTitleAudioUrl)&& mAudioMediaManager.playState()) {
                            mAudioMediaManager.pause();
                            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        } else {
                            mAudioMediaManager.playAudio(mTitleAudioUrl, true, null);
                            annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                        }
                    }
                }
                break;
            case R.id.btn_submit:
                // Once answered, the button posts a NextQuestionEvent instead of submitting again.
                if (mQuestionBean.getComplete()==1){
                    //下一题
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }else {
                    submitAnswer();
                }
                break;
            // Retrying and first-time choosing both go through the permission request and then the
            // picker.
            case R.id.tv_retry_up://重新上传
            case R.id.liner_img_up://选择图片
                picturePermission();
                break;
        }
    }

    //权限申请
    public void  picturePermission(){
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Every storage permission in the group must be granted; a partial grant only
                // shows a toast.
                if (all){
                    selectPicture();
                }else {
                    showToast(getString(R.string.storage_permission));
                }
            }
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                showToast(getString(R.string.storage_permission));
                // When the denial is permanent, the app's permission settings page opens so the
                // user can grant it there.
                if (never){
                    XXPermissions.startPermissionActivity(mFragmentActivity,permissions);
                }
            }
        });
    }
    //选择图片
    private void selectPicture() {
        // A single image without the camera option; isAndroidQTransform makes a copy that is
        // readable by path on Android Q and later.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .isAndroidQTransform(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            // On Q and later the transformed copy's path is used, on older
                            // releases the original path; an upload starts at once if the file
                            // exists.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                mFileSelect = new File(result.get(0).getAndroidQToPath());
                            } else {
                                mFileSelect = new File(result.get(0).getPath());
                            }
                            MLog.e("------"+mFileSelect.exists()+"---"+mFileSelect.getAbsolutePath());
                            if (mFileSelect.exists()) {
                                upFile();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        //取消
                    }
                });
    }
    //提交绘画题
    private void submitAnswer() {
        // When both flags are set, only the answer is sent; otherwise the selected file is
        // uploaded again, which restarts the upload and similarity steps.
        if (!TextUtils.isEmpty(upFinishUrl)&&isHandlerFinish){
            // The query suffix is added to a local copy, so upFinishUrl keeps the plain URL for a
            // later submit; the file name and byte length come from the
            // currently selected file, e.g. a 2,097,152-byte file gives "&size=2097152".
            String answerUrl =upFinishUrl+"?name="+mFileSelect.getName()+"&size="+mFileSelect.length();
            SubmitAnswerBean answerBean = new SubmitAnswerBean(mSimilarity, mLevelId, mQuestionBean.getId() + "",answerUrl, mOptionType, 1);
            presenter.postSubmitAnswer(answerBean);
        }else {
            upFile();
        }
    }
    //上传文件
    private void upFile() {
        //请先连接网络
        if (NetworkUtils.getNetworkType(mFragmentActivity)== 0){
            showToast(getString(R.string.up_network_state));
            return;
        }
        if (mFileSelect==null||!mFileSelect.exists()){
            showToast("请选择文件");
            return;
        }
        // Only image file suffixes are accepted; this is checked before the size.
        if (!StringXutils.fileSuffixImg(mFileSelect.getAbsolutePath())){
            showToastIcon(getString(R.string.up_img_format), ToastDialog.Type.WARN);
            return;
        }
        // Integer division rounds down to whole MiB, so a 10.5 MiB file (11,010,048 bytes) counts
        // as 10 and passes, while 11 MiB or more is rejected.
        long fileSize = mFileSelect.length()/1024/1024;
        if (fileSize>10){
            showToastIcon(getString(R.string.up_img_size), ToastDialog.Type.WARN);
            return;
        }
        // The loading dialog stays up until onError, upFileSuccess or onHandleSuccess hides it.
        showLoad("上传中");
        // The part is always sent with an image/jpeg type, whatever the file's real image format,
        // under the form field "file".
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"),mFileSelect);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file",mFileSelect.getName(), requestBody);
        presenter.postFileUpload(multipartBody,"1");
    }

    /**
     * A failed request at any step only hides the loading dialog; the upload and similarity flags
     * keep their earlier values.
     */
    @Override
    public void onError(String etype, String msg) {
        super.onError(etype, msg);
        hideLoad();
    }

    @Override
    public void onSuccess(Object result) {//上传图片成功
        // The upload result is cast to String, the stored file URL; the answer field is updated
        // before any similarity check.
        String url = (String) result;
        if (!TextUtils.isEmpty(url)){
            upFinishUrl =url;
            mQuestionBean.setUserAnswer(url);
            // The similarity step runs only when the question's own attachment has an image
            // suffix; otherwise the upload is accepted directly.
            if (StringXutils.fileSuffixImg(mQuestionBean.getDetailStrBean().getAdjunct())) {
                isHandlerFinish = false;
                presenter.postImageSimilarity(new ImageSimilarityBean(mQuestionBean.getId() + "", mLevelId, url, mQuestionBean.getDetailStrBean().getAdjunct(), "1"));
            }else {
                upFileSuccess();
            }
        }else {
            // An empty URL clears upFinishUrl, so the next submit uploads again.
            upFinishUrl ="";
            showToastIcon(getString(R.string.up_error), ToastDialog.Type.ERROR);
        }
    }

    /**
     * Marks the upload complete and swaps the upload area for a preview of the local file plus a
     * retry link.
     */
    private void upFileSuccess() {
        hideLoad();
        showToastIcon(getString(R.string.up_success), ToastDialog.Type.FINISH);
        isHandlerFinish = true;
        tvRetryUp.setVisibility(View.VISIBLE);
        linerImgUp.setVisibility(View.GONE);
        myAnswerImg.setVisibility(View.VISIBLE);
        ImageLoader.loadImageSD(mFragmentActivity,mFileSelect.getAbsolutePath(),myAnswerImg);
        btnSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHandleSuccess(Object result) {//计算相似度成功
        hideLoad();
        // The similarity result is cast to Double; a score above 0 accepts the upload, and 0 or
        // less clears both flags so the image must be uploaded again.
        mSimilarity = (Double) result;
        if (mSimilarity>0){
            upFileSuccess();
        }else {
            upFinishUrl ="";
            isHandlerFinish =false;
            showToastIcon(getString(R.string.up_error), ToastDialog.Type.ERROR);
        }

    }
    @Override
    public void onQuestionSuccess(Object result) {//提交成功
        showToast(getString(R.string.submit_success));
        // Marking the bean complete makes the button's next click post NextQuestionEvent instead
        // of submitting.
        mQuestionBean.setComplete(1);
        tvRetryUp.setVisibility(View.GONE);
        nextSubmit(mSerialNumber,btnSubmit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all messages stops the 500 ms loop from touching views after they are
        // destroyed.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        // The list is set to null here, so adapter callbacks that use mCommentList are unsafe once
        // the view has been destroyed.
        if (mCommentList!=null){
            mCommentList.clear();
            mCommentList = null;
        }
    }
}

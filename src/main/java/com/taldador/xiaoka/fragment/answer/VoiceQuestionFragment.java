/*
 * Drives one recorded-voice question page. It fills in the question title and an optional image,
 * audio or video attachment from the CourseQuestionListBean in the arguments. It then lets the
 * user record, replay and upload an answer or, once the question is complete, shows the saved
 * answer audio and the comments. Recording and playback go through the inherited record and audio
 * managers, whose state changes come back as EventBus events that only the visible page acts on.
 * singleMediaPlay keeps one media source running at a time, and a Handler polls playback every 500
 * ms to move the two progress bars. Submitting takes two round trips: the MP3 is uploaded,
 * onSuccess sends the returned URL as the answer, and onQuestionSuccess switches the page to its
 * completed layout.
 */
package com.taldador.xiaoka.fragment.answer;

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
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.taldador.common.utils.ImageLoader;
import com.taldador.common.utils.MLog;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.video.AnswerActivity;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.customview.BGAProgressBar;
import com.taldador.xiaoka.customview.dialog.ToastDialog;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.ThumbViewBean;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.event.AudioStateEvent;
import com.taldador.xiaoka.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.entity.event.RecordAudioEvent;
import com.taldador.xiaoka.mvp.presenter.CourseListPresenter;
import com.taldador.xiaoka.mvp.view.IQuestionList;
import app.util.NetworkUtils;
import com.taldador.xiaoka.utils.StringXutils;
import com.zlw.main.recorderlib.recorder.mp3.Mp3Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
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
 * Needs the arguments written by newInstance and a host activity that is an AnswerActivity,
 * because isCanSwipe casts getActivity() to that type.
 */
public class VoiceQuestionFragment extends BaseQuestionFragment<CourseListPresenter> implements IQuestionList {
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
    @BindView(R.id.rel_annex_type_vioce)
    RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_video_cardView)
    CardView annexVideoCardView;
    @BindView(R.id.annex_type_video)
    AGVideo annexTypeVideo;
    @BindView(R.id.liner_annex)
    LinearLayout linerAnnex;
    @BindView(R.id.liner_my_answer)
    LinearLayout linerMyAnswer;
    @BindView(R.id.tv_my_answer)
    TextView tvMyAnswer;
    @BindView(R.id.ic_voice_record)
    ImageView icVoiceRecord;
    @BindView(R.id.seek_progress_vioce)
    SeekBar seekProgressVioce;
    @BindView(R.id.liner_voice)
    LinearLayout linerVoice;
    @BindView(R.id.waveLineView)
    WaveLineView waveLineView;
    @BindView(R.id.tv_recording_time)
    TextView tvRecordingTime;
    @BindView(R.id.liner_bot_recording)
    LinearLayout linerBotRecording;
    @BindView(R.id.nestScroll)
    NestedScrollView nestScroll;

    @BindView(R.id.progress_voice)
    BGAProgressBar progressVoice;
    @BindView(R.id.iv_progress_stop)
    ImageView ivProgressStop;
    @BindView(R.id.fl_progressBar)
    FrameLayout flProgressBar;
    @BindView(R.id.liner_scorll)
    LinearLayout linerScorll;
    @BindView(R.id.liner_bot)
    LinearLayout linerBot;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_vioce_time)
    TextView tvVioceTime;
    @BindView(R.id.liner_my_answer_vioce)
    LinearLayout linerMyAnswerVioce;
    @BindView(R.id.view_vioce)
    LottieAnimationView viewVioce;
    @BindView(R.id.recy_comment)
    RecyclerView recyComment;

    private CommentAdapter mCommentAdapter;

    private CourseQuestionListBean mQuestionBean;
    private String mLevelId;
    private String mSerialNumber;
    //答案类型：16录音题
    private int mOptionType;
    private String mFilePath;//录音文件
    /**
     * Counted up by the timer task, not read from the file; stopRecordChangeUI returns early while
     * it is below 1.
     */
    private int mVoiceSeconds;//录音秒数
    private long mVoiceFileLength;//文件大小
    /**
     * Set only when a RecordAudioEvent of type 43 reports a file with positive duration;
     * submitAnswer and onSuccess read its name and contents.
     */
    private File mFileRecord;
    //录制mp3最大时间(秒)
    private static final long mVoiceMaxTime = 300;
    //录音计时
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Holds the last value given to setUserVisibleHint. The event subscribers and the record
     * buttons ignore input while it is false, because every page fragment registered on EventBus
     * receives the same events.
     */
    private boolean isVisibleToUser;
    /**
     * Backs mCommentAdapter directly, so adding to it and calling notifyDataSetChanged updates the
     * list; onDestroyView clears it and sets it to null.
     */
    private List<CommentListBean> mCommentList;

    public VoiceQuestionFragment() {
        // Required empty public constructor
    }
    /**
     * The two strings are stored with putSerializable and read back with getString in initView,
     * which works because the stored values are Strings.
     */
    public static VoiceQuestionFragment newInstance(String serialNumber,String levelId,int optionType, CourseQuestionListBean bean) {
        VoiceQuestionFragment fragment = new VoiceQuestionFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("serialNumber", serialNumber);
        arg.putSerializable("levelId", levelId);
        arg.putInt("optionType", optionType);
        arg.putSerializable("bean", bean);
        fragment.setArguments(arg);
        return fragment;
    }
    @Override
    protected CourseListPresenter createPresenter() {
       return new CourseListPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        registerEventBus();
        // Without arguments every field keeps its default, and showData draws nothing because it
        // checks mQuestionBean for null.
        if (getArguments() != null) {
            mQuestionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
            mLevelId = getArguments().getString("levelId");
            mOptionType = getArguments().getInt("optionType");
            mSerialNumber = getArguments().getString("serialNumber");
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_voice;
    }
    @Override
    protected void initData() {
        tvSerialNumber.setText(mSerialNumber);
        // Only type 16 gets a label; any other value leaves whatever text the layout holds.
        if (mOptionType==16){ tvAnswerType.setText("录音题"); }
        initRVComment();
        showData();
    }

    private void initRVComment() {
        mCommentList = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(mCommentList);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false));
        recyComment.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnCommenListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentItem(LottieAnimationView view, int position, String contentType) {
                // Positions past the list end are ignored; position indexes mCommentList, which
                // includes the leading entry added by showComments.
                if (position<mCommentList.size()){
                    // Content type "2" opens the content as a single zoomable picture. Type "3"
                    // first stops the other media and then plays the content as audio, passing the
                    // row's Lottie view to the player. Any other type does nothing.
                    if (contentType.equals("2")){
                        mThumbViewInfoList.clear();
                        mThumbViewInfoList.add(new ThumbViewBean(mCommentList.get(position).getContent()));
                        goToZoomPicture(0,mThumbViewInfoList, mFragmentActivity);
                    }else  if (contentType.equals("3")){
                        singleMediaPlay(3);
                        mAudioMediaManager.playAudio(mCommentList.get(position).getContent(),false,view);
                    }
                }
            }
        });
    }
    private void showComments() {
        // When the question has comments, an extra CommentListBean built from "99" goes ahead of
        // them, so adapter position n maps to the question's comment n-1. With no comments nothing
        // is added.
        if (mQuestionBean.getComments()!=null && mQuestionBean.getComments().size()>0){
            mCommentList.add(new CommentListBean("99"));
            mCommentList.addAll(mQuestionBean.getComments());
            mCommentAdapter.notifyDataSetChanged();
        }

    }
    private void showData() {
        if (mQuestionBean!=null){
            if (mQuestionBean.getDetailStrBean()!=null){
                tvAnswerTitle.setText(mQuestionBean.getDetailStrBean().getTitle());
                if (!TextUtils.isEmpty(mQuestionBean.getDetailStrBean().getAdjunct())){
                    linerAnnex.setVisibility(View.VISIBLE);
                    // Adjunct type "1" shows an image, "2" an audio row and "3" a video player.
                    // Any other value leaves the attachment area visible but empty.
                    if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("1")){
                        annexTypeImg.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeImg);
                        initAnnexLisniter("1");
                    }else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("2")){
                        relAnnexTypeVioce.setVisibility(View.VISIBLE);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        annexCurrentTimeVioce.setText("00:00");
                        String totalTime = StringXutils.voiceTimeSeconds(mQuestionBean.getDetailStrBean().getDuration());
                        annexTotalTimeVioce.setText(totalTime);
                        // The duration string is read as seconds and scaled to milliseconds for
                        // the SeekBar, so "12.5" gives a max of 12500; a non-numeric value makes
                        // parseDouble throw. Polling message 1 later replaces this max with the
                        // player's own total length.
                        double durationSeconds = Double.parseDouble(mQuestionBean.getDetailStrBean().getDuration())*1000;
                        seekProgressVioce.setMax((int) durationSeconds);
                        // audioPlayState and audioProgressChanged compare this URL with the
                        // player's current URL to tell the question audio apart from the local
                        // recording.
                        mTitleAudioUrl = mQuestionBean.getDetailStrBean().getAdjunct();
                        seekProgressVioce.setOnSeekBarChangeListener(this);
                    }else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("3")){
                        annexVideoCardView.setVisibility(View.VISIBLE);
                        annexTypeVideo.setUp(mQuestionBean.getDetailStrBean().getAdjunct(),"");
                        ImageLoader.loadVideoCover(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeVideo.posterImageView);
                        initAnnexLisniter("3");

                    }
                }
                // A complete question shows the saved answer and comments, hides the recorder and
                // uses 100 dp bottom padding. Otherwise the recorder is shown and the padding
                // grows to 190 dp.
                if (mQuestionBean.getComplete()==1){
                    linerMyAnswer.setVisibility(View.VISIBLE);
                    tvVioceTime.setText(StringXutils.urlVoiceTime(mQuestionBean.getUserAnswer()));
                    showComments();
                    nextSubmit(mSerialNumber,btnSubmit);
                    linerBotRecording.setVisibility(View.GONE);
                    linerBot.setVisibility(View.VISIBLE);
                    linerVoice.setVisibility(View.GONE);
                    linerScorll.setPadding(ConvertUtils.dp2px(20),0,ConvertUtils.dp2px(20),ConvertUtils.dp2px(100));
                }else {
                    linerMyAnswer.setVisibility(View.GONE);
                    linerBotRecording.setVisibility(View.GONE);
                    linerBot.setVisibility(View.VISIBLE);
                    linerVoice.setVisibility(View.VISIBLE);
                    // The playback bar for a fresh recording stays hidden until stopRecordChangeUI
                    // shows it.
                    flProgressBar.setVisibility(View.GONE);
                    btnSubmit.setText("提交");
                    linerScorll.setPadding(ConvertUtils.dp2px(20),0,ConvertUtils.dp2px(20),ConvertUtils.dp2px(190));
                }
            }
        }
    }
    /*初始化附件对应事件*/
    private void initAnnexLisniter(String type){
        if ("1".equals(type)){
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mThumbViewInfoList.clear();
                    mThumbViewInfoList.add(new ThumbViewBean(mQuestionBean.getDetailStrBean().getAdjunct()));
                    goToZoomPicture(0,mThumbViewInfoList, mFragmentActivity);
                }
            });
        }else if ("3".equals(type)){
            // Any video state change, not only the start of playback, calls singleMediaPlay(5) to
            // stop audio and recording.
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnJzPlayStateListener() {
                @Override
                public void onPlayState(int currentState) {
                    singleMediaPlay(5);
                }
            });
        }
    }


    /*  type
            1:开始录音前
            2:播放题目音频
            3:播放本地录音、我的回答或评论音频
            4:录音时
            5:视频播放状态变化
            6:切换页面  */
    private void singleMediaPlay(int type) {
        // Each branch stops every source except the one named by type. Type 1 runs just before
        // recording starts, so unlike the others it does not call stopRecordChangeUI. Types 2 and
        // 3 leave the audio player running because their callers reuse it right after, and type 5
        // leaves the video alone because the video is the caller.
        if (type==1){
            Jzvd.goOnPlayOnPause();
            mAudioMediaManager.pause();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        }else if (type==2){
            Jzvd.goOnPlayOnPause();
            handler.removeMessages(2);
            stopRecordChangeUI();
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        }else if (type==3){
            Jzvd.goOnPlayOnPause();
            //关闭录音
            stopRecordChangeUI();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        }else if (type==4){
            Jzvd.goOnPlayOnPause();
            stopRecordChangeUI();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }else if (type==5){
            stopRecordChangeUI();
            mAudioMediaManager.pause();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
        }else if (type==6){//切换页面关闭语音
            Jzvd.goOnPlayOnPause();
            mAudioMediaManager.pause();
            handler.removeMessages(1);
            handler.removeMessages(2);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            stopRecordChangeUI();
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The old flag is tested before it is overwritten, so media stops whenever the page was
        // visible before this call, which covers swiping away from it.
        if (this.isVisibleToUser){  singleMediaPlay(6);   }
        this.isVisibleToUser = isVisibleToUser;
        MLog.i("---Hint="+this.isVisibleToUser+"----"+TAG+"--"+mSerialNumber);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(RecordAudioEvent event){
        if (isVisibleToUser){
            // Type 21 locks the pager swipe through the host activity, and type 22 unlocks it and
            // hides the wave. Type 41 runs the stop path. Type 42 feeds the volume to the wave,
            // with negative values clamped to 0.
            if (event.getType()== 21){
                isCanSwipe(false);
            }else if (event.getType()==22){
                isCanSwipe(true);
                waveLineView.stopAnim();
                waveLineView.setVisibility(View.GONE);
            }else if (event.getType()==41){
                stopRecordChangeUI();
            }else if (event.getType()== 42){
                waveLineView.setVolume(Math.max(event.getVolume(),0));
                MLog.e("vv","-------录音大小="+event.getVolume()+"--"+mSerialNumber);
            }else if (event.getType()==43){
                // Despite its name, fileSize holds the MP3 duration from Mp3Utils. Only a positive
                // value stores the file for playback and upload and becomes the max of the
                // recording bar; otherwise the previous path stays in place.
                long fileSize =Mp3Utils.getDuration(event.getResultFile().getAbsolutePath());
                if (fileSize>0){
                    mFilePath = event.getResultFile().getAbsolutePath();
                    mFileRecord = event.getResultFile();
                    progressVoice.setProgress(0);
                    progressVoice.setMax((int) fileSize);
                    MLog.e("vv","-------录音秒数="+mVoiceSeconds+"-----录音Size="+fileSize+"----序号="+mSerialNumber);
                    MLog.e("vv","-------录音路径="+mFileRecord);
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event){
        if (isVisibleToUser){
            MLog.e("====播音状态:"+mSerialNumber);
            // 4001 starts the matching progress poller, and 7001 ends playback with the bar
            // filled. 5001 and 8001 only stop polling and reset icons, and 9001 runs the recording
            // stop path.
            switch (event.getCurrentState()){
                case 4001://播音
                    audioPlayState(true,false);
                    break;
                case 5001:
                    audioPlayState(false,false);
                    break;
                case 7001://播音完成
                    audioPlayState(false,true);
                    break;
                case 8001:
                    audioPlayState(false,false);
                    break;
                case 9001:
                    stopRecordChangeUI();
                    break;
                default:break;

            }
        }
    }
    /*handler定时获取进度 设置SeekBar*/
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case  1:
                    if (mAudioMediaManager!=null){
                        seekProgressVioce.setMax(mAudioMediaManager.getTotalLength());
                        seekProgressVioce.setProgress(mAudioMediaManager.getCurrentLength());
                        sendEmptyMessageDelayed(1,500);
                        // Lengths are in milliseconds and are divided by 1000 before formatting,
                        // so 65400 ms is shown as 65 whole seconds.
                        annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getCurrentLength()/1000));
                        annexTotalTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength()/1000));
                    }
                    break;
                case  2:
                    if (mAudioMediaManager!=null){
                        progressVoice.setMax(mAudioMediaManager.getTotalLength());
                        progressVoice.setProgress(mAudioMediaManager.getCurrentLength());
                        sendEmptyMessageDelayed(2,500);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /*播放本地、远程文件状态*/
    private void audioPlayState(boolean isPlay,boolean isComplete) {
        // Both pollers are cancelled first, so at most one of them runs after this call.
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (isPlay){//播放
            // The current URL chooses the poller: the question audio uses message 1 and the seek
            // bar, and the local file uses message 2 and the circular bar. Any other URL, such as
            // a comment or the saved answer, starts neither.
            if (mTitleAudioUrl.equals(mAudioMediaManager.getCurrentUrl())){//题目音频
                handler.sendEmptyMessage(1);
                ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            }else if (StringUtils.equals(mFilePath, mAudioMediaManager.getCurrentUrl())){//本地录音
                handler.sendEmptyMessage(2);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            }
        }else {
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            // On completion the finished bar is set to its max instead of the last polled value,
            // which can lag by up to 500 ms.
            if (isComplete&&mTitleAudioUrl.equals(mAudioMediaManager.getCurrentUrl())){//题目音频
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength()/1000));
            }else if (isComplete&&StringUtils.equals(mFilePath, mAudioMediaManager.getCurrentUrl())){//本地录音
                progressVoice.setProgress(progressVoice.getMax());
            }
        }
    }
    private void isCanSwipe(boolean isSwipe){
        AnswerActivity answerActivity = (AnswerActivity) getActivity();
        if (answerActivity!=null){
            answerActivity.isCanSwipe(isSwipe);
        }
    }
    @OnClick({R.id.waveLineView, R.id.ic_voice_record,R.id.iv_progress_stop,R.id.btn_submit,R.id.liner_my_answer_vioce,R.id.annex_vioce_ivbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn:
                // With no question audio URL only a toast appears and no media is touched.
                if (TextUtils.isEmpty(mTitleAudioUrl)){
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (mAudioMediaManager != null) {
                    singleMediaPlay(2);
                    // A tap while the question audio is the current and playing source pauses it;
                    // in any other state it plays the question audio.
                    if (StringUtils.equals(mAudioMediaManager.getCurrentUrl(),mTitleAudioUrl)&&mAudioMediaManager.playState()){
                        mAudioMediaManager.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    }else {
                        mAudioMediaManager.playAudio( mTitleAudioUrl,true,null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.liner_my_answer_vioce:
                if (mAudioMediaManager != null) {
                    // The saved answer URL is checked here rather than in showData, so the toast
                    // appears only when the row is tapped.
                    if (TextUtils.isEmpty(mQuestionBean.getUserAnswer())){
                        showToast(getString(R.string.vioce_url_error));
                        return;
                    }
                    singleMediaPlay(3);
                    mAudioMediaManager.playAudio(mQuestionBean.getUserAnswer(),false, viewVioce);
                }
                break;
            case R.id.btn_submit:
                // A complete question turns the button into a next-question action posted on
                // EventBus; otherwise the tap uploads the recording.
                if (mQuestionBean.getComplete()==1){
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }else{
                    submitAnswer();
                }
                break;
            case R.id.iv_progress_stop:
                playLocalRecord();
                break;
            case R.id.ic_voice_record:
                MLog.e("vv---开始录音--序号"+mSerialNumber);
                // Only the visible page may start a recording, since every page in the pager
                // shares the same managers.
                if (!isVisibleToUser){
                    return;
                }
                voicePermission();
                break;
            case R.id.waveLineView:
                MLog.e("vv--结束录音---序号"+mSerialNumber);
                if (!isVisibleToUser){
                    return;
                }
                stopRecordChangeUI();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        waveLineView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.e("停止录音");
        waveLineView.onPause();
        // Leaving the screen runs the recording stop path, which does nothing while less than one
        // second has been counted.
        stopRecordChangeUI();
    }

    //开启录音权限
    public void voicePermission() {
        // Storage and microphone must both be granted. A partial grant stops any recording and
        // shows a refusal toast, and a permanent denial opens the app's system permission page.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)// 申请存储权限
                .permission(Permission.RECORD_AUDIO)// 申请麦克风权限
               .request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    /*权限全部申请成功，开始录音*/
                    startRecordChangeUI();
                } else {
                    waveLineView.onPause();
                    stopRecordChangeUI();
                    showToast(getString(R.string.vioce_permission_refuse));
                }
            }
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    showToast(getString(R.string.vioce_permission_open));
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(mFragmentActivity, permissions);
                } else {
                    showToast(getString(R.string.vioce_permission_refuse));
                }
            }
        });
    }
    /*播放本地录音*/
    private void playLocalRecord() {
        MLog.e("vv---开始录音--序号" + mSerialNumber + "---mFilePath" + mFilePath);
        if (TextUtils.isEmpty(mFilePath)) {
            showToast(getString(R.string.vioce_filepath_error));
            return;
        }
        // The length is read from disk on every tap, so a deleted or empty file gives 0 and a
        // toast instead of playback.
        mVoiceFileLength = FileUtils.getLength(mFilePath);//文件大小
        if (mVoiceFileLength<=0){
            showToast(getString(R.string.vioce_filepath_error));
            return;
        }
        if (mAudioMediaManager != null) {
            singleMediaPlay(3);
            // Tapping while the recording is the current and playing source pauses it; otherwise
            // it plays the recording.
            if (StringUtils.equals(mAudioMediaManager.getCurrentUrl(), mFilePath) && mAudioMediaManager.playState()) {
                mAudioMediaManager.pause();
                ivProgressStop.setImageResource(R.drawable.ic_vocie_play_pro);
            } else {
                mAudioMediaManager.playAudio(mFilePath, true, null);
                ivProgressStop.setImageResource(R.drawable.ic_vocie_stop_pro);
            }
        }
    }
    /*开启录音UI变化*/
    private void startRecordChangeUI() {
        singleMediaPlay(1);
        linerBot.setVisibility(View.GONE);
        linerBotRecording.setVisibility(View.VISIBLE);
        // Counters reset here, but mFilePath and mFileRecord are not cleared, so until event 43
        // reports the new file, playback and upload use the previous recording.
        mVoiceSeconds=0;
        mVoiceFileLength=0;
        progressVoice.setProgress(0);
        waveLineView.setVisibility(View.VISIBLE);
        // The wave animation starts 100 ms after the view is made visible.
        waveLineView.postDelayed(new Runnable() {
            @Override
            public void run() {
                waveLineView.startAnim();
            }
        },100);
        //录音文件名
        String filName = "voice_"+mQuestionBean.getId()+"_"  + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
        mRecordManager.changeFileName(filName);
        mRecordManager.start();
        startRecordTask();
    }
    /*结束录音UI变化，以便后续提交时间大小*/
    private void stopRecordChangeUI() {
        // Until the timer has counted one second this returns at once. After a recording the count
        // stays positive, so later calls run the stop path again. Complete questions never reach
        // the recorder calls.
        if (mVoiceSeconds<1) {return;}
        if (mQuestionBean.getComplete()==1){return;}
        mRecordManager.stop();//录音管理
        stopRecordTask();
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
    /*录音计时*/
    private void startRecordTask() {
        // Any previous timer is cancelled first, so two tasks never count at the same time.
        stopRecordTask();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The tick runs on the Timer thread, so the UI work is posted to the main thread;
                // requireNonNull throws if the fragment has no activity at that moment.
                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvRecordingTime!=null){
                            // The limit check runs before the increment, so the tick that finds
                            // 300 counted calls the stop path and then still adds one.
                            if (mVoiceSeconds>=mVoiceMaxTime)  stopRecordChangeUI();
                            mVoiceSeconds++;
                            tvRecordingTime.setText(StringXutils.timeFormat(mVoiceSeconds));
                        }
                    }
                });
            }
        };
        // A delay of 0 makes the first tick fire at once, so the count reaches 1 almost
        // immediately and then rises by one each second.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    private void stopRecordTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
    private void submitAnswer(){
        // A network type of 0 stops the upload with a toast before any file is read.
        if (NetworkUtils.getNetworkType(mFragmentActivity)==0){showToast(getString(R.string.up_network_state));return;}
        mVoiceFileLength = FileUtils.getLength(mFilePath);//文件大小
        if (mVoiceFileLength<1){
            showToast(getString(R.string.vioce_filepath_error));
            return;
        }
        // Integer division truncates: 11,000,000 bytes gives 10 and passes, while 11,534,336 bytes
        // gives 11 and is rejected, so only files of at least 11 MiB fail.
        if (mVoiceFileLength/1024/1024>10){
            showToastIcon(getString(R.string.up_mp3_size), ToastDialog.Type.WARN);
            return;
        }
        showLoad("上传中");
        // The multipart field is named "file" and carries the recording's own file name; the "3"
        // is passed to postFileUpload unchanged.
        RequestBody requestBody = RequestBody.create(MediaType.parse("file"), mFileRecord);
        //注意file后面是你后台方接收的参数名
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFileRecord.getName(), requestBody);
        presenter.postFileUpload(body,"3");
    }
    @Override
    public void onError(String message, String code) {
        // Hides the loading indicator that submitAnswer showed, after the base class has handled
        // the error.
        super.onError(message, code);
        hideLoad();
    }
    @Override
    public void onSuccess(Object object) {
        hideLoad();
        // The upload result is cast to String as the remote audio URL; an empty one shows an
        // upload error and nothing is submitted.
        String audioUrl = (String) object;
        if (!TextUtils.isEmpty(audioUrl)){
            tvVioceTime.setText(mVoiceSeconds+"″");
            mQuestionBean.setUserAnswer(audioUrl);
            // For URL u, file voice_57_x.mp3, 48000 bytes and 12 seconds, value becomes
            // u?name=voice_57_x.mp3&size=48000&duration=12.
            String value = audioUrl+"?name="+mFileRecord.getName()+"&size="+mVoiceFileLength+"&duration="+mVoiceSeconds;

            SubmitAnswerBean answerBean = new SubmitAnswerBean(mLevelId, mQuestionBean.getId()+"",value,mOptionType, 1);
            presenter.postSubmitAnswer(answerBean);
        }else {
            showToastIcon(getString(R.string.up_error), ToastDialog.Type.ERROR);
        }
    }
    @Override
    public void onQuestionSuccess(Object object) {
        showToast(getString(R.string.submit_success));
        // Once marked complete, later submit taps post NextQuestionEvent, and stopRecordChangeUI
        // returns before touching the recorder.
        mQuestionBean.setComplete(1);
        linerMyAnswer.setVisibility(View.VISIBLE);
        linerVoice.setVisibility(View.GONE);
        linerScorll.setPadding(ConvertUtils.dp2px(20),0,ConvertUtils.dp2px(20),ConvertUtils.dp2px(100));

        nextSubmit(mSerialNumber,btnSubmit);
    }
    @Override
    public void onHandleSuccess(Object object) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer and all pending handler messages are stopped, so no tick or poll touches views
        // after they are gone.
        stopRecordTask();
        if (handler!=null){         handler.removeCallbacksAndMessages(null);        }
        if (waveLineView!=null){  waveLineView.release();  }
        if (mCommentList!=null){  mCommentList.clear();  mCommentList =null;  }
        if (waveLineView!=null){  waveLineView.release();  }
    }

    @Override
    public void audioProgressChanged(SeekBar seekBar) {
        if (mAudioMediaManager != null) {
            // A drag while the question audio is playing seeks and keeps playing. Otherwise it
            // seeks the question audio without playing and sets the time label itself, because no
            // poller is running then.
            if (mAudioMediaManager.getCurrentUrl().equals(mTitleAudioUrl)&&mAudioMediaManager.playState()){//题目音频
                MLog.e("---音频附件拽进度true");
                mAudioMediaManager.seekTo(mTitleAudioUrl,seekBar.getProgress(),true);
            }else {
                MLog.e("---音频附件拽进度false");
                mAudioMediaManager.seekTo(mTitleAudioUrl,seekBar.getProgress(),false);
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(seekBar.getProgress()/1000));
            }
        }

    }



}

/*
 * Shows one choice question whose options can carry audio: the question bean arrives in the
 * arguments, and showData fills the title, one attachment (image, audio or video), a two-column
 * option grid, the correct answer, the analysis and any comments. Each option click rebuilds
 * mUserAnswer from the options' select flags, and submitting sends it through the presenter;
 * onQuestionSuccess then marks the question complete and reveals the answer details. The
 * attachment audio, option audio, comment audio and the video player are coordinated through
 * mAudioMediaManager and Jzvd so starting one pauses another. While the title audio plays, handler
 * message 1 polls the player every 500 ms to move the seek bar, started and stopped by
 * AudioStateEvent posts that are only handled while the page was last reported visible.
 */
package com.taldador.xiaoka.fragment.answer;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.taldador.common.utils.ImageLoader;
import com.taldador.common.utils.MLog;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.adapter.answer.OptionVoiceAdapter;
import com.taldador.xiaoka.customview.RecylerViewGridSpace;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.ThumbViewBean;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseOptionListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.event.AudioStateEvent;
import com.taldador.xiaoka.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.mvp.presenter.CourseListPresenter;
import com.taldador.xiaoka.mvp.view.IQuestionList;
import com.taldador.xiaoka.utils.GsonUtil;
import com.taldador.xiaoka.utils.StringXutils;
import com.zlw.main.recorderlib.AudioMediaManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:选择题-语音类型
 */
public class OptionVoiceFragment extends BaseQuestionFragment<CourseListPresenter> implements IQuestionList {

    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;

    /**
     * Shown only when the question detail has a non-empty adjunct, and then it reveals one of the
     * image, the audio row or the video card below, chosen by the adjunct type "1", "2" or "3".
     */
    @BindView(R.id.liner_annex)
    LinearLayout linerAnnex;
    @BindView(R.id.annex_type_img)
    ImageView annexTypeImg;


    @BindView(R.id.annex_vioce_ivbtn)
    ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    TextView annexCurrentTimeVioce;

    @BindView(R.id.annex_total_time_vioce)
    TextView annexTotalTimeVioce;
    /**
     * Works in milliseconds: its max comes first from the detail duration in seconds times 1000,
     * then from the player's total length while polling, and progress is divided by 1000 for the
     * time labels.
     */
    @BindView(R.id.seek_progress_vioce)
    SeekBar seekProgressVioce;

    @BindView(R.id.rel_annex_type_vioce)
    RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_video)
    AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    CardView annexVideoCardView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_answer_analysis)
    TextView tvAnswerAnalysis;
    @BindView(R.id.recy_comment)
    RecyclerView recyComment;

    @BindView(R.id.nestScroll)
    NestedScrollView nestScroll;


    private CommentAdapter mCommentAdapter;

    /**
     * Backing list of the comment adapter; when comments exist its first entry is a bean built
     * with "99", placed ahead of the real comments.
     */
    private List<CommentListBean> mCommentList;

    private String mSerialNumber;
    private String mLevelId;
    /**
     * Question type from the arguments: 5 labels the page single choice and 6 multiple choice; it
     * is also handed to the option adapter and sent with the submitted answer.
     */
    private int mOptionType;
    private CourseQuestionListBean mQuestionBean;
    /**
     * Options copied from the question detail; saveUserAnswe reads each item's select flag, so
     * this list is the source of the answer.
     */
    private List<CourseOptionListBean> mOptionList;
    private OptionVoiceAdapter mVoiceAdapter;
    /**
     * UUIDs of the currently selected options, created lazily and rebuilt from scratch on every
     * option click and before each submit.
     */
    private List<String> mUserAnswer;
    /**
     * Last value passed to setUserVisibleHint; it starts false, so audio events are ignored until
     * the page is first reported visible.
     */
    private boolean isVisibleToUser;
    /**
     * Block holding the correct answer, analysis and comments; hidden in initView and shown once
     * the question is complete.
     */
    private View mIncludeAnswersDetails;

    /**
     * Packs the values initView reads back; serial number and level id are Strings stored with
     * putSerializable and read with getString.
     */
    public static OptionVoiceFragment newInstance(String serialNumber, String levelId, int optionType, CourseQuestionListBean questionListBean) {
        OptionVoiceFragment fragment = new OptionVoiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("levelId", levelId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", questionListBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_option;
    }

    @Override
    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    /**
     * Registers for EventBus here so audioState can receive player events; if there are no
     * arguments the fields stay null and showData shows no question content.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        registerEventBus();
        mIncludeAnswersDetails = rootView.findViewById(R.id.include_answers_details);
        mIncludeAnswersDetails.setVisibility(View.GONE);
        if (getArguments() != null) {
            mQuestionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
            mLevelId = getArguments().getString("levelId");
            mOptionType = getArguments().getInt("optionType");
            mSerialNumber = getArguments().getString("serialNumber");
        }

    }

    /**
     * Both adapters must exist before showData, which adds into mOptionList and calls setters on
     * the option adapter.
     */
    @Override
    protected void initData() {
        tvSerialNumber.setText(mSerialNumber);
        if (mOptionType == 5) {
            tvAnswerType.setText("单选题");
        } else if (mOptionType == 6) {
            tvAnswerType.setText("多选题");
        }
        initRVComment();
        initRVOption();
        showData();
    }

    /**
     * Comment clicks use voiceType: "2" opens the comment content as a zoomable picture, "3" plays
     * it as audio on the lottie view; clicks with a position outside the list are ignored.
     */
    private void initRVComment() {
        mCommentList = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(mCommentList);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(mFragmentActivity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnCommenListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentItem(LottieAnimationView lottieAnimationView, int position, String voiceType) {
                if (position < mCommentList.size()) {
                    if (voiceType.equals("2")) {
                        mThumbViewInfoList.clear();
                        mThumbViewInfoList.add(new ThumbViewBean(mCommentList.get(position).getContent()));
                        goToZoomPicture(0, mThumbViewInfoList, mFragmentActivity);
                    } else if (voiceType.equals("3")) {
                        // Stops the title progress polling and pauses the video before the player
                        // switches to the comment audio, so the title seek bar does not follow a
                        // different track.
                        handler.removeMessages(1);
                        singleMediaPlay(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        mAudioMediaManager.playAudio(mCommentList.get(position).getContent(), false, lottieAnimationView);
                    }
                }
            }
        });
    }

    /**
     * Replaces the list only when the question has at least one comment; otherwise the adapter
     * keeps what it had.
     */
    private void showComments() {
        if (mQuestionBean.getComments() != null && mQuestionBean.getComments().size() > 0) {
            mCommentList.clear();
            mCommentList.add(new CommentListBean("99"));
            mCommentList.addAll(mQuestionBean.getComments());
            mCommentAdapter.setNewData(mCommentList);
        }
    }

    /**
     * Options lay out in a two-column grid with 10 dp spacing; the player singleton is prepared
     * before any option audio can be played.
     */
    private void initRVOption() {
        mOptionList = new ArrayList<>();
        mVoiceAdapter = new OptionVoiceAdapter(mFragmentActivity, mOptionList, mOptionType);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecylerViewGridSpace(2, ConvertUtils.dp2px(10), false));
        GridLayoutManager rentalMan = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(rentalMan);
        recyclerView.setAdapter(mVoiceAdapter);
        AudioMediaManager.getInstance().initPlayer();
        mVoiceAdapter.setOnVoiceOptionListener(new OptionVoiceAdapter.OnOptionClickListener() {
            @Override
            public void onOptionClick(int position) {
                saveUserAnswe();
                // For example, selecting one option gives size 1 and shows the submit button;
                // clearing every selection gives size 0 and hides it again.
                if (mUserAnswer.size() < 1) {
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onVoiceClick(int position, LottieAnimationView animationView) {
                // Same hand-over as comment audio: polling stops, the title button goes back to
                // play and the video pauses before the option's adjunct audio starts.
                if (position < mOptionList.size()) {
                    handler.removeMessages(1);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    singleMediaPlay(false);
                    mAudioMediaManager.playAudio(mOptionList.get(position).getAdjunct(), false, animationView);
                }
            }
        });
    }

    /**
     * Does nothing without a question bean and its detail; otherwise fills every view in one pass,
     * called once from initData.
     */
    private void showData() {
        if (mQuestionBean != null && mQuestionBean.getDetailStrBean() != null) {
            tvAnswerTitle.setText(mQuestionBean.getDetailStrBean().getTitle());
            if (!TextUtils.isEmpty(mQuestionBean.getDetailStrBean().getAdjunct())) {
                linerAnnex.setVisibility(View.VISIBLE);
                if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    annexTypeImg.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
                    ImageLoader.loadImage(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeImg);
                    initAnnexLisniter("1");
                } else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("2")) {
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringXutils.voiceTimeSeconds(mQuestionBean.getDetailStrBean().getDuration()));
                    // Duration is a seconds string, e.g. "12.5" gives 12500.0 and a seek bar max
                    // of 12500, matching the millisecond progress used elsewhere.
                    double totalTime = Double.parseDouble(mQuestionBean.getDetailStrBean().getDuration()) * 1000.0;
                    int max = (int) (totalTime);
                    seekProgressVioce.setMax(max);
                    // Play/pause, seeking and audioPlayState compare this URL with the player's
                    // current URL to tell title audio from option or comment audio.
                    mTitleAudioUrl = mQuestionBean.getDetailStrBean().getAdjunct();
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(mQuestionBean.getDetailStrBean().getAdjunct(), "");
                    ImageLoader.loadVideoCover(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeVideo.posterImageView);
                    initAnnexLisniter("3");
                }
            }
            // Appends to the list the adapter already holds, so the grid shows these items without
            // a new adapter.
            if (mQuestionBean.getDetailStrBean().getOptionList() != null && mQuestionBean.getDetailStrBean().getOptionList().size() > 0) {
                mOptionList.addAll(mQuestionBean.getDetailStrBean().getOptionList());
            }

            // Stays null unless the answer is a List; the null still goes to strAnswer for the
            // answer label.
            List<String> mAnswerOption = null;

            if (mQuestionBean.getDetailStrBean().getAnswer() != null ) {
                if (mQuestionBean.getDetailStrBean().getAnswer() instanceof List) {
                    // The answer list is turned back into JSON text with String.valueOf and parsed
                    // into strings, which the adapter receives as the correct options.
                    mAnswerOption = GsonUtil.jsonStrArray(String.valueOf(mQuestionBean.getDetailStrBean().getAnswer()));
                    mVoiceAdapter.setmAnswer(mAnswerOption);
                }
            }
            tvAnswer.setText(("正确答案: " + StringXutils.strAnswer(mAnswerOption, mQuestionBean.getDetailStrBean().getOptionList())));
            tvAnswerAnalysis.setText(StringXutils.regExAnalysis(mQuestionBean.getDetailStrBean().getParsing()));

            // A complete value of 1 means already answered: the adapter locks into review mode,
            // the details block shows, the stored user answer JSON is parsed for the adapter and
            // comments load; otherwise the button reads "提交".
            if (mQuestionBean.getComplete() == 1) {
                mVoiceAdapter.setComplete(true);
                mIncludeAnswersDetails.setVisibility(View.VISIBLE);

                List<String> userList;
                userList = GsonUtil.jsonStrArray(mQuestionBean.getUserAnswer());
                mVoiceAdapter.setmUserAnswer(userList);
                nextSubmit(mSerialNumber, btnSubmit);

                //获取评语
                showComments();
            } else {
                mVoiceAdapter.setComplete(false);
                btnSubmit.setText("提交");
            }
        }

    }

    /**
     * Only adjunct types "1" and "3" get a listener; the audio type is handled by the seek bar and
     * the onClick play button.
     */
    private void initAnnexLisniter(String adjunctType) {
        if ("1".equals(adjunctType)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mThumbViewInfoList.clear();
                    mThumbViewInfoList.add(new ThumbViewBean(mQuestionBean.getDetailStrBean().getAdjunct()));
                    goToZoomPicture(0, mThumbViewInfoList, mFragmentActivity);
                }
            });
        } else if ("3".equals(adjunctType)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnJzPlayStateListener() {
                @Override
                public void onPlayState(int state) {
                    // Any reported video state pauses the shared audio player and resets the title
                    // audio button.
                    singleMediaPlay(true);
                }
            });
        }
    }

    /**
     * With true it pauses audio and resets the title button; with false it pauses the Jzvd video
     * instead. Each media path calls the opposite side before it plays.
     */
    private void singleMediaPlay(boolean isVoice) {
        if (isVoice) {
            mAudioMediaManager.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    /**
     * When the title audio is current and playing, seeking keeps it playing (true flag); otherwise
     * the label is set by hand because polling is not running, e.g. progress 65000 shows 65
     * seconds.
     */
    @Override
    public void audioProgressChanged(SeekBar seekBar) {
        if (mAudioMediaManager != null) {
            if (mAudioMediaManager.getCurrentUrl().equals(mTitleAudioUrl) && mAudioMediaManager.playState()) {
                MLog.e("---拉进度-----true" + seekBar.getProgress());
                mAudioMediaManager.seekTo(mTitleAudioUrl, seekBar.getProgress(), true);
            } else {
                MLog.e("---拉进度-----false" + seekBar.getProgress());
                mAudioMediaManager.seekTo(mTitleAudioUrl, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(seekBar.getProgress() / 1000));
            }
        }
    }

    /**
     * Message 1 is the progress loop: each run refreshes the seek bar and labels from the player
     * and re-posts itself; removeMessages(1) ends it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mAudioMediaManager != null) {
                    seekProgressVioce.setMax(mAudioMediaManager.getTotalLength());
                    seekProgressVioce.setProgress(mAudioMediaManager.getCurrentLength());
                    // Re-posting 500 ms later keeps the loop running until audioPlayState, a page
                    // change or a different audio source removes it.
                    sendEmptyMessageDelayed(1, 500);
                    annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getCurrentLength() / 1000));
                    annexTotalTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength() / 1000));
                }
            }
        }
    };

    /**
     * Reads the previous hint before overwriting it: whenever the page was visible, video, audio
     * and polling stop and the title button resets.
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
     * 语音播放事件接收(音频)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Events from the player are ignored unless this page was last reported visible; 4001
        // counts as playing, 5001 and 8001 as stopped, 7001 as finished, and other codes do
        // nothing.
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
     * 更新题目语音的播放状态
     */
    private void audioPlayState(boolean isPlaying, boolean isFinished) {
        //播放结束、播放中
        if (isPlaying && mTitleAudioUrl.equals(mAudioMediaManager.getCurrentUrl())) {
            // Polling starts only when playback began and the current URL is the title audio;
            // option or comment audio never moves the title seek bar.
            handler.sendEmptyMessage(1);
        } else {
            // Every other case stops polling and shows the play icon; a finished track also fills
            // the bar to its max and shows the total time.
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isFinished) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength() / 1000));
            }
        }
    }

    /**
     * The title audio button toggles: an empty URL only shows a toast, otherwise video pauses
     * first, then playing title audio is paused or the title audio is started with the pause icon
     * shown.
     */
    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit})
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
                        mAudioMediaManager.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        mAudioMediaManager.playAudio(mTitleAudioUrl, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.btn_submit:
                // Once the question is complete the same button moves on by posting
                // NextQuestionEvent instead of submitting again.
                if (mQuestionBean.getComplete() == 1) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    submitUserAnswer();
                }
                break;
        }
    }


    /**
     * 答题成功
     */
    @Override
    public void onQuestionSuccess(Object resultSuccess) {
        // Hands the submitted selections to the adapter and switches it to review mode; setting
        // complete to 1 makes the next button click post NextQuestionEvent.
        showToast(getString(R.string.submit_success));
        mVoiceAdapter.setmUserAnswer(mUserAnswer);
        mVoiceAdapter.setComplete(true);
        mVoiceAdapter.notifyDataSetChanged();
        mQuestionBean.setComplete(1);
        mIncludeAnswersDetails.setVisibility(View.VISIBLE);
        nextSubmit(mSerialNumber, btnSubmit);
    }

    /**
     * 提交答题结果
     */
    private void submitUserAnswer() {
        // Rebuilds the selection first; with nothing selected a toast asks for an answer and no
        // request is sent.
        saveUserAnswe();
        if (mUserAnswer.size() < 1) {
            showToast(getString(R.string.option_answer_tips));
            return;
        }
        // The UUID list goes out as JSON text with the level id, the question id as a string, the
        // option type and the constant 1.
        String userAnswer = GsonUtil.toJsonStr(mUserAnswer);
        SubmitAnswerBean answerBean = new SubmitAnswerBean(mLevelId, mQuestionBean.getId() + "", userAnswer, mOptionType, 1);
        presenter.postSubmitAnswer(answerBean);
    }

    /**
     * 保存试卷答案
     */
    private void saveUserAnswe() {
        // Answer order follows the option list, not the click order; e.g. options A, B, C with C
        // then A selected give the UUIDs of A then C.
        if (mUserAnswer == null) {
            mUserAnswer = new ArrayList<>();
        }
        mUserAnswer.clear();
        for (int i = 0; i < mOptionList.size(); i++) {
            if (mOptionList.get(i).isSelect()) {
                mUserAnswer.add(mOptionList.get(i).getUuid());
            }
        }
    }

    @Override
    public void onSuccess(Object resultSuccess) {

    }

    @Override
    public void onHandleSuccess(Object resultSuccess) {

    }


    /**
     * Removing every pending message and callback ends the 500 ms polling loop once the views are
     * gone; the lists are then cleared and nulled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mCommentList != null) {
            mCommentList.clear();
            mCommentList = null;
        }
        if (mUserAnswer != null) {
            mUserAnswer.clear();
            mUserAnswer = null;
        }
        if (mOptionList != null) {
            mOptionList.clear();
            mOptionList = null;
        }
    }

}

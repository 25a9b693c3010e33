/*
 * Shows one single- or multiple-choice question from a CourseQuestionListBean, lets the user pick
 * options, and submits the chosen option uuids through CourseListPresenter. initView reads the
 * arguments, and initData then builds the comment and option lists and fills them in showData, so
 * initView must run first. An optional attachment (image, audio or video) is shown with the
 * question. Audio playback goes through mAudioMediaManager, with a Handler that polls progress
 * every 500 ms and EventBus audio-state events that switch the play icon. A completed question
 * shows its stored answer, the analysis and the comments, and its button then moves to the next
 * question.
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
import com.taldador.xiaoka.adapter.answer.OptionTextAdapter;
import com.taldador.xiaoka.customview.RecyclerViewDivider;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IQuestionList so the presenter can report a successful submission back through
 * onQuestionSuccess.
 */
public class OptionTextFragment extends BaseQuestionFragment<CourseListPresenter> implements IQuestionList {
    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_answer_analysis)
    TextView tvAnswerAnalysis;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.nestScroll)
    NestedScrollView nestScroll;
    //额外信息
    @BindView(R.id.liner_annex)
    LinearLayout linerAnnex;
    @BindView(R.id.annex_type_video)
    AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    CardView annexVideoCardView;
    @BindView(R.id.annex_type_img)
    ImageView annexTypeImg;
    @BindView(R.id.rel_annex_type_vioce)
    RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_vioce_ivbtn)
    ImageView annexVioceIvbtn;
    @BindView(R.id.seek_progress_vioce)
    SeekBar seekProgressVioce;
    @BindView(R.id.annex_current_time_vioce)
    TextView annexCurrentTimeVioce;
    @BindView(R.id.annex_total_time_vioce)
    TextView annexTotalTimeVioce;
    //评论列表
    @BindView(R.id.recy_comment)
    RecyclerView recyComment;


    private String mLevelId;
    /**
     * A value of 5 labels the question single-choice and 6 multiple-choice; the same value also
     * goes to the option adapter and into the submitted answer.
     */
    private int mOptionType;
    private String mSerialNumber;
    private CourseQuestionListBean mQuestionBean;
    /**
     * The same list instance is handed to mTextAdapter, so options added in showData appear in the
     * adapter, and saveUserAnswe reads each entry's isSelect flag from it.
     */
    private List<CourseOptionListBean> mOptionList;

    private OptionTextAdapter mTextAdapter;
    /**
     * Created lazily by saveUserAnswe and rebuilt on every option click and every submission; it
     * holds the uuids of the selected options.
     */
    private List<String> mUserAnswer;
    /**
     * Stays hidden until the question is complete, either on load or after a successful
     * submission.
     */
    private View mIncludeAnswersDetails;
    private List<CommentListBean> mCommentList;
    private CommentAdapter mCommentAdapter;
    /**
     * Holds the last value passed to setUserVisibleHint; audio events are handled only while it is
     * true.
     */
    private boolean isVisibleToUser;

    /**
     * serialNumber and levelId are stored with putSerializable but read back with getString; this
     * works because both are Strings.
     */
    public static OptionTextFragment newInstance(String serialNumber, String levelId, int optionType, CourseQuestionListBean questionListBean) {
        OptionTextFragment fragment = new OptionTextFragment();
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

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        registerEventBus();
        // Hidden before the arguments are read; showData and onQuestionSuccess reveal it only once
        // the question is complete.
        mIncludeAnswersDetails = rootView.findViewById(R.id.include_answers_details);
        mIncludeAnswersDetails.setVisibility(View.GONE);
        // Without arguments, mQuestionBean stays null and showData fills nothing.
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
        // Any other option type leaves the label text unchanged.
        if (mOptionType == 5) {
            tvAnswerType.setText("单选题");
        } else if (mOptionType == 6) {
            tvAnswerType.setText("多选题");
        }
        // Both adapters must exist before showData adds options and comments into their backing
        // lists.
        initRVComment();
        initRVOption();
        showData();
    }

    /**
     * 评论列表
     */
    private void initRVComment() {
        mCommentList = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(mCommentList);
        recyComment.setNestedScrollingEnabled(false);//禁止滑动
        recyComment.setLayoutManager(new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false));
        recyComment.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnCommenListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentItem(LottieAnimationView audioLottie, int position, String cType) {
                // cType "2" opens the comment content as a single picture at index 0 of the zoom
                // viewer. cType "3" stops progress polling for the question audio, pauses any
                // video and resets the play icon before playing the comment audio with its
                // animation view.
                if (position < mCommentList.size()) {
                    if (cType.equals("2")) {
                        mThumbViewInfoList.clear();
                        mThumbViewInfoList.add(new ThumbViewBean(mCommentList.get(position).getContent()));
                        goToZoomPicture(0, mThumbViewInfoList, mFragmentActivity);
                    } else if (cType.equals("3")) {
                        handler.removeMessages(1);
                        singleMediaPlay(false);//暂停视频
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        mAudioMediaManager.playAudio(mCommentList.get(position).getContent(), false, audioLottie);
                    }
                }
            }
        });
    }

    /**
     * 显示评论列表
     */
    private void showComments() {
        // A CommentListBean built with "99" is placed as the first row, ahead of the real
        // comments, and only when at least one comment exists. Each call appends, so calling it
        // twice would duplicate the rows.
        if (mQuestionBean.getComments() != null && mQuestionBean.getComments().size() > 0) {
            mCommentList.add(new CommentListBean("99"));
            mCommentList.addAll(mQuestionBean.getComments());
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择题选项
     */
    private void initRVOption() {
        mOptionList = new ArrayList<>();
        mTextAdapter = new OptionTextAdapter(mFragmentActivity, mOptionList, mOptionType);
        recyclerView.setNestedScrollingEnabled(false);//禁止滑动
        // The transparent divider adds 12 dp of spacing between options.
        recyclerView.addItemDecoration(new RecyclerViewDivider(mFragmentActivity,
                LinearLayoutManager.HORIZONTAL, ConvertUtils.dp2px(12), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mTextAdapter);
        mTextAdapter.setMyClickListener(new OptionTextAdapter.OnOptionClickListener() {
            @Override
            public void onOptionClick(int position) {
                // The selection is recomputed on every click, so the submit button is visible only
                // while at least one option is selected.
                saveUserAnswe();
                if (mUserAnswer.size() < 1) {
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showData() {
        if (mQuestionBean != null && mQuestionBean.getDetailStrBean() != null) {
            tvAnswerTitle.setText(mQuestionBean.getDetailStrBean().getTitle());
            // An attachment whose type matches none of "1", "2" or "3" leaves linerAnnex visible
            // but empty.
            if (!TextUtils.isEmpty(mQuestionBean.getDetailStrBean().getAdjunct())) {//判断是否有额外的附件
                linerAnnex.setVisibility(View.VISIBLE);
                if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("1")) {//图片
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeImg);
                    initAnnexLisniter("1");
                } else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("2")) {//音频
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringXutils.voiceTimeSeconds(mQuestionBean.getDetailStrBean().getDuration()));

                    // The duration is a string in seconds and is converted to milliseconds for the
                    // seek bar. For example, "12.5" gives 12500 as the maximum. A non-numeric
                    // duration makes parseDouble throw.
                    double varM = Double.parseDouble(mQuestionBean.getDetailStrBean().getDuration()) * 1000;
                    int millis = (int) varM;
                    seekProgressVioce.setMax(millis);
                    // Playback state is compared against this URL to tell the question audio apart
                    // from comment audio.
                    mTitleAudioUrl = mQuestionBean.getDetailStrBean().getAdjunct();
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("3")) {//视频
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(mQuestionBean.getDetailStrBean().getAdjunct(), "");
                    ImageLoader.loadVideoCover(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeVideo.posterImageView);
                    initAnnexLisniter("3");
                }
            }

            if (mQuestionBean.getDetailStrBean().getOptionList() != null
                    && mQuestionBean.getDetailStrBean().getOptionList().size() > 0) {
                mOptionList.addAll(mQuestionBean.getDetailStrBean().getOptionList());
            }
            // The answer is an Object. It is parsed as a JSON string array only when it is a List;
            // otherwise answerList stays null, and null is what strAnswer receives.
            String answerStr = String.valueOf(mQuestionBean.getDetailStrBean().getAnswer());
            List<String> answerList = null;
            if (mQuestionBean.getDetailStrBean().getAnswer() != null &&
                    mQuestionBean.getDetailStrBean().getAnswer() instanceof List) {
                answerList = GsonUtil.jsonStrArray(answerStr);
                mTextAdapter.setmAnswer(answerList);
            }
            tvAnswer.setText("正确答案: " + StringXutils.strAnswer(answerList, mQuestionBean.getDetailStrBean().getOptionList()));
            tvAnswerAnalysis.setText(StringXutils.regExAnalysis(mQuestionBean.getDetailStrBean().getParsing()));
            // The stored user answer is parsed as a JSON array. If that yields null or an empty
            // list, the raw string is wrapped as a single entry, so an answer stored as one bare
            // value still counts as one chosen option.
            if (mQuestionBean.getComplete() == 1) {
                mTextAdapter.setComplete(true);
                mIncludeAnswersDetails.setVisibility(View.VISIBLE);
                List<String> myAnswerList = GsonUtil.jsonStrArray(mQuestionBean.getUserAnswer());
                if (myAnswerList == null || myAnswerList.size() < 1) {
                    myAnswerList = new ArrayList<>();
                    myAnswerList.add(mQuestionBean.getUserAnswer());
                }
                mTextAdapter.setmUserAnswer(myAnswerList);
                nextSubmit(mSerialNumber, btnSubmit);
                showComments();//显示评论
            } else {
                // An unfinished question keeps the adapter in selection mode, and the button label
                // reads as a submit action.
                mTextAdapter.setComplete(false);
                btnSubmit.setText("提交");
            }
        }
    }

    /**
     * For an image, a tap opens the zoom viewer on the attachment. For a video, each play-state
     * change pauses the question audio. Audio ("2") gets no listener here, because it is driven by
     * annex_vioce_ivbtn in onClick.
     */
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
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.OnJzPlayStateListener() {
                @Override
                public void onPlayState(int playMod) {
                    singleMediaPlay(true);//关闭音频题目
                }
            });
        }
    }

    /**
     * 停止下播放
     */
    private void singleMediaPlay(boolean audioPlay) {
        // True pauses the audio manager and resets the icon, which is used when a video starts.
        // False pauses video playback through Jzvd, which is used before any audio starts.
        if (audioPlay) {
            mAudioMediaManager.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void audioProgressChanged(SeekBar seekBar) {
        if (mAudioMediaManager != null) {
            // When this question's audio is the one playing, the seek keeps playback going and the
            // polling handler updates the time label. Otherwise the label is set here directly
            // from the seek bar, for example progress 65000 ms gives formatSeconds(65).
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The previous visibility is checked before it is overwritten. A page that was visible
        // stops video, audio and progress polling whenever a new hint arrives, so hidden pages do
        // not keep playing.
        if (this.isVisibleToUser) {//关闭播放
            Jzvd.goOnPlayOnPause();
            mAudioMediaManager.pause();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        this.isVisibleToUser = isVisibleToUser;
        MLog.i("---Hint=" + this.isVisibleToUser + "-----" + TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent state) {
        // Events are ignored while this page is not visible, so only the page in view updates its
        // controls. State codes other than the four listed are ignored.
        if (this.isVisibleToUser) {
            switch (state.getCurrentState()) {
                case 4001://4001播放
                    audioPlayState(true, false);
                    break;
                case 5001://5001暂停播放
                case 8001://8001 销毁
                    audioPlayState(false, false);
                    break;
                case 7001://7001 播放结束
                    audioPlayState(false, true);
                    break;
            }
        }
    }

    private void audioPlayState(boolean isopen, boolean playEnd) {
        // Polling starts only when the audio now playing is this question's audio. Any other case,
        // such as a comment clip starting, stops polling and restores the play icon. When playback
        // ends, the seek bar jumps to its maximum and the label shows the total length.
        if (isopen && mTitleAudioUrl.equals(mAudioMediaManager.getCurrentUrl())) {
            handler.sendEmptyMessage(1);
        } else {
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (playEnd) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength() / 1000));
            }
        }
    }

    /**
     * Message 1 copies the manager's total and current lengths, in milliseconds, into the seek bar
     * and the time labels, then reposts itself every 500 ms until removeMessages(1) is called. For
     * example, 93500 ms is shown as formatSeconds(93).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && mAudioMediaManager != null) {
                seekProgressVioce.setMax(mAudioMediaManager.getTotalLength());
                seekProgressVioce.setProgress(mAudioMediaManager.getCurrentLength());
                this.sendEmptyMessageDelayed(1, 500);
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getCurrentLength() / 1000));
                annexTotalTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength() / 1000));
            }
        }
    };

    @OnClick({R.id.btn_submit, R.id.annex_vioce_ivbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Once the question is complete, the same button posts NextQuestionEvent instead
                // of submitting again.
                if (mQuestionBean.getComplete() == 1) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    submitUserAnswer();
                }
                break;
            case R.id.annex_vioce_ivbtn:
                // Without a question audio URL, a toast is shown and nothing plays.
                if (TextUtils.isEmpty(mTitleAudioUrl)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (mAudioMediaManager != null) {
                    singleMediaPlay(false);//停止播放视频
                    // The button toggles playback: it pauses when this URL is the one currently
                    // playing, and otherwise starts it and shows the pause icon. Video is paused
                    // first so that only one medium plays at a time.
                    if (StringUtils.equals(mAudioMediaManager.getCurrentUrl(), mTitleAudioUrl)
                            && mAudioMediaManager.playState()) {
                        mAudioMediaManager.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        mAudioMediaManager.playAudio(mTitleAudioUrl, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
        }
    }

    /**
     * Left empty; this fragment reacts only to onQuestionSuccess.
     */
    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onHandleSuccess(Object response) {

    }

    /**
     * Runs after the server accepts the answer. The adapter receives the same mUserAnswer list and
     * switches to completed mode. The bean is marked complete so that the next button click posts
     * NextQuestionEvent. Comments are not shown here, because only showData calls showComments.
     */
    @Override
    public void onQuestionSuccess(Object response) {
        showToast(getString(R.string.submit_success));
        mTextAdapter.setmUserAnswer(mUserAnswer);
        mTextAdapter.setComplete(true);
        mTextAdapter.notifyDataSetChanged();
        mQuestionBean.setComplete(1);
        mIncludeAnswersDetails.setVisibility(View.VISIBLE);
        nextSubmit(mSerialNumber, btnSubmit);
    }

    /**
     * 提交用户答案给后台
     */
    private void submitUserAnswer() {
        // The answer is rebuilt from the current selection right before validation, rather than
        // relying on the list saved by the last click.
        saveUserAnswe();
        if (mUserAnswer.size() < 1) {
            showToast(getString(R.string.option_answer_tips));
        } else {
            String jsonStr = GsonUtil.toJsonStr(mUserAnswer);
            // The question id is sent as a string, and the answer as a JSON array of the selected
            // uuids.
            SubmitAnswerBean answerBean = new SubmitAnswerBean(mLevelId, mQuestionBean.getId() + "", jsonStr, mOptionType, 1);
            presenter.postSubmitAnswer(answerBean);
        }
    }

    /**
     * The uuids follow the order of the option list, not the order of clicks. For example, with
     * options A, B and C where C and then A were tapped, the result is [uuidA, uuidC].
     */
    private void saveUserAnswe() {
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
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Removing every pending message ends the 500 ms polling loop so it cannot touch views
            // after they are destroyed.
            handler.removeCallbacksAndMessages(null);
        }

        // The lists are cleared and nulled. mUserAnswer is recreated lazily, while mCommentList
        // and mOptionList are recreated only when initData runs again.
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

/*
 * Renders one written-answer question page, either fill-in-blank or question-and-answer, from the
 * arguments packed by newInstance. initView reads those arguments. initData then sets the type
 * label, wires the input watcher and comment list, and calls showData, which draws the title, an
 * optional image, voice or video attachment, the analysis, and either the answered state or the
 * input box. Submitting goes through the presenter; onQuestionSuccess flips the page to read-only,
 * and after that the same button posts NextQuestionEvent. The title clip and comment voice clips
 * share the base class's mAudioMediaManager, and singleMediaPlay pauses one medium before another
 * plays. Handler message 1 polls progress every 500 ms, started and stopped by AudioStateEvent
 * while the page is visible.
 */
package com.taldador.xiaoka.fragment.answer;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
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
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.taldador.common.utils.ImageLoader;
import com.taldador.common.utils.MLog;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.ThumbViewBean;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.event.AudioStateEvent;
import com.taldador.xiaoka.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.mvp.presenter.CourseListPresenter;
import com.taldador.xiaoka.mvp.view.IQuestionList;
import com.taldador.xiaoka.utils.StringXutils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Question page for written answers; answer submission and its success callback come through the
 * CourseListPresenter and IQuestionList pair.
 */
public class WriteQuestionFragment extends BaseQuestionFragment<CourseListPresenter> implements IQuestionList {

    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.edt_answer)
    EditText edtAnswer;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    TextView tvAnswerType;
    @BindView(R.id.annex_type_img)
    ImageView annexTypeImg;
    @BindView(R.id.annex_type_video)
    AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    CardView annexVideoCardView;
    @BindView(R.id.annex_vioce_ivbtn)
    ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    TextView annexCurrentTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    SeekBar seekProgressVioce;
    @BindView(R.id.annex_total_time_vioce)
    TextView annexTotalTimeVioce;
    @BindView(R.id.rel_annex_type_vioce)
    RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.liner_annex)
    LinearLayout linerAnnex;
    @BindView(R.id.tv_answer_analysis)
    TextView tvAnswerAnalysis;
    @BindView(R.id.recy_comment)
    RecyclerView recyComment;
    @BindView(R.id.tv_my_answer)
    TextView tvMyAnswer;
    @BindView(R.id.tv_my_answer_content)
    TextView tvMyAnswerContent;
    @BindView(R.id.nestScroll)
    NestedScrollView nestScroll;
    /**
     * Question data from the arguments; its complete flag is also changed in place by
     * onQuestionSuccess.
     */
    private CourseQuestionListBean mQuestionBean;
    private String mLevelId, mSerialNumber;
    private int mOptionType;
    /**
     * Included answer-details block, hidden in initView and shown only for option type 14 once
     * answered.
     */
    private View mIncludeAnswersDetails;
    /**
     * Backs the comment adapter; it is filled only by showComments and set to null in
     * onDestroyView.
     */
    private List<CommentListBean> mCommentList;
    private CommentAdapter mCommentAdapter;
    private List<String> mUserAnswer;
    /**
     * Last value passed to setUserVisibleHint; gates audio events and media pausing.
     */
    private boolean isVisibleToUser;


    /**
     * Packs serial number, level id, option type and question bean into the arguments that
     * initView reads back under the same keys.
     */
    public static WriteQuestionFragment newInstance(String position, String levelId, int type, CourseQuestionListBean questionListBean) {
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", position);
        args.putSerializable("levelId", levelId);
        args.putInt("optionType", type);
        args.putSerializable("bean", questionListBean);
        WriteQuestionFragment fragment = new WriteQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    /**
     * Does nothing; in this class the submission result is handled in onQuestionSuccess.
     */
    @Override
    public void onHandleSuccess(Object result) {

    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_write;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        registerEventBus();
        // The details block starts hidden so an unanswered question never shows it before showData
        // or onQuestionSuccess decides.
        mIncludeAnswersDetails = rootView.findViewById(R.id.include_answers_details);
        mIncludeAnswersDetails.setVisibility(View.GONE);
        // Without arguments every field stays null or zero, and showData then draws nothing
        // because mQuestionBean is null.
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
        // Option type 13 gets the question-and-answer label; every other value, including 14, gets
        // the fill-in-blank label.
        if (mOptionType == 13) {
            tvAnswerType.setText("问答题");
        } else {//填空
            tvAnswerType.setText("填空题");
        }
        editTextListener();
        // Must run before showData, because showData may call showComments, which adds to
        // mCommentList and notifies mCommentAdapter.
        initRVComment();
        showData();
    }

    private void initRVComment() {
        mCommentList = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(mCommentList);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(mFragmentActivity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnCommenListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentItem(LottieAnimationView animalView, int position, String commentType) {
                // Guards against a click position past the end of the list.
                if (position < mCommentList.size()) {
                    if (commentType.equals("2")) {//图片
                        // Reuses the shared thumbnail list with exactly one entry, so the zoom
                        // view opens at index 0 on this comment's image.
                        mThumbViewInfoList.clear();
                        mThumbViewInfoList.add(new ThumbViewBean(mCommentList.get(position).getContent()));
                        goToZoomPicture(0, mThumbViewInfoList, mFragmentActivity);
                    } else if (commentType.equals("3")) {  //"语音"
                        //停止定时
                        handler.removeMessages(1);
                        // Stops title-clip progress polling and resets its icon, because the
                        // shared audio manager is about to switch to the comment's clip.
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        mAudioMediaManager.playAudio(mCommentList.get(position).getContent(), false, animalView);
                        //关闭视频播放
                        singleMediaPlay(false);
                    }
                }
            }
        });
    }

    private void showComments() {
        // A null or empty comment list adds nothing, so the list stays empty.
        if (mQuestionBean.getComments() != null && mQuestionBean.getComments().size() > 0) {
            // Prepends an entry built with "99" ahead of the real comments, so the adapter sees
            // one more item than the question has comments.
            mCommentList.add(new CommentListBean("99"));
            mCommentList.addAll(mQuestionBean.getComments());
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    private void showData() {
        // With no bean or no detail, the layout's default views stay as they are.
        if (mQuestionBean != null && mQuestionBean.getDetailStrBean() != null) {
            tvAnswerTitle.setText(mQuestionBean.getDetailStrBean().getTitle());

            //set 附件
            if (!TextUtils.isEmpty(mQuestionBean.getDetailStrBean().getAdjunct())) {
                linerAnnex.setVisibility(View.VISIBLE);
                if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeImg);
                    initAnnexLisniter("1");
                } else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("2")) {
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    // The duration string is taken as seconds; for example "12.5" gives a seek bar
                    // maximum of 12500 ms, which the handler later replaces with the player's real
                    // length.
                    annexTotalTimeVioce.setText(StringXutils.voiceTimeSeconds(mQuestionBean.getDetailStrBean().getDuration()));
                    int tempMax = (int) (Double.parseDouble(mQuestionBean.getDetailStrBean().getDuration()) * 1000);
                    seekProgressVioce.setMax(tempMax);
                    // Remembered so the play button, seek handling and state events can tell the
                    // title clip apart from comment clips.
                    mTitleAudioUrl = mQuestionBean.getDetailStrBean().getAdjunct();
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    // Only configures the player with the URL and an empty title; playback starts
                    // when the user taps it.
                    annexTypeVideo.setUp(mQuestionBean.getDetailStrBean().getAdjunct(), "");
                    ImageLoader.loadVideoCover(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeVideo.posterImageView);
                    initAnnexLisniter("3");
                }
            }
            tvAnswerAnalysis.setText(StringXutils.regExAnalysis(mQuestionBean.getDetailStrBean().getParsing()));
            // Answered state: the input is hidden, the stored answer is shown, and the button is
            // handed to nextSubmit. The details block appears only for type 14.
            if (mQuestionBean.getComplete() == 1) {//1已完成
                if (mOptionType == 14) {
                    mIncludeAnswersDetails.setVisibility(View.VISIBLE);
                }
                edtAnswer.setVisibility(View.GONE);
                tvMyAnswerContent.setText(mQuestionBean.getUserAnswer());
                nextSubmit(mSerialNumber, btnSubmit);
                showComments();
            } else {
                // Unanswered state: the submit button's visibility is then driven by the text
                // watcher as the user types.
                btnSubmit.setText("提交");
                edtAnswer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAnnexLisniter(String adjunctType) {
        // Image attachments open the zoom view on tap. Video attachments instead get a play-state
        // hook that pauses title audio.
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
                public void onPlayState(int currentScreen) {
                    singleMediaPlay(true);
                }
            });
        }
    }

    //停播其他媒体--单播
    private void singleMediaPlay(boolean isVideo) {
        // true means a video is starting, so audio is paused and the title icon reset; false means
        // audio is about to play, so the current video is paused.
        if (isVideo) {//视频
            if (mAudioMediaManager != null) {
                mAudioMediaManager.pause();
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            }
        } else {//语音
            Jzvd.goOnPlayOnPause();
        }
    }

    /**
     * 音频播放进度
     */
    @Override
    public void audioProgressChanged(SeekBar seekBar) {
        // Seeks the title clip to the dragged position in milliseconds. If it is the current,
        // playing clip, playback continues. Otherwise the time label is set here, since no polling
        // updates it; for example 65000 ms shows as 65 seconds formatted.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tests the previous value before overwriting it, so only a page that was visible pauses
        // its video and audio and stops polling when its hint changes, for example when the user
        // pages away.
        if (this.isVisibleToUser) {
            Jzvd.goOnPlayOnPause();
            mAudioMediaManager.pause();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        this.isVisibleToUser = isVisibleToUser;
        MLog.i("---Hint=" + this.isVisibleToUser + "-----" + TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent audioStateEvent) {
        // Every registered page receives these events; only the visible one reacts, so hidden
        // pages leave their seek bars alone.
        if (isVisibleToUser) {
            switch (audioStateEvent.getCurrentState()) {
                case 4001://播放
                    audioPlayState(true, false);
                    break;
                case 8001://暂停
                case 5001://停止
                    audioPlayState(false, false);
                    break;
                case 7001://完成
                    audioPlayState(false, true);
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 音频播放状态更改处理
     */
    private void audioPlayState(boolean isPlayed, boolean isCompleted) {
        // Polling starts only when the play event belongs to the title clip; a comment clip
        // playing leaves the title seek bar still.
        if (isPlayed && mTitleAudioUrl.equals(mAudioMediaManager.getCurrentUrl())) {//播放
            handler.sendEmptyMessage(1);
        } else {
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isCompleted) {//重置播放状态
                // On completion the bar is pinned to its maximum and the label to the total length
                // in seconds, instead of the last polled position.
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength() / 1000));
            }
        }
    }

    /**
     * Polling loop: message 1 refreshes the bar and both labels from the player in milliseconds,
     * then re-posts itself 500 ms later until removeMessages(1) or onDestroyView stops it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mAudioMediaManager != null) {
                    // Resets the maximum from the player's total length on each tick, replacing
                    // the estimate taken from the duration string.
                    seekProgressVioce.setMax(mAudioMediaManager.getTotalLength());//int型
                    seekProgressVioce.setProgress(mAudioMediaManager.getCurrentLength());
                    sendEmptyMessageDelayed(1, 500);
                    annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getCurrentLength() / 1000));
                    annexTotalTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength() / 1000));
                }
            }
        }
    };

    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn://播放语音
                // With no title audio URL, a toast is shown and nothing plays.
                if (TextUtils.isEmpty(mTitleAudioUrl)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (mAudioMediaManager != null) {
                    singleMediaPlay(false);
                    // Tapping while the title clip is current and playing pauses it. Any other
                    // state, including a comment clip playing, starts the title clip and shows the
                    // pause icon.
                    if (StringUtils.equals(mAudioMediaManager.getCurrentUrl(), mTitleAudioUrl) && mAudioMediaManager.playState()) {
                        mAudioMediaManager.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        mAudioMediaManager.playAudio(mTitleAudioUrl, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.btn_submit://提交
                // Once answered, the same button advances to the next question through EventBus
                // instead of submitting again.
                if (mQuestionBean.getComplete() == 1) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    submitUserAnswer();
                }
                break;
        }

    }

    //提交用户答案
    private void submitUserAnswer() {
        // Blank input is rejected with a toast and nothing is sent.
        if (TextUtils.isEmpty(edtAnswer.getText().toString())) {
            showToast("请输入答案");
            return;
        }
        // The question id becomes a string by concatenation, and the typed text is sent as is,
        // with the page's option type.
        SubmitAnswerBean bean = new SubmitAnswerBean(mLevelId, "" + mQuestionBean.getId(),
                edtAnswer.getText().toString(), mOptionType, 1);
        presenter.postSubmitAnswer(bean);

    }

    @Override
    public void onQuestionSuccess(Object result) {
        // Marks the bean complete so the next button click posts NextQuestionEvent instead of
        // submitting again.
        mQuestionBean.setComplete(1);
        showToast(getString(R.string.submit_success));
        KeyboardUtils.hideSoftInput(edtAnswer);
        // Copies the typed text into the read-only answer view before the input is hidden.
        // Comments are not loaded on this path.
        tvMyAnswerContent.setText(edtAnswer.getText().toString());
        edtAnswer.setVisibility(View.GONE);
        if (mOptionType == 14) {
            mIncludeAnswersDetails.setVisibility(View.VISIBLE);
        }
        nextSubmit(mSerialNumber, btnSubmit);
    }

    private void editTextListener() {
        edtAnswer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        edtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the submit button only while the input holds at least one character, and
                // hides it again when it is emptied.
                if (s.length() >= 1) {
                    btnSubmit.setVisibility(View.VISIBLE);
                } else {
                    btnSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void startEdt() {
        try {
            // Any exception while reaching the activity window is swallowed, and the padding is
            // left unchanged.
            final View decorView = mFragmentActivity.getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, edtAnswer));
        } catch (Exception ex) {
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Height covered below the visible frame, usually the soft keyboard; for example a
                // 2000 px screen with a visible bottom at 1200 gives 800 px of bottom padding.
                final int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels - rect.bottom;
                if (height != 0) {
                    // Padding is set only when it differs, which avoids a new layout pass on every
                    // callback; a zero height resets it to 0.
                    if (contentView.getPaddingBottom() != height) {
                        contentView.setPadding(0, 0, 0, height);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending message so the polling loop cannot touch views after they are
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mCommentList != null) {
            mCommentList.clear();
            mCommentList = null;
        }
    }


}

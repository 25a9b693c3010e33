/*
 * Shows one picture-option question inside an answer flow and lets the user pick options and
 * submit them, or reviews an already-submitted result. initView reads the question bean and its
 * settings from the arguments. initData then builds the comment list and the two-column option
 * grid before showData fills them, so that order must hold. Chosen option uuids are gathered from
 * the option flags into mUserAnswer and posted through the presenter, and onQuestionSuccess
 * switches the grid into result mode. Title audio goes through the shared mAudioMediaManager: a
 * Handler polls its progress every 500 ms, and EventBus audio events and visibility changes start
 * or stop that polling.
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
import com.taldador.xiaoka.adapter.answer.OptionPictureAdapter;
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
import com.taldador.xiaoka.utils.StringXutils;

import app.common.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gets its presenter from createPresenter and receives the submit result through the IQuestionList
 * callbacks, of which only onQuestionSuccess does anything.
 */
public class OptionPictureFragment extends BaseQuestionFragment<CourseListPresenter> implements IQuestionList {
    @BindView(R.id.recy_comment)
    RecyclerView recyComment;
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
    @BindView(R.id.annex_type_img)
    ImageView annexTypeImg;
    @BindView(R.id.annex_type_video)
    AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    CardView annexVideoCardView;
    @BindView(R.id.liner_annex)
    LinearLayout linerAnnex;
    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_answer_analysis)
    TextView tvAnswerAnalysis;
    @BindView(R.id.nestScroll)
    NestedScrollView nestScroll;

    /**
     * Block that shows the correct answer and the analysis; it is found by id rather than bound,
     * and stays hidden until the question counts as complete.
     */
    private View mIncludeAnswersDetails;
    private String mSerialNumber;
    private String mLevelId;
    //选题的类型
    private int mOptionType;
    /**
     * Holds the visibility from the previous setUserVisibleHint call; it decides both whether
     * audio events update this page and whether leaving the page stops playback.
     */
    private boolean isVisibleToUser;
    //显示题目的评论
    private List<CommentListBean> mCommentList;
    private CommentAdapter mCommentAdapter;
    //选项及其适配器
    private List<CourseOptionListBean> mOptionList;
    private OptionPictureAdapter mPictureAdapter;

    /**
     * Uuids of the selected options, rebuilt from scratch by saveUserAnswe on each option click
     * and each submit; null until the first rebuild and set back to null in onDestroyView.
     */
    private List<String> mUserAnswer;

    private CourseQuestionListBean mQuestionBean;


    /**
     * Strings are stored with putSerializable but read back with getString, which works because
     * String is Serializable; the bean must be Serializable too, to fit in the Bundle.
     */
    public static OptionPictureFragment newInstance(String serialNumber, String levelId, int type, CourseQuestionListBean bean) {
        OptionPictureFragment fragment = new OptionPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serialNumber", serialNumber);
        bundle.putSerializable("levelId", levelId);
        bundle.putInt("optionType", type);
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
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
        mIncludeAnswersDetails = rootView.findViewById(R.id.include_answers_details);
        mIncludeAnswersDetails.setVisibility(View.GONE);
        // Without arguments all four fields keep their defaults, and showData then shows nothing
        // because mQuestionBean is null.
        if (getArguments() != null) {
            mQuestionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
            mLevelId = getArguments().getString("levelId");
            mOptionType = getArguments().getInt("optionType");
            mSerialNumber = getArguments().getString("serialNumber");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_option;
    }

    @Override
    protected void initData() {
        tvSerialNumber.setText(mSerialNumber);
        // Only type codes 5 and 6 set a label; any other code leaves the layout's default text in
        // place.
        if (mOptionType == 5) {
            tvAnswerType.setText("单选题");
        } else if (mOptionType == 6) {
            tvAnswerType.setText("多选题");
        }
        // The adapters must exist before showData, which adds options to mOptionList and calls
        // setters on mPictureAdapter.
        initRVComment();
        initRVOption();
        showData();
    }

    private void initRVComment() {
        mCommentList = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(mCommentList);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false));
        recyComment.setAdapter(mCommentAdapter);
        mCommentAdapter.setActionListener(new CommentAdapter.ActionListener() {
            @Override
            public void onItemAction(LottieAnimationView animationView, int position, String whatView) {

                // The position check keeps a stale callback from reading past the list; "2" opens
                // the comment content as a zoomable picture and "3" plays it as audio.
                if (position < mCommentList.size()) {
                    if (whatView.equals("2")) {
                        mThumbViewInfoList.clear();
                        mThumbViewInfoList.add(new ThumbViewBean(mCommentList.get(position).getContent()));
                        goToZoomPicture(0, mThumbViewInfoList, mFragmentActivity);
                    } else if (whatView.equals("3")) {
                        // Stops the title progress polling and pauses any video before the comment
                        // audio starts, so the title seek bar does not follow the comment audio.
                        handler.removeMessages(1);
                        singleMediaPlay(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        mAudioMediaManager.playAudio(mCommentList.get(position).getContent(), false, animationView);
                    }
                }
            }
        });

    }

    private void initRVOption() {
        mOptionList = new ArrayList<>();
        mPictureAdapter = new OptionPictureAdapter(mFragmentActivity, mOptionList, mOptionType);
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns with 10 dp spacing; the false flag is passed to RecylerViewGridSpace as
        // given.
        recyclerView.addItemDecoration(new RecylerViewGridSpace(2, ConvertUtils.dp2px(10), false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mPictureAdapter);
        mPictureAdapter.setListener(new OptionPictureAdapter.OnOptionPictureClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selection is read back from each option's isSelect flag rather than from the
                // position, so the submit button shows only while at least one option is selected.
                saveUserAnswe();
                if (mUserAnswer.size() < 1) {
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onImageClick(int position) {
                if (position < mOptionList.size()) {
                    mThumbViewInfoList.clear();
                    mThumbViewInfoList.add(new ThumbViewBean(mOptionList.get(position).getAdjunct()));
                    goToZoomPicture(0, mThumbViewInfoList, mFragmentActivity);
                }
            }
        });
    }


    private void showData() {
        // If the bean or its detail is missing, nothing is filled in and the grid stays empty.
        if (mQuestionBean != null && mQuestionBean.getDetailStrBean() != null) {
            tvAnswerTitle.setText(mQuestionBean.getDetailStrBean().getTitle());

            if (!TextUtils.isEmpty(mQuestionBean.getDetailStrBean().getAdjunct())) {
                linerAnnex.setVisibility(View.VISIBLE);
                // Attachment type "1" shows an image, "2" sets up the title audio bar and "3" sets
                // up the video player; any other value shows only the empty attachment container.
                if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeImg);
                    initAnnexLisniter("1");
                } else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("2")) {
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(StringXutils.voiceTimeSeconds(mQuestionBean.getDetailStrBean().getDuration()));
                    // Duration is in seconds and the bar works in milliseconds, so "12.5" gives a
                    // maximum of 12500, the same unit that seekTo and the polling handler use.
                    double d = Double.parseDouble(mQuestionBean.getDetailStrBean().getDuration()) * 1000;
                    seekProgressVioce.setMax((int) d);
                    mTitleAudioUrl = mQuestionBean.getDetailStrBean().getAdjunct();
                    // The fragment itself listens to the seek bar; dragging it comes back through
                    // audioProgressChanged.
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (mQuestionBean.getDetailStrBean().getAdjunctType().equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(mQuestionBean.getDetailStrBean().getAdjunct(), "");
                    ImageLoader.loadVideoCover(mFragmentActivity, mQuestionBean.getDetailStrBean().getAdjunct(), annexTypeVideo.posterImageView);
                    initAnnexLisniter("3");
                }

            }

            if (mQuestionBean.getDetailStrBean().getOptionList() != null && mQuestionBean.getDetailStrBean().getOptionList().size() > 0) {
                mOptionList.addAll(mQuestionBean.getDetailStrBean().getOptionList());
            }
            List<String> answerList = null;
            // The answer arrives as a List object and is turned into text with String.valueOf,
            // then parsed back as a JSON string list; otherwise answerList stays null and is
            // passed to strAnswer as null.
            if (mQuestionBean.getDetailStrBean().getAnswer() != null && mQuestionBean.getDetailStrBean().getAnswer() instanceof List) {
                answerList = JsonUtils.parseStringList(String.valueOf(mQuestionBean.getDetailStrBean().getAnswer()));
                mPictureAdapter.setRightUuids(answerList);
            }
            tvAnswer.setText("正确答案: " + StringXutils.strAnswer(answerList, mQuestionBean.getDetailStrBean().getOptionList()));
            tvAnswerAnalysis.setText(StringXutils.regExAnalysis(mQuestionBean.getDetailStrBean().getParsing()));
            if (mQuestionBean.getComplete() == 1) {//判断题目是否已经提交
                // Result mode: the correct uuids are already set, and the user's saved answers are
                // passed as the second set, so the adapter can mark both.
                mPictureAdapter.setAnswerMode(1);
                mIncludeAnswersDetails.setVisibility(View.VISIBLE);
                List<String> userAnswers = JsonUtils.parseStringList(mQuestionBean.getUserAnswer());
                mPictureAdapter.setWrongUuids(userAnswers);
                nextSubmit(mSerialNumber, btnSubmit);
                showComments();
            } else {
                mPictureAdapter.setAnswerMode(0);
                btnSubmit.setText("提交");
            }

        }

    }

    private void initAnnexLisniter(String annexType) {
        if ("1".equals(annexType)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mThumbViewInfoList.clear();
                    mThumbViewInfoList.add(new ThumbViewBean(mQuestionBean.getDetailStrBean().getAdjunct()));
                    goToZoomPicture(0, mThumbViewInfoList, mFragmentActivity);
                }
            });
        } else if ("3".equals(annexType)) {
            // Any change in the video's play state pauses the title audio, so the two never play
            // at once.
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
                @Override
                public void onPlayStateChanged(int state) {
                    singleMediaPlay(true);
                }
            });
        }
    }

    /**
     * true 暂停音频，false 暂停视频
     */
    private void singleMediaPlay(boolean pauseAudio) {
        if (pauseAudio) {
            mAudioMediaManager.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void audioProgressChanged(SeekBar seekBar) {

        if (mAudioMediaManager != null) {
            // If the title audio is the current track and playing, the seek keeps it playing and
            // the polling updates the time; otherwise the time label is set here, e.g. progress
            // 65000 gives formatSeconds(65).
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
        // This checks the old value, so playback is stopped only when a page that was visible is
        // being hidden; the new value is stored after that.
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
    public void audioState(AudioStateEvent event) {
        if (isVisibleToUser) {
            // Events are ignored while this page is not the visible one. Code 4001 starts polling,
            // 5001 and 8001 stop it, and 7001 stops it and moves the bar to its end.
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

    private void audioPlayState(boolean play, boolean isFinished) {
        // Polling starts only when the playing track is the title audio; comment audio playing
        // through the same manager only resets the title controls.
        if (play && mTitleAudioUrl.equals(mAudioMediaManager.getCurrentUrl())) {
            handler.sendEmptyMessage(1);
        } else {
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isFinished) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                // Total length is in milliseconds, so dividing by 1000 gives whole seconds for the
                // label.
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength() / 1000));
            }
        }
    }

    /**
     * Message 1 reposts itself every 500 ms for as long as it is not removed, so each
     * removeMessages(1) is what ends the progress loop; each tick also refreshes the maximum from
     * the player's real length.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && mAudioMediaManager != null) {
                seekProgressVioce.setMax(mAudioMediaManager.getTotalLength());
                seekProgressVioce.setProgress(mAudioMediaManager.getCurrentLength());
                sendEmptyMessageDelayed(1, 500);
                annexCurrentTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getCurrentLength() / 1000));
                annexTotalTimeVioce.setText(StringXutils.formatSeconds(mAudioMediaManager.getTotalLength() / 1000));
            }
        }
    };

    private void showComments() {
        if (mQuestionBean.getComments() != null && mQuestionBean.getComments().size() > 0) {
            // An extra CommentListBean built from "99" is placed ahead of the real comments, but
            // only when at least one comment exists.
            mCommentList.add(new CommentListBean("99"));
            mCommentList.addAll(mQuestionBean.getComments());
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn:
                // An empty title audio url shows an error toast and does nothing more.
                if (TextUtils.isEmpty(mTitleAudioUrl)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (mAudioMediaManager != null) {
                    // Video is paused first, then the button toggles: if the title audio is
                    // current and playing it pauses, otherwise it starts or restarts the title
                    // url.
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
                //题目已提交后再点击，进行下一题操作
                if (mQuestionBean.getComplete() == 1) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    submitUserAnswer();
                }
                break;
        }
    }

    @Override
    public void onHandleSuccess(Object o) {

    }

    @Override
    public void onQuestionSuccess(Object o) {
        showToast(getString(R.string.submit_success));
        mPictureAdapter.setWrongUuids(mUserAnswer);
        mPictureAdapter.setAnswerMode(1);
        mPictureAdapter.notifyDataSetChanged();
        mQuestionBean.setComplete(1);
        mIncludeAnswersDetails.setVisibility(View.VISIBLE);
        nextSubmit(mSerialNumber, btnSubmit);
    }

    @Override
    public void onSuccess(Object o) {

    }

    private void submitUserAnswer() {
        // The selection is rebuilt just before submitting, so the uuids sent match the current
        // option flags.
        saveUserAnswe();
        if (mUserAnswer.size() < 1) {
            showToast(getString(R.string.option_answer_tips));
            return;
        }
        // The selected uuids are sent as one JSON array string, e.g. two picks give a two-item
        // array of their uuids.
        String userAnser = JsonUtils.toJson2(mUserAnswer);
        SubmitAnswerBean answerBean = new SubmitAnswerBean(0.0, mLevelId, mQuestionBean.getId() + "", userAnser, mOptionType, 1);
        presenter.postSubmitAnswer(answerBean);
    }

    /**
     * 保存选中的选项的答案
     */
    private void saveUserAnswe() {
        if (mUserAnswer == null) {
            mUserAnswer = new ArrayList<>();
        }
        mUserAnswer.clear();
        // Uuids keep the order of the options in the list, not the order in which the user tapped
        // them.
        for (int i = 0; i < mOptionList.size(); i++) {
            if (mOptionList.get(i).isSelect()) {
                mUserAnswer.add(mOptionList.get(i).getUuid());
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing all messages ends the 500 ms polling loop, so it cannot update views after they
        // are destroyed.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        // The lists are emptied and set to null after the view is gone, so any later callback that
        // uses them needs a new initData run first.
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

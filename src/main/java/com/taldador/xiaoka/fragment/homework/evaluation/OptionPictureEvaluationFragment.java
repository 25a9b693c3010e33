/*
 * Shows one single- or multiple-choice question whose options are pictures in a two-column grid,
 * collects the learner's picks, submits them as option uuids and then switches the grid into
 * answer mode with the correct answer, analysis and any comments. restoreState reads the question
 * and its numbering from the fragment arguments, and initData builds the comment and option
 * adapters before bindQuestionDetail fills them. The question may carry one attachment: an image,
 * an audio clip played through the inherited audioPlayer, or a video. For audio, pendingMessage
 * holds the clip URL and progressHandler keeps the seek bar in step. Player and download events
 * arrive over EventBus, and audio events are ignored unless userVisible9 marks this page as
 * visible.
 */
package com.taldador.xiaoka.fragment.homework.evaluation;

import android.annotation.SuppressLint;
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
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.adapter.answer.OptionPictureAdapter;
import com.taldador.xiaoka.customview.RecylerViewGridSpace;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseOptionListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.event.AudioStateEvent;
import com.taldador.xiaoka.entity.event.DownEvent;
import com.taldador.xiaoka.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.entity.event.SubscribeTeacherEvent;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ConvertUtils;
import app.common.JsonUtils;
import app.common.ImageLoader;
import app.common.LogUtil;
import app.presenter.AnswerPresenter;
import app.view.TodoView;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Option evaluation with picture display support.
 */
public class OptionPictureEvaluationFragment extends BaseEvaluationFragment<AnswerPresenter> implements TodoView {
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;
    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    /**
     * Controls for an audio attachment; progressHandler, onSeekComplete and updatePlayState keep
     * them in step with audioPlayer.
     */
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;

    /**
     * Image and video attachment views; bindQuestionDetail shows at most one of them, chosen by
     * the attachment type.
     */
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;


    /**
     * Question kind from the arguments; initData labels 5 as single choice and 6 as multiple
     * choice, and the value is also passed to the option adapter and sent with the submission.
     */
    public int optionType;
    /**
     * Answer-and-analysis panel, hidden in restoreState and shown once the question is complete,
     * either on load or after a successful submit.
     */
    public View answersDetailsView;
    public List<CommentListBean> commentList;
    public CommentAdapter commentAdapter;


    /**
     * Uuids of the currently selected options, rebuilt from scratch by updateSelectedUuids before
     * each use.
     */
    public List<String> selectedUuids;
    public CourseQuestionListBean questionBean;
    public String serialNumber, levelId, courseLevelWorkId;

    public OptionPictureAdapter optionPictureAdapter;
    public List<CourseOptionListBean> optionList;
    /**
     * Whether this page was last reported visible; setUserVisibleHint updates it and audioState
     * reacts only while it is true.
     */
    public boolean userVisible9;

    /**
     * Packs the question and its context into arguments; restoreState reads serialNumber, levelId,
     * optionType and bean back, taking the work id from the question bean itself.
     */
    public static OptionPictureEvaluationFragment newInstance(String serialNumber, String levelId, String courseLevelWorkId, int optionType, CourseQuestionListBean questionBean) {
        OptionPictureEvaluationFragment fragment = new OptionPictureEvaluationFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("levelId", levelId);
        args.putSerializable("levelWorkId", courseLevelWorkId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", questionBean);
        fragment.setArguments(args);
        return fragment;
    }

    // Refreshes the audio progress views every 500 ms while playing
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 drives a self-repeating loop: each pass re-posts itself, so it runs until
            // something calls removeMessages(1), as the comment action, updatePlayState,
            // setUserVisibleHint and onDestroyView do.
            switch (msg.what) {
                case 1:
                    if (audioPlayer != null) {
                        seekProgressVioce.setMax(audioPlayer.getDuration());
                        seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
                        sendEmptyMessageDelayed(1, 500L);
                        // Positions are in milliseconds and are divided by 1000 before formatting,
                        // so 65400 ms shows as 65 seconds.
                        annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
                        annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                    }
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_option;
    }

    /**
     * Relies on restoreState having set serialNumber, optionType and questionBean; any optionType
     * other than 5 or 6 leaves the type label unchanged.
     */
    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        if (optionType == 5) {
            tvAnswerType.setText("单选题");
        } else if (optionType == 6) {
            tvAnswerType.setText("多选题");
        }
        // Both adapters must exist before bindQuestionDetail, which adds to their lists and calls
        // optionPictureAdapter setters.
        initCommentList();
        initOptionList();
        bindQuestionDetail();
        commentAdapter.setDownloadManage(downloadManager);
    }

    private void initCommentList() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        // Comment rows report actions by string code; out-of-range positions are ignored so a
        // stale callback cannot index past the list.
        commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
            @Override
            public void onItemAction(LottieAnimationView iv_icon, int positon, String value) {
                if (positon < commentList.size()) {
                    // Code "3" stops the progress loop, pauses any video through
                    // applyPlaybackPause(false) and resets the attachment's play icon, while "4"
                    // pauses the audio player; showCommentContent runs for every in-range code.
                    if (value.equals("3")) {
                        progressHandler.removeMessages(1);
                        applyPlaybackPause(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (value.equals("4")) {
                        applyPlaybackPause(true);
                    }
                    showCommentContent(commentList, iv_icon, positon, value);
                }
            }


        });
    }

    private void initOptionList() {
        optionList = new ArrayList<>();
        optionPictureAdapter = new OptionPictureAdapter(activity, optionList, optionType);
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns with a 10 dp gap, matching the GridLayoutManager span below.
        recyclerView.addItemDecoration(new RecylerViewGridSpace(2, ConvertUtils.dp2px(10.0F), false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(optionPictureAdapter);
        optionPictureAdapter.setListener(new OptionPictureAdapter.OnOptionPictureClickListener() {
            // Ignores the count passed in and recounts selections from the option list, then
            // passes 0 to updateSubmitButtons when nothing is picked and 100 otherwise.
            @Override
            public void onItemClick(int selectedCount) {
                updateSelectedUuids();
                if (selectedUuids.size() < 1) {
                    updateSubmitButtons(serialNumber, 0, btnSubmit, btnLastSubmit, btnNextSubmit);
                } else {
                    updateSubmitButtons(serialNumber, 100, btnSubmit, btnLastSubmit, btnNextSubmit);
                }
            }

            // Hands the tapped option's attachment to showCustomToast, guarding against a position
            // past the list.
            @Override
            public void onImageClick(int position) {
                if (position < optionList.size()) {
                    showCustomToast(optionList.get(position).getAdjunct(), activity);
                }
            }
        });
    }

    /**
     * Keeps option order: if options A, B and C exist and A and C are selected, the result is
     * [uuidA, uuidC].
     */
    private void updateSelectedUuids() {
        if (selectedUuids == null) selectedUuids = new ArrayList<>();
        selectedUuids.clear();
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).isSelect()) {
                selectedUuids.add(optionList.get(i).getUuid());
            }
        }
    }

    /**
     * Adds nothing when the question has no comments; otherwise a marker entry built with "99"
     * goes in front of the comments before the adapter is refreshed.
     */
    private void addComments() {
        if (questionBean.getComments() != null && questionBean.getComments().size() > 0) {
            commentList.add(new CommentListBean("99"));
            commentList.addAll(questionBean.getComments());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing without a question or its detail bean, so the grid stays empty and the submit
     * buttons are not updated in that case.
     */
    @SuppressLint("SetTextI18n")
    private void bindQuestionDetail() {
        if (questionBean != null && questionBean.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean bean = questionBean.getDetailStrBean();
            tvAnswerTitle.setText(bean.getTitle());
            String annex = bean.getAdjunct();
            if (!TextUtils.isEmpty(annex)) {
                linerAnnex.setVisibility(View.VISIBLE);
                String type = bean.getAdjunctType();
                // Attachment type "1" is an image, "2" audio and "3" video; any other type shows
                // the empty attachment container only.
                if (type.equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlain(activity, annex, annexTypeImg);
                    bindAnnexType("1");
                } else if (type.equals("2")) {
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(bean.getDuration()));
                    // The duration string is taken as seconds and scaled to the seek bar's
                    // millisecond range, so "12.5" gives a maximum of 12500; text that is not a
                    // number throws here.
                    double aa = Double.parseDouble(bean.getDuration()) * 1000;
                    seekProgressVioce.setMax((int) aa);
                    // Stores the audio URL that the play button, seek handling and play-state
                    // updates compare against the player's current URL.
                    this.pendingMessage = annex;
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (type.equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(annex, "");
                    ImageLoader.loadCentered(activity, annex, annexTypeVideo.posterImageView);
                    bindAnnexType("3");
                }
            }
            // Options are appended, not replaced, so this runs once per fresh optionList created
            // in initOptionList.
            if (bean.getOptionList() != null && bean.getOptionList().size() > 0) {
                optionList.addAll(bean.getOptionList());
            }
            List<String> rightList = null;
            // The correct answer is read only when it arrives as a List, by printing it and
            // parsing it back into strings; otherwise rightList stays null and is passed as null
            // to buildOptionLabels.
            if (bean.getAnswer() != null && bean.getAnswer() instanceof List) {
                rightList = JsonUtils.parseStringList(String.valueOf(bean.getAnswer()));
                optionPictureAdapter.setRightUuids(rightList);
            }
            tvAnswer.setText("正确答案: " + CommonUtils.buildOptionLabels(rightList, bean.getOptionList()));
            tvAnswerAnalysis.setText(CommonUtils.stripHtml(bean.getParsing()));
            // Complete value 1 means the question was already answered, so the grid opens in
            // answer mode with the saved answer marked and the comments added.
            if (questionBean.getComplete() == 1) {
                optionPictureAdapter.setAnswerMode(1);
                answersDetailsView.setVisibility(View.VISIBLE);
                // A saved answer that does not parse into a non-empty list is wrapped whole as a
                // one-element list, so a single bare uuid still marks its option.
                List<String> userAnswer = JsonUtils.parseStringList(questionBean.getUserAnswer());
                if (userAnswer == null || userAnswer.size() < 1) {
                    userAnswer = new ArrayList<>();
                    userAnswer.add(questionBean.getUserAnswer());
                }
                optionPictureAdapter.setWrongUuids(userAnswer);
                addComments();
            } else {
                optionPictureAdapter.setAnswerMode(0);
            }
            updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        }
    }

    /**
     * Wires the attachment after it is shown: an image tap opens it through showCustomToast, and
     * any video state change pauses the audio player so the two do not play together.
     */
    private void bindAnnexType(String type) {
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
                    applyPlaybackPause(true);
                }
            });
        }
    }

    /**
     * True pauses audioPlayer and resets the audio icon; false pauses the video player through
     * Jzvd instead.
     */
    private void applyPlaybackPause(boolean video) {
        if (video) {
            audioPlayer.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    /**
     * update progress when moving seek bar
     */
    @Override
    public void onSeekComplete(SeekBar seekBar) {
        // If this page's clip is the one playing, the seek is passed with true; otherwise with
        // false, and the time label is set here because the progress loop is not running to do it.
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

    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }

    /**
     * Registers for EventBus and reads the arguments; the later setup in initData and the handlers
     * below depend on the fields set here.
     */
    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        registerEventBus();
        answersDetailsView = rootView.findViewById(R.id.include_answers_details);
        answersDetailsView.setVisibility(View.GONE);
        if (getArguments() != null) {
            questionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
            levelId = getArguments().getString("levelId");
            // Taken from the question bean, not from the levelWorkId argument, and this throws if
            // the arguments carry no bean.
            courseLevelWorkId = questionBean.getCourseLevelWorkId();
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    /**
     * Reached after a successful submission: the grid switches to answer mode using the
     * just-submitted selectedUuids as the user's answer, and the details panel appears without
     * comments, which only bindQuestionDetail adds.
     */
    @Override
    public void showTodo(Object object) {
        showToast(getString(R.string.submit_success));
        questionBean.setComplete(1);
        optionPictureAdapter.setWrongUuids(selectedUuids);
        optionPictureAdapter.setAnswerMode(1);
        optionPictureAdapter.notifyDataSetChanged();
        answersDetailsView.setVisibility(View.VISIBLE);
        updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        // Asks the host to move forward straight after a successful submit; a second event follows
        // when isEqualPair accepts the serial number.
        EventBus.getDefault().post(new NextQuestionEvent(true));
        if (CommonUtils.isEqualPair(serialNumber)) {
            EventBus.getDefault().post(new SubscribeTeacherEvent());
        }
    }

    @Override
    public void showError(Object object) {

    }

    @Override
    public void onSuccess(Object object) {

    }

    /**
     * The audio button first pauses any video, then toggles: it pauses when this clip is already
     * playing and otherwise starts this clip and shows the pause icon.
     */
    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit, R.id.btn_last_submit, R.id.btn_next_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn:
                // An empty audio URL stops here with a toast, before the player is touched.
                if (TextUtils.isEmpty(pendingMessage)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (audioPlayer != null) {
                    applyPlaybackPause(false);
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
                // The submit button's action follows its visible text ("提交" submits, "下一题" goes
                // forward, "上一题" goes back), so any other text does nothing.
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
                // The right-hand button either submits or moves forward, depending on its current
                // text.
                if (btnNextSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }
                break;
            default:
                break;
        }
    }

    private void submitAnswer() {
        updateSelectedUuids();
        if (selectedUuids.size() < 1) {
            showToast(getString(R.string.option_answer_tips));
            return;
        }
        String userAnswer = JsonUtils.toJson2(selectedUuids);
        SubmitAnswerBean submitAnswerBea = new SubmitAnswerBean(0.0, questionBean.getId() + "", levelId, courseLevelWorkId, userAnswer, optionType);
        presenter.submitAnswerAlt(submitAnswerBea);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the progress loop so it cannot touch views after they are destroyed, then empties
        // and drops the lists.
        if (progressHandler != null) progressHandler.removeCallbacksAndMessages(null);
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
        if (selectedUuids != null) {
            selectedUuids.clear();
            selectedUuids = null;
        }
        if (optionList != null) {
            optionList.clear();
            optionList = null;
        }
        if (commentAdapter != null) commentAdapter.clearViewCaches();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Only the visible page reacts, so a hidden instance neither starts its progress loop nor
        // changes its play icon.
        if (userVisible9) {
            switch (event.getCurrentState()) {
                case 4001:
                    updatePlayState(true, false);
                    break;
                case 5001:
                    updatePlayState(false, false);
                    break;
                case 8001:
                    updatePlayState(false, false);
                    break;
                // 4001 starts or keeps the progress loop, 5001 and 8001 stop it, and 7001 stops it
                // and also fills the seek bar to its end.
                case 7001:
                    updatePlayState(false, true);
                    break;
            }
        }
    }

    /**
     * The loop starts only when the first flag is set and the player's current URL is this page's
     * clip; every other case stops the loop and resets the icon.
     */
    private void updatePlayState(boolean video, boolean complete) {
        if (video && pendingMessage.equals(audioPlayer.getCurrentUrl())) {
            progressHandler.sendEmptyMessage(1);
        } else {
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            // Filling the bar sets progress to its maximum and shows the full duration, since the
            // loop no longer updates the labels.
            if (complete) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
            }
        }
    }

    /**
     * Update file download progress / state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent down) {
        // Maps download states onto the comment adapter: 100 and 200 become state 2, 300 only
        // moves the progress, 400 becomes 3, 700 becomes 4 at 100 percent, and 600 becomes 5.
        switch (down.getDownState()) {
            case 100:
                commentAdapter.updateDownloadState(down.getTask().getKey(), down.getTask().getPercent(), 2);
                break;
            case 200:
                commentAdapter.updateDownloadState(down.getTask().getKey(), down.getTask().getPercent(), 2);
                break;
            case 300:
                LogUtil.error("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(down.getTask().getKey(), down.getTask().getPercent());
                break;
            case 400:
                commentAdapter.updateDownloadState(down.getTask().getKey(), down.getTask().getPercent(), 3);
                break;
            case 700:
                commentAdapter.updateDownloadState(down.getTask().getKey(), 100, 4);
                LogUtil.error("u", "---填空下载完成=");
                break;
            case 600:
                commentAdapter.updateDownloadState(down.getTask().getKey(), down.getTask().getPercent(), 5);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tests the previous visibility before overwriting it, so whenever the page was visible,
        // the video, audio and progress loop are paused and the icon reset, even if it stays
        // visible.
        if (userVisible9) {
            Jzvd.goOnPlayOnPause();
            audioPlayer.pause();
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        userVisible9 = isVisibleToUser;
        LogUtil.info("---Hint=" + userVisible9 + "-----" + simpleName);
    }
}

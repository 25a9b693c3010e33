/*
 * Shows one single- or multiple-choice question whose options can carry audio, with an optional
 * image, audio or video attachment, a comment list and submit and navigation buttons. restoreState
 * reads the question and ids from the arguments, and initData then builds the comment and option
 * lists and fills them from the question's detail. When the question is already complete, the
 * option adapter switches to answer mode. Option taps rebuild the selected uuid list, which
 * submitAnswer sends through the presenter, and showTodo then marks the question complete and
 * posts a NextQuestionEvent. Audio progress comes from EventBus audio-state events that drive a
 * Handler polling the shared player every 500 ms, and only while visibleHint is true.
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
import com.taldador.xiaoka.adapter.answer.OptionVoiceAdapter;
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
import video.player.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选项语音测评题（单选题/多选题）
 */

public class OptionVoiceEvaluationFragment extends BaseEvaluationFragment<AnswerPresenter> implements TodoView {

    /**
     * ButterKnife binds the views below from the layout returned by getLayoutId. The voice
     * attachment widgets (play button, two time labels, seek bar) are driven by progressHandler
     * and the audio-state events.
     */
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;
    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    //回答详情
    public View answerDetailsView;

    //单选题还是多选题
    public int optionType;

    //适配器
    public OptionVoiceAdapter optionAdapter;

    //选项集合
    public List<CourseOptionListBean> optionList;
    //评论适配器
    public CommentAdapter commentAdapter;

    //评论集合
    public List<CommentListBean> commentList;
    //多选集合
    public List<String> selectedUuids;
    /**
     * The question passed in the arguments. restoreState also takes levelWorkId from it, and
     * fillAnswerDetails, submitAnswer and showTodo read its detail, id and complete flag.
     */
    public CourseQuestionListBean questionBean;
    //关卡id
    public String levelId;
    //关卡作业id
    public String levelWorkId;
    //题号
    public String serialNumber;
    //当前是否在前台显示
    public boolean visibleHint;

    //handler更新进度条
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is a poll that posts itself again. Each run copies the player's duration
            // and position into the seek bar, reschedules itself after 500 ms and shows both
            // values as whole seconds, so a position of 65300 ms is shown through
            // formatDuration(65). The loop stops when message 1 is removed or the player is null.
            switch (msg.what) {
                case 1:
                    if (audioPlayer != null) {
                        seekProgressVioce.setMax(audioPlayer.getDuration());
                        seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
                        progressHandler.sendEmptyMessageDelayed(1, 500);
                        annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
                        annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                    }
                    break;
            }
        }
    };

    /**
     * 更新播放状态
     *
     * @param isplaying 是否播放
     * @param isReset   是否重置
     */
    private void updatePlayState(boolean isplaying, boolean isReset) {
        // Polling starts only when the player is playing the attachment's own url held in
        // pendingMessage. Option and comment audio use the same player and must not move this seek
        // bar. Any other case stops polling and shows the play icon, and with isReset the bar and
        // current-time label jump to the full duration.
        if (isplaying && pendingMessage.equals(audioPlayer.getCurrentUrl())) {
            progressHandler.sendEmptyMessage(1);
        } else {
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isReset) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
            }
        }
    }

    /**
     * 设置图片附件的点击监听或视频附件的播放状态监听
     *
     * @param adjunctType 附件类型
     */
    private void bindAnnexType(String adjunctType) {
        // Type "1" is the image branch: tapping the image passes the attachment url to
        // showCustomToast.
        if ("1".equals(adjunctType)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomToast(questionBean.getDetailStrBean().getAdjunct(), activity);
                }
            });
        } else if ("3".equals(adjunctType)) {
            // Any play-state change of the attachment video pauses the shared audio player, so the
            // attachment audio does not keep sounding alongside the video.
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    pauseMedia(true);
                }
            });
        }
    }

    /**
     * 初始化评论列表
     */
    private void setupCommentList() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
            @Override
            public void onItemAction(LottieAnimationView animationView, int position, String optionType) {
                // Positions beyond the current comment list are ignored.
                if (position < commentList.size()) {
                    // Type "3" stops the attachment progress poll before pausing the video and
                    // resets the play icon. Type "4" pauses audio instead. Either way,
                    // showCommentContent then handles the item with its animation view.
                    if (optionType.equals("3")) {
                        //先移除
                        progressHandler.removeMessages(1);
                        //再暂停视频
                        pauseMedia(false);
                        //修改图标暂停键按钮
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (optionType.equals("4")) {
                        pauseMedia(true);
                    }
                    showCommentContent(commentList, animationView, position, optionType);
                }
            }
        });
    }

    private void setupOptionList() {
        optionList = new ArrayList<>();
        optionAdapter = new OptionVoiceAdapter(activity, optionList, optionType);
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns with 10 dp spacing. Nested scrolling is turned off so the grid scrolls as
        // part of the outer NestedScrollView.
        recyclerView.addItemDecoration(new RecylerViewGridSpace(2, ConvertUtils.dp2px(10.0F), false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(optionAdapter);

        //初始化播放
        VideoPlayer.getInstance().init();
        optionAdapter.setListener(new OptionVoiceAdapter.OptionClickListener() {
            @Override
            public void onOptionClick(int position) {
                //选项点击
                collectSelectedUuids();
                // The selection is rebuilt on every tap from the options' isSelect flags.
                // updateSubmitButtons gets 0 when nothing is selected and 100 otherwise.
                if (selectedUuids.size() < 1) {
                    updateSubmitButtons(serialNumber, 0, btnSubmit, btnLastSubmit, btnNextSubmit);
                } else {
                    updateSubmitButtons(serialNumber, 100, btnSubmit, btnLastSubmit, btnNextSubmit);
                }
            }

            // Playing an option's audio replaces whatever the shared player was doing. The
            // attachment poll is stopped and its icon reset first so the attachment seek bar does
            // not follow the option audio, and the video is paused.
            @Override
            public void onVoiceClick(int position, LottieAnimationView animationView) {
                //声音点击
                if (position < optionList.size()) {
                    //先移除
                    progressHandler.removeMessages(1);
                    //修改图标
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    //停止视频
                    pauseMedia(false);
                    //再播放音频
                    audioPlayer.play(optionList.get(position).getAdjunct(), false, animationView);

                }
            }
        });
    }

    /**
     * 创建fragment静态对象
     *
     * @param serialNumber 题号
     * @param levelId      关卡id
     * @param levelWorkId  关卡作业id
     * @param optionType   单选题还是多选题
     * @param bean         对象
     */
    public static OptionVoiceEvaluationFragment newInstance(String serialNumber, String levelId, String levelWorkId, int optionType, CourseQuestionListBean bean) {
        // Every value travels in the arguments bundle so restoreState can read it back after the
        // fragment is recreated.
        OptionVoiceEvaluationFragment fragment = new OptionVoiceEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serialNumber", serialNumber);
        bundle.putSerializable("levelId", levelId);
        bundle.putSerializable("levelWorkId", levelWorkId);
        bundle.putInt("optionType", optionType);
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 收集选择答案的uuid
     */
    private void collectSelectedUuids() {
        // The list is created on first use and cleared each time, so it holds only the currently
        // flagged options, in option-list order.
        if (null == selectedUuids) {
            selectedUuids = new ArrayList<>();
        }
        selectedUuids.clear();
        //选中的集合
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).isSelect()) {
                selectedUuids.add(optionList.get(i).getUuid());
            }
        }
    }

    /**
     * 设置评论
     */
    private void setupComments() {
        // When the question has comments, a CommentListBean("99") row is put first, followed by
        // all the comments. With no comments the list is left untouched.
        if (questionBean.getComments() != null && questionBean.getComments().size() > 0) {
            commentList.clear();
            CommentListBean titleBean = new CommentListBean("99");
            commentList.add(titleBean);
            commentList.addAll(questionBean.getComments());
            commentAdapter.setNewData(commentList);
        }
    }

    @SuppressLint("SetTextI18n")
    private void fillAnswerDetails() {
        // Returning here leaves the option grid empty and the submit buttons unchanged.
        if (questionBean == null || questionBean.getDetailStrBean() == null) {
            return;
        }
        CourseQuestionDetailStrBean detailStrBean = questionBean.getDetailStrBean();
        tvAnswerTitle.setText(detailStrBean.getTitle());

        String annexUrl = detailStrBean.getAdjunct();
        if (!TextUtils.isEmpty(annexUrl)) {
            linerAnnex.setVisibility(View.VISIBLE);
            String adjunctType = detailStrBean.getAdjunctType();
            // adjunctType must be non-null whenever an attachment url is present, since equals is
            // called on it directly.
            if (adjunctType.equals("1")) {
                annexTypeImg.setVisibility(View.VISIBLE);
                annexTypeImg.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
                ImageLoader.loadPlain(activity, annexUrl, annexTypeImg);
                bindAnnexType(adjunctType);
            } else if (adjunctType.equals("2")) {
                relAnnexTypeVioce.setVisibility(View.VISIBLE);
                //声音动态展示
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                annexCurrentTimeVioce.setText("00:00");
                annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(detailStrBean.getDuration()));
                // The duration is a seconds string turned into milliseconds for the seek bar
                // maximum, matching the positions the poll uses. For example, "12.5" gives a
                // maximum of 12500. A non-numeric value throws NumberFormatException.
                double time = Double.parseDouble(detailStrBean.getDuration()) * 1000;
                int seconds = (int) time;
                seekProgressVioce.setMax(seconds);
                // pendingMessage holds the attachment audio url. The play button, onSeekComplete
                // and updatePlayState all compare the player's current url against it.
                pendingMessage = annexUrl;
                // Seek-bar callbacks go to this fragment, where onSeekComplete is the one handled.
                seekProgressVioce.setOnSeekBarChangeListener(this);
            } else if (adjunctType.equals("3")) {
                annexVideoCardView.setVisibility(View.VISIBLE);
                annexTypeVideo.setUp(annexUrl, "");
                ImageLoader.loadCentered(activity, annexUrl, annexTypeVideo.posterImageView);
                bindAnnexType(adjunctType);
            }
        }
        if (detailStrBean.getOptionList() != null && detailStrBean.getOptionList().size() > 0) {
            optionList.addAll(detailStrBean.getOptionList());
        }
        List<String> answers = null;
        // The correct answers are only read when the detail's answer is a List. Its string form is
        // parsed into uuid strings that the adapter marks as right. Otherwise answers stays null
        // for the label text and no right uuids are set.
        if (detailStrBean.getAnswer() != null && detailStrBean.getAnswer() instanceof List) {
            answers = JsonUtils.parseStringList(String.valueOf(detailStrBean.getAnswer()));
            optionAdapter.setRightUuids(answers);
        }
        tvAnswer.setText("正确答案: " + CommonUtils.buildOptionLabels(answers, detailStrBean.getOptionList()));
        tvAnswerAnalysis.setText(CommonUtils.stripHtml(detailStrBean.getParsing()));

        // A complete flag of 1 means the question was already answered. The adapter shows results,
        // the answer details become visible and the stored user answer is marked.
        if (questionBean.getComplete() == 1) {
            optionAdapter.setAnswerMode(1);
            answerDetailsView.setVisibility(View.VISIBLE);
            List<String> userAnswer = JsonUtils.parseStringList(questionBean.getUserAnswer());
            // When the stored answer does not parse to a non-empty list, the raw string is wrapped
            // as a single-element list so it can still mark one option.
            if (userAnswer == null || userAnswer.size() < 1) {
                userAnswer = new ArrayList<>();
                userAnswer.add(questionBean.getUserAnswer());
            }
            optionAdapter.setErrorUuids(userAnswer);
            setupComments();
        } else {
            optionAdapter.setAnswerMode(0);
        }
        // The button labels and states come from the complete flag. onClick later dispatches on
        // these labels.
        updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
    }

    /**
     * 停止音频或视频
     *
     * @param flag true停止音频，false停止视频
     */
    private void pauseMedia(boolean flag) {
        // The true branch pauses the shared audio player and resets its icon. The false branch
        // uses the static Jzvd call to pause the current video.
        if (flag) {
            //音频
            audioPlayer.pause();
            //修改音频图标
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    /**
     * 点击提交
     */
    private void submitAnswer() {
        //收集所有选中的答案
        collectSelectedUuids();
        //检查答案是否为空
        if (selectedUuids.size() < 1) {
            // Nothing is sent when no option is selected.
            showToast(getString(R.string.option_answer_tips));
            return;
        }
        String userAnswer = JsonUtils.toJson2(selectedUuids);
        //构建对象提交
        SubmitAnswerBean submitAnswerBean = new SubmitAnswerBean(0d, "" + questionBean.getId(), levelId, levelWorkId, userAnswer, optionType);
        presenter.submitAnswerAlt(submitAnswerBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_option;
    }


    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        //过滤掉不在这个fragment的
        if (!visibleHint) {
            // Every registered subscriber receives the shared player's events, so only the
            // fragment last marked visible reacts.
            return;
        }
        //根据不同类型用handler更新进度条
        switch (event.getCurrentState()) {
            // States 5001 and 8001 stop polling without moving the bar. State 7001 stops polling
            // and fills the bar to the end, and state 4001 starts polling.
            case 5001:
            case 8001:
                //音频
                updatePlayState(false, false);
                break;
            case 7001:
                updatePlayState(false, true);
                break;
            case 4001:
                updatePlayState(true, false);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        // Task states are mapped onto the comment adapter's codes by task key: 100 and 200 to 2,
        // 400 to 3 and 600 to 5. State 700 maps to 4 with the percent forced to 100, and state 300
        // only updates the percentage.
        switch (event.getDownState()) {
            case 100:
            case 200:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 2);
                break;
            case 400:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 3);
                break;
            case 300:
                LogUtil.error("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(event.getTask().getKey(), event.getTask().getPercent());
                break;
            case 700:
                commentAdapter.updateDownloadState(event.getTask().getKey(), 100, 4);
                LogUtil.error("u", "---填空下载完成=");
                break;
            case 600:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 5);
                break;
            default:
                break;
        }
    }


    /**
     * 根据滚动条进度播放
     */
    @Override
    public void onSeekComplete(SeekBar seekBar) {
        if (audioPlayer != null) {
            // A seek on the attachment that is currently playing keeps playing from the new
            // position (true).
            boolean sameAduio = audioPlayer.getCurrentUrl().equals(pendingMessage);
            if (sameAduio && audioPlayer.isPlaying()) {
                LogUtil.error("---拉进度-----true" + seekBar.getProgress());
                audioPlayer.seekTo(pendingMessage, seekBar.getProgress(), true);
            } else {
                LogUtil.error("---拉进度-----false" + seekBar.getProgress());
                audioPlayer.seekTo(pendingMessage, seekBar.getProgress(), false);
                // The seek happens with false when the attachment is not playing. The poll is idle
                // then, so the time label is set here; a progress of 30000 shows
                // formatDuration(30).
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(seekBar.getProgress() / 1000));
            }
        }
    }


    @Override
    public void initData() {
        // Order matters: both setup methods create the lists and adapters that fillAnswerDetails
        // fills. optionType and serialNumber, set in restoreState, must already hold values
        // because the option adapter is built with optionType.
        tvSerialNumber.setText(serialNumber);
        if (optionType == 5) {
            tvAnswerType.setText("单选题");
        } else if (optionType == 6) {
            tvAnswerType.setText("多选题");
        }
        setupCommentList();
        setupOptionList();
        fillAnswerDetails();
        commentAdapter.setDownloadManage(downloadManager);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void showError(Object error) {

    }

    @Override
    public void showTodo(Object data) {
        showToast(getString(R.string.submit_success));
        // The question is treated as answered. The current selection is marked against the right
        // uuids, results are shown, and a NextQuestionEvent(true) is posted, the same event the
        // "下一题" buttons post.
        questionBean.setComplete(1);
        optionAdapter.setErrorUuids(selectedUuids);
        optionAdapter.setAnswerMode(1);
        optionAdapter.notifyDataSetChanged();
        answerDetailsView.setVisibility(View.VISIBLE);
        updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        NextQuestionEvent nextQuestionEvent = new NextQuestionEvent(true);
        EventBus.getDefault().post(nextQuestionEvent);

        //老师帮
        if(CommonUtils.isEqualPair(serialNumber)){
            // For serial numbers accepted by isEqualPair, a SubscribeTeacherEvent is posted as
            // well.
            SubscribeTeacherEvent subscribeTeacherEvent = new SubscribeTeacherEvent();
            EventBus.getDefault().post(subscribeTeacherEvent);
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Registering here lets audioState and downFileState receive events.
        registerEventBus();
        answerDetailsView = rootView.findViewById(R.id.include_answers_details);
        // The answer details start hidden. fillAnswerDetails or showTodo shows them once the
        // question is complete.
        answerDetailsView.setVisibility(View.GONE);
        if (getArguments() != null) {
            questionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
            levelId = getArguments().getString("levelId");
            // levelWorkId is taken from the question bean, so the bean argument must be present.
            levelWorkId = questionBean.getCourseLevelWorkId();
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @OnClick({R.id.btn_next_submit, R.id.btn_last_submit, R.id.btn_submit, R.id.annex_vioce_ivbtn})
    public void onClick(View view) {
        // The two submit buttons act on their current text, which updateSubmitButtons sets. The
        // same button can submit, go forward or go back.
        switch (view.getId()) {
            case R.id.btn_next_submit:
                if (btnNextSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    NextQuestionEvent nextQuestionEvent = new NextQuestionEvent(true);
                    EventBus.getDefault().post(nextQuestionEvent);
                }
                break;

            case R.id.btn_last_submit:
                NextQuestionEvent lastEvent = new NextQuestionEvent(false);
                EventBus.getDefault().post(lastEvent);
                break;
            case R.id.btn_submit:
                if (btnSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnSubmit.getText().equals("下一题")) {
                    NextQuestionEvent btnNextEvent = new NextQuestionEvent(true);
                    EventBus.getDefault().post(btnNextEvent);
                } else if (btnSubmit.getText().equals("上一题")) {
                    NextQuestionEvent btnLastEvent = new NextQuestionEvent(false);
                    EventBus.getDefault().post(btnLastEvent);
                }
                break;
            case R.id.annex_vioce_ivbtn:
                // Without an attachment audio url the button only shows an error toast.
                if (TextUtils.isEmpty(pendingMessage)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (audioPlayer == null)
                    return;
                pauseMedia(false);
                // The button toggles: it pauses the player when it is already playing this url,
                // otherwise it plays the url and shows the pause icon. The video is paused first
                // in both cases.
                if (StringUtils.equals(audioPlayer.getCurrentUrl(), pendingMessage) && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                } else {
                    audioPlayer.play(pendingMessage, true, null);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all messages stops the 500 ms poll so it no longer writes to views of the
        // destroyed layout.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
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
        // The adapter's view caches are cleared after the lists are emptied and dropped.
        if (commentAdapter != null)
            commentAdapter.clearViewCaches();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The previous visibility is checked before the new one is stored. Any call made while the
        // fragment was visible pauses video and audio, stops the poll and resets the play icon.
        if (visibleHint) {
            //停止视频
            Jzvd.goOnPlayOnPause();
            //停止音频
            audioPlayer.pause();
            //移除进度更新消息
            progressHandler.removeMessages(1);

            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        this.visibleHint = isVisibleToUser;
        LogUtil.info("---Hint=" + visibleHint + "-----" + simpleName);
    }
}

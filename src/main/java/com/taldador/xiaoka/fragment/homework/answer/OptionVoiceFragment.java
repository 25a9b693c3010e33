/*
 * Shows one single- or multiple-choice homework question whose options can carry voice clips. It
 * can also show an optional image, audio or video attachment and, once answered, the correct
 * answer, an analysis and a comment list. newInstance packs the arguments, restoreState reads them
 * back, and initData builds the option grid and comment list before bindQuestion fills both from
 * the question bean. A Handler message 1 loop polls the shared audioPlayer every 500 ms to move
 * the attachment seek bar, and EventBus audio events start or stop that loop. Submitting goes
 * through AnswerPresenter; its showTodo callback switches the view to answered mode, after which
 * the same button posts a NextQuestionEvent.
 */
package com.taldador.xiaoka.fragment.homework.answer;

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

import app.common.ImageLoader;
import app.common.JsonUtils;
import app.common.LogUtil;
import app.presenter.AnswerPresenter;
import app.view.TodoView;
import app.util.CommonUtils;
import video.player.VideoPlayer;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionVoiceFragment extends BaseQuestionFragment<AnswerPresenter> implements TodoView {
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;
    /**
     * Not bound by annotation: restoreState looks it up inside rootView and hides it, and it is
     * shown only once the question is complete.
     */
    public View detailsView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;

    /**
     * Handed to CommentAdapter by reference; showComments puts a header item built with "99" at
     * index 0, ahead of the real comments.
     */
    public List<CommentListBean> commentList;//评论列表
    public CommentAdapter commentAdapter;
    public OptionVoiceAdapter optionAdapter;
    public List<CourseOptionListBean> optionList;
    /**
     * Created lazily and refilled in place by collectSelectedUuids; after a successful submit this
     * same list is passed to the adapter as the user's answer.
     */
    public List<String> selectedUuids;//已选选项列表

    /**
     * initData labels 5 as single choice and 6 as multiple choice; the value is also passed to
     * OptionVoiceAdapter and sent with the submitted answer.
     */
    public int optionType;
    public String levelId;
    public String serialNumber;
    /**
     * Holds the last value given to setUserVisibleHint; audioState drops events while it is false.
     */
    public boolean userVisible;
    public CourseQuestionListBean questionBean;

    /**
     * Everything the fragment needs travels in the arguments Bundle, so restoreState can rebuild
     * its fields from getArguments; the bean must be Serializable for putSerializable.
     */
    public static OptionVoiceFragment newInstance(String serialNumber, String levelId, int optionType, CourseQuestionListBean bean) {

        OptionVoiceFragment fragment = new OptionVoiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("levelId", levelId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }


    private void initCommentList() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(layoutManager);
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
            @Override
            public void onItemAction(LottieAnimationView lottieAnimationView, int pos, String actionType) {
                // Ignores callbacks for positions past the end of the list, such as stale clicks
                // after the list has shrunk.
                if (pos < commentList.size()) {
                    // For action "3", the attachment ticker is stopped, its icon reset and the
                    // video paused (pausePlayback(false) pauses the video player). Action "4"
                    // pauses the shared audio player instead.
                    if (actionType.equals("3")) {
                        handler.removeMessages(1);
                        pausePlayback(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (actionType.equals("4")) {
                        pausePlayback(true);
                    }

                    // Runs only after the pause steps above, so the chosen comment item does not
                    // play over the attachment media.
                    playCommentItem(commentList, lottieAnimationView, pos, actionType);
                }
            }
        });
    }

    private void initOptionList() {
        optionList = new ArrayList<>();
        optionAdapter = new OptionVoiceAdapter(activity, optionList, optionType);
        recyclerView.setNestedScrollingEnabled(false);
        // Two-column grid with 10 dp gaps, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new RecylerViewGridSpace(2, ConvertUtils.dp2px(10.0F), false));
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(optionAdapter);
        VideoPlayer.getInstance().init();
        optionAdapter.setListener(new OptionVoiceAdapter.OptionClickListener() {
            @Override
            public void onVoiceClick(int pos, LottieAnimationView imageView) {
                // Before an option's voice clip starts, the attachment ticker is stopped, its
                // button reset to the play icon and the video paused, because the one audioPlayer
                // is reused for the clip.
                if (pos < optionList.size()) {
                    handler.removeMessages(1);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    pausePlayback(false);
                    audioPlayer.play(optionList.get(pos).getAdjunct(), false, imageView);
                }
            }

            @Override
            public void onOptionClick(int pos) {
                // Recounts the selection on every tap, so the submit button is visible only while
                // at least one option is selected; for example, deselecting the last option hides
                // it again.
                collectSelectedUuids();
                if (selectedUuids.size() < 1) {
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void submitSelectedAnswer() {
        collectSelectedUuids();
        if (selectedUuids.size() < 1) {
            showToast(getString(R.string.option_answer_tips));
            return;
        }
        // The selected UUIDs are serialized with JsonUtils.toJson2 and sent along with the level
        // id and question id as text; with an empty selection a toast is shown and nothing is
        // sent.
        String answer = JsonUtils.toJson2(selectedUuids);
        SubmitAnswerBean bean = new SubmitAnswerBean(0.0, levelId, questionBean.getId() + "", answer, optionType, 1);
        presenter.submitAnswer(bean);
    }

    private void collectSelectedUuids() {
        if (selectedUuids == null) {
            selectedUuids = new ArrayList<>();
        }
        selectedUuids.clear();
        // Keeps list order; with options A, B, C where A and C are selected, the result is [uuid
        // of A, uuid of C].
        for (int j = 0; j < optionList.size(); j++) {
            if (optionList.get(j).isSelect()) {
                selectedUuids.add(optionList.get(j).getUuid());
            }
        }
    }

    /**
     * 渲染解析后的评论列表
     */
    private void showComments() {
        // Nothing changes when the question has no comments, so the list stays empty; with three
        // comments the adapter receives four items, the header plus three.
        if (questionBean.getComments() != null && questionBean.getComments().size() > 0) {
            commentList.clear();
            commentList.add(new CommentListBean("99"));
            commentList.addAll(questionBean.getComments());
            commentAdapter.setNewData(commentList);
        }
    }

    /**
     * 渲染数据
     */
    @SuppressLint("SetTextI18n")
    private void bindQuestion() {
        if (questionBean != null && questionBean.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean detailStr = questionBean.getDetailStrBean();
            tvAnswerTitle.setText(detailStr.getTitle());
            String annexPath = detailStr.getAdjunct();

            // Attachment type "1" shows an image, "2" sets up the audio bar and "3" sets up the
            // video player; any other type leaves only the container visible.
            if (!TextUtils.isEmpty(annexPath)) {
                String annexType = detailStr.getAdjunctType();
                linerAnnex.setVisibility(View.VISIBLE);
                if (annexType.equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    annexTypeImg.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
                    ImageLoader.loadPlain(activity, annexPath, annexTypeImg);
                    setupAnnexClick("1");
                } else if (annexType.equals("2")) {
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(detailStr.getDuration()));
                    // The duration is in seconds and the seek bar works in milliseconds; for
                    // example, "12.5" gives a max of 12500. The handler loop later replaces this
                    // max with the player's own duration.
                    double doubleValue = Double.parseDouble(detailStr.getDuration()) * 1000;
                    int intValue = (int) doubleValue;
                    seekProgressVioce.setMax(intValue);
                    // cachedText keeps the attachment audio URL; the play button, seeking and
                    // updateAudioState compare the player's current URL against it to tell this
                    // clip apart from option or comment audio.
                    cachedText = annexPath;
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (annexType.equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(annexPath, "");
                    ImageLoader.loadCentered(activity, annexPath, annexTypeVideo.posterImageView);
                    setupAnnexClick("3");
                }
            }

            // Options are appended to the adapter's backing list, so initOptionList must already
            // have created it.
            if (detailStr.getOptionList() != null && detailStr.getOptionList().size() > 0) {
                optionList.addAll(detailStr.getOptionList());
            }
            List<String> answerList = null;
            if (detailStr.getAnswer() != null) {
                // Only a list-shaped answer is parsed into UUIDs and passed to the adapter as the
                // right answers; otherwise answerList stays null and the correct-answer label is
                // built from null.
                if (detailStr.getAnswer() instanceof List) {
                    answerList = JsonUtils.parseStringList(String.valueOf(detailStr.getAnswer()));
                    optionAdapter.setRightUuids(answerList);
                }
            }

            tvAnswer.setText("正确答案: " + CommonUtils.buildOptionLabels(answerList, detailStr.getOptionList()));
            tvAnswerAnalysis.setText(CommonUtils.stripHtml(detailStr.getParsing()));
            // Complete questions open in answered mode, with details, the user's answer marked and
            // comments shown. Otherwise the button reads as a submit button.
            if (questionBean.getComplete() == 1) {
                optionAdapter.setAnswerMode(1);
                detailsView.setVisibility(View.VISIBLE);
                // If the stored user answer does not parse into a non-empty list, the raw string
                // is wrapped as a single-item list so a single plain UUID still gets marked.
                List<String> userAnswerList = JsonUtils.parseStringList(questionBean.getUserAnswer());
                if (userAnswerList == null || userAnswerList.size() < 1) {
                    userAnswerList = new ArrayList<>();
                    userAnswerList.add(questionBean.getUserAnswer());
                }
                optionAdapter.setErrorUuids(userAnswerList);
                updateGoOnButton(serialNumber, btnSubmit);
                showComments();
            } else {
                optionAdapter.setAnswerMode(0);
                btnSubmit.setText("提交");
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (audioPlayer != null) {
                    seekProgressVioce.setMax(audioPlayer.getDuration());
                    seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
                    // Reschedules every 500 ms; a position of 65432 ms is shown as 65 seconds,
                    // because of integer division by 1000.
                    handler.sendEmptyMessageDelayed(1, 500);
                    annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
                    annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                }
            }
        }
    };


    @Override
    public void onSeekComplete(SeekBar seekBar) {
        if (audioPlayer != null) {
            // When the attachment is the clip playing, the seek keeps playing (true). Otherwise
            // the player is only positioned (false), and the time label is set by hand because the
            // ticker is not running. For example, progress 90500 shows 90 seconds.
            if (audioPlayer.getCurrentUrl().equals(cachedText) && audioPlayer.isPlaying()) {
                LogUtil.error("---拉进度-----true" + seekBar.getProgress());
                audioPlayer.seekTo(cachedText, seekBar.getProgress(), true);
            } else {
                LogUtil.error("---拉进度-----false" + seekBar.getProgress());
                audioPlayer.seekTo(cachedText, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(seekBar.getProgress() / 1000));
            }
        }
    }


    //停止语音监听-----start
    private void updateAudioState(boolean isPlaying, boolean isComplete) {
        // The ticker starts only when the playing URL is the attachment's. Audio from options or
        // comments instead resets the attachment button, and a completed clip fills the bar to its
        // max.
        if (isPlaying && cachedText.equals(audioPlayer.getCurrentUrl())) {
            handler.sendEmptyMessage(1);
        } else {
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isComplete) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
            }
        }
    }

    /**
     * 停止正在播放的视频/语音
     */
    private void pausePlayback(boolean isAudio) {
        // The flag selects which player is paused: true pauses the shared audio player and resets
        // the attachment icon, and false pauses the video player.
        if (isAudio) {
            audioPlayer.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.goOnPlayOnPause();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Events are dropped while the fragment is not visible, so its seek bar and button are
        // left unchanged.
        if (!userVisible) {
            return;
        }

        // 4001 starts the ticker, 5001 and 8001 stop it, 7001 stops it and marks the clip as
        // finished, and any other state is ignored.
        switch (event.getCurrentState()) {
            case 4001:
                updateAudioState(true, false);
                break;
            case 5001:
            case 8001:
                updateAudioState(false, false);
                break;
            case 7001:
                updateAudioState(false, true);
                break;
        }

    }
    //停止语音监听-----end


    /**
     * 设置 附件 视频 图片的点击事件
     * type 1---图片   3---视频
     */
    private void setupAnnexClick(String type) {

        // Type "1" shows the attachment through showCustomToast when the image is tapped. Type "3"
        // pauses the shared audio player on every video state change, so the video and the audio
        // never play together.
        if ("1".equals(type)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCustomToast(questionBean.getDetailStrBean().getAdjunct(), activity);
                }
            });
        } else if ("3".equals(type)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
                @Override
                public void onPlayStateChanged(int currentState) {
                    pausePlayback(true);
                }
            });
        }
    }

    /**
     * 收到视频下载取消、失败、成功、进度更新事件 回调
     *
     * @param downEvent EventBus发送事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent downEvent) {

        // Each download state maps to a status code for the matching comment item, keyed by task:
        // 100 and 200 give 2, 400 gives 3 and 600 gives 5. 300 only updates the percentage, and
        // 700 forces 100 percent with state 4.
        switch (downEvent.getDownState()) {
            case 100:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 2);
                break;
            case 200:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 2);
                break;
            case 300:
                LogUtil.error("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(downEvent.getTask().getKey(), downEvent.getTask().getPercent());
                break;
            case 400:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 3);
                break;
            case 600:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), downEvent.getTask().getPercent(), 5);
                break;
            case 700:
                commentAdapter.updateDownloadState(downEvent.getTask().getKey(), 100, 4);
                LogUtil.error("u", "---填空下载完成=");
                break;
        }

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void showError(Object data) {

    }

    /**
     * Marks the question complete before anything else, so the next tap on btnSubmit posts
     * NextQuestionEvent instead of submitting again. Then the adapter marks the submitted
     * selection and shows answers, and the details are revealed.
     */
    @Override
    public void showTodo(Object data) {
        showToast(getString(R.string.submit_success));
        questionBean.setComplete(1);
        optionAdapter.setErrorUuids(selectedUuids);
        optionAdapter.setAnswerMode(1);
        optionAdapter.notifyDataSetChanged();
        detailsView.setVisibility(View.VISIBLE);
        updateGoOnButton(serialNumber, btnSubmit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_option;
    }

    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        // Any optionType other than 5 or 6 leaves the type label unchanged.
        if (optionType == 5) {
            tvAnswerType.setText("单选题");
        } else if (optionType == 6) {
            tvAnswerType.setText("多选题");
        }
        // The adapters and their backing lists must exist before bindQuestion fills them, so this
        // order matters.
        initCommentList();
        initOptionList();
        bindQuestion();
        commentAdapter.setDownloadManage(downloadManager);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        registerEventBus();
        // Registers for EventBus so audioState and downFileState receive events, and hides the
        // details until the answer is known. It also restores the fields that initData reads from
        // the arguments.
        detailsView = rootView.findViewById(R.id.include_answers_details);
        detailsView.setVisibility(View.GONE);
        if (getArguments() != null) {
            questionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
            levelId = getArguments().getString("levelId");
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }

    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.annex_vioce_ivbtn:
                // An empty attachment URL, including when the attachment is not audio, shows an
                // error toast instead of playing.
                if (TextUtils.isEmpty(cachedText)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }

                if (audioPlayer != null) {
                    pausePlayback(false);
                    // Tapping pauses the attachment clip only while it is the URL currently
                    // playing; in every other case it starts the clip from the shared player and
                    // shows the pause icon. The video is paused first either way.
                    if (StringUtils.equals(audioPlayer.getCurrentUrl(), cachedText) && audioPlayer.isPlaying()) {
                        //直接暂停
                        audioPlayer.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        //开始播放
                        audioPlayer.play(cachedText, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.btn_submit:
                // The same button submits when the question is unanswered and moves to the next
                // question once it is complete.
                if (questionBean.getComplete() == 1) {
                    //下一题
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    //提交答案
                    submitSelectedAnswer();
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all pending messages ends the 500 ms loop, so it cannot update views after they
        // are destroyed. The lists are cleared and dropped, and the comment adapter's view caches
        // are released.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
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

        if (commentAdapter != null) {
            commentAdapter.clearViewCaches();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Checks the previous visibility before updating it. So whenever the fragment was visible,
        // a hint change pauses the video and audio, stops the ticker and resets the attachment
        // icon.
        if (userVisible) {
            //暂停播放评论语音
            Jzvd.goOnPlayOnPause();
            audioPlayer.pause();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        userVisible = isVisibleToUser;
        LogUtil.info("---Hint=" + userVisible + "-----" + simpleName);

    }


}

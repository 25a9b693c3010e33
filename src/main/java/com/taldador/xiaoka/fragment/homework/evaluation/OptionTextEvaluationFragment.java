/*
 * Shows one single- or multiple-choice text question in an evaluation flow and lets the user
 * answer it. restoreState reads the question and its ids from the fragment arguments. initData
 * then builds the comment and option lists and calls bindQuestion to fill in the title, an
 * optional image, audio or video attachment, the options, the correct answer and the analysis.
 * Each option tap recollects the selected uuids and updates the submit buttons; submitAnswer sends
 * them through the presenter, and showTodo switches the list into answered mode and posts EventBus
 * events to move on. Attachment audio progress is polled through handler message 1, which
 * AudioStateEvent starts and stops.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.adapter.answer.OptionTextAdapter;
import com.taldador.xiaoka.customview.RecyclerViewDivider;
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

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 文字类型选择（单选、多选）
 */
public class OptionTextEvaluationFragment extends BaseEvaluationFragment<AnswerPresenter> implements TodoView {
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;


    /**
     * Question taken from the "bean" argument; bindQuestion renders it, and showTodo sets its
     * complete flag to 1 after a successful submit.
     */
    public CourseQuestionListBean question;
    /**
     * Backing list of commentAdapter, filled only by showComments, which puts a "99" marker bean
     * first.
     */
    public List<CommentListBean> comments;
    /**
     * Backing list of optionAdapter; the adapter toggles each option's select flag, and
     * collectSelectedUuids reads those flags.
     */
    public List<CourseOptionListBean> options;
    public CommentAdapter commentAdapter;
    public OptionTextAdapter optionAdapter;
    public String levelId, serialNumber;
    public String levelWorkId;
    /**
     * 5 is labelled single choice and 6 multiple choice in initData; the value is also passed to
     * the option adapter and the submit bean.
     */
    public int optionType;
    /**
     * Last value given to setUserVisibleHint; audioState ignores events while it is false.
     */
    public boolean visibleToUser;
    /**
     * Rebuilt from the option flags on every tap and every submit; after a successful submit it is
     * handed to the adapter as the user's answer.
     */
    public List<String> selectedUuids;
    public View answersDetailsView;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (audioPlayer != null) {
                    seekProgressVioce.setMax(audioPlayer.getDuration());
                    seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
                    sendEmptyMessageDelayed(1, 500);

                    // Player positions are in milliseconds and are divided by 1000 for display, so
                    // 65300 ms shows as 65 seconds.
                    annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
                    annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                }
            }
        }
    };

    /**
     * Packs the constructor data into the arguments bundle. restoreState reads levelWorkId from
     * the question rather than from this argument.
     */
    public static OptionTextEvaluationFragment newInstance(String serialNumber, String levelId, String levelWorkId, int optionType, CourseQuestionListBean question) {
        OptionTextEvaluationFragment fragment = new OptionTextEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serialNumber", serialNumber);
        bundle.putSerializable("levelId", levelId);
        bundle.putSerializable("levelWorkId", levelWorkId);
        bundle.putInt("optionType", optionType);
        bundle.putSerializable("bean", question);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_option;
    }

    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }


    private void initCommentList() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
            @Override
            public void onItemAction(LottieAnimationView imageView, int position, String type) {
                // Guards against a position that is past the end of the comment list.
                if (position < comments.size()) {
                    // pauseMedia(false) pauses the video player. Before an audio comment plays,
                    // the attachment polling therefore stops, the question video pauses and the
                    // attachment button goes back to play. Before a video comment plays,
                    // pauseMedia(true) pauses the audio player instead.
                    if (type.equals("3")) { //音频
                        handler.removeMessages(1);
                        pauseMedia(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (type.equals("4")) { //视频
                        pauseMedia(true);
                    }
                    showCommentContent(comments, imageView, position, type);
                }
            }
        });
    }

    // - 初始化选项列表
    private void initOptionList() {
        options = new ArrayList<>();
        optionAdapter = new OptionTextAdapter(activity, options, optionType);
        recyclerView.setNestedScrollingEnabled(false);
        // Adds a 12dp transparent divider, which only spaces the option rows apart.
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.HORIZONTAL, ConvertUtils.dp2px(12.0F), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(optionAdapter);
        optionAdapter.setListener(new OptionTextAdapter.OnOptionTextClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter has already flipped the tapped option's flag, so recollecting gives
                // the current selection. The button state passes 0 when nothing is selected and
                // 100 otherwise.
                collectSelectedUuids();
                if (selectedUuids.size() < 1) {
                    updateSubmitButtons(serialNumber,0, btnSubmit, btnLastSubmit, btnNextSubmit);
                } else {
                    updateSubmitButtons(serialNumber,100, btnSubmit, btnLastSubmit, btnNextSubmit);
                }
            }
        });
    }

    /**
     * 收集选中的选项UUID
     */
    private void collectSelectedUuids() {
        // Created lazily, so submitAnswer and tap handling still work after onDestroyView has
        // nulled the list.
        if (selectedUuids == null) {
            selectedUuids = new ArrayList<>();
        }
        selectedUuids.clear();
        // Keeps option order: if options A, B and C exist with A and C selected, the result is
        // [uuidA, uuidC].
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelect()) {
                selectedUuids.add(options.get(i).getUuid());
            }
        }
    }

    //  - 展示评论
    private void showComments() {
        // Appends rather than replaces, and adds nothing (not even the marker) when the question
        // has no comments.
        if (question.getComments() != null && question.getComments().size() > 0) {
            comments.add(new CommentListBean("99"));
            comments.addAll(question.getComments());
            commentAdapter.notifyDataSetChanged();
        }
    }

    // - 渲染当前问题的UI，包括问题描述、选项、正确答案、解析等
    @SuppressLint("SetTextI18n")
    private void bindQuestion() {
        if (question != null && question.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean detailStrBean = question.getDetailStrBean();
            tvAnswerTitle.setText(detailStrBean.getTitle());

            String annex = detailStrBean.getAdjunct();
            // The attachment block stays hidden unless an adjunct URL exists; its type string
            // picks image "1", voice "2" or video "3".
            if (!TextUtils.isEmpty(annex)) {
                linerAnnex.setVisibility(View.VISIBLE);
                String type = detailStrBean.getAdjunctType();
                if (type.equals("1")) { //图片
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlain(activity, annex, annexTypeImg);
                    bindAnnexListener("1");
                } else if (type.equals("2")) { //语音
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(detailStrBean.getDuration()));
                    // The duration is a string of seconds and the seek bar works in milliseconds,
                    // so "12.5" gives a max of 12500. A non-numeric string makes
                    // Double.parseDouble throw NumberFormatException.
                    double cpd = Double.parseDouble(detailStrBean.getDuration()) * 1000;
                    int cp = (int) cpd;
                    seekProgressVioce.setMax(cp);
                    // pendingMessage holds the attachment audio URL. The play button,
                    // onSeekComplete and updatePlayState compare it with the player's current URL.
                    pendingMessage = annex;
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (type.equals("3")) { //视频
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(annex, "");
                    // The poster image is loaded from the same URL as the video.
                    ImageLoader.loadCentered(activity, annex, annexTypeVideo.posterImageView);
                    bindAnnexListener("3");
                }
            }

            if (detailStrBean.getOptionList() != null && detailStrBean.getOptionList().size() > 0) {
                options.addAll(detailStrBean.getOptionList());
            }

            List<String> rightUuids = null;
            //解析正确答案
            if (detailStrBean.getAnswer() != null && detailStrBean.getAnswer() instanceof List) {
                rightUuids = JsonUtils.parseStringList(String.valueOf(detailStrBean.getAnswer()));
                optionAdapter.setRightUuids(rightUuids);
            }

            String rightAnswer = CommonUtils.buildOptionLabels(rightUuids, detailStrBean.getOptionList());
            tvAnswer.setText("正确答案: " + rightAnswer);
            tvAnswerAnalysis.setText(CommonUtils.stripHtml(detailStrBean.getParsing()));

            // For an answered question, the adapter shows its answered state, the analysis section
            // appears, and the stored user answer is marked.
            if (question.getComplete() == 1) { //已完成--加载答案解析及评论
                optionAdapter.setAnswerMode(1);
                answersDetailsView.setVisibility(View.VISIBLE);

                List<String> wrongUuids = JsonUtils.parseStringList(question.getUserAnswer());
                // If userAnswer does not parse to a non-empty list, the raw string is treated as a
                // single uuid, so a plain "abc" becomes ["abc"].
                if (wrongUuids == null || wrongUuids.size() < 1) {
                    wrongUuids = new ArrayList<>();
                    wrongUuids.add(question.getUserAnswer());
                }
                optionAdapter.setWrongUuids(wrongUuids);
                showComments();

            } else { //未完成
                optionAdapter.setAnswerMode(0);
            }

            // The completion flag (0 or 1 here) decides the button state. Option taps reuse this
            // call with 0 or 100.
            updateSubmitButtons(serialNumber,question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        }
    }

    private void bindAnnexListener(String anno) {
        if ("1".equals(anno)) {
            // Tapping the image passes the attachment URL to showCustomToast.
            annexTypeImg.setOnClickListener(v -> {
                showCustomToast(question.getDetailStrBean().getAdjunct(), activity);
            });
        } else if ("3".equals(anno)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
                @Override
                public void onPlayStateChanged(int state) {
                    // Any play-state change of the question video pauses the audio player, so both
                    // never play together.
                    pauseMedia(true);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Checks the previous visibility. When a page that was visible changes hint, for example
        // by being swiped away, the video and audio are paused and polling stops. audioPlayer is
        // used here without a null check.
        if (visibleToUser) {
            //停止播放
            Jzvd.goOnPlayOnPause();
            audioPlayer.pause();
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        visibleToUser = isVisibleToUser;
        LogUtil.info("---Hint=" + visibleToUser + "-----" + simpleName);
    }

    /**
     * The flag names the player that keeps going: true pauses the audio player and resets its
     * button, false pauses the video player.
     */
    private void pauseMedia(boolean video) {
        if (video) {
            audioPlayer.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    @OnClick({R.id.btn_submit, R.id.btn_next_submit, R.id.btn_last_submit, R.id.annex_vioce_ivbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit: //提交|下一题
                // The button's action depends on the label updateSubmitButtons gave it. "提交"
                // submits, "下一题" posts NextQuestionEvent(true) and "上一题" posts
                // NextQuestionEvent(false).
                if (btnSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else if (btnSubmit.getText().equals("上一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(false));
                }
                break;
            case R.id.btn_next_submit:
                if (btnNextSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }
                break;
            case R.id.btn_last_submit: //上一题
                EventBus.getDefault().post(new NextQuestionEvent(false));
                break;
            case R.id.annex_vioce_ivbtn: //音频播放
                // Without an attachment URL a toast is shown and the player is not touched.
                if (TextUtils.isEmpty(pendingMessage)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (audioPlayer != null) {
                    // Pauses the video first. If this URL is already loaded, the button toggles
                    // pause and resume; otherwise the URL is played from the start.
                    pauseMedia(false);
                    if (StringUtils.equals(audioPlayer.getCurrentUrl(), pendingMessage)) {
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.pause();
                            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        } else {
                            audioPlayer.play(pendingMessage, true, null);
                            annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                        }
                    } else {
                        audioPlayer.play(pendingMessage, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
        }
    }

    private void submitAnswer() {
        collectSelectedUuids();
        // At least one option must be selected; otherwise only a tips toast is shown.
        if (selectedUuids.size() < 1) {
            showToast(getString(R.string.option_answer_tips));
            return;
        }

        // The selected uuids are sent as one JSON string. The presenter reports back through
        // showTodo or showError.
        String selectedUuid = JsonUtils.toJson2(selectedUuids);
        SubmitAnswerBean submitAnswerBean = new SubmitAnswerBean(0.0, "" + question.getId(), levelId, levelWorkId, selectedUuid, optionType);
        presenter.submitAnswerAlt(submitAnswerBean);
    }

    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        if (optionType == 5) {
            tvAnswerType.setText("单选题");
        } else if (optionType == 6) {
            tvAnswerType.setText("多选题");
        }
        // The two lists must exist before bindQuestion, which adds options and comments to them
        // and sets the correct and user answers on the adapter.
        initCommentList();
        initOptionList();
        bindQuestion();

        //下载控制器用户评论附件下载
        commentAdapter.setDownloadManage(downloadManager);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The EventBus registration is what delivers AudioStateEvent and DownEvent to the
        // subscriber methods below.
        registerEventBus();
        answersDetailsView = rootView.findViewById(R.id.include_answers_details);
        // Hidden until the question is answered, by bindQuestion for completed questions or by
        // showTodo after a submit.
        answersDetailsView.setVisibility(View.GONE);

        // initData depends on these fields, especially question, optionType and serialNumber.
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            levelId = getArguments().getString("levelId");
            levelWorkId = question.getCourseLevelWorkId();
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }
    
    @Override
    public void onSeekComplete(SeekBar seekBar) {
        if (audioPlayer != null) {
            // While this URL is playing, the seek keeps playback going. Otherwise the position is
            // seeked with false and the time label is set here, because the polling loop is not
            // running. For example, progress 30500 shows 30 seconds.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Events from the shared player are ignored while this page is hidden, so off-screen pages
        // do not start polling.
        if (visibleToUser) {
            // 4001 starts the progress loop, 5001 and 8001 stop it, and 7001 stops it and also
            // fills the bar to the end.
            switch (event.getCurrentState()) {
                case 4001:
                    updatePlayState(true, false);
                    break;
                case 5001:
                case 8001:
                    updatePlayState(false, false);
                    break;
                case 7001:
                    updatePlayState(false, true);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        // Maps download events onto the comment attachments by task key: 100 and 200 map to
        // adapter state 2, 400 to 3, 600 to 5, and 700 to 4 with the percent forced to 100; 300
        // only updates the progress.
        switch (event.getDownState()) {
            case 100:
            case 200:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 2);
                break;
            case 300:
                LogUtil.error("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(event.getTask().getKey(), event.getTask().getPercent());
                break;
            case 400:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 3);
                break;
            case 700: //下载完成
                commentAdapter.updateDownloadState(event.getTask().getKey(), 100, 4);
                LogUtil.error("u", "---填空下载完成=");
                break;
            case 600:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 5);
                break;
        }
    }

    private void updatePlayState(boolean isPlaying, boolean isComplaint) {
        // Polling starts only when the player is playing this question's attachment. A comment's
        // audio playing stops the loop and resets the attachment button.
        if (isPlaying && pendingMessage.equals(audioPlayer.getCurrentUrl())) {
            handler.sendEmptyMessage(1);
        } else {
            handler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (isComplaint) {
                // On completion the bar is set to its max and the label to the full duration,
                // because the last 500 ms poll may have stopped short of the end.
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
            }
        }
    }

    @Override
    public void showError(Object errorMsg) {

    }

    @Override
    public void showTodo(Object todo) {
        showToast(getString(R.string.submit_success));
        // Marks the question answered so that the button state and any later rebinding treat it as
        // done.
        question.setComplete(1);

        // The submitted selection stands in as the stored user answer, so the adapter can compare
        // it with rightUuids without a reload.
        optionAdapter.setWrongUuids(selectedUuids); //更新本地提交答案
        optionAdapter.setAnswerMode(1);
        optionAdapter.notifyDataSetChanged();

        answersDetailsView.setVisibility(View.VISIBLE);
        updateSubmitButtons(serialNumber,question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        // Posts a move to the next question right after the result is shown. A
        // SubscribeTeacherEvent follows only when CommonUtils.isEqualPair accepts this serial
        // number.
        EventBus.getDefault().post(new NextQuestionEvent(true));
        if (CommonUtils.isEqualPair(serialNumber)) {
            EventBus.getDefault().post(new SubscribeTeacherEvent());
        }
    }

    @Override
    public void onSuccess(Object info) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Removes every pending poll so that handleMessage never touches views after they are
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }

        // The lists are cleared and nulled; selectedUuids is recreated on demand by
        // collectSelectedUuids.
        if (comments != null) {
            comments.clear();
            comments = null;
        }

        if (selectedUuids != null) {
            selectedUuids.clear();
            selectedUuids = null;
        }

        if (options != null) {
            options.clear();
            options = null;
        }

        if (commentAdapter != null) {
            commentAdapter.clearViewCaches();
        }
    }

}

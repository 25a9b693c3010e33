/*
 * Shows one single- or multiple-choice text question with an optional image, audio or video
 * attachment, and lets the user submit an answer or move on once the question is done.
 * restoreState reads the question and its labels from the arguments. initData then builds the
 * comment and option lists and binds the question into them. Each option tap recollects the
 * selected uuids and shows or hides the submit button; submitting sends them through the
 * presenter, and showTodo switches the adapter into answered mode. Question audio uses the
 * inherited audioPlayer and cachedText. A handler polls playback every 500 ms while EventBus audio
 * events report it playing. Comment playback, video playback and losing visibility all pause the
 * question media.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * 文本选择题Fragment
 */
public class OptionTextFragment extends BaseQuestionFragment<AnswerPresenter> implements TodoView {
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    //======题目附件================
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;
    //===============答案解析和评论回答数据===================
    public View answersDetailsView;//答案详情布局View
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;
    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;

    /**
     * Read from the arguments; its complete flag (1 means answered) chooses the adapter mode,
     * whether the answer section shows, and whether the button submits or posts a
     * NextQuestionEvent; showTodo sets it to 1 after a successful submit.
     */
    public CourseQuestionListBean question;
    public CommentAdapter commentAdapter;//评论列表的适配器
    public List<CommentListBean> commentList;//评论列表集合
    public OptionTextAdapter optionAdapter;//option列表的适配器
    public List<CourseOptionListBean> optionList;
    /**
     * Stays null until collectSelectedOptions first runs, is rebuilt from the adapter's selection
     * flags on every call, and is nulled again in onDestroyView.
     */
    public List<String> selectedOptions;//选中的option的uuid集合
    public int optionType;//题目类型(5：单选题文本，6：多选题文本)
    public String levelId;
    public String serialNumber;
    /**
     * Holds the last value passed to setUserVisibleHint; audioState ignores events while it is
     * false, and setUserVisibleHint pauses media when it was true.
     */
    public boolean userVisible3;//当前Fragment是否显示

    /**
     * The argument keys must match those read in restoreState; serialNumber and levelId go in
     * through putSerializable but are read back with getString, which works because both are
     * Strings.
     */
    public static OptionTextFragment newInstance(String serialNumber, String levelId, int type, CourseQuestionListBean bean) {
        OptionTextFragment fragment = new OptionTextFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serialNumber", serialNumber);
        bundle.putSerializable("levelId", levelId);
        bundle.putInt("optionType", type);
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置问题选项列表
     */
    private void initOptionList() {
        // The adapter keeps this same list instance, and bindQuestionDetail later adds the options
        // into it in place, so this must run before bindQuestionDetail, as initData does.
        optionList = new ArrayList<>();
        optionAdapter = new OptionTextAdapter(activity, optionList, optionType);
        recyclerView.setNestedScrollingEnabled(false);//让RecyclerView不可被滚动
        // A transparent 12dp divider only adds vertical spacing between options.
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, 0, ConvertUtils.dp2px(12.0F),
                getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(optionAdapter);
        optionAdapter.setListener(new OptionTextAdapter.OnOptionTextClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selection is rebuilt from the adapter's flags on every tap, so the button tracks
                // the current state; for example, deselecting the last of two chosen options
                // leaves zero and hides it.
                collectSelectedOptions();//收集选中option的uuid
                if (selectedOptions.size() < 1) {
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 收集选中的option
     */
    private void collectSelectedOptions() {
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<>();
        }
        selectedOptions.clear();
        for (int j = 0; j < optionList.size(); j++) {
            if (optionList.get(j).isSelect()) {
                selectedOptions.add(optionList.get(j).getUuid());
            }
        }
    }

    /***
     * 显示题目解析和评论
     */
    private void showComments() {
        // Only runs when the question was already complete at bind time; a "99" placeholder bean
        // is put ahead of the comments, and nothing is added when there are none.
        if (question.getComments() != null && question.getComments().size() > 0) {
            commentList.add(new CommentListBean("99"));//添加一个占位数据
            commentList.addAll(question.getComments());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 显示题目
     */
    @SuppressLint("SetTextI18n")
    private void bindQuestionDetail() {
        // When the question or its detail is missing, nothing is bound and the layout keeps its
        // defaults.
        if (question != null && question.getDetailStrBean() != null) {
            CourseQuestionDetailStrBean detailStrBean = question.getDetailStrBean();
            tvAnswerTitle.setText(detailStrBean.getTitle());//题目

            //题目附件(1：图片，2:音频,3视频)
            String adjunct = detailStrBean.getAdjunct();
            // The attachment block is shown only for a non-empty adjunct; an adjunctType other
            // than "1", "2" or "3" shows the block with no child made visible.
            if (!TextUtils.isEmpty(adjunct)) {
                String adjunctType = detailStrBean.getAdjunctType();
                linerAnnex.setVisibility(View.VISIBLE);
                if (adjunctType.equals("1")) {
                    annexTypeImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadPlain(activity, adjunct, annexTypeImg);
                    setAnnexClickListener("1");
                } else if (adjunctType.equals("2")) {
                    relAnnexTypeVioce.setVisibility(View.VISIBLE);
                    annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    annexCurrentTimeVioce.setText("00:00");
                    annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(detailStrBean.getDuration()));
                    // The duration is a seconds string turned into milliseconds for the seek bar,
                    // e.g. "12.5" gives a max of 12500; the progress handler later replaces it
                    // with the player's own duration.
                    double d = Double.parseDouble(detailStrBean.getDuration()) * 1000;
                    seekProgressVioce.setMax((int) d);
                    // cachedText holds the audio URL used by play, seek and the "is this our
                    // audio" checks; if it stays empty, tapping play shows an error toast.
                    cachedText = adjunct;
                    // The fragment itself is the listener, and onSeekComplete below reacts when
                    // the user finishes dragging.
                    seekProgressVioce.setOnSeekBarChangeListener(this);
                } else if (adjunctType.equals("3")) {
                    annexVideoCardView.setVisibility(View.VISIBLE);
                    annexTypeVideo.setUp(adjunct, "");
                    ImageLoader.loadCentered(activity, adjunct, annexTypeVideo.posterImageView);
                    setAnnexClickListener("3");
                }
            }
            //问题选项列表
            if (detailStrBean.getOptionList() != null && detailStrBean.getOptionList().size() > 0) {
                // Options go straight into the list the adapter already holds.
                optionList.addAll(detailStrBean.getOptionList());
            }
            //正确答案选项
            List<String> rightList = null;
            // Right uuids are parsed only when the answer is a List; otherwise rightList stays
            // null, no right uuids are set, and the answer label is still built from null.
            if (detailStrBean.getAnswer() != null && detailStrBean.getAnswer() instanceof List) {
                rightList = JsonUtils.parseStringList(String.valueOf(detailStrBean.getAnswer()));
                optionAdapter.setRightUuids(rightList);//设置正确答案
            }
            //正确答案
            tvAnswer.setText("正确答案: " + CommonUtils.buildOptionLabels(rightList, detailStrBean.getOptionList()));
            //答案解析
            tvAnswerAnalysis.setText(CommonUtils.stripHtml(detailStrBean.getParsing()));

            if (question.getComplete() == 1) {
                optionAdapter.setAnswerMode(1);//已完成
                answersDetailsView.setVisibility(View.VISIBLE);//解析答案
                //设置用户的答案
                List<String> wrongList = JsonUtils.parseStringList(question.getUserAnswer());
                if (wrongList == null || wrongList.size() < 1) {
                    wrongList = new ArrayList<>();
                    wrongList.add(question.getUserAnswer());
                }
                optionAdapter.setWrongUuids(wrongList);
                updateGoOnButton(serialNumber, btnSubmit);//跟进按钮状态
                showComments();
            } else {
                optionAdapter.setAnswerMode(0);
                btnSubmit.setText("提交");
            }
        }
    }

    //给附件设置点击或视频播放状态监听
    private void setAnnexClickListener(String adjunctType) {
        if ("1".equals(adjunctType)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if ("3".equals(adjunctType)) {
            // Any play-state change of the attachment video pauses the question audio, so the two
            // do not play together.
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    stopAnnexPlayback(true);
                }
            });
        }
    }

    //true：暂停题目音频，false：停止播放视频
    private void stopAnnexPlayback(boolean pauseAudio) {
        // true pauses the shared audio player and resets the play icon; false instead calls
        // Jzvd.goOnPlayOnPause to pause the video.
        if (pauseAudio) {
            audioPlayer.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    private void updateAudioPlayState(boolean isPlaying, boolean completeImmediately) {
        // Polling starts only if the player is playing this question's own URL, so playback of a
        // comment through the same player does not move this seek bar.
        if (isPlaying && cachedText.equals(audioPlayer.getCurrentUrl())) {
            progressHandler.sendEmptyMessage(1);
        } else {
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            // When completeImmediately is set, the bar is filled to its max and the time shows the
            // full length, e.g. 65000 ms becomes 65 seconds.
            if (completeImmediately) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
            }
        }
    }

    /**
     * 设置评论列表RecyclerView
     */
    private void initCommentList() {
        // Starts empty and is shared with the adapter; showComments adds to it in place.
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentList);
        recyComment.setNestedScrollingEnabled(false);//让RecyclerView不可被滚动
        recyComment.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);
        commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
            @Override
            public void onItemAction(LottieAnimationView lottieAnimationView, int position, String actionType) {
                // Positions past the end of the list are ignored.
                if (position < commentList.size()) {
                    // Action "3" stops question-audio polling and pauses the video, and action "4"
                    // pauses the question audio; in every case the inherited playCommentItem then
                    // handles the comment itself.
                    if (actionType.equals("3")) {
                        progressHandler.removeMessages(1);//停止更新题目音频进度
                        stopAnnexPlayback(false);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else if (actionType.equals("4")) {
                        stopAnnexPlayback(true);//暂停题目音频
                    }
                    playCommentItem(commentList, lottieAnimationView, position, actionType);
                }
            }
        });

    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Registration is what lets audioState and downFileState receive events; the answer
        // section starts hidden until the question is complete.
        registerEventBus();
        answersDetailsView = rootView.findViewById(R.id.include_answers_details);
        answersDetailsView.setVisibility(View.GONE);
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            levelId = getArguments().getString("levelId");
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_option;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        tvSerialNumber.setText(serialNumber);
        // Any optionType other than 5 or 6 leaves the type label as laid out.
        if (optionType == 5) {
            tvAnswerType.setText("单选题");
        } else if (optionType == 6) {
            tvAnswerType.setText("多选题");
        }
        // Both lists and adapters must exist before bindQuestionDetail fills them and may call
        // showComments; the download manager is handed to the comment adapter afterwards.
        initCommentList();
        initOptionList();
        bindQuestionDetail();
        commentAdapter.setDownloadManage(downloadManager);//设置到适配器
    }

    @OnClick({R.id.annex_vioce_ivbtn, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.annex_vioce_ivbtn://播放附件音频(题目)
                if (TextUtils.isEmpty(cachedText)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }
                if (audioPlayer != null) {
                    // Pauses the attachment video first so audio and video never overlap.
                    stopAnnexPlayback(false);//停止播放附件视频
                    // Same URL and currently playing means pause; anything else calls play. The
                    // icon changes at once, but progress polling only starts once an audio event
                    // reports playback.
                    if (StringUtils.equals(audioPlayer.getCurrentUrl(), cachedText) && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        audioPlayer.play(cachedText, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;
            case R.id.btn_submit://提交和跳转下一题
                // A completed question turns the button into "next"; otherwise it submits.
                if (question.getComplete() == 1) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    submitAnswer();
                }
                break;
        }
    }

    /**
     * 提交选择题答案
     */
    private void submitAnswer() {
        // Collects again because selectedOptions is still null if no option was ever tapped.
        collectSelectedOptions(); //重新收集选中option的uuid
        if (selectedOptions.size() < 1) {
            showToast(getString(R.string.option_answer_tips));
            return;
        }
        // The answer is the JSON form of the selected uuids, and the id is turned into a string;
        // the result comes back through showTodo.
        String answer = JsonUtils.toJson2(selectedOptions);
        SubmitAnswerBean answerBean = new SubmitAnswerBean(0.0, levelId, question.getId() + "", answer, optionType, 1);
        presenter.submitAnswer(answerBean);
    }

    @Override
    public void onSeekComplete(SeekBar seekBar) {
        if (audioPlayer != null) {
            // If this audio is playing, seek and keep playing. Otherwise seek without playing and
            // set the time text by hand, because the handler is not polling; e.g. progress 42000
            // shows 42 seconds.
            if (audioPlayer.getCurrentUrl().equals(cachedText) && audioPlayer.isPlaying()) {
                LogUtil.error("---拉进度-----true");
                audioPlayer.seekTo(cachedText, seekBar.getProgress(), true);
            } else {
                LogUtil.error("---拉进度-----false");
                audioPlayer.seekTo(cachedText, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(seekBar.getProgress() / 1000));
            }
        }
    }

    /**
     * Message 1 reschedules itself every 500 ms. It is stopped by removeMessages(1) on pause,
     * completion, comment playback or hiding, and by removeCallbacksAndMessages in onDestroyView.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                if (audioPlayer != null) {
                    // Max and progress are in the player's milliseconds, replacing the value
                    // derived from the question data.
                    seekProgressVioce.setMax(audioPlayer.getDuration());
                    seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
                    sendEmptyMessageDelayed(1, 500);
                    annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
                    annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                }
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        // Checks the previous value before storing the new one, so media pauses on any call made
        // while the page was visible, including the one that hides it.
        if (userVisible3) {
            //隐藏Fragment,暂停音视频播放和进度更新
            Jzvd.goOnPlayOnPause();
            audioPlayer.pause();
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        this.userVisible3 = isUserVisibleHint;
        LogUtil.info("---Hint=" + userVisible3 + "-----" + simpleName);
    }

    /**
     * 提交答案回调
     *
     * @param o
     */
    @Override
    public void showTodo(Object o) {
        showToast(getString(R.string.submit_success));
        // The user's choices are passed as wrong uuids for the adapter to mark against the right
        // ones. Comments are not loaded here; showComments only runs from bindQuestionDetail.
        optionAdapter.setWrongUuids(selectedOptions);//用户的答案
        optionAdapter.setAnswerMode(1);//已完成设置答案模式
        optionAdapter.notifyDataSetChanged();
        question.setComplete(1);
        answersDetailsView.setVisibility(View.VISIBLE);  //显示解析评论布局
        updateGoOnButton(serialNumber, btnSubmit);//更新跟进按钮状态
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        // Events reach every registered fragment, so only the visible one updates its audio views.
        if (userVisible3) {
            switch (event.getCurrentState()) {
                case 4001:
                    updateAudioPlayState(true, false);
                    break;
                case 5001:
                case 8001:
                    updateAudioPlayState(false, false);
                    break;
                case 7001:
                    updateAudioPlayState(false, true);
                    break;
            }
        }
    }

    /**
     * 更新评论过程中的音频和视频下载
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        // Download events are routed to the comment adapter by task key, and each state is mapped
        // to an adapter state code 2, 3, 4 or 5. State 700 forces the percent to 100.
        switch (event.getDownState()) {
            case 100:
            case 200:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 2);
                break;
            case 300://下载中
                LogUtil.error("u", "---填空下载DOWN_STATE_RUNNING=");
                commentAdapter.updateProgress(event.getTask().getKey(), event.getTask().getPercent());
                break;
            case 400:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 3);
                break;
            case 600:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 5);
                break;
            case 700://下载完成
                commentAdapter.updateDownloadState(event.getTask().getKey(), 100, 4);
                LogUtil.error("u", "---填空下载完成=");
                break;
        }
    }

    @Override
    public void showError(Object subject) {

    }

    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any pending progress polling before the lists are dropped, so no tick touches
        // released views.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
        if (selectedOptions != null) {
            selectedOptions.clear();
            selectedOptions = null;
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
    public void onSuccess(Object subject) {

    }
}

/*
 * Shows one question-and-answer or fill-in-the-blank question and lets the user type and submit an
 * answer, play the question's image, voice or video attachment, and read comments once the
 * question is answered. restoreState reads the question and ids from the arguments, then initData
 * wires the answer box, its touch handling and the comment list before rendering the question. The
 * submit buttons either send the answer through the presenter or post NextQuestionEvent, depending
 * on their label text. Audio state arrives as EventBus events and drives progressHandler, which
 * polls the inherited audio player every 500 ms while this page is visible. ModifyAnswerEvent
 * toggles openModify, which reopens a completed question for editing.
 */
package com.taldador.xiaoka.fragment.homework.evaluation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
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
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.event.AudioStateEvent;
import com.taldador.xiaoka.entity.event.DownEvent;
import com.taldador.xiaoka.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.entity.event.SubscribeTeacherEvent;
import com.taldador.xiaoka.entity.event.homework.ModifyAnswerEvent;

import app.common.ImageLoader;
import app.common.LogUtil;
import app.presenter.AnswerPresenter;
import app.util.ActivityUtils;
import app.util.CommonUtils;
import app.view.TodoView;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答、填空评价
 */
public class WriteEvaluationFragment extends BaseEvaluationFragment<AnswerPresenter> implements TodoView {

    /**
     * All values go into the argument bundle so they can be read back in restoreState; the string
     * ids are stored with putSerializable but are String objects, so getString can read them back.
     */
    public static WriteEvaluationFragment newInstance(String serialNumber, String levelId, String levelWorkId, int optionType, CourseQuestionListBean data) {
        WriteEvaluationFragment fragment = new WriteEvaluationFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("levelId", levelId);
        args.putSerializable("levelWorkId", levelWorkId);
        args.putInt("optionType", optionType);
        args.putSerializable("bean", data);
        fragment.setArguments(args);
        return fragment;
    }

    //---------------------------------------试题ui---------------
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;//序号
    @BindView(R.id.tv_answer_type)
    public TextView tvAnswerType;//题目type
    @BindView(R.id.tv_answer_title)
    public TextView tvAnswerTitle;//题目标题

    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;//附件布局
    @BindView(R.id.annex_type_img)
    public ImageView annexTypeImg;//图片视图
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;//视频视图
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;//视频播放器
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;//语音布局
    @BindView(R.id.annex_vioce_ivbtn)
    public ImageView annexVioceIvbtn;//语音播放按钮
    @BindView(R.id.annex_current_time_vioce)
    public TextView annexCurrentTimeVioce;//语音当前时长
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;//语音总时长
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;//语音进度条

    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;//答案解析
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.edt_answer)
    public EditText edtAnswer;//编辑答案
    @BindView(R.id.tv_my_answer_content)
    public TextView tvMyAnswerContent;//我的答案内容

    /**
     * Answer-details block found by id in restoreState; it is shown only for optionType 14 once
     * the question is complete.
     */
    public View answerDetailsView;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;//评论
    /**
     * Backing list of the comment adapter; onDestroyView clears it and sets it to null.
     */
    public List<CommentListBean> comments;//评论集合
    public CommentAdapter commentAdapter;
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;//答案标题

    @BindView(R.id.liner_bot)
    public LinearLayout linerBot;//底部按钮布局
    @BindView(R.id.btn_last_submit)
    public Button btnLastSubmit;//上一题
    @BindView(R.id.btn_next_submit)
    public Button btnNextSubmit;//下一题
    @BindView(R.id.btn_submit)
    public Button btnSubmit;//提交

    @BindView(R.id.tv_my_answer)
    public TextView tvMyAnswer;//我的答案标题

    //------------------------------------------------------
    public String levelId;
    public String levelWorkId;
    public int optionType;
    public String serialNumber;

    /**
     * Last value passed to setUserVisibleHint; audio events are handled only while it is true, so
     * pages that are not visible do not react to the shared player.
     */
    public boolean userVisible12;//是否该页面显示

    /**
     * 试题信息
     */
    public CourseQuestionListBean question;

    //是否开启修改，默认不开启
    public boolean openModify = false;

    /**
     * Message 1 is a self-rescheduling poll: each run copies the player's duration and position,
     * both in milliseconds, into the seek bar and labels, then queues itself again 500 ms later.
     * It stops only through removeMessages(1) or removeCallbacksAndMessages, or when audioPlayer
     * is null.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {

                if (audioPlayer != null) {
                    seekProgressVioce.setMax(audioPlayer.getDuration());
                    seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
                    sendEmptyMessageDelayed(1, 500);//500毫秒检测一次
                    // Milliseconds are divided by 1000 before formatting, so a position of 65300
                    // is formatted as 65 seconds.
                    annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
                    annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                }
            }
        }
    };


    //界面对调用当前音频播放、停止状态、进度条、播放按钮
    private void updateAudioState(boolean playing, boolean resetProgress) {
        // Polling starts only when playing and the player's current URL is this question's
        // attachment. In every other case it stops polling and shows the play icon. With
        // resetProgress the bar is filled to its max and the current time shows the full duration.
        if (playing && pendingMessage.equals(audioPlayer.getCurrentUrl())) {
            progressHandler.sendEmptyMessage(1);
        } else {

            progressHandler.removeMessages(1);
            //停止播放后手动送界面显示的状态
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (resetProgress) {
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_que_evaluation_write;
    }

    /**
     * Runs only when the question has comments; an entry built with "99" is added first, then the
     * real comments. Each call appends to the list without clearing it.
     */
    private void showComments() {
        if (question.getComments() != null && question.getComments().size() > 0) {
            comments.add(new CommentListBean("99"));
            comments.addAll(question.getComments());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * scrollRange is the text layout height minus the visible content height. Example: layout 600
     * px, view 400 px, paddings 20 and 20 gives 600 - 360 = 240, so scrollY 0 returns true. A
     * range of zero or less returns false.
     */
    private boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) return false;

        return scrollY > 0 || scrollY < scrollRange - 1;
    }


    /**
     * 问答题填空题
     */
    private void showQuestion() {
        // Does nothing if the question or its details are missing. The attachment is rendered by
        // adjunctType: "1" image, "2" voice, "3" video; any other type leaves the attachment parts
        // hidden.
        if (question != null) {
            if (question.getDetailStrBean() != null) {
                CourseQuestionDetailStrBean details = question.getDetailStrBean();

                tvAnswerTitle.setText(details.getTitle());
                String annexUrl = details.getAdjunct();//附件

                if (!TextUtils.isEmpty(annexUrl)) {
                    linerAnnex.setVisibility(View.VISIBLE);
                    String adjunctType = details.getAdjunctType();
                    if (adjunctType.equals("1")) {//图片
                        annexTypeImg.setVisibility(View.VISIBLE);
                        ImageLoader.loadPlain(activity, annexUrl, annexTypeImg);
                        setupAnnexType("1");
                    } else if (adjunctType.equals("2")) {//语音
                        relAnnexTypeVioce.setVisibility(View.VISIBLE);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        annexCurrentTimeVioce.setText("00:00");
                        annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(details.getDuration()));

                        //初始化进度条问题
                        int m = (int) (Double.parseDouble(details.getDuration()) * 1000);
                        // The duration is in seconds and may have a fraction, so it is scaled to
                        // milliseconds to match the player. For example, "12.5" gives a max of
                        // 12500.
                        seekProgressVioce.setMax(m);
                        // Stores the voice URL; the play button, the seek handling and
                        // updateAudioState all compare against it.
                        pendingMessage = annexUrl;

                        //单独监听进度条
                        seekProgressVioce.setOnSeekBarChangeListener(this);
                    } else if (adjunctType.equals("3")) {//视频
                        annexVideoCardView.setVisibility(View.VISIBLE);
                        annexTypeVideo.setUp(annexUrl, "");
                        ImageLoader.loadCentered(activity, annexUrl, annexTypeVideo.posterImageView);
                        setupAnnexType("3");
                    }
                }
                tvAnswerAnalysis.setText(CommonUtils.stripHtml(details.getParsing()));
                //如果做过
                if (this.question.getComplete() == 1) {
                    // A completed question (complete == 1) hides the editor, shows the stored
                    // answer and loads comments; only optionType 14 also shows the answer-details
                    // block.
                    if (optionType == 14) {
                        answerDetailsView.setVisibility(View.VISIBLE);
                    } else {
                        answerDetailsView.setVisibility(View.GONE);
                    }
                    edtAnswer.setVisibility(View.GONE);
                    tvMyAnswerContent.setText(this.question.getUserAnswer());
                    showComments();
                } else {
                    edtAnswer.setVisibility(View.VISIBLE);
                }
                updateSubmitButtons(serialNumber, this.question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
            }
        }
    }

    /**
     * Type "1" makes a tap on the image pass the attachment URL to showCustomToast. Type "3"
     * pauses the voice attachment on any video play-state change, so audio and video do not play
     * together.
     */
    private void setupAnnexType(String annexType) {
        if ("1".equals(annexType)) {
            annexTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showCustomToast(question.getDetailStrBean().getAdjunct(), activity);
                }
            });

        } else if ("3".equals(annexType)) {
            annexTypeVideo.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    pauseMedia(true);
                }
            });
        }

    }


    /**
     * true pauses the audio player and resets its icon, but does nothing if the player is null;
     * false pauses video through Jzvd.
     */
    private void pauseMedia(boolean isAudio) {

        if (isAudio) {
            if (audioPlayer != null) {
                audioPlayer.pause();
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            }
        } else {
            Jzvd.goOnPlayOnPause();
        }

    }


    /**
     * 问答 填空提交答案
     */
    private void submitAnswer() {
        // Only an empty string is rejected, so an answer made only of spaces is still sent.
        String answerStr = edtAnswer.getText().toString();

        if (TextUtils.isEmpty(answerStr)) {
            showToast("请输入答案");
            return;
        }
        // The score is fixed at 0 and the question id is converted to a string. The result is
        // handled in showTodo, which marks the question complete.
        SubmitAnswerBean answerBean = new SubmitAnswerBean(0D, "" + question.getId(), levelId, levelWorkId, edtAnswer.getText().toString(), optionType);
        presenter.submitAnswerAlt(answerBean);
    }


    private void setupCommentList() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        // With nested scrolling off, the list scrolls as part of the outer NestedScrollView.
        recyComment.setNestedScrollingEnabled(false);//解决滑动卡顿问题
        recyComment.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);


        commentAdapter.setActionListener(new CommentAdapter.ActionListener() {

            @Override
            public void onItemAction(LottieAnimationView lottieAnimation, int position, String type) {

                // The position is checked against the current list size before the item is used.
                if (position < comments.size()) {

                    // Type "3" stops voice polling, resets the voice icon and pauses video. Type
                    // "4" pauses the voice attachment. Both then go to showCommentContent.
                    if (type.equals("3")) {
                        progressHandler.removeMessages(1);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        pauseMedia(false);

                    } else if (type.equals("4")) {
                        pauseMedia(true);

                    }

                    showCommentContent(comments, lottieAnimation, position, type);
                }
            }
        });
    }


    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // The EventBus subscribers below only receive events after registerEventBus runs.
        ActivityUtils.setup(activity);
        registerEventBus();

        answerDetailsView = rootView.findViewById(R.id.include_answers_details);
        answerDetailsView.setVisibility(View.GONE);

        // Without arguments question stays null, and showQuestion then renders nothing.
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            levelId = getArguments().getString("levelId");
            // levelWorkId comes from the question bean, not from the "levelWorkId" argument that
            // newInstance stores.
            levelWorkId = question.getCourseLevelWorkId();
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }


    }

    @Override
    public void initData() {


        tvSerialNumber.setText(serialNumber);
        // optionType 13 is labelled as a question-and-answer question; every other value is
        // labelled fill-in-the-blank.
        if (optionType == 13) {
            tvAnswerType.setText("问答题");
        } else {
            tvAnswerType.setText("填空题");
        }
        setupAnswerInput();

        setupEditTouch();

        // This must run before showQuestion, because showComments adds to comments and notifies
        // commentAdapter, and both are created here.
        setupCommentList();

        showQuestion();
        commentAdapter.setDownloadManage(downloadManager);//设置附件文件下载管理

    }

    private void setupAnswerInput() {
        edtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // In modify mode the button layout set by isOpenModifyAnswer is kept, and only the
                // enabled state follows the text. Otherwise non-blank text passes 100 and blank
                // text passes 0 to updateSubmitButtons. Text is trimmed, so "  " counts as blank.
                if (openModify) {
                    btnSubmit.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                } else {
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        updateSubmitButtons(serialNumber, 100, btnSubmit, btnLastSubmit, btnNextSubmit);
                    } else {
                        updateSubmitButtons(serialNumber, 0, btnSubmit, btnLastSubmit, btnNextSubmit);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupEditTouch() {
        edtAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // While the answer text can scroll, the parent is told not to intercept touches,
                // so a drag scrolls the text and not the page; lifting the finger (ACTION_UP) lets
                // the parent intercept again.
                if (v.getId() == R.id.edt_answer) {
                    //如果该EditText 可被上下滑动，
                    if (canScrollText(edtAnswer)) {
                        // 添加触摸事件
                        // 1：请求外部层级不能拦截内部层级事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // 2:当手指离开屏幕时候，恢复拦截事件，不影响正常的滑动功能
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch for focus, cursor and
                // its own scrolling.
                return false;
            }
        });
    }


    @OnClick({R.id.btn_submit, R.id.btn_last_submit, R.id.btn_next_submit, R.id.annex_vioce_ivbtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.annex_vioce_ivbtn://音频播放暂停
                // An empty attachment URL shows an error toast and stops there.
                if (TextUtils.isEmpty(pendingMessage)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }

                if (audioPlayer != null) {
                    //暂停视频
                    pauseMedia(false);
                    // Video is paused first. A tap pauses only when the player is already playing
                    // this same URL; otherwise it starts this URL and shows the pause icon.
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
                // The action depends on the button's label text: "提交" submits, "下一题" moves
                // forward, "上一题" moves back. Changing these labels elsewhere without updating this
                // code breaks the button.
                if (btnSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                } else if (btnSubmit.getText().equals("上一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(false));
                }
                break;
            case R.id.btn_last_submit://上一题
                EventBus.getDefault().post(new NextQuestionEvent(false));
                break;
            case R.id.btn_next_submit:
                // The next button submits or moves forward based on its label; other labels do
                // nothing.
                if (btnNextSubmit.getText().equals("提交")) {
                    submitAnswer();
                } else if (btnNextSubmit.getText().equals("下一题")) {
                    EventBus.getDefault().post(new NextQuestionEvent(true));
                }
                break;
        }
    }

    @Override
    public void onSeekComplete(SeekBar seekBar) {
        // If this URL is playing, seekTo gets true. Otherwise it gets false, and the time label is
        // updated here because no polling is running. For example, progress 30500 is shown as 30
        // seconds.
        if (audioPlayer != null) {
            //快进快退
            if (audioPlayer.getCurrentUrl().equals(pendingMessage) && audioPlayer.isPlaying()) {
                LogUtil.error("---拉进度-----true");
                audioPlayer.seekTo(pendingMessage, seekBar.getProgress(), true);
            } else {
                LogUtil.error("---拉进度-----false");
                audioPlayer.seekTo(pendingMessage, seekBar.getProgress(), false);
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(seekBar.getProgress() / 1000)); //更新文本
            }
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void showError(Object msg) {

    }

    /**
     * Reacts to a completed submission: it marks the question complete, keeps the typed text as
     * the user's answer, swaps the editor for the answer text and refreshes the buttons.
     */
    @Override
    public void showTodo(Object obj) {

        showToast(getString(R.string.submit_success));
        KeyboardUtils.hideSoftInput(edtAnswer);
        question.setComplete(1);
        question.setUserAnswer(edtAnswer.getText().toString());
        tvMyAnswerContent.setText(edtAnswer.getText().toString());
        edtAnswer.setVisibility(View.GONE);


        if (optionType == 14) {
            answerDetailsView.setVisibility(View.VISIBLE);
        }
        // Because complete is now 1, the buttons switch to their answered layout before the
        // forward navigation event is posted.
        updateSubmitButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
        //跳转下一题
        EventBus.getDefault().post(new NextQuestionEvent(true));
        //关注老师
        if (CommonUtils.isEqualPair(serialNumber)) {
            // SubscribeTeacherEvent is posted only when CommonUtils.isEqualPair(serialNumber)
            // returns true.
            EventBus.getDefault().post(new SubscribeTeacherEvent());
        }

    }

    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }

    /**
     * 播放音频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {


        // Ignored unless this page is visible. 4001 starts polling; 5001 and 8001 stop it and keep
        // the bar where it is; 7001 stops it and fills the bar. Other codes are ignored.
        if (userVisible12) {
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        // Maps each download state code from the event to the adapter state used for that task
        // key. 300 only updates progress, 700 forces the percent to 100, and unknown codes are
        // ignored. This handler does not check visibility.
        switch (event.getDownState()) {
            case 100:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 1);
                break;
            case 200:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 2);
                break;
            case 300:
                commentAdapter.updateProgress(event.getTask().getKey(), event.getTask().getPercent());
                break;
            case 400:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 3);
                break;
            case 600:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 5);
                break;
            case 700:
                commentAdapter.updateDownloadState(event.getTask().getKey(), 100, 4);
                break;
            default:
                break;
        }
    }


    /**
     * 开启或关闭修改答案模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenModifyAnswer(ModifyAnswerEvent isOpen) {

        LogUtil.error("z", "-----修改=" + isOpen.getSerialNumber());
        // Only the page whose serial number matches reacts. openModify is set before setText
        // below, so the text watcher takes its modify branch and does not overwrite the button
        // layout.
        if (serialNumber.equals(isOpen.getSerialNumber())) {
            openModify = isOpen.isOpenModify();

            if (isOpen.isOpenModify()) {
                answerDetailsView.setVisibility(View.GONE);
                tvMyAnswerContent.setText("");
                edtAnswer.setVisibility(View.VISIBLE);
                edtAnswer.setText(question.getUserAnswer());
                // The caret goes after the old answer; for "abc" the selection is 3, and for an
                // empty answer it is 0.
                edtAnswer.setSelection(TextUtils.isEmpty(question.getUserAnswer()) ? 0 : question.getUserAnswer().length());

                ((View) btnSubmit.getParent()).setVisibility(View.VISIBLE);
                // The parent of the submit button is made visible, and the button is labelled "提交"
                // and enabled so onClick submits. Previous and next are hidden while editing.
                btnSubmit.setText("提交");
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setEnabled(true);
                btnLastSubmit.setVisibility(View.GONE);
                btnNextSubmit.setVisibility(View.GONE);
            } else {
                // Closing modify mode shows the same layout as showQuestion's completed branch,
                // using the stored answer and completion state.
                if (optionType == 14) {
                    answerDetailsView.setVisibility(View.VISIBLE);
                } else {
                    answerDetailsView.setVisibility(View.GONE);
                }
                tvMyAnswerContent.setText(question.getUserAnswer());
                edtAnswer.setVisibility(View.GONE);
                updateSubmitButtons(serialNumber, question.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);

            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes pending polls, so progressHandler does not keep updating views after they are
        // destroyed.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }

        if (comments != null) {
            comments.clear();
            comments = null;
        }
        if (commentAdapter != null) {
            commentAdapter.clearViewCaches();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Checks the previous value before storing the new one. Whenever the page was visible,
        // video and audio are paused, polling stops and the play icon is reset, including when the
        // page is being hidden.
        if (userVisible12) {
            //暂停视频
            Jzvd.goOnPlayOnPause();
            audioPlayer.pause();
            //停止定时器
            progressHandler.removeMessages(1);
            //更新界面页面状态
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        // The new visibility is stored only after the pause step above, so that step sees the old
        // value.
        userVisible12 = isVisibleToUser;


        // Logs the new visibility together with simpleName.
        LogUtil.info("---Hint=" + userVisible12 + "-----" + simpleName);
    }

}

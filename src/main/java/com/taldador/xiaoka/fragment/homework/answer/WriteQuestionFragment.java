/*
 * Shows one written-answer question, which may carry an image, audio or video attachment, and
 * takes a typed answer and submits it. After the question is complete, the fragment shows the
 * saved answer, the parsing and the comments. newInstance packs the arguments, restoreState reads
 * them back and registers for events, and initData wires the listeners before bindQuestionDetail
 * fills the views. A submission goes through AnswerPresenter, and its success returns in showTodo.
 * EventBus events drive the audio progress poll and the download states of the comment items. The
 * keyboardShown flag is shared by two listeners and decides when the submit button may show.
 */
package com.taldador.xiaoka.fragment.homework.answer;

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

import app.common.ImageLoader;
import app.common.LogUtil;
import app.presenter.AnswerPresenter;
import app.util.CommonUtils;
import app.util.ActivityUtils;
import app.view.TodoView;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WriteQuestionFragment extends BaseQuestionFragment<AnswerPresenter> implements TodoView {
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
    @BindView(R.id.annex_total_time_vioce)
    public TextView annexTotalTimeVioce;
    @BindView(R.id.seek_progress_vioce)
    public SeekBar seekProgressVioce;
    @BindView(R.id.rel_annex_type_vioce)
    public RelativeLayout relAnnexTypeVioce;
    @BindView(R.id.annex_type_video)
    public AGVideo annexTypeVideo;
    @BindView(R.id.annex_video_cardView)
    public CardView annexVideoCardView;
    @BindView(R.id.tv_my_answer_content)
    public TextView tvMyAnswerContent;
    @BindView(R.id.edt_answer)
    public EditText edtAnswer;
    @BindView(R.id.liner_annex)
    public LinearLayout linerAnnex;
    @BindView(R.id.tv_answer_analysis)
    public TextView tvAnswerAnalysis;
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;
    @BindView(R.id.tv_my_answer)
    public TextView tvMyAnswer;
    @BindView(R.id.recy_comment)
    public RecyclerView recyComment;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    /**
     * Found by hand in restoreState, not bound. It stays hidden unless optionType is 14 and the
     * question is complete.
     */
    public View includeAnswersDetails;

    public String serialNumber;
    public String levelId;
    public CourseQuestionListBean question;
    /**
     * A value of 13 labels the question 问答题 and any other value labels it 填空题. A value of 14 also
     * reveals includeAnswersDetails once answered.
     */
    public int optionType;
    /**
     * The same list instance is handed to commentAdapter, so adding to it and calling
     * notifyDataSetChanged updates the RecyclerView. onDestroyView clears it and sets it to null.
     */
    public List<CommentListBean> comments;
    public CommentAdapter commentAdapter;
    public List<String> stringList;
    /**
     * Written by the soft-input listener and read by the text watcher. The submit button shows
     * only when the text is non-blank and this flag is false.
     */
    public boolean keyboardShown = false;   // 键盘是否显示

    /**
     * Holds the previous visibility hint until setUserVisibleHint overwrites it. audioState
     * ignores events while it is false.
     */
    public boolean userVisible;

    /**
     * The two strings are stored with putSerializable but read back with getString. This works
     * because Bundle keeps the String object as it is.
     */
    public static WriteQuestionFragment newInstance(String serialNumber, String levelId, int type, CourseQuestionListBean bean) {
        WriteQuestionFragment fragment = new WriteQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("serialNumber", serialNumber);
        args.putSerializable("levelId", levelId);
        args.putInt("optionType", type);
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_write;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        ActivityUtils.setup(activity);

        // 注册广播
        registerEventBus();
        // The question starts hidden here, and bindQuestionDetail or showTodo reveals it later.
        includeAnswersDetails = rootView.findViewById(R.id.include_answers_details);
        includeAnswersDetails.setVisibility(View.GONE);


        // Without arguments, question stays null, so bindQuestionDetail returns early and the
        // views keep their layout defaults.
        if (getArguments() != null) {
            question = (CourseQuestionListBean) getArguments().getSerializable("bean");
            levelId = getArguments().getString("levelId");
            optionType = getArguments().getInt("optionType");
            serialNumber = getArguments().getString("serialNumber");
        }

    }

    @Override
    public void initData() {

        tvSerialNumber.setText(serialNumber);
        if (optionType == 13) {
            tvAnswerType.setText("问答题");
        } else {
            tvAnswerType.setText("填空题");
        }

        // The order matters: setupComments must run before bindQuestionDetail, because
        // appendComments writes into comments and commentAdapter.
        setupKeyboardListener();
        setupTextWatcher();
        setupTouchListener();
        setupComments();
        bindQuestionDetail();

        // Runs after setupComments, so commentAdapter is never null at this point.
        commentAdapter.setDownloadManage(downloadManager);
    }


    private void setupTextWatcher() {
        edtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimming hides the button for input made only of whitespace, even though
                // submitAnswer checks the raw text.
                if (!TextUtils.isEmpty(charSequence.toString().trim()) && !keyboardShown) {
                    btnSubmit.setVisibility(View.VISIBLE);
                } else {
                    btnSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setupTouchListener() {
        edtAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // When the EditText's own content can scroll, the parent is told not to intercept,
                // so a drag scrolls the text instead of the NestedScrollView. On ACTION_UP the
                // parent is allowed to intercept again. Returning false lets the EditText still
                // handle the touch.
                if (view.getId() == R.id.edt_answer && canEditTextScroll(edtAnswer)) {
                    // 禁止父控件拦截事件
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // 允许父控件拦截事件
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    private void setupAnnexClick(String annexType) {
        // For an image, a click shows the adjunct URL in a custom toast. For a video, every
        // play-state change calls stopPlayback(true), which pauses the audio player.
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
                public void onPlayStateChanged(int state) {
                    stopPlayback(true);
                }
            });
        }
    }

    private void setupComments() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(comments);
        recyComment.setNestedScrollingEnabled(false);
        recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyComment.setAdapter(commentAdapter);

        commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
            @Override
            public void onItemAction(LottieAnimationView lottieAnimationsV, int position, String fileType) {
                // Guards against a stale position from the adapter.
                if (position < comments.size()) {
                    // Type "3" stops the progress poll, resets the play icon and calls
                    // stopPlayback(false), which pauses the Jzvd video. Type "4" calls
                    // stopPlayback(true), which pauses the audio player. Both then go on to
                    // playCommentItem.
                    if (fileType.equals("3")) {// 语音，暂停进度条且重置为初始状态
                        progressHandler.removeMessages(1);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                        stopPlayback(false);
                    } else if (fileType.equals("4")) {// 视频，停止播放
                        stopPlayback(true);
                    }

                    playCommentItem(comments, lottieAnimationsV, position, fileType);
                }
            }
        });
    }

    private void setupKeyboardListener() {
        KeyboardUtils.registerSoftInputChangedListener(activity, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A reported height above 200 counts as an open keyboard; for example, 0 counts as
                // closed. The button is hidden while typing.
                if (height > 200) {// 弹出键盘
                    keyboardShown = true;
                    btnSubmit.setVisibility(View.GONE);
                } else {// 收起键盘
                    keyboardShown = false;
                    // When the keyboard closes, the button comes back only for non-blank text,
                    // matching the text watcher's rule.
                    if (!TextUtils.isEmpty(edtAnswer.getText().toString().trim())) {
                        btnSubmit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    private void bindQuestionDetail() {
        if (question == null || question.getDetailStrBean() == null) {
            return;
        }

        CourseQuestionDetailStrBean detailStrBean = question.getDetailStrBean();
        // 标题
        tvAnswerTitle.setText(detailStrBean.getTitle());
        // 附件
        String adjunctUrl = detailStrBean.getAdjunct();
        if (!TextUtils.isEmpty(adjunctUrl)) {
            linerAnnex.setVisibility(View.VISIBLE);
            String adjunctType = detailStrBean.getAdjunctType();
            if (adjunctType.equals("1")) {// 图片
                annexTypeImg.setVisibility(View.VISIBLE);
                ImageLoader.loadPlain(activity, adjunctUrl, annexTypeImg);
                setupAnnexClick("1");
            } else if (adjunctType.equals("2")) {// 语音
                relAnnexTypeVioce.setVisibility(View.VISIBLE);
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                annexCurrentTimeVioce.setText("00:00");
                annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(detailStrBean.getDuration()));
                // The duration in seconds becomes the SeekBar maximum in milliseconds. For
                // example, "12.5" gives 12500. The poll later replaces this with the player's own
                // duration.
                double progressTotal = Double.parseDouble(detailStrBean.getDuration()) * 1000;
                seekProgressVioce.setMax((int) progressTotal);
                // cachedText keeps the audio URL that the play button, onSeekComplete and
                // updateAudioState compare against the player's current URL.
                cachedText = adjunctUrl;
                // The fragment itself listens to the SeekBar, and the release is handled in
                // onSeekComplete.
                seekProgressVioce.setOnSeekBarChangeListener(this);
            } else if (adjunctType.equals("3")) {// 视频
                annexVideoCardView.setVisibility(View.VISIBLE);
                annexTypeVideo.setUp(adjunctUrl, "");
                ImageLoader.loadCentered(activity, adjunctUrl, annexTypeVideo.posterImageView);
                setupAnnexClick("3");
            }
        }
        // 解析
        tvAnswerAnalysis.setText(CommonUtils.stripHtml(detailStrBean.getParsing()));

        // 是否完成这道题
        if (question.getComplete() == 1) {
            if (optionType == 14) {
                includeAnswersDetails.setVisibility(View.VISIBLE);
            }
            edtAnswer.setVisibility(View.GONE);
            tvMyAnswerContent.setText(question.getUserAnswer());
            updateGoOnButton(serialNumber, btnSubmit);
            appendComments();
        } else {
            btnSubmit.setText("提交");
            edtAnswer.setVisibility(View.VISIBLE);
        }
    }

    private void appendComments() {
        if (question.getComments() != null && question.getComments().size() > 0) {
            // A CommentListBean built with "99" is placed ahead of the question's comments, and it
            // is added only when at least one comment exists.
            CommentListBean commentListBean = new CommentListBean("99");
            comments.add(commentListBean);
            comments.addAll(question.getComments());
            commentAdapter.notifyDataSetChanged();
        }
    }

    private boolean canEditTextScroll(EditText editText) {
        // scrollRange is the full height of the text layout, and scrollExtent is the visible
        // height minus the compound padding. For example, a layout of 600 and a view of 400 with
        // 20 and 20 padding give an extent of 360 and a difference of 240. At scrollY 0, the test
        // 0 < 239 returns true.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        // When the text fits exactly, nothing scrolls. When the text is shorter, the difference is
        // negative, and at scrollY 0 the final test also returns false.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * true pauses the audio player and resets its icon, but only when a player exists. false
     * pauses the Jzvd video.
     */
    private void stopPlayback(boolean isAudio) {
        if (isAudio) {
            if (audioPlayer != null) {
                audioPlayer.pause();
                annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            }
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (audioPlayer != null) {
                    seekProgressVioce.setMax(audioPlayer.getDuration());
                    seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
                    progressHandler.sendEmptyMessageDelayed(1, 500);
                    annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
                    annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
                }
            }
        }
    };

    private void submitAnswer() {
        // Only empty text is rejected here, so text made only of whitespace still passes if
        // submitAnswer is reached.
        if (TextUtils.isEmpty(edtAnswer.getText().toString())) {
            showToast("请输入答案");
            return;
        }

        // The question id becomes a String through concatenation. The result comes back through
        // showTodo.
        SubmitAnswerBean bean = new SubmitAnswerBean(0.0, levelId, question.getId() + "", edtAnswer.getText().toString(), optionType, 1);
        presenter.submitAnswer(bean);
    }

    @Override
    public void onSeekComplete(SeekBar seekBar) {
        if (audioPlayer != null) {
            // The last argument is true only when this fragment's URL is the one currently
            // playing. Otherwise it is false, and the label is updated here because the poll is
            // not running.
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

    // 播放语音和更新进度设置
    private void updateAudioState(boolean isPlaying, boolean reset) {
        // Polling starts only when the playing URL is this fragment's attachment. Every other case
        // stops the poll and shows the play icon.
        if (isPlaying && cachedText.equals(audioPlayer.getCurrentUrl())) { // 声音播放中
            progressHandler.sendEmptyMessage(1);
        } else { // 声音停止

            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
            if (reset) {
                // The reset moves the SeekBar to its end and shows the full duration.
                seekProgressVioce.setProgress(seekProgressVioce.getMax());
                annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
            }
        }
    }

    // 接收语音播放结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioState(AudioStateEvent event) {
        if (userVisible) {
            switch (event.getCurrentState()) {
                // 7001 stops and resets to the end. 4001 starts polling. 5001 and 8001 stop
                // without a reset. Any other code is ignored.
                case 7001:
                    updateAudioState(false, true);
                    break;
                case 4001:
                    updateAudioState(true, false);
                    break;
                case 5001:
                case 8001:
                    updateAudioState(false, false);
                    break;
            }
        }
    }

    // 更新中间件播放语音进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downFileState(DownEvent event) {
        // 100 and 200 both set state 2 with the task's percent. 300 updates only the percent. 400
        // sets state 3 and 600 sets state 5. 700 sets state 4 with the percent forced to 100.
        // Other codes are ignored.
        switch (event.getDownState()) {
            case 100:
                commentAdapter.updateDownloadState(event.getTask().getKey(), event.getTask().getPercent(), 2);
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
        }
    }

    @Override
    public void onSuccess(Object bean) {

    }

    @Override
    public void showTodo(Object bean) {
        // Marking the question complete makes the next press of btnSubmit post NextQuestionEvent
        // instead of submitting again.
        question.setComplete(1);
        showToast(getString(R.string.submit_success));
        KeyboardUtils.hideSoftInput(edtAnswer);
        // The typed text is copied before the editor is hidden, so the answer stays on screen.
        tvMyAnswerContent.setText(edtAnswer.getText().toString());
        edtAnswer.setVisibility(View.GONE);
        if (optionType == 14) {
            includeAnswersDetails.setVisibility(View.VISIBLE);
        }
        updateGoOnButton(serialNumber, btnSubmit);
    }

    @Override
    public void showError(Object msg) {

    }

    @OnClick({R.id.btn_submit, R.id.annex_vioce_ivbtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The one button serves two steps: it submits while the question is incomplete and
                // moves on once it is complete.
                if (question.getComplete() == 1) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NextQuestionEvent(true));
                } else {
                    submitAnswer();
                }
                break;
            case R.id.annex_vioce_ivbtn:
                if (TextUtils.isEmpty(cachedText)) {
                    showToast(getString(R.string.vioce_url_error));
                    return;
                }

                if (audioPlayer != null) {
                    // Any playing video is paused before the audio is toggled. StringUtils.equals
                    // accepts a null current URL.
                    stopPlayback(false);
                    if (StringUtils.equals(audioPlayer.getCurrentUrl(), cachedText) && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
                    } else {
                        // The icon switches right away, but the progress poll starts only when a
                        // 4001 AudioStateEvent arrives.
                        audioPlayer.play(cachedText, true, null);
                        annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
                    }
                }
                break;

        }
    }

    @Override
    public AnswerPresenter createPresenter() {
        return new AnswerPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending progress messages are removed so the 500 ms loop stops touching views that are
        // being destroyed.
        KeyboardUtils.unregisterSoftInputChangedListener(activity.getWindow());
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        if (comments != null) {
            comments.clear();
            comments = null;
        }
        if (commentAdapter != null) {
            // clearViewCaches runs after the list is dropped and frees whatever the adapter holds
            // for its item views.
            commentAdapter.clearViewCaches();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        // The check uses the old value, before the update below. So playback pauses whenever this
        // fragment was visible, whether the new hint is false or true again.
        if (userVisible) {
            Jzvd.goOnPlayOnPause();
            audioPlayer.pause();
            progressHandler.removeMessages(1);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
        }
        userVisible = isUserVisible;
        LogUtil.info("---Hint=" + userVisible + "-----" + simpleName);
    }

}

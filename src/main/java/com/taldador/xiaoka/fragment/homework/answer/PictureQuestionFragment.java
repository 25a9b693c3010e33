/*
 * Runs one drawing-question answer page: it shows the question title and an optional attachment
 * (image, audio with a seek bar, or video), lets the user pick one gallery image, uploads it and
 * submits it as the answer. Answer flow: a click goes to requestStoragePermission, then
 * openGallery2, then uploadImage and presenter.uploadFile. The URL comes back in onSuccess, which
 * either asks for a similarity check (its score arrives in showError) or accepts the upload at
 * once. submitAnswer later sends the URL and score, and showTodo marks the question complete.
 * Audio progress is polled by progressHandler while EventBus play events arrive and userVisible4
 * is true. Completed questions also show their comment list.
 */
package com.taldador.xiaoka.fragment.homework.answer;

import android.annotation.SuppressLint;
import android.os.Build;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.ImageSimilarityBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.event.AudioStateEvent;
import com.taldador.xiaoka.entity.event.DownEvent;
import com.taldador.xiaoka.entity.event.NextQuestionEvent;

import app.common.ImageLoader;
import app.common.LogUtil;
import app.presenter.AnswerPresenter;
import app.view.TodoView;
import app.util.CommonUtils;
import com.taldador.xiaoka.utils.GlideEngine;
import app.util.NetworkUtils;
import app.util.PreviewHelper;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureQuestionFragment extends BaseQuestionFragment<AnswerPresenter> implements
    TodoView {


  @BindView(R.id.nestScroll)
  public NestedScrollView nestScroll;
  @BindView(R.id.tv_serial_number)
  public TextView tvSerialNumber;
  @BindView(R.id.tv_answer_type)
  public TextView tvAnswerType;
  @BindView(R.id.tv_answer_title)
  public TextView tvAnswerTitle;
  @BindView(R.id.annex_type_img)
  public ImageView annexTypeImg;
  @BindView(R.id.annex_type_video)
  public AGVideo annexTypeVideo;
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
  @BindView(R.id.liner_annex)
  public LinearLayout linerAnnex;
  @BindView(R.id.tv_retry_up)
  public TextView tvRetryUp;
  @BindView(R.id.liner_img_up)
  public LinearLayout linerImgUp;
  @BindView(R.id.my_answer_img)
  public RoundedImageView myAnswerImg;
  @BindView(R.id.btn_submit)
  public Button btnSubmit;
  @BindView(R.id.annex_video_cardView)
  public CardView annexVideoCardView;

  @BindView(R.id.recy_comment)
  public RecyclerView recyComment;

  /**
   * Server URL of the uploaded image; empty means nothing usable is uploaded, and it is cleared
   * again whenever the upload or similarity check fails.
   */
  public String uploadUrl = "";
  //是否可见
  public boolean userVisible4;
  public CourseQuestionListBean questionBean;
  /**
   * True only after onUploadSuccess; submitAnswer needs it together with a non-empty uploadUrl,
   * and it is held false while a similarity check is pending.
   */
  public boolean uploadSuccess;
  public CommentAdapter commentAdapter;
  public List<CommentListBean> commentList;
  public String serialNumber;
  public String levelId;
  public int optionType;
  /**
   * Similarity score taken from showError; it is sent with the answer and is not set by this page
   * when no similarity check runs.
   */
  public double score;
  /**
   * Last image picked in the gallery; uploadImage, submitAnswer and onUploadSuccess all read it,
   * and a cancelled pick leaves the previous file in place.
   */
  public File imageFile;

  /**
   * Message 1 reschedules itself every 500 ms, so once started it keeps ticking until
   * removeMessages(1) or onDestroyView stops it. Bar values are milliseconds and labels seconds;
   * for example, position 65000 gives formatDuration(65).
   */
  @SuppressLint("HandlerLeak")
  public Handler progressHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1) {
        if (audioPlayer != null) {
          seekProgressVioce.setMax(audioPlayer.getDuration());
          seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
          this.sendEmptyMessageDelayed(1, 500);
          annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
          annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
        }
      }
    }
  };


  /**
   * true pauses the audio attachment and resets its icon; false leaves audio alone and pauses the
   * Jzvd video player instead, so the two media never play together.
   */
  private void pauseMedia(boolean isPause) {
    if (isPause) {
      audioPlayer.pause();
      annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
    } else {
      Jzvd.goOnPlayOnPause();
    }
  }


  /**
   * Values are stored with putSerializable but read back with getString in restoreState; this
   * works because they are Strings.
   */
  public static PictureQuestionFragment newInstance(String number, String levelId,
      int childType, CourseQuestionListBean questionListBean) {
    PictureQuestionFragment fragment = new PictureQuestionFragment();
    Bundle args = new Bundle();
    args.putSerializable("serialNumber", number);
    args.putSerializable("levelId", levelId);
    args.putInt("optionType", childType);
    args.putSerializable("bean", questionListBean);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The EventBus registration here makes audioState and downFileState receive events from the
   * start; the arguments written by newInstance are then copied into fields.
   */
  @Override
  public void restoreState(Bundle savedInstanceState) {
    super.restoreState(savedInstanceState);
    registerEventBus();
    if (getArguments() != null) {
      questionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
      levelId = getArguments().getString("levelId");
      optionType = getArguments().getInt("optionType");
      serialNumber = getArguments().getString("serialNumber");
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_question_picture;
  }


  /**
   * Both the upload area and the retry link go through the permission request first. The audio
   * button pauses any video, then toggles: it pauses when the player is already playing
   * cachedText, otherwise it (re)starts cachedText. On a completed question the submit button acts
   * as "continue" and posts NextQuestionEvent instead of submitting.
   */
  @OnClick({R.id.liner_img_up, R.id.tv_retry_up, R.id.annex_vioce_ivbtn, R.id.btn_submit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.liner_img_up:
      case R.id.tv_retry_up:
        requestStoragePermission();
        break;
      case R.id.annex_vioce_ivbtn:
        if (TextUtils.isEmpty(cachedText)) {
          showToast(getString(R.string.vioce_url_error));
          return;
        }
        if (audioPlayer != null) {
          pauseMedia(false);
          if (StringUtils.equals(audioPlayer.getCurrentUrl(), cachedText) && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
          } else {
            audioPlayer.play(cachedText, true, null);
            annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
          }
        }
        break;
      case R.id.btn_submit: //提交、重做
        if (questionBean.getComplete() == 1) {
          EventBus.getDefault().post(new NextQuestionEvent(true));
        } else {
          submitAnswer();
        }
        break;
    }
  }

  /**
   * Only one image and no camera are offered. On Android Q and later the path of the copy made by
   * isAndroidQTransform is used instead of the original path. Only the first result counts, and
   * the upload starts right away only if that file exists.
   */
  private void openGallery2() {
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .isCamera(false)
        .setPictureUIStyle(PreviewHelper.createPictureStyle())
        .maxSelectNum(1)
        .imageEngine(GlideEngine.createGlideEngine())
        .isAndroidQTransform(true)
        .forResult(new OnResultCallbackListener<LocalMedia>() {
          @Override
          public void onResult(List<LocalMedia> result) {
            if (result != null && result.size() > 0) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageFile = new File(result.get(0).getAndroidQToPath());
              } else {
                imageFile = new File(result.get(0).getPath());
              }
              LogUtil.error("------" + imageFile.exists() + "---" + imageFile.getAbsolutePath());
              if (imageFile.exists()) {
                uploadImage();
              }
            }
          }

          @Override
          public void onCancel() {
          }
        });
  }

  @Override
  public AnswerPresenter createPresenter() {
    return new AnswerPresenter(this);
  }

  /**
   * Nested scrolling is disabled so the list scrolls as part of the outer NestedScrollView. Before
   * a comment item plays, type "3" stops the attachment's progress loop and pauses video, and type
   * "4" pauses the audio attachment. The position check skips actions whose index is past the
   * current list.
   */
  private void initCommentList() {
    commentList = new ArrayList<>();
    commentAdapter = new CommentAdapter(commentList);
    recyComment.setNestedScrollingEnabled(false);
    recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    recyComment.setAdapter(commentAdapter);
    commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
      @Override
      public void onItemAction(LottieAnimationView lottieAnim, int position, String type) {
        if (position < commentList.size()) {
          switch (type) {
            case "3":
              progressHandler.removeMessages(1);
              pauseMedia(false);
              annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
              break;
            case "4":
              pauseMedia(true);
              break;
          }
          playCommentItem(commentList, lottieAnim, position, type);
        }
      }
    });
  }

  /**
   * initCommentList must run before bindQuestion, since addComments in bindQuestion writes to
   * commentList and commentAdapter.
   */
  @Override
  public void initData() {
    tvSerialNumber.setText(serialNumber);
    if (optionType == 10) {
      tvAnswerType.setText("绘画题");
    }
    initCommentList();
    bindQuestion();
    commentAdapter.setDownloadManage(downloadManager);
  }

  /**
   * A CommentListBean built with "99" is inserted ahead of the comments, and only when at least
   * one comment exists.
   */
  private void addComments() {
    if (questionBean.getComments() != null && questionBean.getComments().size() > 0) {
      commentList.add(new CommentListBean("99"));
      commentList.addAll(questionBean.getComments());
      commentAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Attachment type "1" shows an image, "2" sets up audio and "3" sets up video. For audio the
   * duration is treated as seconds and multiplied by 1000 so the bar uses the same milliseconds as
   * the progress handler; for example, "12.5" gives a max of 12500. A completed question shows the
   * stored answer image, the continue button and its comments; otherwise the upload area is shown.
   */
  private void bindQuestion() {
    if (questionBean != null && questionBean.getDetailStrBean() != null) {
      CourseQuestionDetailStrBean detailStrBean = questionBean.getDetailStrBean();
      String questionTitle = detailStrBean.getTitle();
      tvAnswerTitle.setText(questionTitle);
      //设置附图
      String adjunct = detailStrBean.getAdjunct();
      if (!TextUtils.isEmpty(adjunct)) {
        linerAnnex.setVisibility(View.VISIBLE);
        String adjunctType = detailStrBean.getAdjunctType();
        if (adjunctType.equals("1")) {
          annexTypeImg.setVisibility(View.VISIBLE);
          ImageLoader.loadPlain(activity, adjunct, annexTypeImg);
          setupAnnexClick("1");

        } else if (adjunctType.equals("2")) {
          relAnnexTypeVioce.setVisibility(View.VISIBLE);
          annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
          annexCurrentTimeVioce.setText("00:00");
          annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(detailStrBean.getDuration()));
          double aDouble = Double.parseDouble(detailStrBean.getDuration()) * 1000;
          seekProgressVioce.setMax((int) aDouble);
          cachedText = adjunct;
          seekProgressVioce.setOnSeekBarChangeListener(this);
        } else if (adjunctType.equals("3")) {
          annexVideoCardView.setVisibility(View.VISIBLE);
          annexTypeVideo.setUp(adjunct, "");
          ImageLoader.loadCentered(activity, adjunct, annexTypeVideo.posterImageView);
          setupAnnexClick("3");
        }
      }
      //上传部分
      if (questionBean.getComplete() == 1) {
        linerImgUp.setVisibility(View.GONE);
        myAnswerImg.setVisibility(View.VISIBLE);
        ImageLoader.loadPlain(activity, questionBean.getUserAnswer(), myAnswerImg);
        updateGoOnButton(serialNumber, btnSubmit);
        addComments();
      } else {
        btnSubmit.setText("提交");
        tvRetryUp.setVisibility(View.GONE);
        myAnswerImg.setVisibility(View.GONE);
        linerImgUp.setVisibility(View.VISIBLE);
      }
    }
    // Shows the answer image URL held in the question; after a fresh upload this is uploadUrl, set
    // in onSuccess.
    myAnswerImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showCustomToast(questionBean.getUserAnswer(), activity);
      }
    });
  }

  private void setupAnnexClick(String type) {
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
        public void onPlayStateChanged(int playType) {
          pauseMedia(true);
        }
      });
    }
  }

  /**
   * Without a finished upload this retries uploadImage, which itself toasts when no file was
   * picked. For example, uploadUrl ".../a.jpg" and a 2048-byte a.jpg give
   * ".../a.jpg?name=a.jpg&size=2048".
   */
  private void submitAnswer() {
    if (!TextUtils.isEmpty(uploadUrl) && uploadSuccess) {
      // The name and size query is added to a local copy, so uploadUrl keeps the plain URL for a
      // later submit.
      String answerUrl = uploadUrl + "?name=" + imageFile.getName() + "&size=" + imageFile.length();
      SubmitAnswerBean submitAnswerBean = new SubmitAnswerBean(score, levelId, "" + questionBean.getId(), answerUrl, optionType, 1);
      presenter.submitAnswer(submitAnswerBean);
    } else {
      uploadImage();
    }
  }


  /**
   * Network type 0 is treated as offline. The size check uses integer megabytes, so it rejects 11
   * MB and more: a 11429478-byte file gives 11161 KB, then 10 MB, and passes. The part is always
   * sent as image/jpeg with a UTF-8 URL-encoded file name, and an encoding failure only toasts.
   * The server reply arrives in onSuccess.
   */
  private void uploadImage() {
    int networkState = NetworkUtils.getNetworkType(activity);
    if (networkState == 0) {
      showToast(getString(R.string.up_network_state));
      return;
    }
    if (imageFile != null && imageFile.exists()) {
      if (!CommonUtils.isImageFile(imageFile.getAbsolutePath())) {
        showToastWithType(getString(R.string.up_img_format), R.drawable.ic_toast_warning);
        return;
      }
      if ((imageFile.length() / 1024) / 1024 > 10) {
        showToastWithType(getString(R.string.up_img_size), R.drawable.ic_toast_warning);
        return;

      }
      try {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", URLEncoder.encode(imageFile.getName(), "UTF-8"), requestFile);
        presenter.uploadFile(part, "1");
      } catch (Exception e) {
        showToast("无法识别文件名称");
      }
    } else {
      showToast("请选择文件");
    }
  }

  /**
   * The preview loads the local file path rather than the uploaded URL, and the retry link becomes
   * visible so another image can replace this one.
   */
  private void onUploadSuccess() {
    showToastWithType(getString(R.string.up_success), R.drawable.ic_toast_finish);
    uploadSuccess = true;
    tvRetryUp.setVisibility(View.VISIBLE);
    linerImgUp.setVisibility(View.GONE);
    myAnswerImg.setVisibility(View.VISIBLE);
    ImageLoader.loadPlainUrl(activity, imageFile.getAbsolutePath(), myAnswerImg);
    btnSubmit.setVisibility(View.VISIBLE);
  }

  /**
   * While the attachment itself is playing, the seek keeps it playing. Otherwise it only moves the
   * position, and the time label is set here because the progress handler is not ticking; for
   * example, progress 30000 shows 30 seconds.
   */
  @Override
  public void onSeekComplete(SeekBar seekBar) {
    if (audioPlayer != null) {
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
   * Removing all handler messages ends the 500 ms loop so it cannot touch views after they are
   * gone.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (progressHandler != null) {
      progressHandler.removeCallbacksAndMessages(null);
    }
    if (commentList != null) {
      commentList.clear();
      commentList = null;
    }
    if (commentAdapter != null) {
      commentAdapter.clearViewCaches();
    }
  }

  /**
   * Receives the uploaded URL. If the attachment path is an image file, a similarity check against
   * it is requested and uploadSuccess stays false until showError reports the score; otherwise the
   * upload is accepted at once. An empty URL counts as a failed upload.
   */
  @Override
  public void onSuccess(Object data) {
    String urlStr = (String) data;
    if (!TextUtils.isEmpty(urlStr)) {
      uploadUrl = urlStr;
      questionBean.setUserAnswer(uploadUrl);
      if (CommonUtils.isImageFile(questionBean.getDetailStrBean().getAdjunct())) {
        uploadSuccess = false;
        presenter.checkSimilarity(new ImageSimilarityBean("" + questionBean.getId(), levelId, uploadUrl, questionBean.getDetailStrBean().getAdjunct(), "1"));
      } else {
        onUploadSuccess();
      }
    } else {
      uploadUrl = "";
      showToastWithType(getString(R.string.up_error), R.drawable.ic_toast_error);
    }
  }

  @Override
  public void handleError(String code, String msg) {
    super.handleError(code, msg);
  }

  /**
   * Called after a successful submit; setting complete to 1 makes the next submit click post
   * NextQuestionEvent instead of submitting again.
   */
  @Override
  public void showTodo(Object response) {
    showToast(getString(R.string.submit_success));
    questionBean.setComplete(1);
    tvRetryUp.setVisibility(View.GONE);
    updateGoOnButton(serialNumber, btnSubmit);
  }

  /**
   * Receives the similarity score as a Double. A score above 0 accepts the upload. A score of 0 or
   * less clears the URL and flag, so the next submit uploads again.
   */
  @Override
  public void showError(Object data) {
    onHideLoading();
    score = (double) data;
    if (score > 0) {
      onUploadSuccess();
    } else {
      uploadUrl = "";
      uploadSuccess = false;
      showToastWithType(getString(R.string.up_error), R.drawable.ic_toast_error);
    }
  }

  /**
   * When denial is permanent (never is true), the system permission page opens; the gallery opens
   * only when every storage permission is granted.
   */
  public void requestStoragePermission() {
    XXPermissions.with(this)
        .permission(Permission.Group.STORAGE)
        .request(new OnPermissionCallback() {
          @Override
          public void onDenied(List<String> permissions, boolean never) {
            showToast(getString(R.string.storage_permission));
            if (never) {
              XXPermissions.startPermissionActivity(activity, permissions);
            }
          }

          @Override
          public void onGranted(List<String> permissions, boolean all) {
            if (all) {
              openGallery2();
            } else {
              showToast(getString(R.string.storage_permission));
            }
          }
        });
  }

  /**
   * 音频播放状态
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void audioState(AudioStateEvent switchEvent) {
    // Events are ignored while the page is not visible, so playback driven from other pages cannot
    // move this page's bar. 7001 stops the loop and fills the bar to its end, 4001 starts the
    // loop, and 5001 and 8001 only stop it.
    if (userVisible4) {
      switch (switchEvent.getCurrentState()) {
        case 7001:
          updatePlayState(false, true);
          break;
        case 4001:
          updatePlayState(true, false);
          break;
        case 5001:
        case 8001:
          updatePlayState(false, false);
          break;
      }
    }
  }

  /**
   * The loop starts only for isUse and only when the player's current URL is this page's audio.
   * Any other case stops it and resets the icon, and isReplace also moves the bar and label to the
   * full duration.
   */
  private void updatePlayState(boolean isUse, boolean isReplace) {
    if (isUse && cachedText.equals(audioPlayer.getCurrentUrl())) {
      progressHandler.sendEmptyMessage(1);
    } else {
      progressHandler.removeMessages(1);
      annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
      if (isReplace) {
        seekProgressVioce.setProgress(seekProgressVioce.getMax());
        annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
      }
    }
  }

  /**
   * Download states are passed to the adapter by task key: 100 and 200 map to state 2, 400 to 3,
   * 600 to 5, and 700 to 4 with the percent forced to 100. 300 updates only the progress.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void downFileState(DownEvent downEvent) {
    switch (downEvent.getDownState()) {
      case 100:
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

  /**
   * The old value is checked before it is overwritten, so video, audio and the progress loop are
   * paused whenever the page had been visible, which includes leaving it.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (userVisible4) {
      Jzvd.goOnPlayOnPause();
      audioPlayer.pause();
      progressHandler.removeMessages(1);
      annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
    }
    userVisible4 = isVisibleToUser;
    LogUtil.info("---Hint=" + userVisible4 + "-----" + simpleName);
  }
}

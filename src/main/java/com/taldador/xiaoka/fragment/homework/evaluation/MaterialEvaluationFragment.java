/*
 * Runs one page of a question pager for material or image-text questions. It shows the question
 * text with an optional image, audio or video attachment, lets the student pick a file, uploads it
 * to OSS and submits the resulting URL through AnswerPresenter. For answered questions it offers
 * download and preview of the submitted file, plus a comment list. Arguments stored by newInstance
 * are read back in restoreState, which also registers for EventBus events; initData then builds
 * the listeners, the comment list and the bound views, and requests an STS token whose arrival in
 * onSuccess configures the shared upload manager. File selection, page navigation, modify mode,
 * download progress and audio player state travel as EventBus events, and each page filters them
 * by its serial number, request code or file URL. The fields uploadUrl, uploading, downloadState,
 * modifyOpen and the audio URL in pendingMessage carry state between click handlers, upload
 * callbacks and event handlers.
 */
package com.taldador.xiaoka.fragment.homework.evaluation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.downlib.FilePath;
import com.taldador.downlib.upload.OssCallback;
import com.taldador.downlib.upload.OssUploadManage;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.CommentAdapter;
import com.taldador.xiaoka.customview.BGAProgressBar;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.event.AudioStateEvent;
import com.taldador.xiaoka.entity.event.DownEvent;
import com.taldador.xiaoka.entity.event.FileSelectEvent;
import com.taldador.xiaoka.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.entity.event.SubscribeTeacherEvent;
import com.taldador.xiaoka.entity.event.homework.ModifyAnswerEvent;
import com.taldador.xiaoka.entity.study.STSBean;

import app.common.ImageLoader;
import app.common.LogUtil;
import app.db.entity.DownloadEntity2;
import app.presenter.AnswerPresenter;
import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.PreviewHelper;
import app.view.TodoView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 材料题/图文题
 */
public class MaterialEvaluationFragment extends BaseEvaluationFragment<AnswerPresenter> implements TodoView {

  @BindView(R.id.nestScroll)
  public NestedScrollView nestScroll;

  /*图文提,材料题*/
  @BindView(R.id.tv_serial_number)
  public TextView tvSerialNumber;//题序号
  @BindView(R.id.tv_answer_type)
  public TextView tvAnswerType;//题型类型
  @BindView(R.id.tv_answer_title)
  public TextView tvAnswerTitle;//题型补充题干

  /*题型附件展示*/
  @BindView(R.id.liner_annex)
  public LinearLayout linerAnnex;

  @BindView(R.id.annex_type_img)
  public ImageView annexTypeImg;
  @BindView(R.id.annex_type_video)
  public AGVideo annexTypeVideo;
  @BindView(R.id.annex_video_cardView)
  public CardView annexVideoCardView;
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

  /************提交节点*************/
  @BindView(R.id.liner_up)
  public LinearLayout linerUp; //上传按钮
  @BindView(R.id.liner_up_data)
  public LinearLayout linerUpData; //上传view
  @BindView(R.id.rel_file)
  public RelativeLayout relFile;
  @BindView(R.id.iv_up_format)
  public ImageView ivUpFormat;
  @BindView(R.id.tv_up_title)
  public TextView tvUpTitle;

  @BindView(R.id.tv_up_size)
  public TextView tvUpSize;

  @BindView(R.id.iv_upload)
  public ImageView ivUpload;

  @BindView(R.id.progressBar)
  public BGAProgressBar progressBar;

  @BindView(R.id.liner_bot)
  public LinearLayout linerBot;

  @BindView(R.id.btn_submit)
  public Button btnSubmit;
  @BindView(R.id.btn_next_submit)
  public Button btnNextSubmit;

  @BindView(R.id.btn_last_submit)
  public Button btnLastSubmit;
  //评论区
  @BindView(R.id.recy_comment)
  public RecyclerView recyComment;
  /*文件上传*/
  public File uploadFile;
  /**
   * Set true in the upload onStart callback and false in onSuccess or onFailure; while true,
   * tapping iv_upload on an unanswered question stops the upload instead of choosing a new file.
   */
  public boolean uploading; //是否正在上传
  /**
   * URL returned by a successful upload; submitAnswer sends it when non-empty and otherwise starts
   * an upload, and showTodo copies it into the question bean as the user's answer.
   */
  public String uploadUrl = "";
  /**
   * Upload credentials from presenter.loadStsToken(); while null, uploadSelectedFile refuses to
   * upload and requests a fresh token.
   */
  public STSBean stsBean = null;
  public CommentAdapter commentAdapter;
  /**
   * Visibility flag kept by setUserVisibleHint; audio state events are acted on only while it is
   * true.
   */
  public boolean userVisible8;
  /**
   * serialNumber must begin with digits before its first '/', since that part is parsed into the
   * file selection request code, e.g. "3/10" gives 3; it also identifies this page in
   * ModifyAnswerEvent.
   */
  public String serialNumber, levelId, levelWorkId;//序号,所属答案等级id,"工作id",
  public CourseQuestionListBean questionBean;
  /**
   * Option type 17 relabels the page as a material question; selectRequestCode is sent out with
   * FileSelectEvent and compared against the returning event, so only the page that asked handles
   * the picked file.
   */
  public int optionType, selectRequestCode/*文件选择请求码*/;
  /**
   * Backs commentAdapter; when comments exist its first item is a header placeholder built with
   * "99", followed by the question's comments.
   */
  public List<CommentListBean> commentList;

  /**
   * Drives the audio seek bar: each message 1 copies the player's duration and position into the
   * bar and labels, then reschedules itself 500 ms later, so polling continues until something
   * calls removeMessages(1).
   */
  @SuppressLint("HandlerLeak")
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1) {
        if (audioPlayer != null) {
          seekProgressVioce.setMax(audioPlayer.getDuration());
          seekProgressVioce.setProgress(audioPlayer.getCurrentPosition());
          handler.sendEmptyMessageDelayed(1, 500);
          // Positions are in milliseconds and integer division gives whole seconds, e.g. 65400 ms
          // is formatted as 65 seconds.
          annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getCurrentPosition() / 1000));
          annexTotalTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
        }
      }
    }
  };
  /**
   * Only 2, 3, 4 and 5 are assigned in this class, and 0 is the default; the iv_upload handler
   * switches on it, while downFileState and refreshDownloadState set it from download results.
   */
  public int downloadState;//0=无状态1=开始下载2=正在下载，3，停止下载，4，下载完成,5，下载失败
  /**
   * Absolute path of the last picked file; it is reset before each resolution, so the delayed
   * unsupported-type toast reflects only the current pick.
   */
  public String localFilePath = null;
  /**
   * True while a ModifyAnswerEvent for this page has opened modify mode; it makes iv_upload pick a
   * new file even for a completed question and keeps upload success from recomputing the buttons.
   */
  public boolean modifyOpen = false;

  public MaterialEvaluationFragment() {
    // Required empty public constructor
  }

  /**
   * 初始化变量
   *
   * @return instance for MaterialEvaluationFragment
   */
  public static MaterialEvaluationFragment newInstance(String serialNumber, String levelId, String levelWorkId,
                                                       int optionType, CourseQuestionListBean questionBean) {
    // Arguments survive recreation of the fragment and are read back in restoreState.
    MaterialEvaluationFragment fragment = new MaterialEvaluationFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("serialNumber", serialNumber);
    bundle.putSerializable("levelId", levelId);
    bundle.putSerializable("levelWorkId", levelWorkId);
    bundle.putInt("optionType", optionType);
    bundle.putSerializable("bean", questionBean);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_que_evaluation_material;
  }

  @Override
  public void showTodo(Object o) {
    LogUtil.error("z", "---提交成功");
    showToast(getString(R.string.submit_success));
    // The local bean is updated to match the submission, so later clicks treat the question as
    // answered and download the submitted URL.
    questionBean.setComplete(1);
    questionBean.setUserAnswer(uploadUrl);
    ivUpload.setImageResource(R.drawable.ic_download);
    progressBar.setProgress(0);
    // Buttons are recomputed from the now-complete flag before NextQuestionEvent(true) moves the
    // pager on.
    updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
    //提交成功,跳至下一题
    EventBus.getDefault().post(new NextQuestionEvent(true));
    // When CommonUtils.isEqualPair returns true for this serial number, a SubscribeTeacherEvent is
    // posted as well.
    if (CommonUtils.isEqualPair(serialNumber)) {
      EventBus.getDefault().post(new SubscribeTeacherEvent());
    }
  }

  @Override
  public void showError(Object o) {
    // do nothing
  }

  @Override
  public void initData() {
    tvSerialNumber.setText(serialNumber);
    // Only option type 17 overrides the type label; other types keep the layout's text.
    if (optionType == 17) {
      tvAnswerType.setText("材料题");
    }
    // The download manager is created before it is handed to the comment adapter at the end of
    // this method.
    initDownloadManager();
    initListeners();
    // The comment list and adapter must exist before bindQuestionData, which may fill them through
    // loadComments.
    initCommentList();
    bindQuestionData();
    commentAdapter.setDownloadManage(downloadManager);
    // The token arrives asynchronously in onSuccess; until then uploadSelectedFile refuses to
    // upload.
    presenter.loadStsToken();
  }

  private void initListeners() {
    //点击放大图片
    annexTypeImg.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        showCustomToast(questionBean.getDetailStrBean().getAdjunct(), activity);
      }
    });
    // Any video state change pauses the audio attachment, so starting the video stops the audio.
    annexTypeVideo.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
      @Override
      public void onPlayStateChanged(int currentState) {
        pauseAudioOrVideo(true);
      }
    });
  }

  private void initCommentList() {
    commentList = new ArrayList<>();
    commentAdapter = new CommentAdapter(commentList);
    recyComment.setNestedScrollingEnabled(false);
    recyComment.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    recyComment.setAdapter(commentAdapter);

    // Action "3" stops the audio poll, pauses the video and resets the audio button; action "4"
    // pauses the audio attachment; every action for a position inside the list is then passed to
    // showCommentContent.
    commentAdapter.setActionListener(new CommentAdapter.ActionListener() {
      @Override
      public void onItemAction(LottieAnimationView mLottie, int position, String action) {
        if (position < commentList.size()) {
          if (action.equals("3")) {
            handler.removeMessages(1);
            pauseAudioOrVideo(false);
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
          } else if (action.equals("4")) {
            pauseAudioOrVideo(true);
          }
          showCommentContent(commentList, mLottie, position, action);
        }
      }
    });
  }

  private void bindQuestionData() {
    // Without a detail bean nothing is bound, not even the submit buttons.
    if (questionBean != null && questionBean.getDetailStrBean() != null) {
      CourseQuestionDetailStrBean detailStrBean = questionBean.getDetailStrBean();
      tvAnswerTitle.setText(detailStrBean.getTitle());
      String url = detailStrBean.getAdjunct();
      if (!TextUtils.isEmpty(url)) {//存在多媒体
        linerAnnex.setVisibility(android.view.View.VISIBLE);
        String type = detailStrBean.getAdjunctType();
        // The attachment type is a string: "1" image, "2" audio, "3" video; any other value leaves
        // the attachment area visible but empty.
        if (type.equals("1")) {//1=图片
          annexTypeImg.setVisibility(android.view.View.VISIBLE);
          ImageLoader.loadPlain(activity, url, annexTypeImg);
        } else if (type.equals("2")) {
          relAnnexTypeVioce.setVisibility(android.view.View.VISIBLE);
          annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
          annexCurrentTimeVioce.setText("00:00");
          annexTotalTimeVioce.setText(CommonUtils.formatSecondsTextTruncated(detailStrBean.getDuration()));
          // Duration is given in seconds as text while the bar works in milliseconds, e.g. "12.5"
          // gives a max of 12500; the polling handler later overwrites the max with the player's
          // own duration.
          seekProgressVioce.setMax((int) (Double.parseDouble(detailStrBean.getDuration()) * 1000));
          // pendingMessage holds the audio URL that the play button, seek handling and audio state
          // checks compare against.
          pendingMessage = url;
          seekProgressVioce.setOnSeekBarChangeListener(this);
        } else if (type.equals("3")) {
          annexTypeVideo.setUp(url, "");
          ImageLoader.loadCentered(activity, url, annexTypeVideo.posterImageView);
        }
      }
      // For a completed question, the file name and byte size are read as the values named "name"
      // and "size" from the answer URL.
      if (questionBean.getComplete() == 1) { //已完成
        linerUp.setVisibility(android.view.View.GONE);
        linerUpData.setVisibility(android.view.View.VISIBLE);
        progressBar.setProgress(0);
        tvUpTitle.setText(CommonUtils.getUrlParamValue(questionBean.getUserAnswer(), "name"));
        tvUpSize.setText(CommonUtils.formatSizeFromParam(questionBean.getUserAnswer(), "size"));
        // Must run after tvUpTitle is set, since the local download path is built from that title.
        refreshDownloadState();
        String fileTypeName = CommonUtils.getFileTypeName(tvUpTitle.getText().toString());
        ImageLoader.loadResourceImage(getActivity(), CommonUtils.getFileIconRes(fileTypeName), ivUpFormat);
        loadComments();
      } else {
        linerUp.setVisibility(android.view.View.VISIBLE);
        linerUpData.setVisibility(android.view.View.GONE);
      }
      updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit,
              btnNextSubmit);
    }
  }

  @Override
  public void restoreState(Bundle savedInstanceState) {
    super.restoreState(savedInstanceState);
    // Registering here lets the page receive file selection, modify, download and audio events.
    registerEventBus();
    if (getArguments() != null) {
      questionBean = (CourseQuestionListBean) getArguments().getSerializable("bean");
      levelId = getArguments().getString("levelId");
      // levelWorkId comes from the question bean, not from the bundle value newInstance stored.
      levelWorkId = questionBean.getCourseLevelWorkId();
      optionType = getArguments().getInt("optionType");
      serialNumber = getArguments().getString("serialNumber");
    }
  }

  /**
   * 加载评论列表
   */
  private void loadComments() {
    if (questionBean.getComments() != null && questionBean.getComments().size() > 0) {
      // The header item is added only when there is at least one comment, so an answered question
      // without comments shows an empty list.
      commentList.add(new CommentListBean("99"));//添加一个头布局
      commentList.addAll(questionBean.getComments());
      commentAdapter.notifyDataSetChanged();
    }
  }

  @OnClick({R.id.btn_submit, R.id.btn_next_submit, R.id.btn_last_submit, R.id.liner_up,
          R.id.iv_upload, R.id.liner_up_data, R.id.annex_vioce_ivbtn})
  public void onClick(android.view.View view) {
    // The submit buttons act on their current label, set by updateSubmitButtons or
    // isOpenModifyAnswer, so labels must match these literal strings for submit, next question and
    // previous question.
    switch (view.getId()) {
      case R.id.btn_submit:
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
      case R.id.btn_last_submit:
        EventBus.getDefault().post(new NextQuestionEvent(false));
        break;
      case R.id.iv_upload:
        // In modify mode any running upload is stopped and a new file is requested, skipping both
        // the download toggle and the permission check.
        if (modifyOpen) {//开启修改回答
          if (uploading) {//正在上传
            OssUploadManage.getInstance().stopUpload();
          }
          selectRequestCode = Integer.parseInt(serialNumber.split("/")[0]);
          EventBus.getDefault().post(new FileSelectEvent(selectRequestCode, true));
          return;
        }
        // A completed answer turns iv_upload into a download toggle: state 0 starts after the
        // permission request, 2 stops, 3 resumes, 4 and 5 restart, and state 1 has no case; each
        // branch swaps the icon to match the new state.
        if (questionBean.getComplete() == 1)//已上传,已经完成答案
        {
          switch (downloadState)
          {
            case 0://无状态
              downloadState=2;
              ivUpload.setImageResource(R.drawable.ic_stop_down);
              requestDownloadPermission();
              break;
            case 2://正在下载
              downloadState=3;
              ivUpload.setImageResource(R.drawable.ic_download);
              downloadManager.stop(questionBean.getUserAnswer(), "");
              break;
            case 3://停止下载
              downloadState = 2;
              ivUpload.setImageResource(R.drawable.ic_stop_down);
              downloadManager.resume(questionBean.getUserAnswer(), tvUpTitle.getText().toString());
              break;
            case 4://已经下载
              LogUtil.error("u","---重下下载url"+questionBean.getUserAnswer());
              downloadState=2;
              ivUpload.setImageResource(R.drawable.ic_stop_down);
              progressBar.setVisibility(android.view.View.VISIBLE);
              // Restarting a finished download shows the bar again from zero, since completion hid
              // it.
              progressBar.setProgress(0);
              downloadManager.reStart(questionBean.getUserAnswer(), tvUpTitle.getText().toString());
              break;
            case 5://下载失败
              downloadState=2;
              ivUpload.setImageResource(R.drawable.ic_stop_down);
              downloadManager.reStart(questionBean.getUserAnswer(), tvUpTitle.getText().toString());
              break;
          }
        }else{
          // Cancelling a running upload returns the page to the pick-file view.
          if (uploading) {//正在上传
            OssUploadManage.getInstance().stopUpload();
            linerUp.setVisibility(android.view.View.VISIBLE);
            linerUpData.setVisibility(android.view.View.GONE);
          } else {
            // The permission is only checked here, not requested; the liner_up path requests it
            // through requestUploadPermission.
            if (!XXPermissions.isGranted(activity, Permission.Group.STORAGE)) {
              showToast(getString(R.string.storage_permission));
              return;
            }
            selectRequestCode = Integer.parseInt(serialNumber.split("/")[0]);
            EventBus.getDefault().post(new FileSelectEvent(selectRequestCode, true));
          }
        }
        break;
      case R.id.liner_up:
        requestUploadPermission();
        break;
      case R.id.liner_up_data:// 预览文件
        if (questionBean.getComplete() == 1)//已上传,已经完成答案
        {
          // Preview uses the local copy in the download directory named by the shown title and
          // also receives the remote URL.
          PreviewHelper.previewFile(FilePath.DOWNLOAD_FILE_DIR+tvUpTitle.getText().toString(), questionBean.getUserAnswer(), getActivity());
        }
        break;

      case R.id.annex_vioce_ivbtn://播放语音附件
        // An empty pendingMessage means no audio attachment was bound.
        if (TextUtils.isEmpty(pendingMessage)) {
          showToast(getString(R.string.vioce_url_error));
          return;
        }
        if (audioPlayer != null) {
          // Video is paused first; the button then pauses this audio if it is the URL now playing,
          // and otherwise starts it, e.g. when another URL was playing.
          pauseAudioOrVideo(false);
          if (StringUtils.equals(audioPlayer.getCurrentUrl(), pendingMessage) && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
          } else {
            audioPlayer.play(pendingMessage, true, null);
            annexVioceIvbtn.setImageResource(R.drawable.ic_pause_balck);
          }
        }
        break;
      default:
        break;
    }
  }

  public void requestDownloadPermission() {
    // The download starts only when every storage permission is granted; a permanent denial opens
    // the system permission screen.
    XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
      @Override
      public void onGranted(List<String> granted, boolean all) {
        if (all) {
          downloadManager.start(questionBean.getUserAnswer(), tvUpTitle.getText().toString());
        } else {
          showToast(getString(R.string.storage_permission));
        }
      }

      @Override
      public void onDenied(List<String> denied, boolean never) {
        showToast(getString(R.string.storage_permission));
        if (never) {
          XXPermissions.startPermissionActivity(activity, denied);
        }
      }
    });
  }

  public void requestUploadPermission() {
    // Same flow as requestDownloadPermission, but a full grant leads to file selection.
    XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
      @Override
      public void onGranted(List<String> granted, boolean all) {
        if (all) {
          selectUploadFile();
        } else {
          showToast(getString(R.string.storage_permission));
        }
      }

      @Override
      public void onDenied(List<String> denied, boolean never) {
        showToast(getString(R.string.storage_permission));
        if (never) {
          XXPermissions.startPermissionActivity(activity, denied);
        }
      }
    });
  }

  private void selectUploadFile() {
    selectRequestCode = Integer.parseInt(serialNumber.split("/")[0]);
    EventBus.getDefault().post(new FileSelectEvent(selectRequestCode, true));
    // Buttons are reset as for an unanswered question while the pick is pending.
    updateSubmitButtons(serialNumber, 0, btnSubmit, btnLastSubmit, btnNextSubmit);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing all handler messages stops the 500 ms audio poll, which would otherwise keep
    // touching views of a destroyed page.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    // commentList is nulled here, so the adapter action listener and loadComments must not run
    // after this.
    if (commentList != null) {
      commentList.clear();
      commentList = null;
    }
    if (commentAdapter != null) {
      commentAdapter.clearViewCaches();
    }
    if (downloadManager != null) {
      downloadManager.destroy();
    }
    // The shared upload manager is torn down only when the screen closes, not when the pager
    // destroys this page's view while an upload, possibly another page's, is still running.
    if (activity != null && activity.isFinishing()) {
      OssUploadManage.getInstance().onDestroy();
    }
  }

  @Override
  public AnswerPresenter createPresenter() {
    return new AnswerPresenter(this);
  }

  @Override
  public void onSuccess(Object o) {
    // Only STS responses are handled; their fields configure the shared OssUploadManage instance
    // used by uploadSelectedFile.
    if (o instanceof STSBean) {
      stsBean = (STSBean) o;
      OssUploadManage.getInstance().createUploadConfig(stsBean.getBucket(), stsBean.getAccessKeyId(),
              stsBean.getAccessKeySecret(), stsBean.getSecurityToken(), stsBean.getEndpoint());
    }
  }

  @Override
  public void onSeekComplete(android.widget.SeekBar seekBar) {
    if (audioPlayer != null) {
      // If this attachment is the one playing, the seek keeps playback going; otherwise the player
      // is positioned without playing and the time label is set here, because the poll only runs
      // while this audio plays.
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

  /**
   * 选中文件
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void selectFileEvent(FileSelectEvent event) {
    // All checks are needed because the event reaches every registered page; the request code,
    // derived from the serial number prefix, selects the page that asked.
    if (event.getResultCode() == Activity.RESULT_OK &&
            event.getData() != null && event.getRequestCode() == selectRequestCode) {
      Uri uri = event.getData().getData();
      if (uri != null) {
        if (linerUp != null) {
          // One second after the pick, a toast reports an unsupported type if no local path has
          // been resolved by then.
          linerUp.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (TextUtils.isEmpty(localFilePath)) {
                showToast("暂不支持该文件类型");
              }
            }
          }, 1000);
        }
        // If the Uri cannot be resolved, localFilePath stays empty.
        localFilePath = null;
        // A null result or a file that does not exist both leave localFilePath null, and the
        // method returns below.
        File lastFile = UriUtils.uri2File(uri);
        if (lastFile != null && lastFile.exists()) {
          localFilePath = lastFile.getAbsolutePath();
        }
        // 无法解析出本地文件时由上面的提示处理
        if (localFilePath == null) {
          return;
        }
        // Choosing a file switches straight to the file row and starts the upload, with no
        // separate confirm step.
        uploadFile = new File(localFilePath);
        if (uploadFile.exists()) {
          linerUp.setVisibility(android.view.View.GONE);
          linerUpData.setVisibility(android.view.View.VISIBLE);
          tvUpTitle.setText(uploadFile.getName());
          ivUpload.setImageResource(R.drawable.ic_retry_upload);
          tvUpSize.setText(CommonUtils.formatFileSize(uploadFile.length()));
          String fileTypeName = CommonUtils.getFileTypeName(uploadFile.getName());
          ImageLoader.loadResourceImage(getActivity(), CommonUtils.getFileIconRes(fileTypeName), ivUpFormat);
          //开始上传
          uploadSelectedFile();
        }
      }
    }
  }

  /**
   * 上传选中文件
   */
  private void uploadSelectedFile() {
    // Network type 0 is treated as offline, and the upload is not attempted.
    if (NetworkUtils.getNetworkType(activity) == 0) {
      showToast(getString(R.string.up_network_state));
      return;
    }
    if (uploadFile != null && uploadFile.exists()) {
      // Without credentials a new token is requested, and the upload has to be started again after
      // it arrives.
      if (stsBean == null) {
        showToast("上传无权限，重新鉴权");
        presenter.loadStsToken();
        return;
      }
      if (progressBar != null) {
        progressBar.setProgress(0);
      }
      //开始上传 objectKey  localPath
      OssUploadManage.getInstance().startUpload("", uploadFile.getAbsolutePath(), (new OssCallback() {
        // Success and failure check activity.isFinishing before touching state, so results
        // arriving while the screen closes are dropped.
        @Override
        public void onSuccess(String url) {
          if (!activity.isFinishing()) {
            // Storing the URL is what lets a later submit send it instead of uploading again.
            uploadUrl = url + "";
            uploading = false;
            showToast("上传成功");
            if (progressBar != null) {
              // The view updates are posted through progressBar so they run on the main thread.
              progressBar.post(new Runnable() {
                @Override
                public void run() {
                  // Enabling btnSubmit matters in modify mode, where isOpenModifyAnswer disabled
                  // it until an upload succeeds.
                  btnSubmit.setEnabled(true);
                  progressBar.setProgress(100);
                  progressBar.setVisibility(android.view.View.INVISIBLE);
                  ivUpload.setImageResource(R.drawable.ic_retry_upload);
                  // Outside modify mode the buttons are recomputed; in modify mode the lone submit
                  // button is left as it is.
                  if (!modifyOpen) {
                    updateSubmitButtons(serialNumber, 100, btnSubmit, btnLastSubmit, btnNextSubmit);
                  }
                }
              });
            }
          }
        }

        @Override
        public void onFailure(String msg) {
          LogUtil.error("z", "-------上传失败=" + msg);
          // A failed upload returns to the pick-file view and leaves uploadUrl unchanged.
          if (!activity.isFinishing()) {
            uploading = false;
            showToast("上传失败");
            if (linerUp != null) {
              linerUp.setVisibility(android.view.View.VISIBLE);
              linerUpData.setVisibility(android.view.View.GONE);
            }
          }
        }

        @Override
        public void onProgress(int progress) {
          if (progressBar != null) {
            progressBar.setProgress(progress);
          }
        }

        @Override
        public void onStart() {
          // Switching uploading on and the icon to cancel is what makes the next iv_upload tap
          // stop the upload.
          if (!activity.isFinishing()) {
            uploading = true;
            progressBar.setVisibility(android.view.View.VISIBLE);
            ivUpload.setImageResource(R.drawable.ic_cancel);
          }
        }
      }));
    } else {
      showToast("请选择上传文件");
    }
  }

  /**
   * 材料题答案提交至服务器
   */
  private void submitAnswer() {
    // A score of 0.0 is sent with the uploaded URL as the answer; success comes back through
    // showTodo.
    if (!TextUtils.isEmpty(uploadUrl)) {//已上传
      SubmitAnswerBean submitAnswerBean = new SubmitAnswerBean(0.0, questionBean.getId() + "", levelId,
              levelWorkId, uploadUrl, optionType);
      presenter.submitAnswerAlt(submitAnswerBean);
    } else {//未上传
      // Without an uploaded URL the tap only starts the upload; submitting needs another tap once
      // uploadUrl is set.
      uploadSelectedFile();
    }
  }

  /**
   * 设置当前fragment是否可见
   *
   * @param isVisibleToUser
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Tests the old flag: a page that was visible pauses video, audio and the poll whenever its
    // hint changes, before the flag takes the new value.
    if (userVisible8) {
      Jzvd.goOnPlayOnPause();
      audioPlayer.pause();
      handler.removeMessages(1);
      annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
    }
    this.userVisible8 = isVisibleToUser;
    LogUtil.info("---Hint=" + userVisible8 + "-----" + simpleName);
  }

  /**
   * 音频状态改变
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void audioState(AudioStateEvent event) {
    // Only the visible page reacts: 4001 goes through the playing path, 7001 marks playback
    // finished and fills the bar, and 5001 or 8001 only stop polling and reset the button.
    if (userVisible8) {
      switch (event.getCurrentState()) {
        case 5001:
        case 8001:
          updateAudioState(false, false);
          break;
        case 7001:
          updateAudioState(false, true);
          break;
        case 4001:
          updateAudioState(true, false);
          break;
      }
    }
  }

  /**
   * 更新音频播放按钮与进度
   **/
  private void updateAudioState(boolean isPlay, boolean isPartComplete) {
    // Polling starts only if the player is on this page's audio URL; any other case stops it and
    // shows the play icon.
    if (isPlay && pendingMessage.equals(audioPlayer.getCurrentUrl())) {
      handler.sendEmptyMessage(1);
    } else {
      handler.removeMessages(1);
      annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
      //播放完成
      if (isPartComplete) {
        // On completion the bar and the time label are set to the end, since the poll has already
        // stopped and would not show the final position.
        seekProgressVioce.setProgress(seekProgressVioce.getMax());
        annexCurrentTimeVioce.setText(CommonUtils.formatDuration(audioPlayer.getDuration() / 1000));
      }
    }
  }

  /**
   * true 暂停音频附件, false 暂停视频
   */
  private void pauseAudioOrVideo(boolean isAudio) {
    // Pausing audio also resets its button icon; pausing video leaves the audio controls
    // untouched.
    if (isAudio) {
      audioPlayer.pause();
      annexVioceIvbtn.setImageResource(R.drawable.ic_play_balck);
    } else {
      Jzvd.goOnPlayOnPause();
    }
  }

  /**
   * 设置是否显示操作按钮
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void isOpenModifyAnswer(ModifyAnswerEvent event) {
    LogUtil.error("z", "-------------修改编号=" + event.getSerialNumber());
    // Only the page whose serial number matches the event reacts.
    if (serialNumber.equals(event.getSerialNumber())) {
      modifyOpen = event.isOpenModify();
      // Opening modify mode shows only a disabled submit button, which a successful upload enables
      // again.
      if (event.isOpenModify()) {
        ivUpload.setImageResource(R.drawable.ic_retry_upload);
        ((android.view.View) btnSubmit.getParent()).setVisibility(android.view.View.VISIBLE);
        btnSubmit.setText("提交");
        btnSubmit.setVisibility(android.view.View.VISIBLE);
        btnSubmit.setEnabled(false);
        btnLastSubmit.setVisibility(android.view.View.GONE);
        btnNextSubmit.setVisibility(android.view.View.GONE);
      } else {
        // Closing modify mode restores the file row and download icon from the saved answer URL,
        // and the buttons from the bean's completion flag.
        tvUpTitle.setText(CommonUtils.getUrlParamValue(questionBean.getUserAnswer(), "name"));
        tvUpSize.setText(CommonUtils.formatSizeFromParam(questionBean.getUserAnswer(), "size"));
        String fileTypeName = CommonUtils.getFileTypeName(CommonUtils.getUrlParamValue(questionBean.getUserAnswer(), "name"));
        ImageLoader.loadResourceImage(getActivity(), CommonUtils.getFileIconRes(fileTypeName), ivUpFormat);
        refreshDownloadState();
        updateSubmitButtons(serialNumber, questionBean.getComplete(), btnSubmit, btnLastSubmit, btnNextSubmit);
      }
    }
  }


  /**
   * 下载状态监听
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void downFileState(DownEvent downEvent) {
    // Download tasks are keyed by URL: the submitted answer's own URL drives this page's bar and
    // icon, and other keys go to the comment adapter with states 1 to 5 numbered as in
    // downloadState.
    switch (downEvent.getDownState()) {
      case 100: //开始下载
        if (downEvent.getTask().getKey().equals(questionBean.getUserAnswer())) {
          progressBar.setVisibility(android.view.View.VISIBLE);
        }else{
          commentAdapter.updateDownloadState(downEvent.getTask().getKey(),0, 1);
        }
        break;

      case 200: //正在下载
        // For this page's own file the running state changes nothing; its progress comes from
        // state 300.
        if (!downEvent.getTask().getKey().equals(questionBean.getUserAnswer()))
        commentAdapter.updateDownloadState(downEvent.getTask().getKey(),0, 2);
        break;

      case 300://进度监听
        if (downEvent.getTask().getKey().equals(questionBean.getUserAnswer()))
          progressBar.setProgress(downEvent.getTask().getPercent());
        else
          commentAdapter.updateProgress(downEvent.getTask().getKey(), downEvent.getTask().getPercent());
        break;

      case 400: //停止下载
        if (downEvent.getTask().getKey().equals(questionBean.getUserAnswer()))
          downloadState = 3;
        else
        commentAdapter.updateDownloadState(downEvent.getTask().getKey(),0, 3);
        break;

      case 600: //下载失败
        if (downEvent.getTask().getKey().equals(questionBean.getUserAnswer())) {
          ivUpload.setVisibility(android.view.View.VISIBLE);
          ivUpload.setImageResource(R.drawable.ic_download);
          downloadState = 5;
        }else
          commentAdapter.updateDownloadState(downEvent.getTask().getKey(),0, 5);
        break;

      case 700: //下载完成
        if (downEvent.getTask().getKey().equals(questionBean.getUserAnswer())) {
          downloadState = 4;
          progressBar.setVisibility(android.view.View.INVISIBLE);
          ivUpload.setImageResource(R.drawable.ic_download_finish);
        }else
        commentAdapter.updateDownloadState(downEvent.getTask().getKey(),0, 4);
        break;
    }
  }

  /**
   * 重新绑定下载进度等
   **/
  private void refreshDownloadState() {
    boolean isDownLoad = FileUtils.isFileExists(FilePath.DOWNLOAD_FILE_DIR + tvUpTitle.getText().toString());
    long size = FileUtils.getFileLength(FilePath.DOWNLOAD_FILE_DIR + tvUpTitle.getText().toString());
    // A local file counts as fully downloaded only if its length equals the "size" value from the
    // answer URL, e.g. size=2048 with a 2048-byte file; any other length falls through to the
    // saved progress.
    if (isDownLoad && CommonUtils.getUrlParamValue(questionBean.getUserAnswer(), "size").equals(size + "")) {
      progressBar.setProgress(100);
      progressBar.setVisibility(android.view.View.INVISIBLE);
      ivUpload.setImageResource(R.drawable.ic_download_finish);
      downloadState=4;
    } else {
      // Progress comes from the saved download record when a local file exists, and is 0 without a
      // record or without a file.
      DownloadEntity2 download = DataBaseApplication.database.downloadDao().findByUrl(questionBean.getUserAnswer());
      if (isDownLoad) {
        progressBar.setProgress(download == null ? 0 : download.getProgress());
      } else {
        progressBar.setProgress(0);
      }
      ivUpload.setVisibility(android.view.View.VISIBLE);
      ivUpload.setImageResource(R.drawable.ic_download);
      LogUtil.error("u", "---fileDownload=" + download);
    }
  }

  @Override
  public void handleError(String title, String message) {
    // Delegates unchanged to the base class.
    super.handleError(title, message);
  }
}

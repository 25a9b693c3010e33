/*
 * Shared base for homework evaluation fragments. It creates an audio recorder, an audio player and
 * a download manager when state is restored, and turns each of their callbacks into EventBus
 * events (AudioStateEvent, RecordAudioEvent, DownEvent) carrying numeric codes, so subclasses
 * react by subscribing rather than by holding listeners. Errors from these components appear as
 * toasts. Lifecycle overrides pause playback on onPause, and they release the player and download
 * manager when the view is destroyed. It also gives subclasses two UI helpers:
 * updateSubmitButtons, which chooses among three navigation buttons from a "current/total" string
 * and a completion code, and showCommentContent, which presents a comment as text, audio or a
 * file.
 */
package com.taldador.xiaoka.fragment.homework.evaluation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.arialyy.aria.core.task.DownloadTask;
import com.previewlibrary.ZoomMediaLoader;
import com.taldador.downlib.FilePath;
import com.taldador.downlib.down.DownloadManage;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.base.LazyLoadFragment;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.event.AudioStateEvent;
import com.taldador.xiaoka.entity.event.DownEvent;
import com.taldador.xiaoka.entity.event.RecordAudioEvent;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import app.mvp.BasePresenter2;
import app.common.LogUtil;
import app.util.PreviewHelper;
import app.util.CommonUtils;
import ui.widget.ZoomImageLoader;
import video.player.AudioRecorder;
import video.player.VideoPlayer;
import video.player.listener.RecordFileListener;
import video.player.listener.RecordStateListener;
import video.player.listener.VolumeListener;
import app.common.util.FileUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * Implements the seek bar listener so a subclass can register itself on its seek bars; only the
 * end of a drag is passed on, through onSeekComplete.
 */
public abstract class BaseEvaluationFragment<P extends BasePresenter2> extends LazyLoadFragment<P> implements SeekBar.OnSeekBarChangeListener {
    /**
     * These three are assigned in restoreState and stay null until it runs. The null checks in
     * onPause and onDestroyView rely on this.
     */
    public AudioRecorder recorder;
    public VideoPlayer audioPlayer;
    public DownloadManage downloadManager;
    public String pendingMessage = "";

    /**
     * Called once per finished drag from onStopTrackingTouch, not on each progress change.
     */
    public abstract void onSeekComplete(SeekBar seekBar);

    //初始化语音播放器
    private void initAudioPlayer() {
        // Player callbacks map one-to-one onto AudioStateEvent codes: preparing 2001, prepared
        // 3001, started 4001, paused 5001, stopped 6001, completed 7001 and error 8001. Changing a
        // value changes what subscribers receive.
        audioPlayer = VideoPlayer.getInstance();
        audioPlayer.init();
        audioPlayer.setListener(new VideoPlayer.PlayerListener() {
            @Override
            public void prepare() {
                // The loading indicator shown here is hidden again on start, pause, completion or
                // error, but not on onPrepared or onStopped.
                onShowLoading("加载中");
                LogUtil.error("--------prepare");
                EventBus.getDefault().post(new AudioStateEvent(2001));
            }

            @Override
            public void onPrepared() {
                LogUtil.error("--------prepareFinish");
                EventBus.getDefault().post(new AudioStateEvent(3001));
            }

            @Override
            public void onStarted() {
                onHideLoading();
                LogUtil.error("--------playStart");
                EventBus.getDefault().post(new AudioStateEvent(4001));
            }

            @Override
            public void onPause() {
                onHideLoading();
                LogUtil.error("--------playPause");
                EventBus.getDefault().post(new AudioStateEvent(5001));
            }

            @Override
            public void onStopped() {
                LogUtil.error("--------playStop");
                EventBus.getDefault().post(new AudioStateEvent(6001));
            }

            @Override
            public void onCompleted() {
                onHideLoading();
                LogUtil.error("--------playFinish");
                EventBus.getDefault().post(new AudioStateEvent(7001));
            }

            @Override
            public void onMessage(String message) {
                onHideLoading();
                showPlayError(BaseEvaluationFragment.this, message);
                LogUtil.error("--------playError");
                EventBus.getDefault().post(new AudioStateEvent(8001));
            }
        });
    }


    private void initRecorder() {
        // Directory, MP3 format and audio settings are applied before the listeners. Each
        // setConfig passes back the recorder's current config with one value changed.
        recorder = AudioRecorder.getInstance();
        recorder.setDirectory(activity.getExternalCacheDir() + "/voice");
        recorder.setFormat(RecordConfig.RecordFormat.MP3);
        recorder.setConfig(recorder.getConfig().setSampleRate(48000));
        recorder.setConfig(recorder.getConfig().setChannelConfig(16));
        recorder.setConfig(recorder.getConfig().setEncodingConfig(2));
        recorder.setStateListener(new RecordStateListener() {
            @Override
            public void onStateChanged(RecordHelper.RecordState state) {
                LogUtil.error("vv", "====播音状态:" + state);
                // RECORDING posts code 21 under event 40. PAUSE, STOP and FINISH all collapse to
                // 22, and any other state posts nothing.
                switch (state) {
                    case RECORDING:
                        EventBus.getDefault().post(new RecordAudioEvent(40, 21));
                        break;
                    case PAUSE:
                    case STOP:
                    case FINISH:
                        EventBus.getDefault().post(new RecordAudioEvent(40, 22));
                        break;
                }
            }

            @Override
            public void onError(String error) {
                // The user sees the vioce_fail string rather than the raw error text, which only
                // goes to the log before event 41 is posted.
                showRecordError(BaseEvaluationFragment.this, getString(R.string.vioce_fail));
                LogUtil.error("-----录音错误=" + error);
                EventBus.getDefault().post(new RecordAudioEvent(41)); // 41 录制异常
            }
        });
        recorder.setVolumeListener(new VolumeListener() {
            @Override
            public void onVolumeChanged(int i) {
                // Volume is rescaled as (i - 35) * 4. A reported level of 60 becomes 100, 35
                // becomes 0, and levels below 35 give negative values, which are passed on
                // unclamped.
                EventBus.getDefault().post(new RecordAudioEvent(42, 21, (i - 35) * 4));
            }
        });
        recorder.setFileListener(new RecordFileListener() {
            @Override
            public void onFileReady(File file) {
                // Only files with a positive size are announced, so an empty recording produces no
                // event 43.
                if (FileUtils.getFileSize(file.getAbsolutePath()) > 0) {
                    EventBus.getDefault().post(new RecordAudioEvent(43, file));
                }
            }
        });
    }


    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The download manager, recorder and player are created here, so those fields stay null
        // until restoreState has run. The image preview library is given its loader here as well.
        initDownloadManager();
        // 初始化录音
        initRecorder();
        //初始化语音播放器
        initAudioPlayer();
        ZoomMediaLoader.getInstance().init(new ZoomImageLoader());
    }

    @Override
    public void onDestroyView() {
        // Releases the player and the download manager along with the view. The null checks cover
        // a view destroyed before restoreState ran.
        super.onDestroyView();

        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (downloadManager != null) {
            downloadManager.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.error("-------onPause--" + this.simpleName);
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        // Code 9001 is posted on every pause, including when audioPlayer is null.
        EventBus.getDefault().post(new AudioStateEvent(9001));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.error("-------onResume--" + this.simpleName);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.error("---------onStop--" + this.simpleName);
    }


    /**
     * Each of the three static error helpers routes its message to the given fragment's showToast.
     */
    public static void showRecordError(BaseEvaluationFragment baseEvaluationFragment, String fail) {
        baseEvaluationFragment.showToast(fail);
    }

    public static void showPlayError(BaseEvaluationFragment baseEvaluationFragment, String message) {
        baseEvaluationFragment.showToast(message);
    }

    public void initDownloadManager() {
        // Download callbacks become DownEvent codes: start 100, resume 200, running 300, stop 400,
        // fail 600 and complete 700. Cancel and wait post nothing.
        DownloadManage manager = new DownloadManage(getActivity(), new DownloadManage.OnDownloadListener() {

            @Override
            public void onTaskCancel(DownloadTask downloadTask) {

            }

            @Override
            public void onTaskStart(DownloadTask downloadTask) {
                EventBus.getDefault().post(new DownEvent(downloadTask, 100));
            }

            @Override
            public void onTaskStop(DownloadTask downloadTask) {
                EventBus.getDefault().post(new DownEvent(downloadTask, 400));
            }

            @Override
            public void onTaskResume(DownloadTask downloadTask) {
                EventBus.getDefault().post(new DownEvent(downloadTask, 200));

            }

            @Override
            public void onTaskWait(DownloadTask downloadTask) {

            }

            @Override
            public void onTaskRunning(DownloadTask downloadTask) {
                EventBus.getDefault().post(new DownEvent(downloadTask, 300));
            }

            @Override
            public void onTaskFail(DownloadTask downloadTask) {
                // A failure with no task or no entity is dropped, with no toast and no event.
                if (downloadTask == null || downloadTask.getEntity() == null) {
                    return;
                }
                showDownloadError(BaseEvaluationFragment.this, "下载失败");
                EventBus.getDefault().post(new DownEvent(downloadTask, 600));
            }

            @Override
            public void onTaskComplete(DownloadTask downloadTask) {
                EventBus.getDefault().post(new DownEvent(downloadTask, 700));
            }

        });
        downloadManager = manager;
    }

    public static void showDownloadError(BaseEvaluationFragment baseEvaluationFragment, String message) {
        baseEvaluationFragment.showToast(message);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onSeekComplete(seekBar);
    }


    /**
     * 刷新提交按钮
     *
     * @param questionNumber 题号 1/3 2/3 3/3
     */
    public void updateSubmitButtons(String questionNumber, int complete, Button button1, Button button2, Button button3) {
        LogUtil.error("z", "-----修改complete=" + complete + "--" + questionNumber);
        // Expects "current/total" with integer parts, for example "2/3". A null or empty string,
        // or one shorter than three characters, leaves every button untouched.
        if (!TextUtils.isEmpty(questionNumber) && questionNumber.length() >= 3) {
            String[] split = questionNumber.split("/");
            // Branches are checked in order: a total of 1, a current of 1, current below total,
            // and otherwise the last question. For "1/1" the first branch wins, although current
            // is also 1.
            if (Integer.parseInt(split[1]) == 1) {
                View view1 = (View) button1.getParent();
                view1.setVisibility(View.VISIBLE);
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);

                // With a single question, complete 1 hides the whole button container instead of
                // offering a next step. Codes 0 or 2 show 提交 disabled, and any other value only
                // re-enables button1 without changing its text.
                switch (complete) {
                    case 0:
                    case 2:
                        button1.setText("提交");
                        button1.setEnabled(false);
                        break;
                    case 1:
                        view1.setVisibility(View.GONE);
                        break;
                    default:
                        button1.setEnabled(true);
                        break;
                }
            } else if (Integer.parseInt(split[0]) == 1) {
                //第一题
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                // For the first of several questions, for example "1/3", only button1 is used;
                // complete 1 makes it an enabled 下一题.
                switch (complete) {
                    case 0:
                    case 2:
                        button1.setText("提交");
                        button1.setEnabled(false);
                        break;
                    case 1:
                        button1.setText("下一题");
                        button1.setEnabled(true);
                        break;

                    default:
                        button1.setEnabled(true);
                        break;
                }
            } else if (Integer.parseInt(split[0]) < Integer.parseInt(split[1])) {
                // Middle questions, for example "2/3", show button2 and button3. button3 carries
                // 提交 or 下一题, and button2's text and enabled state are left as they are.
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.VISIBLE);
                button3.setVisibility(View.VISIBLE);

                switch (complete) {
                    case 0:
                    case 2:
                        button3.setText("提交");
                        button3.setEnabled(false);
                        break;
                    case 1:
                        button3.setText("下一题");
                        button3.setEnabled(true);
                        break;
                    default:
                        button3.setText("提交");
                        button3.setEnabled(true);
                        break;
                }
            } else {
                //最后一题
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.VISIBLE);
                button3.setVisibility(View.VISIBLE);

                // Last question, for example "3/3", or any current above total such as "4/3". Here
                // complete 1 switches to button1 alone as 上一题 and hides button2 and button3.
                switch (complete) {
                    case 0:
                    case 2:
                        button3.setText("提交");
                        button3.setEnabled(false);
                        break;
                    case 1:
                        button1.setVisibility(View.VISIBLE);
                        button1.setEnabled(true);
                        button1.setText("上一题");
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                    default:
                        button3.setText("提交");
                        button3.setEnabled(true);
                        break;
                }
            }
        }
    }


    /**展示列表中评语
     * @param commentListBean
     * @param animationView 评语类别为音频时展示音频动画
     * @param currentPureQusetionPostion 当前题目
     * @param commentType 评语类型
     */
    public void showCommentContent(List<CommentListBean> commentListBean, LottieAnimationView animationView, int currentPureQusetionPostion, String commentType) {
        // commentType chooses the display: "2" shows the text as a custom toast, "3" plays audio
        // with animationView, and "5" previews a file; any other type does nothing. The audio and
        // file branches need currentPureQusetionPostion to be a valid index.
        if (commentType.equals("2")) {
            //文字
            if (commentListBean.size() >0 && currentPureQusetionPostion < commentListBean.size()){
                showCustomToast(commentListBean.get(currentPureQusetionPostion).getContent(), activity);
            }
        } else if (commentType.equals("3")) {
            //音频
            audioPlayer.play(commentListBean.get(currentPureQusetionPostion).getContent(), false, animationView);
        } else if (commentType.equals("5")){
            //文件
            String urlParamValue = localFileName(CommonUtils.getUrlParamValue(commentListBean.get(currentPureQusetionPostion).getContent(), "name"));
            // The local path is the download directory plus the "name" query parameter of the
            // comment URL, reduced by localFileName. The full URL is passed as well.
            PreviewHelper.previewFile(FilePath.DOWNLOAD_FILE_DIR + urlParamValue, commentListBean.get(currentPureQusetionPostion).getContent(), activity);
        }
    }

    /**
     * Keeps only the last path component of name, so "docs/a/report.pdf" becomes "report.pdf". A
     * name that reduces to "." or ".." yields an empty string, and null is returned unchanged.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        String fileName = new File(name).getName();
        return "..".equals(fileName) || ".".equals(fileName) ? "" : fileName;
    }

}

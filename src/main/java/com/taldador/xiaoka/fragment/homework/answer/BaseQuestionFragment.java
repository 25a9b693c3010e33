/*
 * Base fragment for question-answering screens: restoreState creates a downloader, a recorder and
 * an audio player, and each of their callbacks is turned into an EventBus event (DownEvent,
 * AudioStateEvent or RecordAudioEvent) carrying a numeric code, so subscribers react to state
 * changes rather than holding the listeners themselves. It also offers helpers for subclasses:
 * toggling the "go on" button from a progress string, and playing an answer-analysis item as text,
 * audio or a document. audioPlayer, downloadManager and recorder stay null until restoreState
 * runs, so playCommentItem with type "3" needs restoreState first. onDestroyView releases the
 * player and destroys the downloader.
 */
package com.taldador.xiaoka.fragment.homework.answer;

import android.media.AudioFormat;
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
import app.util.CommonUtils;
import app.util.PreviewHelper;
import ui.widget.ZoomImageLoader;
import app.media.audio.core.TimeUtil2;
import video.player.VideoPlayer;
import app.media.audio.core.support.listener.FileListener;
import app.media.audio.core.support.listener.StateListener;
import app.media.audio.core.support.listener.VolumeListener;
import org.greenrobot.eventbus.EventBus;
import app.common.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Implements the seek bar listener only to pass the end of a drag on to the subclass's
 * onSeekComplete.
 */
public abstract class BaseQuestionFragment<P extends BasePresenter2> extends LazyLoadFragment<P> implements SeekBar.OnSeekBarChangeListener {


    public VideoPlayer audioPlayer;  //播放器（播放音频）
    public DownloadManage downloadManager;   //文件下载
    public String cachedText = "";

    public TimeUtil2 recorder;  //语音录制

    public static void toastDownloadError(BaseQuestionFragment fragment, String msg) {
        fragment.showToast(msg);
    }

    //开始下载
    public void initDownloader() {
        // Each callback posts a DownEvent carrying the task and a code: start 100, resume 200,
        // running 300, stop 400, fail 600, complete 700. Wait and cancel post nothing.
        downloadManager = new DownloadManage(getActivity(), new DownloadManage.OnDownloadListener() {
            @Override
            public void onTaskWait(DownloadTask task) {

            }

            @Override
            public void onTaskStart(DownloadTask task) {
                EventBus.getDefault().post(new DownEvent(task, 100));
            }

            @Override
            public void onTaskRunning(DownloadTask task) {
                EventBus.getDefault().post(new DownEvent(task, 300));

            }

            @Override
            public void onTaskResume(DownloadTask task) {
                EventBus.getDefault().post(new DownEvent(task, 200));

            }

            @Override
            public void onTaskStop(DownloadTask task) {
                EventBus.getDefault().post(new DownEvent(task, 400));
            }

            @Override
            public void onTaskCancel(DownloadTask task) {

            }

            @Override
            public void onTaskFail(DownloadTask task) {
                // Failures with a null task or null entity are dropped without a toast or event.
                if (task != null && task.getEntity() != null) {
                    toastDownloadError(BaseQuestionFragment.this, "下载失败");
                    EventBus.getDefault().post(new DownEvent(task, 600));
                }

            }

            @Override
            public void onTaskComplete(DownloadTask task) {
                EventBus.getDefault().post(new DownEvent(task, 700));
            }
        });
    }

    private void initAudioPlayer() {
        audioPlayer = VideoPlayer.getInstance();
        audioPlayer.init();
        // Player states map to AudioStateEvent codes: preparing 2001, prepared 3001, started 4001,
        // paused 5001, stopped 6001, completed 7001, error 8001.
        audioPlayer.setListener(new VideoPlayer.PlayerListener() {
            @Override
            public void prepare() {
                // The loading indicator shown here is hidden by started, paused, completed and
                // error, but not by prepared or stopped.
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
            public void onCompleted() {
                onHideLoading();
                LogUtil.error("--------playFinish");
                EventBus.getDefault().post(new AudioStateEvent(7001));
            }

            @Override
            public void onStopped() {
                LogUtil.error("--------playStop");
                EventBus.getDefault().post(new AudioStateEvent(6001));
            }

            @Override
            public void onMessage(String message) {
                onHideLoading();
                // The error text comes straight from the player and is shown as a toast before the
                // error event is posted.
                toastPlayError(BaseQuestionFragment.this, message);
                LogUtil.error("--------playError");
                EventBus.getDefault().post(new AudioStateEvent(8001));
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
        });
    }

    public static void toastRecordError(BaseQuestionFragment fragment, String msg) {
        fragment.showToast(msg);
    }

    public static void toastPlayError(BaseQuestionFragment fragment, String msg) {
        fragment.showToast(msg);
    }

    private void initRecorder() {
        recorder = TimeUtil2.getInstance();
        // Recordings go under the app's external cache directory in a "voice" subfolder.
        recorder.setSavePath(activity.getExternalCacheDir() + "/voice");
        recorder.setFormat(RecordConfig.RecordFormat.MP3);
        // Each setter returns the config, which is passed back to setConfig, giving 48 kHz, mono,
        // 16-bit PCM input that is saved as MP3.
        recorder.setConfig(recorder.getConfig().setSampleRate(48000));         //录音的采样率
        recorder.setConfig(recorder.getConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));  //单声道
        recorder.setConfig(recorder.getConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT)); //16bit
        recorder.setStateListener(new StateListener() {
            @Override
            public void onStateChanged(RecordHelper.RecordState state) {
                LogUtil.debug("vv", "====播音状态:" + state);
                // RecordAudioEvent type 40 carries the recording state: RECORDING posts 21, while
                // PAUSE, STOP and FINISH all post 22. Any other state posts nothing.
                switch (state) {
                    default:
                        break;
                    case PAUSE:
                        EventBus.getDefault().post(new RecordAudioEvent(40, 22));
                        break;
                    case STOP:
                        EventBus.getDefault().post(new RecordAudioEvent(40, 22));
                        break;
                    case FINISH:
                        EventBus.getDefault().post(new RecordAudioEvent(40, 22));
                        break;
                    case RECORDING:
                        EventBus.getDefault().post(new RecordAudioEvent(40, 21));
                        break;
                }
            }

            @Override
            public void onError(String message) {
                toastRecordError(BaseQuestionFragment.this, getString(R.string.vioce_fail));
                LogUtil.error("-----录音错误=" + message);
                // Type 41 reports a recording error and has no state value.
                EventBus.getDefault().post(new RecordAudioEvent(41));
            }
        });
        recorder.setVolumeListener(new VolumeListener() {
            @Override
            public void onVolumeChanged(int vo) {
                // Shifts and scales the raw volume, e.g. 35 gives 0, 60 gives 100 and 30 gives
                // -20. Values below 35 therefore come out negative.
                int v = (vo - 35) * 4;
                EventBus.getDefault().post(new RecordAudioEvent(42, 21, v));
            }
        });
        recorder.setFileListener(new FileListener() {
            @Override
            public void onFileSaved(File file) {
                // Only a saved file larger than zero bytes is posted as type 43, so an empty
                // recording produces no event.
                if (FileUtils.getFileSize(file.getAbsolutePath()) > 0) {  //录音的文件
                    EventBus.getDefault().post(new RecordAudioEvent(43, file));
                }
            }
        });
    }


    //作答的按钮
    public void updateGoOnButton(String doType, Button goonBtn) {
        // doType is read as "done/total". For example, "5/5" hides the button and "3/5" shows it
        // labelled "go on". A null string, or one shorter than three characters, leaves the button
        // unchanged.
        if (!TextUtils.isEmpty(doType) && doType.length() >= 3) {
            String[] splitTag = doType.split("/");
            if (splitTag[0].equals(splitTag[1])) {       //做完一遍
                goonBtn.setVisibility(View.GONE);
            } else {
                goonBtn.setVisibility(View.VISIBLE);
                goonBtn.setText(getString(R.string.go_on_with));
            }
        }
    }


    //播放答案解析的内容
    public void playCommentItem(List<CommentListBean> items, LottieAnimationView playIcon, int position, String contentType) {
        // contentType selects the action: "2" shows the text in a toast, "3" plays the content as
        // audio and animates playIcon, and "5" previews a document. Any other type does nothing.
        // Only the text branch checks position against the list size.
        if (contentType.equals("2")) {//文字
            if (items.size() > 0 && position < items.size()) {
                showCustomToast(items.get(position).getContent(), activity);
            }
        } else if (contentType.equals("3")) { //语音

            audioPlayer.play(items.get(position).getContent(), false, playIcon);

        } else if (contentType.equals("5")) {// 文档
            // The local file name is taken from the "name" parameter of the content URL and joined
            // to the download directory. A name such as "../x" resolves outside that directory, so
            // the method returns without previewing.
            String fileName = CommonUtils.getUrlParamValue(items.get(position).getContent(), "name");
            String filePath = FilePath.DOWNLOAD_FILE_DIR + fileName;
            if (!isInsideDir(FilePath.DOWNLOAD_FILE_DIR, filePath)) {
                return;
            }
            PreviewHelper.previewFile(filePath, items.get(position).getContent(), activity);
        }
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the comparison. Adding a
     * trailing separator stops a sibling such as "/dl/files2" from counting as inside "/dl/files".
     * An IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void restoreState(Bundle saveInstanceState) {
        // Each call builds new downloader, recorder and player setups, and also initialises the
        // image preview loader used by ZoomMediaLoader.
        initDownloader();          // 初始化下载
        initRecorder();          // 初始化录音练习
        initAudioPlayer();
        ZoomMediaLoader.getInstance().init(new ZoomImageLoader());
    }

    @Override
    public void onDestroyView() {
        // Both null checks cover a view destroyed before restoreState ran. The recorder is not
        // released here.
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
        LogUtil.error("-------onPause--" + simpleName);
        if (audioPlayer != null)
            audioPlayer.pause();
        // 9001 is posted on every pause, even when no player exists, so subscribers can reset
        // their playing state.
        EventBus.getDefault().post(new AudioStateEvent(9001));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.error("-------onResume--" + simpleName);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.error("---------onStop--" + simpleName);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the end of a drag is acted on; progress changes and touch start are ignored.
        onSeekComplete(seekBar);
    }

    /**
     * Subclasses decide what the released seek bar position means, for example seeking the player.
     */
    public abstract void onSeekComplete(SeekBar seekBar);
}

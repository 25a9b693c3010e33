/*
 * Base fragment for answer screens that sets up a recorder and an audio player in initView and
 * turns their callbacks into EventBus events (RecordAudioEvent, AudioStateEvent) instead of
 * calling subclasses directly. Recorder output is saved as MP3 under the activity's external
 * cache, and a finished file is posted only when its measured duration is positive. The fragment
 * also offers loading-dialog helpers, a full-screen image preview and a next-button toggle.
 * Playback is paused on onPause and released in onDestroyView. Subclasses must implement
 * audioProgressChanged, which runs when the user releases the seek bar.
 */
package com.taldador.xiaoka.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.taldador.common.mvp.BaseMvpPresenter;
import com.taldador.common.utils.MLog;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.ImageLookActivity;
import com.taldador.xiaoka.base.XFragment;
import ui.widget.ZoomImageLoader;
import com.taldador.xiaoka.entity.ThumbViewBean;
import com.taldador.xiaoka.entity.event.AudioStateEvent;
import com.taldador.xiaoka.entity.event.RecordAudioEvent;
import com.taldador.xiaoka.loadingview.LoadingProgress;
import com.zlw.main.recorderlib.AudioMediaManager;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.recorder.mp3.Mp3Utils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseQuestionFragment<P extends BaseMvpPresenter> extends XFragment<P> implements SeekBar.OnSeekBarChangeListener {

    public String mTitleAudioUrl = "";
    public LoadingProgress loadingProgress;
    public ArrayList<ThumbViewBean> mThumbViewInfoList;  //图片集合
    public RecordManager mRecordManager;
    public AudioMediaManager mAudioMediaManager;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The recorder and player are set up before anything else, so their listeners are in place
        // before a subclass can start recording or playback.
        initRecorder();
        initAudio();
        loadingProgress = new LoadingProgress(getActivity());

        mThumbViewInfoList = new ArrayList<>();
        // The zoom loader is initialised here so that goToZoomPicture can show images later.
        ZoomMediaLoader.getInstance().init(new ZoomImageLoader());

    }

    private void initRecorder() {
        mRecordManager = RecordManager.getInstance();
        // This relies on mFragmentActivity already being set when initView runs, because the
        // directory is built from its external cache path.
        mRecordManager.changeRecordDir(mFragmentActivity.getExternalCacheDir() + "/voice");
        mRecordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        // Each call reads the current config, changes one field through the chained setter and
        // applies it again, giving 48000 Hz, mono, 16-bit PCM input for the MP3 encoder.
        mRecordManager.changeRecordConfig(mRecordManager.getRecordConfig().setSampleRate(48000));
        mRecordManager.changeRecordConfig(mRecordManager.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        mRecordManager.changeRecordConfig(mRecordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        mRecordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                MLog.e("vv", "====播音状态:" + state);

                // RECORDING posts the 40/21 pair, while PAUSE, STOP and FINISH all post 40/22, so
                // listeners only tell active from inactive.
                switch (state){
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
                // The user is shown a toast, and code 41 is posted so listeners can reset their
                // recording UI.
                showToast(getString(R.string.vioce_fail));
                MLog.e("-----录音错误="+error);
                EventBus.getDefault().post(new RecordAudioEvent(41));
            }
        });
        mRecordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int db) {
                // The level is shifted and scaled before it is posted: db 60 gives (60-35)*4 =
                // 100, db 35 gives 0, and anything below 35 gives a negative value.
                EventBus.getDefault().post(new RecordAudioEvent(42, 21, (db-35)*4));
            }
        });
        mRecordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // The duration is measured from the saved file's path.
                long download = Mp3Utils.getDuration(result.getAbsolutePath()) ;
                // A result whose duration is zero or negative is dropped without any event, so
                // listeners never receive code 43 for it.
                if(download>0){
                    EventBus.getDefault().post(new RecordAudioEvent(43, result));
                }

            }
        });
    }

    private void initAudio() {
        mAudioMediaManager = AudioMediaManager.getInstance();
        mAudioMediaManager.initPlayer();
        mAudioMediaManager.setAudioPlayCallBack(new AudioMediaManager.OnAudioPlayCallBack() {
            @Override
            public void prepare() {
                // The loading dialog opened here is closed by playStart, playPause, playFinish and
                // playError, but not by prepareFinish or playStop.
                onShowLoading("加载中");
                MLog.e("--------prepare");
                EventBus.getDefault().post(new AudioStateEvent(2001));

            }
            @Override
            public void prepareFinish() {
                MLog.e("--------prepareFinish");
                EventBus.getDefault().post(new AudioStateEvent(3001));
            }

            @Override
            public void playStart() {
                onHideLoading();
                MLog.e("--------playStart");
                EventBus.getDefault().post(new AudioStateEvent(4001));
            }

            @Override
            public void playPause() {
                onHideLoading();
                MLog.e("--------playPause");
                EventBus.getDefault().post(new AudioStateEvent(5001));
            }

            @Override
            public void playStop() {

                MLog.e("--------playStop");
                EventBus.getDefault().post(new AudioStateEvent(6001));
            }

            @Override
            public void playFinish() {
                onHideLoading();
                MLog.e("--------playFinish");
                EventBus.getDefault().post(new AudioStateEvent(7001));
            }

            @Override
            public void playError(String error) {
                onHideLoading();
                showToast(error);
                MLog.e("--------playError");
                EventBus.getDefault().post(new AudioStateEvent(8001));
            }
        });
    }

    /**
     * 查看大图
     * @param index
     * @param urlList
     * @param context
     */
    public void goToZoomPicture(int index, ArrayList<ThumbViewBean> urlList, Context context) {
        // A null or empty list opens nothing. The context must be an Activity, because it is cast
        // before the preview is built.
        if(urlList!=null&&urlList.size()>0){
            GPreviewBuilder.from((Activity) context)
                    .to(ImageLookActivity.class)
                    .setData(urlList)
                    .setCurrentIndex(index)
                    .setSingleFling(true)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .setIsScale(true)
                    .start();
        }
    }

    public void showLoad(String msg){
        try {
            // The dialog is rebuilt if it was never created, and it is not shown a second time
            // while already visible, so repeated calls do not stack dialogs. Any exception is
            // printed and swallowed.
            if(loadingProgress == null) {
                loadingProgress = new LoadingProgress(getActivity());
            }
            if(!loadingProgress.isShowing()) {
                loadingProgress.showLoading(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoad(){
        try {
            // Calling this when no dialog exists does nothing, and any exception from hiding is
            // only printed.
            if(loadingProgress!=null){
                loadingProgress.hideLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.e("-------onResume--"+TAG);

    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.e("-------onPause--"+TAG);
        // Playback is paused whenever the fragment leaves the foreground, and code 9001 tells
        // listeners to update their play state.
        mAudioMediaManager.pause();
        EventBus.getDefault().post(new AudioStateEvent(9001));

    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.e("---------onStop--"+TAG);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The subclass is notified only when the drag ends, not on every progress change.
        audioProgressChanged(seekBar);
    }

    public abstract void audioProgressChanged(SeekBar seekBar);

    /**
     * 下一题 按钮
     */
    public void nextSubmit(String accuracy, Button nextButton){
        // The text is split on "/" and the two parts are compared. For "5/5" the button text
        // becomes the finish label and the button is hidden, while for "3/5" it stays visible with
        // the continue text. Null, empty or shorter-than-three-character input leaves the button
        // unchanged.
        if (!TextUtils.isEmpty(accuracy) &&accuracy.length()>=3){
            String[] split = accuracy.split("/");
            if(split[0].equals(split[1])){
                nextButton.setText("完成");
                nextButton.setVisibility(View.GONE);
            }else{
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(getString(R.string.go_on_with));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The player is released when the view is destroyed.
        if(mAudioMediaManager!=null){
            mAudioMediaManager.onDestroy();
        }

        if(mThumbViewInfoList!=null){
            // The image list is cleared and set to null, so code must not use mThumbViewInfoList
            // after onDestroyView unless initView runs again.
            mThumbViewInfoList.clear();
            mThumbViewInfoList=null;
        }
    }

}

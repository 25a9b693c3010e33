/*
 * Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib), which no Maven registry serves.
 * Records the microphone through android.media.MediaRecorder into the directory and format set,
 * reports the states, the input level (every 100 ms) and the finished file to its listeners on
 * the main thread. MediaRecorder has no MP3 encoder: an MP3 recording is an AAC (ADTS) stream in
 * a file named *.mp3, which MediaPlayer and MediaMetadataRetriever read by its content.
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;

/**
 * This stub has no pause or resume, which ZlwAudioRecorder's RecordManager offers.
 */
public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final long SOUND_INTERVAL_MS = 100;

    private static volatile RecordManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;
    private boolean showLog;
    private RecordConfig config = new RecordConfig();
    private String fileName;
    private RecordStateListener stateListener;
    private RecordSoundSizeListener soundSizeListener;
    private RecordResultListener resultListener;

    private MediaRecorder recorder;
    private File recordFile;

    private final Runnable soundPoll = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int amplitude = recorder.getMaxAmplitude();
            int db = amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0;
            if (soundSizeListener != null) {
                soundSizeListener.onSoundSize(db);
            }
            mainHandler.postDelayed(this, SOUND_INTERVAL_MS);
        }
    };

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    /** The application's cache dir is where recordings go until changeRecordDir names another. */
    public void init(Application application, boolean showLog) {
        this.application = application;
        this.showLog = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    /** The name (without extension) of the next recordings' file; by default record_<time>. */
    public void changeFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void start() {
        if (recorder != null) {
            log("already recording");
            return;
        }
        File dir = recordDir();
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            error("no directory to record into: " + dir);
            return;
        }
        String name = fileName != null ? fileName
                : "record_" + DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis());
        recordFile = new File(dir, name + config.getFormat().getExtension());
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Every format, WAV and PCM too, is written as AAC in ADTS here, whereas
            // ZlwAudioRecorder writes raw PCM, a WAV file or LAME-encoded MP3.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(config.getSampleRate());
            mediaRecorder.setAudioChannels(config.getChannelConfig() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            error("cannot start recording: " + e.getMessage());
            return;
        }
        recorder = mediaRecorder;
        log("recording into " + recordFile);
        state(RecordHelper.RecordState.RECORDING);
        mainHandler.postDelayed(soundPoll, SOUND_INTERVAL_MS);
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        mainHandler.removeCallbacks(soundPoll);
        MediaRecorder mediaRecorder = recorder;
        recorder = null;
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder throws when it got no audio data yet.
            stopped = false;
        }
        mediaRecorder.release();
        state(RecordHelper.RecordState.STOP);
        final File file = recordFile;
        if (!stopped || !file.isFile() || file.length() == 0) {
            file.delete();
            error("the recording holds no audio");
            return;
        }
        log("recorded " + file + " (" + file.length() + " bytes)");
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onResult(file);
                }
            }
        });
        state(RecordHelper.RecordState.FINISH);
    }

    private File recordDir() {
        if (config.getRecordDir() != null) {
            return new File(config.getRecordDir());
        }
        if (application == null) {
            return null;
        }
        File cache = application.getExternalCacheDir() != null ? application.getExternalCacheDir()
                : application.getCacheDir();
        return new File(cache, "Record");
    }

    private void state(final RecordHelper.RecordState state) {
        log("state " + state);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChange(state);
                }
            }
        });
    }

    private void error(final String message) {
        Log.e(TAG, message);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onError(message);
                }
            }
        });
    }

    private void log(String message) {
        if (showLog) {
            Log.d(TAG, message);
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}

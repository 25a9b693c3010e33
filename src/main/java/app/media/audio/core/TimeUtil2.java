/*
 * Thin wrapper whose methods all forward to RecordManager.getInstance(). Its three listener
 * setters wrap the app's StateListener, VolumeListener and FileListener in the recorder library's
 * own listener types. It keeps no recording state itself, so settings made here and settings made
 * on RecordManager directly act on the same recorder. Configuration and listeners are meant to be
 * set before start().
 */
package app.media.audio.core;

import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;

import app.media.audio.core.support.listener.FileListener;
import app.media.audio.core.support.listener.StateListener;
import app.media.audio.core.support.listener.VolumeListener;

/**
 * 录音（作答页用）：RecordManager 的另一套名字，每个调用都交给 RecordManager。
 */
public class TimeUtil2 {

    /**
     * Created eagerly when the class loads; it has no fields, so every caller shares the same
     * forwarding object.
     */
    private static final TimeUtil2 INSTANCE = new TimeUtil2();

    public static TimeUtil2 getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call instead of being kept in a field.
     */
    private RecordManager manager() {
        return RecordManager.getInstance();
    }

    public void setSavePath(String dir) {
        manager().changeRecordDir(dir);
    }

    public void setFormat(RecordConfig.RecordFormat format) {
        manager().changeFormat(format);
    }

    public RecordConfig getConfig() {
        return manager().getRecordConfig();
    }

    public void setConfig(RecordConfig config) {
        manager().changeRecordConfig(config);
    }

    /** The name (without extension) of the next recording's file. */
    public void setOutputFile(String name) {
        manager().changeFileName(name);
    }

    public void setStateListener(final StateListener listener) {
        // A null listener is passed to the library as null, rather than as an adapter that would
        // call into a null listener.
        manager().setRecordStateListener(listener == null ? null : new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                listener.onStateChanged(state);
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
    }

    public void setVolumeListener(final VolumeListener listener) {
        // Same null handling as the state listener; soundSize reaches VolumeListener unchanged.
        manager().setRecordSoundSizeListener(listener == null ? null : new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                listener.onVolumeChanged(soundSize);
            }
        });
    }

    /**
     * Same null handling; the library's result file is handed over as it is.
     */
    public void setFileListener(final FileListener listener) {
        manager().setRecordResultListener(listener == null ? null : new RecordResultListener() {
            @Override
            public void onResult(File result) {
                listener.onFileSaved(result);
            }
        });
    }

    public void start() {
        manager().start();
    }

    public void stop() {
        manager().stop();
    }
}

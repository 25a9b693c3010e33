/*
 * A process-wide singleton that renames the API of RecordManager. Each call fetches
 * RecordManager.getInstance anew and forwards to it, so all state (directory, format, config, file
 * name, listeners) lives in RecordManager and is shared with any code that uses it directly. start
 * and stop return nothing; state, volume and the finished file come back only through the three
 * listener setters. Each setter wraps this package's interface in the library's own and maps the
 * method names. Passing null passes null through, which clears the library's listener.
 */
package video.player;

import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;

import java.io.File;

import video.player.listener.RecordFileListener;
import video.player.listener.RecordStateListener;
import video.player.listener.VolumeListener;

/**
 * 录音（测评页用）：RecordManager 的另一套名字，每个调用都交给 RecordManager。
 */
public class AudioRecorder {

    private static final AudioRecorder INSTANCE = new AudioRecorder();

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call rather than cached, so this class holds no recorder reference.
     */
    private RecordManager manager() {
        return RecordManager.getInstance();
    }

    public void setDirectory(String dir) {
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
    public void setFileName(String name) {
        manager().changeFileName(name);
    }

    public void setStateListener(final RecordStateListener listener) {
        // Both callbacks forward unchanged; state is the library's own RecordHelper.RecordState.
        manager().setRecordStateListener(listener == null ? null : new com.zlw.main.recorderlib.recorder.listener.RecordStateListener() {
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
        manager().setRecordSoundSizeListener(listener == null ? null : new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                listener.onVolumeChanged(soundSize);
            }
        });
    }

    public void setFileListener(final RecordFileListener listener) {
        manager().setRecordResultListener(listener == null ? null : new RecordResultListener() {
            @Override
            public void onResult(File result) {
                listener.onFileReady(result);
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

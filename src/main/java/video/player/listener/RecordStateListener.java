/*
 * AudioRecorder forwards the recorder library's state changes and error texts here.
 */
package video.player.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

/**
 * 录音状态回调
 */
public interface RecordStateListener {

    void onStateChanged(RecordHelper.RecordState state);

    void onError(String error);
}

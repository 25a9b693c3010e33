/*
 * State changes and error messages that TimeUtil2 forwards from the recorder library.
 */
package app.media.audio.core.support.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

/**
 * 录音状态回调
 */
public interface StateListener {

    void onStateChanged(RecordHelper.RecordState state);

    void onError(String message);
}

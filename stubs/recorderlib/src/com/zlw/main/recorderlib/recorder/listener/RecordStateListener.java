/*
 * Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib), which no Maven registry serves.
 * Told of each state change of the recording, and of a recording that failed.
 */
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

public interface RecordStateListener {

    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}

/*
 * Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib), which no Maven registry serves.
 * Handed the finished recording's file.
 */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {

    void onResult(File result);
}

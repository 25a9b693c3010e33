/*
 * Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib), which no Maven registry serves.
 * Holds the states that RecordManager reports to its RecordStateListener.
 */
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState {
        /** Recording is running. */
        RECORDING,
        /** Recording is paused (nothing pauses a recording, so RecordManager never reports it). */
        PAUSE,
        /** Recording was stopped; the file is being finished. */
        STOP,
        /** The file is finished and was handed to the RecordResultListener. */
        FINISH
    }
}

/*
 * Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib), which no Maven registry serves.
 * Told the input level while recording, in dB (0 for silence, about 90 at full scale).
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {

    void onSoundSize(int soundSize);
}

/*
 * Reports audio recording updates. The type field is one of StateChange, StateError, SoundSize or
 * RecordResult, and the other fields hold the matching payload. Each constructor fills only its
 * own payload (state, state with volume, or a result file), so the fields it skips stay 0 or null
 * and a receiver should read only what matches the type.
 */
package com.taldador.xiaoka.entity.event;

import java.io.File;

public class RecordAudioEvent {//EventBus

    public static final int IDLE = 20;// 空闲状态
    public static final int RECORDING = 21;// 录音中
    public static final int PAUSE = 22;// 暂停中
    public static final int STOP = 23;// 停止录音
    public static final int FINISH = 24; //录音结束

    //audio record  Int TYPE
    public static final int StateChange = 40;
    /**
     * The type codes (40 to 43) and state codes (20 to 24) do not overlap, so a value passed in
     * the wrong slot never equals a constant from the other group.
     */
    public static final int StateError = 41;
    public static final int SoundSize = 42;
    public static final int RecordResult = 43;

    public int volume;
    public int state;
    public int type;
    public File resultFile;
    public String error;


    public String getError() {
        return error;
    }


    public File getResultFile() {
        return resultFile;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getVolume() {
        return volume;
    }


    public RecordAudioEvent(int type, int state) {
        this.state = state;
        this.type = type;
    }

    public RecordAudioEvent(int type, int state, int volume) {
        this.type = type;
        this.state = state;
        this.volume = volume;
    }

    /**
     * Leaves state at 0, which matches none of the state constants.
     */
    public RecordAudioEvent(int type, File file) {
        this.type = type;
        this.resultFile = file;
    }

    /**
     * Sets only the type; state and volume stay 0, and the file and error stay null.
     */
    public RecordAudioEvent(int type) {
        this.type = type;
    }
}

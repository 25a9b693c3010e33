/*
 * Wraps one int audio playback state code, meant to be one of the constants below; it is set at
 * construction and can be replaced through setCurrentState.
 */
package com.taldador.xiaoka.entity.event;

public class AudioStateEvent {

    /**
     * Each constant has a distinct value.
     */
    public static final int PREPARE = 2001;  //准备中
    public static final int PREPAREFINISH = 3001;
    public static final int PLAYSTART = 4001;
    public static final int PLAYPAUSE = 5001;
    public static final int PLAYSTOP = 6001;
    public static final int PLAYFINISH = 7001;//音频自动播放完
    public static final int PLAYERROR = 8001;
    public static final int ONPAUSE = 9001; //onPause时状态


    /**
     * Any int is accepted, including values that match no constant.
     */
    public int currentState;

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public AudioStateEvent(int currentState) {
        this.currentState = currentState;
    }
}

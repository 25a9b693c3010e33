/*
 * Pairs an Aria DownloadTask with an int download state, normally one of the constants below. A
 * receiver reads the task for progress or file details and the state to decide how to react.
 */
package com.taldador.xiaoka.entity.event;

import com.arialyy.aria.core.task.DownloadTask;

public class DownEvent {

    public static final int DOWN_STATE_START = 100;
    public static final int DOWN_STATE_RESUME = 200;
    public static final int DOWN_STATE_RUNNING = 300;
    public static final int DOWN_STATE_STOP = 400;
    public static final int DOWN_STATE_CANCEL = 500;
    public static final int DOWN_STATE_FAIL = 600;
    public static final int DOWN_STATE_COMPLETE = 700;
    /**
     * Each state constant has a distinct value.
     */
    public static final int DOWN_STATE_WAIT = 800;

    public DownloadTask task;
    public int downState;



    public int  getDownState() {
        return downState;
    }

    public DownloadTask getTask() {
        return task;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    public DownEvent( DownloadTask task,int downState) {
        this.task = task;
        this.downState = downState;
    }

    /**
     * This constructor leaves downState at 0, which matches none of the state constants.
     */
    public DownEvent( DownloadTask task) {
        this.task = task;
    }
}

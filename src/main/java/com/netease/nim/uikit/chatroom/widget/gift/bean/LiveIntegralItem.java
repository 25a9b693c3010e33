/*
 * Holds a task's two ids as plain strings; both stay null until filled, and the getters return
 * them unchanged.
 */
package com.netease.nim.uikit.chatroom.widget.gift.bean;

/**
 * One points task of the live room; taskId and stageId are sent back when the task is completed
 * or its points are received.
 */
public class LiveIntegralItem {

    public String taskId;
    public String stageId;

    public String getTaskId() {
        return taskId;
    }

    public String getStageId() {
        return stageId;
    }
}

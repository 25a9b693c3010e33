/*
 * Event object carrying a final message string, a mutable int type and a group position, which
 * stays 0 under the two-argument constructor.
 */
package com.netease.nim.uikit.chatroom.widget;

public class MessageEvent {
    public final String message;
    public int type;
    public int groupPosition;

    public MessageEvent(String message, int type) {
        this.message = message;
        this.type = type;
    }

    public MessageEvent(String message, int type, int groupPosition) {
        this.message = message;
        this.type = type;
        this.groupPosition = groupPosition;
    }

}

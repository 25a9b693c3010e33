/*
 * Holds one total. Being sticky, the latest instance is what a subscriber that registers later
 * receives first.
 */
package com.taldador.xiaoka.entity.event.tzim;

/**
 * Sticky event with the total unread IM message count for the service tab.
 */
public class TzIMReceiveEvent {//EventBus

    public int msgCount;

    public int getMsgCount() {
        return msgCount;
    }

    public TzIMReceiveEvent(int msgCount) {
        this.msgCount = msgCount;
    }
}

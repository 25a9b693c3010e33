// Stand-in for the NetEase NIM IM SDK (not served by any registry): tells the logged-in account
// that it was put out of a chat room, and why (getReason().getValue(): 1 room closed, 2 put out by
// a manager, 3 entered from another device).
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/**
 * Carries only the reason; the SDK's event also names the room by getRoomId.
 */
public class ChatRoomKickOutEvent implements Serializable {

    public enum ChatRoomKickOutReason {
        UNKNOWN(-1),
        CHAT_ROOM_INVALID(1),
        KICK_OUT_BY_MANAGER(2),
        KICK_OUT_BY_CONFLICT_LOGIN(3),
        ILLEGAL_STATE(4),
        BE_BLACKLISTED(5);

        private final int value;

        ChatRoomKickOutReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final ChatRoomKickOutReason reason;

    public ChatRoomKickOutEvent(ChatRoomKickOutReason reason) {
        this.reason = reason;
    }

    public ChatRoomKickOutReason getReason() {
        return reason;
    }
}

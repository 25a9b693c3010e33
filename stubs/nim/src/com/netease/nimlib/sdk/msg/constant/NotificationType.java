// Stand-in for the NetEase NIM IM SDK (not served by any registry): the kind of a notification
// message (the chat room ones NimCloud posts).
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn(301),
    ChatRoomMemberExit(302),
    ChatRoomMemberTempMuteAdd(312),
    ChatRoomMemberTempMuteRemove(313),
    ChatRoomRoomMuted(314),
    ChatRoomRoomDeMuted(315);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

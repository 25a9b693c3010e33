// Stand-in for the NetEase NIM IM SDK (not served by any registry): the answer to entering a chat
// room: the room's state and the entering account's member record.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class EnterChatRoomResultData implements Serializable {
    private final ChatRoomMember member;
    private final ChatRoomInfo roomInfo;

    public EnterChatRoomResultData(ChatRoomMember member, ChatRoomInfo roomInfo) {
        this.member = member;
        this.roomInfo = roomInfo;
    }

    public ChatRoomMember getMember() {
        return member;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }
}

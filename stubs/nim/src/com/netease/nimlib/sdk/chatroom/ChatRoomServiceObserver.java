// Stand-in for the NetEase NIM IM SDK (not served by any registry): registers observers of the chat
// rooms the logged-in account is in: messages from the other members, status changes of its own
// messages, file transfer progress, being put out of a room.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;

import java.util.List;

public class ChatRoomServiceObserver {

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        NimCloud.get().observe(NimCloud.ROOM_RECEIVE, observer, register);
    }

    public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
        NimCloud.get().observe(NimCloud.ROOM_MSG_STATUS, observer, register);
    }

    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        NimCloud.get().observe(NimCloud.ROOM_PROGRESS, observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        NimCloud.get().observe(NimCloud.ROOM_KICK_OUT, observer, register);
    }
}

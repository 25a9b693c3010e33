// Stand-in for the NetEase NIM IM SDK (not served by any registry): makes chat room messages, sent
// as the logged-in account.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NimMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        NimMessage.Room message = new NimMessage.Room(roomId, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        NimMessage.Room message = new NimMessage.Room(roomId, MsgTypeEnum.custom);
        message.setAttachment(attachment);
        return message;
    }

    /** An anchor for history queries: no content, only the room and the time. */
    public static ChatRoomMessage createEmptyChatRoomMessage(String roomId, long time) {
        NimMessage.Room message = new NimMessage.Room(roomId, MsgTypeEnum.undef);
        message.anchorAt(time);
        return message;
    }
}

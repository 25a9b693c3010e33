// Stand-in for the NetEase NIM IM SDK (not served by any registry): the notification that members
// were muted for a while.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;
import java.util.Map;

/**
 * Gives no mute length, unlike the SDK's class, which also has getMuteDuration.
 */
public class ChatRoomTempMuteAddAttachment extends ChatRoomNotificationAttachment {
    public ChatRoomTempMuteAddAttachment(String operator, String operatorNick, List<String> targets,
                                         List<String> targetNicks, Map<String, Object> extension) {
        super(NotificationType.ChatRoomMemberTempMuteAdd, operator, operatorNick, targets, targetNicks, extension);
    }
}

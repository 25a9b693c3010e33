// Stand-in for the NetEase NIM IM SDK (not served by any registry): what the logged-in account
// enters a chat room with: the room, its nick there (its avatar is its profile's), the extension
// kept with its member record and sent with its messages, and the notify extension carried by the
// "member in" notification.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Takes no avatar, unlike the SDK's EnterChatRoomData, which also has setAvatar.
 */
public class EnterChatRoomData implements Serializable {
    private final String roomId;
    private String nick;
    private Map<String, Object> extension;
    private Map<String, Object> notifyExtension;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public Map<String, Object> getNotifyExtension() {
        return notifyExtension;
    }

    public void setNotifyExtension(Map<String, Object> notifyExtension) {
        this.notifyExtension = notifyExtension;
    }
}

/*
 * Turns a chat room notification attachment into its display line according to its type. Targets
 * are named by nickname, and mute notices address the current user as 你. Any type not handled here
 * yields an empty string.
 */
package com.netease.nim.uikit.business.chatroom.helper;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;

import java.util.List;

import app.common.AppSettings;

/**
 * The line a chat room notice shows: who came in or left, who was muted, whether the whole room
 * is muted.
 */
public class ChatRoomNotificationHelper {

    public static String getNotificationText(ChatRoomNotificationAttachment attachment) {
        if (attachment == null || attachment.getType() == null) {
            return "";
        }
        switch (attachment.getType()) {
            case ChatRoomMemberIn:
                return "欢迎" + targetNicks(attachment);
            case ChatRoomMemberExit:
                return targetNicks(attachment) + "离开了教室";
            case ChatRoomMemberTempMuteAdd:
                return isMe(attachment) ? "你被老师禁言" : targetNicks(attachment) + "被老师禁言";
            case ChatRoomMemberTempMuteRemove:
                return isMe(attachment) ? "你被老师解除禁言" : targetNicks(attachment) + "被老师解除禁言";
            case ChatRoomRoomMuted:
                return "全体禁言，老师可发言";
            case ChatRoomRoomDeMuted:
                return "解除全体禁言";
            default:
                return "";
        }
    }

    /**
     * True when the AppSettings account is among the target accounts, even alongside others:
     * targets [me, x] give only "你被老师禁言".
     */
    private static boolean isMe(ChatRoomNotificationAttachment attachment) {
        List<String> targets = attachment.getTargets();
        String me = AppSettings.getInstance().getAccId();
        return targets != null && me != null && targets.contains(me);
    }

    private static String targetNicks(ChatRoomNotificationAttachment attachment) {
        List<String> nicks = attachment.getTargetNicks();
        // Falls back to account ids when nicknames are missing or empty. When both are absent the
        // names are "", so an entry reads just "欢迎".
        if (nicks == null || nicks.isEmpty()) {
            nicks = attachment.getTargets();
        }
        // Joins the names with a full-width comma: ["A","B"] becomes "A，B".
        return nicks == null ? "" : TextUtils.join("，", nicks);
    }
}

// Stand-in for the NetEase NIM IM SDK (not served by any registry): P2P and team messages, recent
// contacts and unread counts of the logged-in account, kept by NimCloud. Every call answers from
// what NimCloud stores.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.NimMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.List;
import java.util.Map;

public class MsgService {
    /** setChattingAccount: reading no session in particular, but the list (no notifications). */
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    /** setChattingAccount: reading no session (notifications for every message). */
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    /** Stores the message (sending), then uploads its file, marks it success and delivers it. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return NimCloud.get().send((NimMessage) message, resend);
    }

    /** Stores the message on this device only; notify also hands it to observeReceiveMessage. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return NimCloud.get().saveLocal((NimMessage) message, notify, ((NimMessage) message).getTime());
    }

    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        return NimCloud.get().saveLocal((NimMessage) message, notify, time);
    }

    /** Fetches the message's file (or its thumbnail) from the cloud into the save folder. */
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        return NimCloud.get().download((NimMessage) message, thumb);
    }

    /** Calls off the upload of a message still sending: it fails, its file cancelled. */
    public InvocationFuture<Void> cancelUploadAttachment(IMMessage message) {
        return NimCloud.get().cancelUpload((NimMessage) message);
    }

    /** Tells the other side of a P2P session that every message up to this one was read. */
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return NimCloud.get().sendReceipt(sessionId, message);
    }

    /** Revokes an own message sent less than two minutes ago (else 508). */
    public InvocationFuture<Void> revokeMessage(IMMessage message, String customApnsText, Map<String, Object> pushPayload,
                                                boolean shouldUpdateUnreadCount, String postscript, String attach) {
        // customApnsText, pushPayload, postscript and attach are ignored here, while in the NIM
        // SDK they shape the push and the revoke notification that the other side receives.
        return NimCloud.get().revoke(message, shouldUpdateUnreadCount);
    }

    /** The session being read: its messages raise no unread count and no notification. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        NimCloud.get().setChatting(account, sessionType);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return NimCloud.get().queryLocal(anchor, direction, limit, asc);
    }

    /** Older messages from the cloud history; persist keeps them on this device too. */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean remote, boolean persist) {
        return NimCloud.get().pullHistory(anchor, limit, persist);
    }

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return NimCloud.get().recent(contactId, sessionType);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return NimCloud.get().recents();
    }

    public List<StickTopSessionInfo> queryStickTopSessionBlock() {
        return NimCloud.get().stickTops();
    }

    /**
     * ext is ignored here, while the SDK keeps it with the pinned session and gives it back in
     * StickTopSessionInfo.
     */
    public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        return NimCloud.get().addStickTop(sessionId, sessionType);
    }

    public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        return NimCloud.get().removeStickTop(sessionId, sessionType);
    }

    public int getTotalUnreadCount() {
        return NimCloud.get().totalUnread();
    }

    public InvocationFuture<Void> clearUnreadCount(String account, SessionTypeEnum sessionType) {
        return NimCloud.get().clearUnread(account, sessionType);
    }

    /**
     * saveToDB is ignored here, while the SDK stores the empty contact on the device only when it
     * is true.
     */
    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB) {
        return NimCloud.get().createEmptyRecent(contactId, sessionType, tag, time);
    }

    public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
        NimCloud.get().deleteRecent(contactId, sessionType);
    }

    /** Deletes the message from this device (the cloud history keeps it). */
    public void deleteChattingHistory(IMMessage message) {
        NimCloud.get().deleteLocal(message);
    }

    public void deleteChattingHistory(IMMessage message, boolean ignore) {
        NimCloud.get().deleteLocal(message);
    }

    /** Deletes the session's cloud history (this device keeps its messages). */
    public void clearServerHistory(String sessionId, SessionTypeEnum sessionType) {
        NimCloud.get().clearServerHistory(sessionId, sessionType);
    }

    /** Deletes the session's messages from this device (the cloud history keeps them). */
    public void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        NimCloud.get().clearLocalHistory(sessionId, sessionType);
    }

    /** Stores the message's local extension. */
    public void updateIMMessage(IMMessage message) {
        NimCloud.get().update(message, false);
    }

    /** Stores the message's status, file state and attachment. */
    public void updateIMMessageStatus(IMMessage message) {
        NimCloud.get().update(message, true);
    }

    /** Checks text against the cloud's word list (NimCloud.addAntiSpamWord). */
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        // replacement is ignored here, while in the NIM SDK it is the text put in place of matched
        // words when the hit calls for replacing.
        return NimCloud.get().checkAntiSpam(content);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimCloud.get().setAttachmentParser(parser);
    }
}

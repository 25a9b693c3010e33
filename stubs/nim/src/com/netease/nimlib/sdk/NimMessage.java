// Stand-in for the NetEase NIM IM SDK (not served by any registry): the IMMessage (and, as
// NimMessage.Room, ChatRoomMessage) that the builders make and NimCloud stores. Besides the
// message, it holds where NimCloud keeps it: on this device (local) and/or in the cloud history
// (server).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Carries one message's fields with a status, an attachment status and extensions that can be
 * changed after it is made. The local, server and seq fields are package-private, so only code in
 * this package can set them. Room adds the sender's room profile, which is also left for package
 * code to fill.
 */
public class NimMessage implements IMMessage, Cloneable {
    /**
     * A random UUID with its dashes removed, so 32 hex characters.
     */
    String uuid = UUID.randomUUID().toString().replace("-", "");
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    String fromNick;
    long time = System.currentTimeMillis();
    MsgTypeEnum msgType;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    MsgStatusEnum status = MsgStatusEnum.sending;
    AttachStatusEnum attachStatus = AttachStatusEnum.def;
    String content;
    /** Not carried when the message is written out (a notification's intent extra). */
    transient MsgAttachment attachment;
    Map<String, Object> localExtension;
    Map<String, Object> remoteExtension;
    CustomMessageConfig config;
    NIMAntiSpamOption antiSpamOption;
    boolean remoteRead;
    boolean local;
    boolean server;
    long seq;

    public NimMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.fromAccount = NimCloud.get().account();
    }

    /** Makes this an anchor for history queries: it stands at time and matches no stored message. */
    public void anchorAt(long time) {
        this.time = time;
        this.uuid = "";
        this.status = MsgStatusEnum.draft;
    }

    /**
     * Clones the fields shallowly but gives the copy its own extension maps, so adding or removing
     * keys on either side leaves the other alone; the attachment and config objects stay shared.
     */
    NimMessage copy() {
        try {
            NimMessage copy = (NimMessage) super.clone();
            copy.localExtension = localExtension == null ? null : new HashMap<>(localExtension);
            copy.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A message without a config gets a fresh default on each call, and it is not stored, so
     * changes made to it are lost.
     */
    CustomMessageConfig settings() {
        return config == null ? new CustomMessageConfig() : config;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    /** Empty when the sender has no nickname. */
    @Override
    public String getFromNick() {
        return fromNick == null ? "" : fromNick;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption option) {
        this.antiSpamOption = option;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }

    /** A chat room message: the session is the room, and it carries the sender as the room knew it. */
    public static class Room extends NimMessage implements ChatRoomMessage {
        ChatRoomMessageExtension sender;

        public Room(String roomId, MsgTypeEnum msgType) {
            super(roomId, SessionTypeEnum.ChatRoom, msgType);
        }

        @Override
        public ChatRoomMessageExtension getChatRoomMessageExtension() {
            return sender;
        }
    }
}

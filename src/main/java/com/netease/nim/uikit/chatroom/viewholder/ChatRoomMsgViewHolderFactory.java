/*
 * Maps chat room attachment classes to the view holder classes that render them; the static block
 * fills the map once, when the class loads. getViewHolderByType returns the text holder for every
 * text message. For other messages it looks up the attachment's runtime class in viewHolders and,
 * on a miss, climbs to a parent type through getSuperClass until it finds a registered one.
 * Messages with no attachment, or with no registered ancestor, fall back to
 * ChatRoomMsgViewHolderUnknown. getAllViewHolders lists every holder class the lookup can return.
 */
package com.netease.nim.uikit.chatroom.viewholder;

import com.netease.nim.uikit.business.session.viewholder.GiftAttachment;
import com.netease.nim.uikit.business.session.viewholder.GiftEndAttachment;
import com.netease.nim.uikit.chatroom.element.AnnouncementOnlyForLocalAttachment;
import com.netease.nim.uikit.chatroom.element.ChatSendOneAttachment;
import com.netease.nim.uikit.chatroom.element.ChatTextAttachment;
import com.netease.nim.uikit.chatroom.element.FlowerAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息ViewHolder管理类，根据消息类型配置消息格式。
 */
public class ChatRoomMsgViewHolderFactory {

    /**
     * Shared, mutable registry keyed by the exact attachment class. register writes into it and
     * getViewHolderByType reads it; a second registration for the same key replaces the first.
     */
    public static HashMap<Class<? extends MsgAttachment>, Class<? extends ChatRoomMsgViewNewHolderBase>> viewHolders =
            new HashMap<>();

    static {
        // 注册IMMessage的Attachment类名和MsgAdapter的ViewHolderBase子类名。
        register(ChatRoomNotificationAttachment.class, ChatRoomMsgViewHolderNotification.class);
        register(FlowerAttachment.class, ChatRoomMsgViewHolderFlowerNotification.class);
        register(ImageAttachment.class, ChatRoomMsgViewHolderPicture.class);
        register(ChatTextAttachment.class, ChatRoomMsgViewHolderNewText.class);
        // Two attachment types can share one holder: ChatTextAttachment and ChatSendOneAttachment
        // both render through ChatRoomMsgViewHolderNewText, as both gift attachments do through
        // the gift holder.
        register(ChatSendOneAttachment.class, ChatRoomMsgViewHolderNewText.class);
        register(GiftAttachment.class, ChatRoomMsgViewHolderGiftNotification.class);
        register(GiftEndAttachment.class, ChatRoomMsgViewHolderGiftNotification.class);
        register(AnnouncementOnlyForLocalAttachment.class, ChatRoomMsgViewHolderRevokeNotificationLocalShow.class);
    }

    /**
     * 返回所有ViewHolder类。
     */
    public static List<Class<? extends ChatRoomMsgViewNewHolderBase>> getAllViewHolders() {
        // Combines the registered holders with the two classes getViewHolderByType can return
        // without a map hit. Duplicates are not removed, so ChatRoomMsgViewHolderNewText appears
        // three times and the gift holder twice, and HashMap does not fix the order of the values.
        List<Class<? extends ChatRoomMsgViewNewHolderBase>> classes = new ArrayList<>();
        classes.addAll(viewHolders.values());
        classes.add(ChatRoomMsgViewHolderUnknown.class);
        classes.add(ChatRoomMsgViewHolderNewText.class);
        return classes;
    }

    /**
     * 查找Class<? extends MsgAttachment>的父类。
     */
    public static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> c) {
        // try super class
        Class<?> superClass = c.getSuperclass();
        // The superclass is preferred, but only if it is itself a MsgAttachment type, so a parent
        // such as Object is skipped.
        if (superClass != null && MsgAttachment.class.isAssignableFrom(superClass)) {
            return (Class<? extends MsgAttachment>) superClass;
        }

        // try interfaces
        for (Class<?> i : c.getInterfaces()) {
            // Otherwise this returns the first directly declared interface that is or extends
            // MsgAttachment, in getInterfaces order; interfaces inherited through the superclass
            // are not examined here.
            if (MsgAttachment.class.isAssignableFrom(i)) {
                return (Class<? extends MsgAttachment>) i;
            }
        }

        // null tells the lookup loop that no parent type is left to try.
        return null;
    }

    /**
     * 在注册表中根据消息数据的类型，查找ViewHolder类，可能需要向上递归。 如果查找失败，或者消息数据类型为空，返回默认消息类型。
     */

    public static Class<? extends ChatRoomMsgViewNewHolderBase> getViewHolderByType(ChatRoomMessage item) {
        item.getAttachment();
        // Plain text messages bypass the registry, whatever attachment they carry.
        if (item.getMsgType() == MsgTypeEnum.text) {
            return ChatRoomMsgViewHolderNewText.class;
        }

        // use custom item view holder
        Class<? extends ChatRoomMsgViewNewHolderBase> viewHolderClass = null;
        // A null attachment skips the lookup and ends at the Unknown holder.
        if (item.getAttachment() != null) {
            Class<? extends MsgAttachment> attach = item.getAttachment().getClass();
            // find view holder by custom attachment type
            while (viewHolderClass == null && attach != null) {
                // Climbs one level per miss. For example, an unregistered subclass of
                // ImageAttachment misses, getSuperClass returns ImageAttachment, and the second
                // lookup yields ChatRoomMsgViewHolderPicture. The loop stops on a hit or when
                // getSuperClass returns null.
                viewHolderClass = viewHolders.get(attach);
                if (viewHolderClass == null) {
                    attach = getSuperClass(attach);
                }
            }
        }

        // default view holder
        if (viewHolderClass == null) {
            return ChatRoomMsgViewHolderUnknown.class;
        }

        return viewHolderClass;
    }

    /**
     * 注册消息数据Attachment对应的View类型。
     */
    public static void register(Class<? extends MsgAttachment> attach,
            Class<? extends ChatRoomMsgViewNewHolderBase> viewHolder) {
        // HashMap.put overwrites any holder already registered for this class; since the map is
        // read at lookup time, a later registration affects later lookups.
        viewHolders.put(attach, viewHolder);
    }
}

/*
 * Holds the revoke filter the kit consults, in a public static field that an app can replace;
 * getMsgRevokeFilter returns whichever filter is current.
 */
package com.netease.nim.uikit.impl;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The kit's settings: which messages can't be revoked.
 */
public class NimUIKitImpl {

    /**
     * Tells the messages whose menu offers no revoke.
     */
    public interface MsgRevokeFilter {
        boolean shouldIgnore(IMMessage message);
    }

    /**
     * Notices and tips are no one's words, so they can't be revoked.
     */
    public static MsgRevokeFilter msgRevokeFilter = new MsgRevokeFilter() {
        @Override
        public boolean shouldIgnore(IMMessage message) {
            // Returning true hides revoke. Every other message type returns false here and stays
            // revocable.
            return message.getMsgType() == MsgTypeEnum.notification || message.getMsgType() == MsgTypeEnum.tip;
        }
    };

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return msgRevokeFilter;
    }
}

/*
 * Consumes a new top-message attachment instead of showing it: the content layout is empty, and a
 * bind on an unflagged message flags, saves and deletes it.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.Map;

/**
 * 置顶消息
 */

public class MsgViewHolderNewMVPTopMsg extends MsgViewHolderBase {

    public MsgViewHolderNewMVPTopMsg(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_empty;
    }

    @Override
    public void inflateContentView() {

    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public void onItemClick() {

    }

    @Override
    public void bindContentView() {
        MvpNewSetTopMsgAttachment msgAttachment = (MvpNewSetTopMsgAttachment) message.getAttachment();
        try {
            // Runs only with no local extension or a false isExpireTopMsg flag; the flag set below
            // keeps later binds from repeating this.
            if (message.getLocalExtension() == null || !(Boolean) message.getLocalExtension().get("isExpireTopMsg")) {
                msgAttachment.getContent();

                // The fresh map replaces the whole local extension, keeping only this flag.
                Map<String, Object> localExtensionMap = new HashMap<>();
                localExtensionMap.put("isExpireTopMsg", true);
                message.setLocalExtension(localExtensionMap);
                // Update, unread-count clearing for the sender's account and session type, and
                // deletion from history run in that order; an exception stops the chain silently.
                NIMClient.getService(MsgService.class).updateIMMessage(message);
                NIMClient.getService(MsgService.class).clearUnreadCount(message.getFromAccount(), message.getSessionType());
                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
            }
        }catch (Exception e){
        }
    }
}

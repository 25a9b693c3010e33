/*
 * Consumes an advertising attachment message instead of showing it. The content layout is empty,
 * and on a bind where the message is not yet flagged, bindContentView sets the flag in its local
 * extension, saves the message, clears the unread count for the sender's account and the message's
 * session type, and deletes the message from chat history.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告轮播消息
 */

public class MsgViewHolderMVPAdvertingMsg extends MsgViewHolderBase {

    public MsgViewHolderMVPAdvertingMsg(BaseMultiItemFetchLoadAdapter adapter) {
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
        MvpAdvertisingAttachment msgAttachment = (MvpAdvertisingAttachment) message.getAttachment();
        try {
            // Runs only with no local extension or a false isExpireTopAdvertingMsg flag; once the
            // flag is true, later binds of the same message skip this block.
            if (message.getLocalExtension() == null || !(Boolean) message.getLocalExtension().get("isExpireTopAdvertingMsg")) {
                msgAttachment.getContent();

                // A new map replaces the whole local extension, so any other keys it held are
                // dropped.
                Map<String, Object> localExtensionMap = new HashMap<>();
                localExtensionMap.put("isExpireTopAdvertingMsg", true);
                message.setLocalExtension(localExtensionMap);
                // The update stores the flag before the unread count is cleared and the message
                // deleted; an exception from any of these calls is swallowed.
                NIMClient.getService(MsgService.class).updateIMMessage(message);
                NIMClient.getService(MsgService.class).clearUnreadCount(message.getFromAccount(), message.getSessionType());
                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
            }
        }catch (Exception e){
        }
    }
}

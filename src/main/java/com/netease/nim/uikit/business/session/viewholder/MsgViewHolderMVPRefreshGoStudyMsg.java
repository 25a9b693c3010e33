/*
 * Consumes a refresh-study attachment message instead of showing it: the content layout is empty,
 * and a bind on an unflagged message flags, saves and deletes it.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.Map;

/**
 * 刷新去学习页面消息
 */

public class MsgViewHolderMVPRefreshGoStudyMsg extends MsgViewHolderBase {

    public MsgViewHolderMVPRefreshGoStudyMsg(BaseMultiItemFetchLoadAdapter adapter) {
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
        MvpRefreshGoStudyAttachment msgAttachment = (MvpRefreshGoStudyAttachment) message.getAttachment();
        try {
            // Runs only with no local extension or a false isExpireTopRefreshGoStudyMsg flag;
            // setting it true keeps later binds from repeating the work.
            if (message.getLocalExtension() == null || !(Boolean) message.getLocalExtension().get("isExpireTopRefreshGoStudyMsg")) {
                // The new map holds only this flag and replaces any earlier local extension.
                Map<String, Object> localExtensionMap = new HashMap<>();
                localExtensionMap.put("isExpireTopRefreshGoStudyMsg", true);
                message.setLocalExtension(localExtensionMap);
                // The message is updated, the unread count for the sender's account and session
                // type cleared, and the message deleted from history, in that order; exceptions
                // are swallowed.
                NIMClient.getService(MsgService.class).updateIMMessage(message);
                NIMClient.getService(MsgService.class).clearUnreadCount(message.getFromAccount(), message.getSessionType());
                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
            }
        }catch (Exception e){
        }
    }
}

/*
 * Adds nothing beyond the base row. It supplies the unknown-message layout, and its inflate and
 * bind steps are empty, so only the base class's name line and status views change from one
 * message to the next.
 */
package com.netease.nim.uikit.chatroom.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A message of a kind this version can't show: the sender's name and a line that says so.
 */
public class ChatRoomMsgViewHolderUnknown extends ChatRoomMsgViewNewHolderBase {

    public ChatRoomMsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    public void inflateContentView() {
    }

    @Override
    public void bindContentView() {
    }
}

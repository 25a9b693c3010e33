/*
 * Renders a flower message as a single line in nameTextView: the sender's name, or 你 when the
 * sending account equals the account id held by AppSettings, followed by 送了老师一朵鲜花 and formatted by
 * UIUtils.
 */
package com.netease.nim.uikit.chatroom.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.UIUtils;
import com.netease.nim.uikit.chatroom.element.FlowerAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import app.common.AppSettings;

/**
 * 鲜花消息项
 */
public class ChatRoomMsgViewHolderFlowerNotification extends ChatRoomMsgViewNewHolderBase {

    public ChatRoomMsgViewHolderFlowerNotification(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {

    }

    @Override
    public void bindContentView() {
        FlowerAttachment messageAttachment = (FlowerAttachment) message.getAttachment();
        String nickname = getNameText();
        // For the user's own message the line reads 你送了老师一朵鲜花.
        if (message.getFromAccount().equals(AppSettings.getInstance().getAccId())) {
            nickname = "你";
        }

        UIUtils.setChatRoomSendFlowerMsg(nickname + "送了老师一朵鲜花", nameTextView, context);
    }

    @Override
    public int getContentResId() {
        // The content layout is empty; all text goes into nameTextView.
        return R.layout.chat_nim_message_item_null;
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }
}

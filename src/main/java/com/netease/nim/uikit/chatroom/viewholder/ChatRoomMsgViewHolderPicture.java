/*
 * Renders a chat room image message: the thumbnail base class binds the image, then the sender
 * line is written into nameTextView with no content text. Tapping opens
 * WatchMessagePictureActivity for the message.
 */
package com.netease.nim.uikit.chatroom.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.netease.nim.uikit.chatroom.UIUtils;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 图片消息项
 */
public class ChatRoomMsgViewHolderPicture extends ChatRoomMsgViewHolderThumbBase {

    public ChatRoomMsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        super.bindContentView();
        String nickname = getNameText();
        initPeopleData();
        // The text holder passes mQuestions in the last argument; this holder passes -1 there.
        UIUtils.setChatRoomNormalMsg(mPersonType, null, nickname, null, nameTextView, context, -1);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    public void onItemClick() {
        WatchMessagePictureActivity.start(context, message);
    }

    @Override
    public boolean isShowBubble() {
        return false;
    }

    @Override
    public String thumbFromSourceFile(String path) {
        // The source file path is used directly as its own thumbnail.
        return path;
    }

    @Override
    public void setNameTextView() {
    }
}

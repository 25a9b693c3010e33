/*
 * Renders a chat room text message entirely inside nameTextView over an empty content layout.
 * After initPeopleData runs, UIUtils.setChatRoomNormalMsg combines mPersonType, an optional
 * @-mention value, the nickname, the message content and mQuestions into that one view.
 */
package com.netease.nim.uikit.chatroom.viewholder;

import android.text.method.LinkMovementMethod;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.UIUtils;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;
import java.util.Map;

/**
 * 聊天室文本消息。
 */
public class ChatRoomMsgViewHolderNewText extends ChatRoomMsgViewNewHolderBase {

    public ChatRoomMsgViewHolderNewText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {

    }

    @Override
    public void bindContentView() {
        String nickname = getNameText();
        // mPersonType and mQuestions are read only after this call.
        initPeopleData();
        // LinkMovementMethod lets clickable spans in the text react to taps; long presses go to
        // the base holder's longClickListener.
        nameTextView.setMovementMethod(LinkMovementMethod.getInstance());
        nameTextView.setOnLongClickListener(longClickListener);
        // The @-mention lookup runs only when mPersonType is positive; otherwise null is passed.
        String ata = mPersonType > 0 ? searchAta(message) : null;
        UIUtils.setChatRoomNormalMsg(mPersonType, ata, nickname, getDisplayText(), nameTextView, context, mQuestions);
    }

    @Override
    public int getContentResId() {
        return R.layout.chat_nim_message_item_null;
    }


    public String getDisplayText() {
        ChatRoomMessage item = message;
        item.getAttachment();
        return item.getContent();
    }

    /**
     * Reads the AtaMsg entry of the remote extension and expects it to be a List whose elements
     * are Maps.
     */
    private String searchAta(ChatRoomMessage item) {
        // @消息
        Map<String, Object> ext = item.getRemoteExtension();
        if (ext != null && ext.get("AtaMsg") != null && ext.get("AtaMsg") instanceof List) {
            List ata = (List) ext.get("AtaMsg");
            if (ata != null) {
                for (Object ataB : ata) {
                    Map ataM = (Map) ataB;
                }
            }
        }
        return null;
    }

    /**
     * Left empty because the name is already part of the text set in bindContentView.
     */
    @Override
    public void setNameTextView() {
    }

}

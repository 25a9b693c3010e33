/*
 * Renders a chat room text message into nim_message_item_text_body of the
 * chat_nim_message_item_text layout and keeps the sender name visible. bindContentView applies
 * fixed padding, sends taps to onItemClick and long presses to the base listener, and renders the
 * content through MoonUtil with clickable links. The factory's text mappings point at
 * ChatRoomMsgViewHolderNewText, not at this class.
 */
package com.netease.nim.uikit.chatroom.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * 聊天室文本消息。
 */
public class ChatRoomMsgViewHolderBaseText extends ChatRoomMsgViewNewHolderBase {

    public ChatRoomMsgViewHolderBaseText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {

    }

    /**
     * 设置文本内边距
     */
    private void layoutDirection() {
        // Padding is 15 dp left and right, 12 dp top and 10 dp bottom, converted to pixels by
        // ScreenUtil; received and sent messages get the same values.
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        if (isReceivedMessage()) {
            bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(12),// 左上
                    ScreenUtil.dip2px(15), ScreenUtil.dip2px(10));// 右下
        } else {
            bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(12),// 左上
                    ScreenUtil.dip2px(15), ScreenUtil.dip2px(10));// 右下
        }
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);

        // 重新设置点击事件
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the body text go to the holder's item-click handling.
                onItemClick();
            }
        });

        // The text from getDisplayText is rendered into bodyTextView by MoonUtil, with image spans
        // aligned to the bottom of the line.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // LinkMovementMethod lets clickable spans in the rendered text receive taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);

        setNameTextView();
    }

    @Override
    public int getContentResId() {
        return R.layout.chat_nim_message_item_text;
    }


    /**
     * The display text is the message's content string.
     */
    public String getDisplayText() {
        ChatRoomMessage item = message;
        item.getAttachment();
        return item.getContent();
    }

    @Override
    public void setNameTextView() {
        // Unlike the other holders here, this one keeps the name view visible and shows
        // getNameText() in it.
        nameTextView.setVisibility(View.VISIBLE);
        nameTextView.setText(getNameText());
    }

}

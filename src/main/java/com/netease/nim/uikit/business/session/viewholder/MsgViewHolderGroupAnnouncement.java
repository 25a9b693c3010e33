/*
 * Shows a group announcement in a centered message cell, taking its text from the
 * GroupAnnouncementAttachment content. bindContentView first sets the side icons from the message
 * direction, then sets the text.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderGroupAnnouncement extends MsgViewHolderBase {

    public TextView tvAnnouncement;

    public MsgViewHolderGroupAnnouncement(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_group_announcement;
    }

    private void layoutDirection() {
        ImageView iv_left=findViewById(R.id.iv_left);
        ImageView iv_right=findViewById(R.id.iv_right);
        // Exactly one side icon is visible: the left one for received messages and the right one
        // for sent ones. Both icons are set on every bind, so a reused holder never keeps the
        // state from the other direction.
        if (isReceivedMessage()){
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.GONE);
        }else {
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void inflateContentView() {
        tvAnnouncement = findViewById(R.id.tv_announcement);
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        GroupAnnouncementAttachment groupAnnouncementAttachment = (GroupAnnouncementAttachment) message.getAttachment();
        String content = groupAnnouncementAttachment.getContent();
        // Empty or null content leaves the previous text in place.
        if (!TextUtils.isEmpty(content)){
            tvAnnouncement.setText(content);
        }

    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }


    public String getDisplayText() {
        return message.getContent();
    }
}

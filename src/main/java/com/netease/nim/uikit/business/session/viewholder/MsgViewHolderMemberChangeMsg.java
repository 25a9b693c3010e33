/*
 * Renders nothing for a member-change item: the content layout is the empty item layout, both
 * background ids are 0, inflating and clicking do nothing, and binding only casts the attachment
 * to MvpTeamMemberChangeMsgAttachment without showing any of it.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 群成员变迁
 */

public class MsgViewHolderMemberChangeMsg extends MsgViewHolderBase {

    public MsgViewHolderMemberChangeMsg(BaseMultiItemFetchLoadAdapter adapter) {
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
        MvpTeamMemberChangeMsgAttachment msgAttachment = (MvpTeamMemberChangeMsgAttachment) message.getAttachment();
    }
}

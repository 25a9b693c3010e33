/*
 * Renders nothing for a top-message item: the content layout is the empty item layout, both
 * background ids are 0, and inflating, clicking and binding do nothing, so the attachment is never
 * read.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 置顶消息
 */

public class MsgViewHolderMVPTopMsg extends MsgViewHolderBase {

    public MsgViewHolderMVPTopMsg(BaseMultiItemFetchLoadAdapter adapter) {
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

    }
}

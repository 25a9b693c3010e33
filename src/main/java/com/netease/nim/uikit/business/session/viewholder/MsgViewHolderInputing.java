/*
 * Renders an empty row for this item type: the content layout is the empty item layout, inflating,
 * clicking and binding do nothing, and both bubble background ids are 0.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 正在输入消息
 */

public class MsgViewHolderInputing extends MsgViewHolderBase {

    public MsgViewHolderInputing(BaseMultiItemFetchLoadAdapter adapter) {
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

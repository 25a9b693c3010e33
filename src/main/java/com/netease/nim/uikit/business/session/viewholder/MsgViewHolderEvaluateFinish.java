/*
 * Shows a message cell made entirely of the nim_message_item_evaluate_finish layout. No views are
 * looked up and nothing is bound per message, so every such message looks the same. getDisplayText
 * returns the raw message content.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderEvaluateFinish extends MsgViewHolderBase {

    public MsgViewHolderEvaluateFinish(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_evaluate_finish;
    }

    @Override
    public void inflateContentView() {

    }

    @Override
    public void bindContentView() {

    }


    public String getDisplayText() {
        return message.getContent();
    }

}

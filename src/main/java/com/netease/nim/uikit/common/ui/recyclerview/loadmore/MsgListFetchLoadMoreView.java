/*
 * Gives the message list's footer layout and the ids of its loading, failed and end views.
 * LoadMoreView.convert shows or hides those views by status.
 */
package com.netease.nim.uikit.common.ui.recyclerview.loadmore;

import com.netease.nim.uikit.R;

/**
 * The loading row of a message list: a small spinner while older messages are fetched.
 */
public class MsgListFetchLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.nim_msg_list_fetch_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

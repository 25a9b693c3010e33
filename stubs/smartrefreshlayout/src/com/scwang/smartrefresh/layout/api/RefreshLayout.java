// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): the refresh layout as
// listeners and header/footer creators see it (SmartRefreshLayout implements it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends a running refresh: the header gets onFinish and then goes back. */
    RefreshLayout finishRefresh();

    /** Whether the layout starts loading more by itself when its content is scrolled to the end. */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);
}

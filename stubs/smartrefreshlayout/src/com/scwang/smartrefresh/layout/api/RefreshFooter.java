// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): a view shown below the
// content while it is pulled up and while it loads more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Tells the footer whether there is no more data; returns whether it handled it. */
    boolean setNoMoreData(boolean noMoreData);
}

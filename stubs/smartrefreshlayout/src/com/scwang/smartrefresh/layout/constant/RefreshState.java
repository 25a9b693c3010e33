// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): the states that
// SmartRefreshLayout passes through and reports to its header and footer (onStateChanged).
package com.scwang.smartrefresh.layout.constant;

/**
 * This stub has fewer states than the library's enum, which also has PullDownCanceled,
 * PullUpCanceled, RefreshReleased, LoadReleased and the TwoLevel states.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}

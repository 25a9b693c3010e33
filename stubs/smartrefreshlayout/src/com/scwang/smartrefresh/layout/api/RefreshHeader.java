// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): a view shown above the
// content while it is pulled down and while it refreshes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}

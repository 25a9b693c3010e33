// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): the handle that
// SmartRefreshLayout gives its header and footer in onInitialized. The app's headers and footers
// only receive it; they call nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}

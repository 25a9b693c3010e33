// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): called by
// SmartRefreshLayout when a refresh starts (a pull released past the header, or autoRefresh()).
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}

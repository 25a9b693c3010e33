// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): builds the header of
// every SmartRefreshLayout that has none of its own (SmartRefreshLayout.setDefaultRefreshHeaderCreator).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {

    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}

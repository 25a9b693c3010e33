/*
 * The load phase a screen shows, published through BaseViewModel.pageState.
 */
package com.tz.baselib.api

/**
 * 页面状态：完成、失败、加载中、重试
 */
enum class PageState {
    COMPLETE, FAIL, LOADING, RETRY
}

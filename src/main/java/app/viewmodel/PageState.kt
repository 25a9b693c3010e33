package app.viewmodel

import com.tz.baselib.api.PageState

/**
 * 页面状态管理相关的扩展函数集合。
 *
 * 通过与 [PageState] 枚举配合使用，可以统一管理页面的加载、成功、失败、重试等状态。
 */

/**
 * 将页面状态显式设置为完成状态。
 */
fun PageStateView.postComplete() = pageState.postValue(PageState.COMPLETE)

/**
 * 将页面状态设置为失败状态。
 */
fun PageStateView.postFail() = pageState.postValue(PageState.FAIL)

/**
 * 将页面状态设置为加载状态。
 */
fun PageStateView.postLoading() = pageState.postValue(PageState.LOADING)

/**
 * 将页面状态设置为重试状态。
 */
fun PageStateView.postRetry() = pageState.postValue(PageState.RETRY)

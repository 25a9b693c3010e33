package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tz.baselib.api.PageState

/**
 * 页面状态视图接口。
 * 用于通过 [PageState] 管理页面在加载、完成、失败等不同阶段的状态。
 */
interface PageStateView {

    /**
     * 将页面状态设置为完成。
     */
    fun complete() = postComplete()

    /**
     * 将页面状态设置为失败。
     */
    fun fail() = postFail()

    /**
     * 将页面状态设置为加载中。
     */
    fun loading() = postLoading()

    /**
     * 将页面状态设置为重试。
     */
    fun retry() = postRetry()
    /**
     * 当前页面状态对应的 LiveData，可在 UI 层统一订阅并响应。
     */
    val pageState: MutableLiveData<PageState>
}

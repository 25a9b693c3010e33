package app.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * LoadingView 用于控制页面或组件的加载指示器显示与隐藏。
 * 提供统一的接口，以便发布加载状态。
 */
interface LoadingView {

    /**
     * 隐藏加载指示器。
     */
    fun hideLoading() = postLoadingOff()

    /**
     * 显示加载指示器。
     */
    fun showLoading() = postLoadingOn()
    /**
     * 加载状态对应的 LiveData（可用于 UI 层观察）。
     */
    val loading: MutableLiveData<Boolean>
}

package app.viewmodel

/**
 * LoadingView 相关的扩展函数。
 *
 * 用于管理加载状态的显示与隐藏。
 */

/**
 * 以线程安全的方式通知 LiveData 关闭加载状态。
 */
fun LoadingView.postLoadingOff() = loading.postValue(false)

/**
 * 以线程安全的方式通知 LiveData 打开加载状态。
 */
fun LoadingView.postLoadingOn() = loading.postValue(true)

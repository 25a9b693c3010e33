package app.context

/**
 * 设置全局主机上下文实例的扩展函数。
 *
 * @param instance 要设置的 AppContextHost 实例。
 */
fun AppContextHost.setHostInstance(instance: AppContextHost) {
    // Overwrites unconditionally; the receiver is ignored, so any host can replace another.
    AppContextHost.instance = instance
}

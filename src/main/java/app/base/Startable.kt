package app.base

/**
 * 提供启动功能的接口。
 */
interface Startable {
    /**
     * 启动操作。
     */
    fun start()
}

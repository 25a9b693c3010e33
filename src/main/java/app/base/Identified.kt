package app.base

/**
 * 标识接口，用于标识对象的名称、版本及状态。
 */
interface Identified {
    /**
     * 对象的名称。
     */
    val name: String

    /**
     * 对象的版本号。
     */
    val version: String

    /**
     * 对象是否已准备就绪。
     */
    val isReady: Boolean
}

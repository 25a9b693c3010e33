package app.base

/**
 * 带标签信息的接口。
 */
interface Tagged {
    /**
     * 标签。
     */
    val tag: String
}

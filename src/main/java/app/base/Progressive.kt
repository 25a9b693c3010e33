package app.base

/**
 * 表示支持进度跟踪的接口。
 */
interface Progressive {
    /**
     * 当前进度。
     */
    val progress: Float
}

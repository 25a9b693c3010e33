/*
 * Ten constants with no fields; EXTENSION1 to EXTENSION5 are given no meaning anywhere in this
 * code.
 */
package com.selmetia.imlib.model

/**
 * 系统通知处理状态
 */
enum class SystemMessageStatus {
    INIT,
    PASSED,
    DECLINED,
    IGNORED,
    EXPIRED,
    EXTENSION1,
    EXTENSION2,
    EXTENSION3,
    EXTENSION4,
    EXTENSION5
}

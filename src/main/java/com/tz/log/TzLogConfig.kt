/*
 * Implementers answer through isDebug whether debug behaviour is on.
 */
package com.tz.log

/**
 * 日志配置
 */
interface TzLogConfig {
    fun isDebug(): Boolean
}

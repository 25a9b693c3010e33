/*
 * A single shared holder: app stays null until an implementer assigns itself, so callers of
 * getInstance() must handle null.
 */
package com.tz.baselib.base

import android.content.Context

/**
 * 应用信息：Context、设计稿宽度、登录 token、版本、本地存储文件名。
 * 实现者创建时把自己登记为 app，getInstance() 取回
 */
interface BaseApp {
    val ctx: Context

    fun displayWidth(): Float

    fun getToken(): String

    fun getVersion(): String

    fun getSPName(): String

    companion object {
        var app: BaseApp? = null

        fun getInstance(): BaseApp? = app
    }
}

package com.tz.storage

import android.content.Context
import android.content.SharedPreferences
import com.tz.baselib.base.BaseApp

/**
 * 按当前应用的SP名称懒加载的SharedPreferences，应用实例不存在时为null
 */
private val spEntity: SharedPreferences? by lazy {
    // Null while BaseApp has no instance; the lazy keeps that null for the rest of the process.
    BaseApp.getInstance()?.run {
        ctx.getSharedPreferences(
            getSPName(),
            Context.MODE_PRIVATE
        )
    }
}

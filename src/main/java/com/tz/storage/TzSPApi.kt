/*
 * Defines a key-value API that classes mix in, with reads and writes delegated to KeyValueStore,
 * plus the lazily opened SharedPreferences.
 */
package com.tz.storage

import android.content.Context
import android.content.SharedPreferences
import app.storage.KeyValueStore
import com.tz.baselib.base.BaseApp

/**
 * 按当前应用的SP名称懒加载的SharedPreferences，应用实例不存在时为null
 */
internal val spEntity: SharedPreferences? by lazy {
    // This is computed once per process; if no instance exists at first access, null is cached
    // permanently.
    BaseApp.getInstance()?.run {
        ctx.getSharedPreferences(
            getSPName(),
            Context.MODE_PRIVATE
        )
    }
}

/**
 * 键值存储，读写 spEntity（由 app.storage.KeyValueStore 完成）
 */
interface TzSPApi : KeyValueStore {
    /**
     * Lets callers write store[key] = value.
     */
    operator fun set(key: String, value: Any) = putValue(key, value)

    fun <T> getOrDefault(key: String, default: T): T = getValue(key, default)
}

/*
 * Reads and writes typed values in the shared spEntity preferences. No method reads its store
 * argument, and each one does nothing, or returns its fallback, when spEntity is null. The value's
 * or default's runtime type picks the matching SharedPreferences getter or putter.
 */
package app.storage

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.tz.storage.spEntity

object StorageHelper {
    // 判断存储是否为空
    fun isEmpty(store: KeyValueStore): Boolean {
        // Missing preferences count as empty.
        return spEntity?.all?.isEmpty() ?: true
    }

    // 判断存储中key是否存在
    fun contains(store: KeyValueStore, key: String): Boolean {
        return spEntity?.contains(key) ?: false
    }

    // 读取value
    @Suppress("UNCHECKED_CAST")
    fun <T> get(store: KeyValueStore, key: String, defaultValue: T): T {
        // A null default matches no branch in readValue, so it throws NotImplementedError instead
        // of returning null.
        spEntity?.readValue(key, defaultValue)?.let {
            return it as T
        }
        return defaultValue
    }

    // 清空
    @SuppressLint("ApplySharedPref")
    fun clear(store: KeyValueStore) {
        spEntity?.edit()?.clear()?.commit()
    }

    // 删除value
    @SuppressLint("ApplySharedPref")
    fun remove(store: KeyValueStore, key: String) {
        spEntity?.edit()?.remove(key)?.commit()
    }

    // get
    fun SharedPreferences.readValue(
        key: String, default: Any?,
    ): Any? {
        return when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            is Double -> getFloat(key, default.toFloat()).toDouble()
            is String -> getString(key, default)
            else -> throw NotImplementedError("没有实现${default}对象存储")
        }
    }

    // put
    fun SharedPreferences.Editor.writeValue(
        key: String, value: Any
    ) {
        // Doubles are narrowed to Float, so 0.1 reads back as 0.10000000149011612. Any other type
        // throws before put reaches apply, so nothing is saved.
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Double -> putFloat(key, value.toFloat())
            is String -> putString(key, value)
            else -> throw NotImplementedError("没有实现${value::class.java.componentType}对象存储")
        }
    }

    // 保存key与value
    fun put(store: KeyValueStore, key: String, value: Any) {
        spEntity?.edit()?.apply {
            writeValue(key, value)
            // Inside the scope function this resolves to Editor.apply(), which saves
            // asynchronously, unlike the commit used by clear and remove.
            apply()
        }
    }
}

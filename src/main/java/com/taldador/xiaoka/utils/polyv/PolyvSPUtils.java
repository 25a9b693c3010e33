package com.taldador.xiaoka.utils.polyv;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.SimpleArrayMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * shareparence工具类
 */
public final class PolyvSPUtils {

    private SharedPreferences sp;

    /**
     * One instance per preferences file name, created on first request and never removed from this
     * static map. The map has no locking.
     */
    private static SimpleArrayMap<String, PolyvSPUtils> SP_UTILS_MAP = new SimpleArrayMap<>();

    public static PolyvSPUtils getInstance(final Context context) {
        return getInstance(context, "");
    }

    public static PolyvSPUtils getInstance(final Context context, String spName) {
        // Null, empty or whitespace-only names all map to the file "PolyvSPUtils", so they share
        // one instance.
        if (isSpace(spName)) {
            spName = "PolyvSPUtils";
        }
        PolyvSPUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            spUtils = new PolyvSPUtils(context, spName);
            SP_UTILS_MAP.put(spName, spUtils);
        }
        return spUtils;
    }

    private PolyvSPUtils(final Context context, final String spName) {
        // Only the SharedPreferences is kept, not the Context.
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 存入
     *
     * @param key   键
     * @param value 值
     */
    public void put(final String key, final String value) {
        put(key, value, false);
    }

    /**
     * 存入
     *
     * @param key      键
     * @param value    值
     * @param isCommit {@code true}: {@link SharedPreferences.Editor#commit()}
     *                 {@code false}: {@link SharedPreferences.Editor#apply()}
     */
    public void put(final String key, final String value, final boolean isCommit) {
        // commit writes synchronously, and its result is ignored here. apply returns at once and
        // writes in the background.
        if (isCommit) sp.edit().putString(key, value).commit();
        else sp.edit().putString(key, value).apply();
    }

    /**
     * 获取
     *
     * @param key 键
     * @return 值
     */
    public String getString(final String key) {
        // A missing key reads as "", the same as a stored empty string.
        return getString(key, "");
    }

    /**
     * 获取
     *
     * @param key          键
     * @param defaultValue 键不存在时返回的默认值
     * @return 值
     */
    public String getString(final String key, final String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * 存入
     *
     * @param key   键
     * @param value 值
     */
    public void put(final String key, final int value) {
        put(key, value, false);
    }

    /**
     * 存入
     *
     * @param key      键
     * @param value    值
     * @param isCommit {@code true}: {@link SharedPreferences.Editor#commit()}
     *                 {@code false}: {@link SharedPreferences.Editor#apply()}
     */
    public void put(final String key, final int value, final boolean isCommit) {
        if (isCommit) sp.edit().putInt(key, value).commit();
        else sp.edit().putInt(key, value).apply();
    }

    /**
     * 获取
     *
     * @param key 键
     * @return 值
     */
    public int getInt(final String key) {
        // A missing key reads as -1, which cannot be told apart from a stored -1. Use contains or
        // pass a default when -1 is a valid value.
        return getInt(key, -1);
    }

    /**
     * 获取
     *
     * @param key          键
     * @param defaultValue 键不存在时返回的默认值
     * @return 值
     */
    public int getInt(final String key, final int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * 存入
     *
     * @param key   键
     * @param value 值
     */
    public void put(final String key, final long value) {
        put(key, value, false);
    }

    /**
     * 存入
     *
     * @param key      键
     * @param value    值
     * @param isCommit {@code true}: {@link SharedPreferences.Editor#commit()}
     *                 {@code false}: {@link SharedPreferences.Editor#apply()}
     */
    public void put(final String key, final long value, final boolean isCommit) {
        if (isCommit) sp.edit().putLong(key, value).commit();
        else sp.edit().putLong(key, value).apply();
    }

    /**
     * 获取
     *
     * @param key 键
     * @return 值
     */
    public long getLong(final String key) {
        // Missing keys read as -1, as with getInt.
        return getLong(key, -1L);
    }

    /**
     * 获取
     *
     * @param key          键
     * @param defaultValue 键不存在时返回的默认值
     * @return 值
     */
    public long getLong(final String key, final long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    /**
     * 存入
     *
     * @param key   键
     * @param value 值
     */
    public void put(final String key, final float value) {
        put(key, value, false);
    }

    /**
     * 存入
     *
     * @param key      键
     * @param value    值
     * @param isCommit {@code true}: {@link SharedPreferences.Editor#commit()}
     *                 {@code false}: {@link SharedPreferences.Editor#apply()}
     */
    public void put(final String key, final float value, final boolean isCommit) {
        if (isCommit) sp.edit().putFloat(key, value).commit();
        else sp.edit().putFloat(key, value).apply();
    }

    /**
     * 获取
     *
     * @param key 键
     * @return 值
     */
    public float getFloat(final String key) {
        // Missing keys read as -1f, as with the other numeric getters.
        return getFloat(key, -1f);
    }

    /**
     * 获取
     *
     * @param key          键
     * @param defaultValue 键不存在时返回的默认值
     * @return 值
     */
    public float getFloat(final String key, final float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    /**
     * 存入
     *
     * @param key   键
     * @param value 值
     */
    public void put(final String key, final boolean value) {
        put(key, value, false);
    }

    /**
     * 存入
     *
     * @param key      键
     * @param value    值
     * @param isCommit {@code true}: {@link SharedPreferences.Editor#commit()}
     *                 {@code false}: {@link SharedPreferences.Editor#apply()}
     */
    public void put(final String key, final boolean value, final boolean isCommit) {
        if (isCommit) sp.edit().putBoolean(key, value).commit();
        else sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 获取
     *
     * @param key 键
     * @return 值
     */
    public boolean getBoolean(final String key) {
        // A missing key reads as false, the same as a stored false.
        return getBoolean(key, false);
    }

    /**
     * 获取
     *
     * @param key          键
     * @param defaultValue 键不存在时返回的默认值
     * @return 值
     */
    public boolean getBoolean(final String key, final boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 存入
     *
     * @param key   键
     * @param value 值
     */
    public void put(final String key, final Set<String> value) {
        put(key, value, false);
    }

    /**
     * 存入
     *
     * @param key      键
     * @param value    值
     * @param isCommit {@code true}: {@link SharedPreferences.Editor#commit()}
     *                 {@code false}: {@link SharedPreferences.Editor#apply()}
     */
    public void put(final String key, final Set<String> value, final boolean isCommit) {
        // Each key holds one type. Reading a key with a getter of another type throws
        // ClassCastException.
        if (isCommit) sp.edit().putStringSet(key, value).commit();
        else sp.edit().putStringSet(key, value).apply();
    }

    /**
     * 获取
     *
     * @param key 键
     * @return 值
     */
    public Set<String> getStringSet(final String key) {
        // A missing key returns an immutable empty set. A set returned by SharedPreferences must
        // not be modified, so copy it before changing it.
        return getStringSet(key, Collections.<String>emptySet());
    }

    /**
     * 获取
     *
     * @param key          键
     * @param defaultValue 键不存在时返回的默认值
     * @return 值
     */
    public Set<String> getStringSet(final String key, final Set<String> defaultValue) {
        return sp.getStringSet(key, defaultValue);
    }

    /**
     * 获取所有键值对
     *
     * @return 所有键值对
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    /**
     * 是否存在该键
     *
     * @param key 键
     * @return {@code true}: 存在
     * {@code false}: 不存在
     */
    public boolean contains(final String key) {
        return sp.contains(key);
    }

    /**
     * 移除
     *
     * @param key 键
     */
    public void remove(final String key) {
        remove(key, false);
    }

    /**
     * 移除
     *
     * @param key      键
     * @param isCommit {@code true}: {@link SharedPreferences.Editor#commit()}
     *                 {@code false}: {@link SharedPreferences.Editor#apply()}
     */
    public void remove(final String key, final boolean isCommit) {
        if (isCommit) sp.edit().remove(key).commit();
        else sp.edit().remove(key).apply();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        clear(false);
    }

    /**
     * 清除所有数据
     *
     * @param isCommit {@code true}: {@link SharedPreferences.Editor#commit()}
     *                 {@code false}: {@link SharedPreferences.Editor#apply()}
     */
    public void clear(final boolean isCommit) {
        // Empties the whole preferences file this instance was created for, not only keys written
        // through it.
        if (isCommit) sp.edit().clear().commit();
        else sp.edit().clear().apply();
    }

    /**
     * 判断字符是否为null或全为空格.
     *
     * @param str 待校验字符串.
     * @return {@code true}: null或全空格<br> {@code false}: 不为null且不全空格.
     */

    private static boolean isSpace(final String str) {
        // Any character for which Character.isWhitespace is true counts, including tabs and
        // newlines.
        if (str == null) return true;
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

package com.taldador.xiaoka.customview.dialog.action;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Typed reads from an optional Bundle. Every getter returns its default (0 or null) when
 * getBundle() returns null, so callers need no null check.
 */
public interface BundleAction {
    /**
     * 获取 Bundle
     */
    Bundle getBundle();

    /**
     * 获取 Bundle 中的 int 数据
     */
    default int getInt(String key) {
        // A missing key and a null bundle both read as 0.
        return getInt(key, 0);
    }

    /**
     * 获取 Bundle 中的 int 数据
     */
    default int getInt(String key, int defaultValue) {
        if (getBundle() == null) {
            return defaultValue;
        }
        return getBundle().getInt(key, defaultValue);
    }

    /**
     * 获取 Bundle 中的 long 数据
     */
    default long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * 获取 Bundle 中的 long 数据
     */
    default long getLong(String key, int defaultValue) {
        if (getBundle() == null) {
            return defaultValue;
        }
        // The int defaultValue widens to long here. getFloat and getDouble widen it the same way.
        return getBundle().getLong(key, defaultValue);
    }

    /**
     * 获取 Bundle 中的 float 数据
     */
    default float getFloat(String key) {
        return getFloat(key, 0);
    }

    /**
     * 获取 Bundle 中的 float 数据
     */
    default float getFloat(String key, int defaultValue) {
        if (getBundle() == null) {
            return defaultValue;
        }
        return getBundle().getFloat(key, defaultValue);
    }

    /**
     * 获取 Bundle 中的 double 数据
     */
    default double getDouble(String key) {
        return getDouble(key, 0);
    }

    /**
     * 获取 Bundle 中的 double 数据
     */
    default double getDouble(String key, int defaultValue) {
        if (getBundle() == null) {
            return defaultValue;
        }
        return getBundle().getDouble(key, defaultValue);
    }

    /**
     * 获取 Bundle 中的 String  数据
     */
    default String getString(String key) {
        if (getBundle() == null) {
            return null;
        }
        return getBundle().getString(key);
    }

    /**
     * 获取 Bundle 中的 Parcelable  数据
     */
    @SuppressWarnings("unchecked")
    default <P extends Parcelable> P getParcelable(String key) {
        if (getBundle() == null) {
            return null;
        }
        // A missing key also yields null here.
        return getBundle().getParcelable(key);
    }

    /**
     * 获取 Bundle 中的 Serializable  数据
     */
    @SuppressWarnings("unchecked")
    default <S extends Serializable> S getSerializable(String key) {
        if (getBundle() == null) {
            return null;
        }
        // The cast is unchecked because of type erasure. A stored value of another type fails with
        // ClassCastException where the caller assigns the result.
        return (S) getBundle().getSerializable(key);
    }

    /**
     * 获取 Bundle 中的 StringArrayList  数据
     */
    default ArrayList<String> getStringArrayList(String key) {
        if (getBundle() == null) {
            return null;
        }
        return getBundle().getStringArrayList(key);
    }

    /**
     * 获取 Bundle 中的 IntegerArrayList  数据
     */
    default ArrayList<Integer> getIntegerArrayList(String key) {
        if (getBundle() == null) {
            return null;
        }
        return getBundle().getIntegerArrayList(key);
    }

}

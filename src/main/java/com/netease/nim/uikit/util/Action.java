/*
 * A one-method callback that receives a value of type T.
 */
package com.netease.nim.uikit.util;

/**
 * Called back with a result.
 */
public interface Action<T> {
    void call(T t);
}

/*
 * Reports success, a typed result and the SDK's code through one method.
 */
package com.netease.nim.uikit.api.model;

/**
 * The outcome of a request of the kit: whether it succeeded, its result and the SDK's code.
 */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}

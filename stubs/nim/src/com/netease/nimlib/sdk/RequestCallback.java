// Stand-in for the NetEase NIM IM SDK (not served by any registry): the callback of an asynchronous
// call. NimCloud answers each call through it on the Android main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}

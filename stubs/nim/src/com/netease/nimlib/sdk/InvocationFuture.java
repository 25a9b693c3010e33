// Stand-in for the NetEase NIM IM SDK (not served by any registry): the pending result of a call;
// setCallback gets the outcome on the main thread, also when the call has already finished.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

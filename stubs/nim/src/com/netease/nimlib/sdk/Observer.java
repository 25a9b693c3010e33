// Stand-in for the NetEase NIM IM SDK (not served by any registry): the SDK's event observer.
// NimCloud (the in-memory IM cloud) calls onEvent on the Android main thread.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}

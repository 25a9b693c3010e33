// Stand-in for the NetEase NIM IM SDK (not served by any registry): a pending result whose work (a
// transfer, a login, entering a room) can be called off while it has not run yet; abort() says
// whether it was.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}

// Stand-in for the NetEase NIM IM SDK (not served by any registry): the one
// InvocationFuture/AbortableFuture that NimCloud hands out. The outcome is set once; the callback
// gets it on the main thread, whenever it is set.
package com.netease.nimlib.sdk;

final class NimFuture<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean delivered;
    private boolean aborted;
    private int code;
    private T result;
    private Throwable exception;

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    /** Calls off work not yet run: the work then ends as cancelled. */
    @Override
    public synchronized boolean abort() {
        if (done || aborted) {
            return false;
        }
        aborted = true;
        return true;
    }

    synchronized boolean isAborted() {
        return aborted;
    }

    NimFuture<T> success(T value) {
        return finish(NimCloud.CODE_SUCCESS, value, null);
    }

    NimFuture<T> fail(int failure) {
        return finish(failure, null, null);
    }

    private synchronized NimFuture<T> finish(int code, T value, Throwable error) {
        if (!done) {
            done = true;
            this.code = code;
            this.result = value;
            this.exception = error;
            if (callback != null) {
                deliver();
            }
        }
        return this;
    }

    private void deliver() {
        if (delivered) {
            return;
        }
        delivered = true;
        final RequestCallback<T> cb = callback;
        final int c = code;
        final T r = result;
        final Throwable e = exception;
        NimCloud.onMain(() -> {
            if (e != null) {
                cb.onException(e);
            } else if (c == NimCloud.CODE_SUCCESS) {
                cb.onSuccess(r);
            } else {
                cb.onFailed(c);
            }
        });
    }
}

/*
 * Stand-in for okhttputils (com.zhy:okhttputils 2.x), which no Maven registry serves.
 * The callback of a request: parseNetworkResponse turns the okhttp Response into T on the network
 * thread; onResponse, onError and inProgress then run on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Unlike okhttputils' Callback, this stub has no onBefore or onAfter hooks.
 */
public abstract class Callback<T> {

    /** Download progress (0..1 of total bytes); only FileCallBack reports it. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}

/*
 * Stores a context from the constructor and a view from attachView. Subclasses must call
 * attachView before using mView, which stays null until then.
 */
package com.netease.nim.uikit.chatroom.play.mvp;

import android.content.Context;

/**
 * Base of the live-room presenters: holds the context the requests and toasts use and the view
 * attached to it.
 */
public abstract class BasePresenter {

    public Context mContext;
    public BaseView mView;

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    public void attachView(BaseView view) {
        this.mView = view;
    }
}

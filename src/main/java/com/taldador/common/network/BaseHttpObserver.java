/*
 * Thin subclass that passes the view and the showLoading flag on to HttpObserver and adds no
 * behaviour.
 */
package com.taldador.common.network;

import app.http.HttpObserver;
import app.mvp.BaseView2;

/**
 * The older screens' name for HttpObserver.
 */
public abstract class BaseHttpObserver<T> extends HttpObserver<T> {

    public BaseHttpObserver(BaseView2 view, boolean showLoading) {
        super(view, showLoading);
    }
}

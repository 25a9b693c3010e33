/*
 * Adapts BasePresenter2 to the older screens' names: it keeps its own reference to the view and
 * forwards addDisposable to subscribe, so both naming styles reach the same request handling.
 */
package com.taldador.common.mvp;

import com.taldador.common.network.BaseHttpObserver;

import app.mvp.BasePresenter2;
import app.mvp.BaseView2;

import io.reactivex.Observable;

/**
 * Presenter base of the older screens; the same request handling as BasePresenter2 under the
 * older names (baseView, addDisposable).
 */
public abstract class BaseMvpPresenter<V extends BaseView2> extends BasePresenter2<V> {

    public V baseView;

    public BaseMvpPresenter(V view) {
        super(view);
        this.baseView = view;
    }

    public <T> void addDisposable(Observable<T> observable, BaseHttpObserver<T> observer) {
        subscribe(observable, observer);
    }

    @Override
    public void detachView() {
        // Drops this extra reference too, so it cannot keep the view alive after detach.
        baseView = null;
        super.detachView();
    }
}

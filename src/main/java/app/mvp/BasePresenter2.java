/*
 * Base presenter that keeps its view and adds every request's subscription to one
 * CompositeDisposable, so detachView can cancel them all together.
 */
package app.mvp;

import app.http.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the presenters: holds the view and the requests in flight. detachView drops the view and
 * disposes the requests, so no reply reaches a view that is gone.
 */
public abstract class BasePresenter2<V extends BaseView2> {

    public V view;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter2(V view) {
        this.view = view;
    }

    /**
     * Runs the request on a background thread and delivers the reply to the observer on the main
     * thread.
     */
    public <T> void subscribe(Observable<T> observable, HttpObserver<T> observer) {
        // The work runs on the io scheduler and the reply is delivered on the main thread.
        // subscribeWith returns the observer itself, and that observer is what gets added and
        // later disposed.
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public void detachView() {
        view = null;
        // clear() disposes the requests but leaves the container usable, so subscribe still works
        // afterwards. view stays null from here on.
        disposables.clear();
    }
}

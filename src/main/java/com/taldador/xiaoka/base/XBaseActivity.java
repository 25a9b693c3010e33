/*
 * Owns the shared screen lifecycle. onCreate sets the layout, binds the views and creates the
 * presenter before any hook runs, so every hook can use bound views and the presenter. onDestroy
 * takes these down again: it hides the loading dialog, detaches the presenter, unregisters the
 * event bus and unbinds the views. The class also implements the BaseView2 callbacks that
 * presenters use for loading and errors.
 */
package com.taldador.xiaoka.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.taldador.xiaoka.loadingview.LoadingProgress;

import org.greenrobot.eventbus.EventBus;

import app.common.LogUtil;
import app.mvp.BasePresenter2;
import app.mvp.BaseView2;
import app.toast.ToastUtil;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens: sets the layout and binds its views, creates the presenter, then runs the
 * hooks in this order: readIntentExtras, initParams, initView, initViews, initImmersionBar,
 * initListener, initListeners, initData. Each screen fills the hooks it needs.
 */
public abstract class XBaseActivity<P extends BasePresenter2> extends AppCompatActivity implements BaseView2 {

    public final String simpleName = getClass().getSimpleName();
    public final String TAG = simpleName;

    public AppCompatActivity activity;
    public P presenter;
    public Unbinder unbinder;
    public LoadingProgress loadingProgress;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        // Bound before any hook runs, so @BindView fields are ready from readIntentExtras onward.
        unbinder = ButterKnife.bind(this);
        // Created after binding and before readIntentExtras; a screen may return null, which
        // onDestroy tolerates.
        presenter = createPresenter();
        // getExtras may return null, so overrides must check for it, as WebActivity does.
        readIntentExtras(getIntent().getExtras());
        initParams(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initImmersionBar();
        initListener();
        initListeners();
        // Runs last, after every view and listener hook, so loading starts only once listeners are
        // in place.
        initData();
    }

    protected void readIntentExtras(Bundle extras) {
    }

    protected void initParams(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    /**
     * White status bar with dark icons above the content; screens with their own colours override
     * this.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .navigationBarColor(android.R.color.white)
                .init();
    }

    /**
     * Subscribes this screen's @Subscribe methods; it is unregistered again in onDestroy.
     */
    public void registerEventBus() {
        // The check makes repeated calls harmless, since EventBus throws when an object is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onShowLoading(String message) {
        // No dialog is shown for a screen that is going away.
        if (isFinishing()) {
            return;
        }
        // One dialog per screen, created on first use and reused; the isShowing check keeps nested
        // loads from stacking.
        if (loadingProgress == null) {
            loadingProgress = new LoadingProgress(this);
        }
        if (!loadingProgress.isShowing()) {
            loadingProgress.showLoading(message);
        }
    }

    @Override
    public void onHideLoading() {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.hideLoad();
        }
    }

    /**
     * Ends the loading and logs the failure; screens that show it to the user do so in their
     * override.
     */
    @Override
    public void handleError(String message, String code) {
        onHideLoading();
        // Example: message "timeout" with code "500" logs "handleError: timeout (500)"; a null or
        // empty code drops the brackets.
        LogUtil.error(simpleName, "handleError: " + message + (TextUtils.isEmpty(code) ? "" : " (" + code + ")"));
    }

    @Override
    public void onError2(String message) {
        onHideLoading();
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        // Hidden first, so the dialog does not outlive its window.
        onHideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        // Checked so that screens which never called registerEventBus are not unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

/*
 * Shared fragment lifecycle. onAttach keeps the host as context and activity, and onCreateView
 * inflates and binds the layout. onViewCreated then creates the presenter, runs the setup hooks
 * and ends in onViewInitialized, which loads data unless LazyLoadFragment delays it. Views are
 * unbound in onDestroyView, while the presenter is detached and the event bus unregistered only in
 * onDestroy. The BaseView2 loading and error callbacks use the host activity as their window.
 */
package com.taldador.xiaoka.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taldador.xiaoka.customview.dialog.ToastDialog;
import com.taldador.xiaoka.loadingview.LoadingProgress;

import org.greenrobot.eventbus.EventBus;

import app.common.LogUtil;
import app.mvp.BasePresenter2;
import app.mvp.BaseView2;
import app.toast.ToastUtil;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: inflates the layout and binds its views, creates the presenter, then runs
 * initView, restoreState and initData. The views are unbound again in onDestroyView.
 */
public abstract class XFragment<P extends BasePresenter2> extends Fragment implements BaseView2 {

    public final String simpleName = getClass().getSimpleName();
    public final String TAG = simpleName;

    public Context context;
    public FragmentActivity activity;
    /**
     * Same object as activity; both are set in onAttach.
     */
    public FragmentActivity mFragmentActivity;
    public View rootView;
    public P presenter;
    public Unbinder unbinder;
    public LoadingProgress loadingProgress;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires a FragmentActivity host; any other Context throws ClassCastException
        // here.
        this.activity = (FragmentActivity) context;
        this.mFragmentActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made on every view creation, after binding, so initView can already use both.
        presenter = createPresenter();
        initView(savedInstanceState);
        // Runs after initView, so saved state is applied to views that are already set up.
        restoreState(savedInstanceState);
        onViewInitialized();
    }

    /**
     * The views are set up; loads the data now (LazyLoadFragment waits for the first visibility).
     */
    protected void onViewInitialized() {
        initData();
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    /**
     * Sets up what the base offers every page (the event bus); safe to call more than once.
     */
    public void initBase() {
        registerEventBus();
    }

    /**
     * Subscribes this page's @Subscribe methods; it is unregistered again in onDestroy.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * The app's own toast, shown only while the given screen is still there.
     */
    public void showCustomToast(String msg, Activity activity) {
        // The activity argument is checked, not this fragment's own field; a null or finishing one
        // suppresses the toast.
        if (activity != null && !activity.isFinishing()) {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * A toast with an icon (a drawable resource) above the text.
     */
    public void showToastWithType(String msg, int icon) {
        // Uses the activity field from onAttach, which the shown code never clears, so isFinishing
        // is what stops a toast for a closing host.
        if (activity != null && !activity.isFinishing()) {
            ToastUtil.showIconToast(activity, msg, icon);
        }
    }

    public void showToastIcon(String msg, ToastDialog.Type type) {
        // type.icon is the drawable resource passed on to showToastWithType.
        showToastWithType(msg, type.icon);
    }

    @Override
    public void onShowLoading(String message) {
        // The dialog is built on the host activity, so nothing is shown before onAttach or while
        // the host is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingProgress == null) {
            loadingProgress = new LoadingProgress(activity);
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
     * Ends the loading and logs the failure; pages that show it to the user do so in their
     * override.
     */
    @Override
    public void handleError(String message, String code) {
        onHideLoading();
        // Logged under the concrete subclass name; a null or empty code adds no bracketed part.
        LogUtil.error(simpleName, "handleError: " + message + (TextUtils.isEmpty(code) ? "" : " (" + code + ")"));
    }

    @Override
    public void onError2(String message) {
        onHideLoading();
        showToast(message);
    }

    /**
     * The older views' (IQuestionList...) name for a server message to show.
     */
    public void onShowMessage(String message) {
        // Routes to onError2, so older callers get the same hide-and-toast handling, and a
        // subclass that overrides onError2 covers both.
        onError2(message);
    }

    /**
     * The older views' name for handleError.
     */
    public void onError(String message, String code) {
        handleError(message, code);
    }

    @Override
    public void onDestroyView() {
        // Hidden first, so the dialog does not stay on screen after the page's view is gone.
        onHideLoading();
        if (unbinder != null) {
            unbinder.unbind();
            // Set to null so that a second onDestroyView without a new onCreateView does not
            // unbind twice, which would throw.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detached only when the fragment itself is destroyed, not when just its view is.
            presenter.detachView();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

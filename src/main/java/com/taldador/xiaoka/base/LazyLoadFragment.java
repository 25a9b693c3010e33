/*
 * Two flags gate initData: viewReady is set when the base has finished setting up the views, and
 * loaded is set after the first load. Both are cleared in onDestroyView, so a view made anew loads
 * again.
 */
package com.taldador.xiaoka.base;

import app.mvp.BasePresenter2;

/**
 * A page of a pager that loads its data (initData) only when it is first shown, and again after its
 * views were made anew.
 */
public abstract class LazyLoadFragment<P extends BasePresenter2> extends XFragment<P> {

    private boolean viewReady;
    private boolean loaded;

    @Override
    protected void onViewInitialized() {
        viewReady = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; in that case viewReady makes the load wait
        // for onViewInitialized.
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (viewReady && !loaded && getUserVisibleHint()) {
            loaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        loaded = false;
        super.onDestroyView();
    }
}

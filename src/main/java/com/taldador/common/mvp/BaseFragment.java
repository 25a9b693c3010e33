/*
 * Abstract fragment implementing BaseView2. Subclasses must supply a layout id and hooks for
 * building views, loading data and restoring state.
 */
package com.taldador.common.mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.mvp.BaseView2;

public abstract class BaseFragment extends Fragment implements BaseView2 {
    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void initData();
    public abstract void restoreState(Bundle savedInstanceState);

}

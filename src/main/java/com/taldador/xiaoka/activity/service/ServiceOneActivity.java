/*
 * Hosts a single ServiceFragment and has no presenter of its own, so createPresenter returns null
 * and the view hooks are empty.
 */
package com.taldador.xiaoka.activity.service;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.fragment.service.ServiceFragment;

import app.mvp.BasePresenter2;

public class ServiceOneActivity extends XBaseActivity {

    @Override
    public BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_one;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }


    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The count defaults to 0 when the launching intent has no msgCount extra, and is passed
        // on to the fragment.
        int msgCount = getIntent().getIntExtra("msgCount",0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the fragment_view container instead of
        // stacking a second one.
        transaction.replace(R.id.fragment_view, ServiceFragment.newInstance(msgCount));
        transaction.commit();
    }
}

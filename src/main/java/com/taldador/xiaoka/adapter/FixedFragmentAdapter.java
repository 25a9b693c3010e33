package com.taldador.xiaoka.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager over a fixed set of pages (tabs), keyed by position; the pages stay alive while the
 * pager is shown, and each is told when it becomes the visible one (setUserVisibleHint), which
 * the lazily loading pages wait for.
 */
public class FixedFragmentAdapter extends FragmentPagerAdapter {
    public SparseArray<Fragment> fragments;

    public FixedFragmentAdapter(FragmentManager fragmentManager, SparseArray<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}

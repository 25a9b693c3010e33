/*
 * Serves pages from a SparseArray keyed by position, and the page count is the number of entries.
 * Keys must therefore run from 0 to n-1 without gaps, or getItem returns null for a missing key.
 */
package com.taldador.xiaoka.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter over a fixed set of pages: page i is the fragment put under key i.
 */
public class FixedFragmentAdapter extends FragmentPagerAdapter {

    public SparseArray<Fragment> fragments;

    public FixedFragmentAdapter(@NonNull FragmentManager fm, SparseArray<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null array counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}

/*
 * Feeds a ViewPager from a caller-supplied list of fragments, using the fragment state handling of
 * FragmentStatePagerAdapter.
 */
package com.taldador.xiaoka.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class StateFragmentAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;

    public StateFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        if (fragments == null || fragments.size() == 0) {
            return null;
        }
        return fragments.get(i);
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged.
     * The pages are then rebuilt from the current list, for example after the public fragments
     * field is replaced.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

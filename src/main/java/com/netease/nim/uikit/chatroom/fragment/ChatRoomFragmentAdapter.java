/*
 * Backs a pager with a fixed list of fragments, returning them by index and counting the list's
 * size. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and the
 * others stay merely started.
 */
package com.netease.nim.uikit.chatroom.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the live room's tabs (the chat and the notice), in the order of the list.
 */
public class ChatRoomFragmentAdapter extends FragmentPagerAdapter {

    public final Context context;
    public final List<Fragment> fragments;

    public ChatRoomFragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must lie within the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

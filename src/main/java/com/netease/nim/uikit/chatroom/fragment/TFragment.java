/*
 * Adds to Fragment the id of the container view it is placed in, which is kept by the setter and
 * returned unchanged by the getter.
 */
package com.netease.nim.uikit.chatroom.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment that knows the container it is shown in (UI.addFragment/switchContent put it there).
 */
public abstract class TFragment extends Fragment {

    public int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}

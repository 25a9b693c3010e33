/*
 * Base of an input panel action. A subclass supplies icon and title resources and implements
 * onClick, and InputPanel attaches the session Container before any tap.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;

import com.netease.nim.uikit.business.session.module.Container;

/**
 * One of the input panel's actions ("more"): its icon and title, and what a tap on it does.
 */
public abstract class BaseAction {

    public final int iconResId;
    public final int titleId;
    public Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    /**
     * Needs setContainer first; before that, container is null.
     */
    public Activity getActivity() {
        return container.activity;
    }

    public abstract void onClick();
}

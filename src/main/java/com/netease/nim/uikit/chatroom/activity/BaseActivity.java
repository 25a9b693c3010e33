/*
 * Fixes the order of a live-room screen's start: the platform's onCreate, then the subclass's
 * layout, then init, so init can already find the layout's views.
 */
package com.netease.nim.uikit.chatroom.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the live-room screens: sets the layout of getLayoutId, then runs init, both inside
 * onCreate before the screen's own code.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init();
    }
}

/*
 * Immutable bundle shared by a session's panels and actions. BaseAction reads activity; InputPanel
 * reads account and sessionType to build messages, and proxy to send them.
 */
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * What a session's panels share: the screen, the session (account of the peer, team or room, and
 * its kind) and the proxy that acts for them.
 */
public class Container {

    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}

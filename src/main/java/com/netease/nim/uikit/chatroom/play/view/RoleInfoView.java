/*
 * Success and Failed take no arguments, so the role value itself is not passed to the view.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * Whether the user's role in the course could be had.
 */
public interface RoleInfoView extends BaseView {
    void Success();

    void Failed();
}

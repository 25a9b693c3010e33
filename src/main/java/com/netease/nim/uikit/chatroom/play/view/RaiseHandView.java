/*
 * Only a failure callback exists, so success is never reported through this view.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * A raised hand that was refused; the argument is the server's status or "-1".
 */
public interface RaiseHandView extends BaseView {
    void raiseHandFailed(String status);
}

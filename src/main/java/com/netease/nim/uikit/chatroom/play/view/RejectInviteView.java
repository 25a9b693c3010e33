/*
 * Like AcceptInviteView, one success and one failure callback, both without arguments.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * Result of turning down the teacher's invitation to speak.
 */
public interface RejectInviteView extends BaseView {
    void rejectInviteSuccess();

    void rejectInviteFailed();
}

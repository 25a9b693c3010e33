/*
 * Callback pair for one request: one method for an accepted invitation, one for a failed
 * acceptance.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * Result of accepting the teacher's invitation to speak.
 */
public interface AcceptInviteView extends BaseView {
    void acceptInviteSuccess();

    void acceptInviteFailed();
}

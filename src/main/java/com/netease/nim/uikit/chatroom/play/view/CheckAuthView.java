/*
 * Two callbacks of the sign-in check. checkAuthSuccess carries four strings and four booleans,
 * while checkAuthFailed carries no detail.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * The user's sign-in state of a course: placement and sign states, the status, whether there is a
 * replay, and the flags of the check handed back.
 */
public interface CheckAuthView extends BaseView {
    /**
     * Strings and booleans alternate irregularly in this signature, so two swapped boolean
     * arguments would still compile; keep the order exactly.
     */
    void checkAuthSuccess(String placementStatus, String sign, String status, boolean muluStart, String chapterId,
                          boolean isBackVideo, boolean forceRefresh, boolean isRefresh);

    void checkAuthFailed();
}

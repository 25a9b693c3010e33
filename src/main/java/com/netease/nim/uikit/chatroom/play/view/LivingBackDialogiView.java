/*
 * Two success callbacks and no failure one. getLivingDialogSuccess receives a LiveChainActionItem
 * and getLivingCourseSuccess a LiveDetailCoursePopItem, each delivered on its own.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.api.module.LiveChainActionItem;
import com.netease.nim.uikit.chatroom.play.api.module.LiveDetailCoursePopItem;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * The pop-ups of the live room: the chained action and the course on offer.
 */
public interface LivingBackDialogiView extends BaseView {
    void getLivingDialogSuccess(LiveChainActionItem item);

    void getLivingCourseSuccess(LiveDetailCoursePopItem item);
}

/*
 * Three request outcomes share this view. Both the success and the failure of the room coupon echo
 * roomId back. The current offer comes either as a LivingTiMiItemBean or as a code and message. A
 * claim reports courseId and tags.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.api.module.LivingQuanItemBean;
import com.netease.nim.uikit.chatroom.play.api.module.LivingTiMiItemBean;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * Coupons of the live room: the room's coupon, the one on offer now, and a claimed one.
 */
public interface LivingQuanInfoiView extends BaseView {
    void getLivingQuanSuccess(LivingQuanItemBean item, String roomId);

    void getLivingQuanFailed(String code, String msg, String roomId);

    void getLivingIngQuanSuccess(LivingTiMiItemBean item);

    void getLivingIngQuanFail(String code, String msg);

    void submitQuanrSuccess(String courseId, String tags);
}

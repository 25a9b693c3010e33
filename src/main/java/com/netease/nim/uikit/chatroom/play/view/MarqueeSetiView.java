/*
 * Unlike the other views, this interface does not extend BaseView. A presenter's attachView
 * therefore accepts its implementer only if that class also implements BaseView. Gift state
 * arrives as two int statuses.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.module.MarqueeViewItemBean;

/**
 * The room's running texts (for VIPs and for everyone) and whether gifts are on (everywhere and in
 * this room).
 */
public interface MarqueeSetiView {
    void getLivingMarqueeSuccess(MarqueeViewItemBean.ListBean vipItem, MarqueeViewItemBean.ListBean publicItem);

    void getLivingCanGiftSuccess(int globalStatus, int roomStatus);
}

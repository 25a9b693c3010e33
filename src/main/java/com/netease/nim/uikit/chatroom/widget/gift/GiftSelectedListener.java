/*
 * Callback that receives the gift a user tapped in the gift grid.
 */
package com.netease.nim.uikit.chatroom.widget.gift;

import com.netease.nim.uikit.chatroom.widget.gift.bean.LiveGiftList;

public interface GiftSelectedListener {
    void onGiftSelected(LiveGiftList.ListBeanX.ListBean gift);
}

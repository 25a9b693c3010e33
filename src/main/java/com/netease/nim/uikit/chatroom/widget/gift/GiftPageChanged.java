/*
 * Both calls pass the index of the category the pager now shows.
 */
package com.netease.nim.uikit.chatroom.widget.gift;

/**
 * Hears when the gift pager moves to another category: by a swipe, or by a tap on its tab.
 */
public interface GiftPageChanged {
    void onScrollCategoryChanged(int index);

    void onCategoryChanged(int index);
}

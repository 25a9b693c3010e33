/*
 * Wraps the gift catalogue with the shared fields of BaseResponse; getData returns the catalogue
 * as stored.
 */
package com.netease.nim.uikit.chatroom.widget.gift.bean;

import com.netease.nim.uikit.chatroom.play.api.response.BaseResponse;

/**
 * Response of the gift list request; data is null when the server sends none.
 */
public class LiveGiftListResponse extends BaseResponse {

    public LiveGiftList data;

    public LiveGiftList getData() {
        return data;
    }
}

/*
 * A single failure callback; a successful leave report gets no callback here.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * A failed report that the student left the microphone.
 */
public interface OutChannelView extends BaseView {
    void outChannelFailed();
}

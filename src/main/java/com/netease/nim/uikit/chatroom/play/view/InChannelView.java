/*
 * A single callback for this report, with no success counterpart.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * A failed report that the student went on the microphone.
 */
public interface InChannelView extends BaseView {
    void inChannelFailed();
}

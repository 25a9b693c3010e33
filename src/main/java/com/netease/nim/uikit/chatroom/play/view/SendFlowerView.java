/*
 * One success callback without arguments; failures get no callback here.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * A flower was sent to the teacher.
 */
public interface SendFlowerView extends BaseView {
    void sendFlowerSuccess();
}

package com.netease.nim.uikit.chatroom.play.mvp;

/**
 * Marker of the live-room views; each presenter casts the view it is given to its own kind in
 * attachView.
 */
public interface BaseView {
}

/*
 * Success carries one int delay. Failure carries no detail, so the view cannot tell causes apart.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * The outcome of an attendance report: the delay before the next one, or a failure.
 */
public interface KaoQinView extends BaseView {
    void kaoQinReportSuccess(int delay);

    void kaoQinReportFailed();
}

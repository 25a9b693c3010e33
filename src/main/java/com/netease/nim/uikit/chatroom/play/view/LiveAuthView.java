/*
 * Callbacks for live-room authorization: success with account, name, status, room and uid, a
 * failure message, or an error.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

public interface LiveAuthView extends BaseView {
    public void liveAuthSuccess(String account, String name, int status, String roomNo, String uid);
    public void liveAuthFailed(String msg);
    public void liveAuthError();
}

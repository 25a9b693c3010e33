/*
 * Callback through which a presenter tells the view whether to hide sharing.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

public interface IsMvpView extends BaseView {
    public void IsHideShare(boolean code) ;

}

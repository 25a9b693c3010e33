package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The screen's side of a session's panels: it sends their messages and keeps the input and the
 * list in step.
 */
public interface ModuleProxy {

    /**
     * Sends the message (asking the teacher, for a question); false when it can't be sent now.
     */
    boolean sendMessage(IMMessage msg, boolean isQuestion);

    /**
     * The input panel opened (keyboard, emoji or actions).
     */
    void onInputPanelExpand();

    /**
     * The list is scrolled: the input panel closes.
     */
    void shouldCollapseInputPanel();

    /**
     * Whether a long press on a message opens its menu.
     */
    boolean isLongClickEnabled();
}

// Stand-in for the NetEase NIM IM SDK (not served by any registry): a session pinned to the top of
// the recent list.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface StickTopSessionInfo extends Serializable {
    String getSessionId();

    SessionTypeEnum getSessionType();
}

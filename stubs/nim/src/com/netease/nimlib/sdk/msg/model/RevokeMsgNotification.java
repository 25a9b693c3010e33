// Stand-in for the NetEase NIM IM SDK (not served by any registry): tells that a message was
// revoked (the message and who revoked it).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public interface RevokeMsgNotification extends Serializable {
    IMMessage getMessage();

    String getRevokeAccount();
}

// Stand-in for the NetEase NIM IM SDK (not served by any registry): the attachment of a message;
// toJson is its wire form.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}

// Stand-in for the NetEase NIM IM SDK (not served by any registry): turns the wire form of a custom
// attachment back into an object. With one registered (MsgService.registerCustomAttachmentParser),
// NimCloud hands a receiver parse(attachment.toJson(true)) instead of the sender's object.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}

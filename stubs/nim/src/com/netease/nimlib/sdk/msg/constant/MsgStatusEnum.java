// Stand-in for the NetEase NIM IM SDK (not served by any registry): the state of a message:
// sending, then success or fail for one sent; success (unread for audio not yet played) for one
// received.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    draft,
    sending,
    success,
    fail,
    read,
    unread
}

// Stand-in for the NetEase NIM IM SDK (not served by any registry): the handling state of a system
// message. The app maps each one one to one (no else branch), so the set is exactly these.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageStatus {
    init,
    passed,
    declined,
    ignored,
    expired,
    extension1,
    extension2,
    extension3,
    extension4,
    extension5
}

// Stand-in for the NetEase NIM IM SDK (not served by any registry): the transfer state of a
// message's file (upload when sent, download when received).
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def,
    transferring,
    transferred,
    fail,
    cancel
}

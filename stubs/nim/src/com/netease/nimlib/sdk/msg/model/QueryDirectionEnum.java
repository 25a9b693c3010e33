// Stand-in for the NetEase NIM IM SDK (not served by any registry): the direction of a history
// query from its anchor (older or newer messages).
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}

// Stand-in for the NetEase NIM IM SDK (not served by any registry): which team messages notify the
// user.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All,
    Manager,
    Mute
}

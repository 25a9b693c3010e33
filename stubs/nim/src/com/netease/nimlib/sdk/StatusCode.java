// Stand-in for the NetEase NIM IM SDK (not served by any registry): the login states that NimCloud
// reports to AuthServiceObserver. The app maps each one one to one (no else branch), so the set is
// exactly these.
package com.netease.nimlib.sdk;

public enum StatusCode {
    INVALID,
    UNLOGIN,
    NET_BROKEN,
    CONNECTING,
    LOGINING,
    SYNCING,
    LOGINED,
    KICKOUT,
    KICK_BY_OTHER_CLIENT,
    FORBIDDEN,
    VER_ERROR,
    PWD_ERROR,
    DATA_UPGRADE
}

// Stand-in for the NetEase NIM IM SDK (not served by any registry): login and logout against
// NimCloud. A non-empty account and token log in (LOGINING, then LOGINED, reported to
// AuthServiceObserver); anything else fails with 302.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NimCloud;

public class AuthService {

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return NimCloud.get().login(info);
    }

    public void logout() {
        NimCloud.get().logout();
    }
}

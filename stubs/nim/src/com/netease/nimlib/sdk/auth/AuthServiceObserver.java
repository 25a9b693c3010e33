// Stand-in for the NetEase NIM IM SDK (not served by any registry): registers observers of the
// login state (StatusCode).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimCloud.get().observe(NimCloud.ONLINE_STATUS, observer, register);
    }
}

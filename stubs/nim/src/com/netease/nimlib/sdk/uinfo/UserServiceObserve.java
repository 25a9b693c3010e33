// Stand-in for the NetEase NIM IM SDK (not served by any registry): registers observers of profile
// changes (NimCloud.putUser).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserServiceObserve {

    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        NimCloud.get().observe(NimCloud.USER_INFO, observer, register);
    }
}

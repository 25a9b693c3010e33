// Stand-in for the NetEase NIM IM SDK (not served by any registry): profiles kept by NimCloud:
// getUserInfo reads what this device has already seen (the logged-in account and profiles fetched
// or pushed to it), fetchUserInfo asks the cloud and keeps the answer.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserService {

    public NimUserInfo getUserInfo(String account) {
        return NimCloud.get().localUser(account);
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return NimCloud.get().fetchUsers(accounts);
    }
}

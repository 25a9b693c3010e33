// Stand-in for the NetEase NIM IM SDK (not served by any registry): an account's profile as the IM
// cloud keeps it (NimCloud.putUser sets it).
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
}

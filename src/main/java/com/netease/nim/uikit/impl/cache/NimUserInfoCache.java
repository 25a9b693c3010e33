/*
 * Caches user profiles by account in a ConcurrentHashMap, so SDK callbacks can fill it while other
 * code reads it. buildCache runs two asynchronous steps: it queries recent contacts and collects
 * the own account plus every one-to-one contact, then it fetches their profiles and stores each by
 * account. getUserInfo reads the map first and otherwise asks the SDK's UserService, keeping any
 * profile it finds. clear empties the map.
 */
package com.netease.nim.uikit.impl.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The profiles the kit shows, by account: the user's own and those of his one-to-one contacts,
 * fetched when the cache is built; any other is read from the SDK when first asked for.
 */
public class NimUserInfoCache {

    public static final NimUserInfoCache instance = new NimUserInfoCache();

    public final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public void clear() {
        users.clear();
    }

    public void buildCache() {
        final List<String> accounts = new ArrayList<>();
        if (!TextUtils.isEmpty(NimUIKit.getAccount())) {
            accounts.add(NimUIKit.getAccount());
        }
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                if (contacts != null) {
                    for (RecentContact contact : contacts) {
                        // Group and other session types are skipped, and contains keeps any
                        // account, including the user's own, from being requested twice.
                        if (contact.getSessionType() == SessionTypeEnum.P2P && !accounts.contains(contact.getContactId())) {
                            accounts.add(contact.getContactId());
                        }
                    }
                }
                // This runs even when the query fails and contacts is null, so the own profile is
                // still fetched.
                fetch(accounts);
            }
        });
    }

    private void fetch(List<String> accounts) {
        // With no account logged in and no one-to-one contacts there is nothing to request.
        if (accounts.isEmpty()) {
            return;
        }
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                if (result != null) {
                    for (NimUserInfo user : result) {
                        // A fetched profile replaces any older entry for the same account; a
                        // failed fetch leaves the map as it was.
                        users.put(user.getAccount(), user);
                    }
                }
            }
        });
    }

    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo user = users.get(account);
        if (user == null) {
            user = NIMClient.getService(UserService.class).getUserInfo(account);
            if (user != null) {
                // Only profiles that were found are stored, so an unknown account is asked of the
                // SDK again on every call.
                users.put(account, user);
            }
        }
        return user;
    }
}

/*
 * Resolves a team member's display name from the cached user profile. It returns the profile name
 * when it is set and non-empty, and the account otherwise.
 */
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * How the members of a team are shown.
 */
public class TeamHelper {

    /**
     * A member's name in the team: his profile's name, else his account (teams keep no nick of
     * their own here).
     */
    public static String getTeamMemberDisplayName(String tid, String account) {
        // A missing profile and an empty name both lead to the account.
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return account;
    }
}

/*
 * Holds the UI kit's process-wide state in static fields: the application context and the account
 * given to setAccount. It hands out fixed providers that look teams up in the SDK's TeamService
 * and profiles in NimUserInfoCache. startP2PSession opens the chat screen by class name, so the
 * kit holds no compile-time reference to it.
 */
package com.netease.nim.uikit.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Entry of the UI kit: its context and account, the teams and profiles it shows, and the chat
 * screen of a one-to-one session.
 */
public class NimUIKit {

    /**
     * Teams as the kit sees them.
     */
    public interface TeamProvider {
        Team getTeamById(String teamId);
    }

    /**
     * Profiles as the kit sees them.
     */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String account);
    }

    /**
     * Stays null until init runs; getContext covers that gap.
     */
    public static Context context;
    public static String account;

    /**
     * Queries TeamService on every call; nothing is cached here.
     */
    public static final TeamProvider teamProvider = new TeamProvider() {
        @Override
        public Team getTeamById(String teamId) {
            return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        }
    };

    public static final UserInfoProvider userInfoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            return NimUserInfoCache.getInstance().getUserInfo(account);
        }
    };

    public static void init(Context context) {
        // Keeps the application context, so this static field never holds an Activity.
        NimUIKit.context = context.getApplicationContext();
        ScreenUtil.init(NimUIKit.context);
    }

    /**
     * The app's context (init's, else the running application's).
     */
    public static Context getContext() {
        // Before init, this falls back to Utils.getApp(), so callers still get a context when the
        // kit was never initialised.
        return context != null ? context : com.blankj.utilcode.util.Utils.getApp();
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /**
     * Opens the app's chat screen (com.tz.imkit.ChatRoomActivity, which reads these extras) on the
     * one-to-one session with account.
     */
    public static void startP2PSession(Context context, String account) {
        Intent intent = new Intent();
        // If no activity with this name is declared, startActivity throws
        // ActivityNotFoundException.
        intent.setComponent(new ComponentName(context.getPackageName(), "com.tz.imkit.ChatRoomActivity"));
        intent.putExtra("sessionId", account);
        // SessionType.P2P
        intent.putExtra("sessionType", 0);
        // NEW_TASK lets a service or application context start the screen.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Static pass-throughs from the chat code to ActivityNavigator: startVideoCall forwards every
 * argument unchanged to openVideoChat, and finishVideoCall forwards to
 * ActivityNavigator.finishVideoCall.
 */
package com.tz.imkit.util;

import android.content.Context;

import app.call.util.ActivityNavigator;

/**
 * The chat screen's way to the call screen; ActivityNavigator opens and closes it.
 */
public class VideoCallNavigator {

    public static void startVideoCall(Context context, String sessionId, String roomNo, String liveRoomToken, int callMode, String name, String avatar, boolean isJoinRoom) {
        ActivityNavigator.openVideoChat(context, sessionId, roomNo, liveRoomToken, callMode, name, avatar, isJoinRoom);
    }

    public static void finishVideoCall() {
        ActivityNavigator.finishVideoCall();
    }
}

/*
 * The one point through which kit screens report page views and clicks and ask to enter a live
 * class. getInStance creates the single instance lazily under the class lock. The listener field
 * is public and can be replaced, and getUploadListerner returns whichever listener is set. The
 * default listener turns every report into one info log line through report.
 */
package com.netease.nim.uikit.util;

import android.content.Context;

import com.netease.nim.uikit.chatroom.activity.ToLivingUtils;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.Map;

/**
 * Where the kit hands what the app does for it: the page and click events it reports (page views
 * and clicks, by event code) and entering a live class from a link. Its listener logs the events
 * and enters the class through ToLivingUtils.
 */
public class LibUploadUtils {

    public interface UploadListerner {
        void onToLivingFromLib(Context context, String courseId);

        void imGroupMembersPageUpload(boolean isClick, Map<String, Object> params, String eventCode);

        void imPrivateChatPageUpload(boolean isClick, Map<String, Object> params, String eventCode);

        void onPageBackToFront(Map<String, Object> params, String pageName, String eventCode);

        void imClickBookingCourseUpload(boolean isClick, Map<String, Object> params, String pageName, String eventCode);
    }

    public static final String TAG = "LibUpload";

    public static LibUploadUtils instance;

    public UploadListerner uploadListerner = new UploadListerner() {
        @Override
        public void onToLivingFromLib(Context context, String courseId) {
            // The second argument is always an empty string; only the course id comes from the
            // caller.
            new ToLivingUtils(context).toLivingRoom(courseId, "");
        }

        @Override
        public void imGroupMembersPageUpload(boolean isClick, Map<String, Object> params, String eventCode) {
            // isClick picks "click" or "view". This page name and the one for private chat are
            // fixed, while the booking and back-to-front reports take theirs from the caller.
            report(isClick ? "click" : "view", "ImGroupMembers", params, eventCode);
        }

        @Override
        public void imPrivateChatPageUpload(boolean isClick, Map<String, Object> params, String eventCode) {
            report(isClick ? "click" : "view", "P2PMessage", params, eventCode);
        }

        @Override
        public void onPageBackToFront(Map<String, Object> params, String pageName, String eventCode) {
            // This report has no click flag and is always logged as a view.
            report("view", pageName, params, eventCode);
        }

        @Override
        public void imClickBookingCourseUpload(boolean isClick, Map<String, Object> params, String pageName, String eventCode) {
            report(isClick ? "click" : "view", pageName, params, eventCode);
        }
    };

    public static synchronized LibUploadUtils getInStance() {
        if (instance == null) {
            instance = new LibUploadUtils();
        }
        return instance;
    }

    public UploadListerner getUploadListerner() {
        return uploadListerner;
    }

    private static void report(String kind, String page, Map<String, Object> params, String eventCode) {
        // One log line per event: imPrivateChatPageUpload(true, {id=1}, "E1") logs "click
        // P2PMessage E1 {id=1}", and a null params map prints as "null".
        AbsNimLog.i(TAG, kind + " " + page + " " + eventCode + " " + params);
    }
}

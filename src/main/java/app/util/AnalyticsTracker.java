/*
 * Sends named analytics events, each with a small property map, through MobclickAgent. Every event
 * uses a process-wide Context that init stores once. Callers get the lazily created singleton from
 * getInstance, but init has to run first because every event call passes appContext to the SDK.
 * Each tracking method builds a fresh HashMap, fires one event, and catches any Exception, so an
 * analytics failure is logged under tag "z" and never reaches the caller.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import app.common.AppSettings;
import app.common.util.LogUtils;

/**
 * 埋点工具类
 */
@SuppressLint("StaticFieldLeak")
public class AnalyticsTracker {

    /**
     * Assigned on the first getInstance call. The object carries no state of its own, and all
     * events read the static appContext instead.
     */
    public static AnalyticsTracker instance;

    /**
     * Null until init runs. It is shared by every event call, whichever instance makes it.
     */
    public static Context appContext;

    /**
     * Lazy creation with an unsynchronized null check. Later calls return the same object.
     */
    public static AnalyticsTracker getInstance() {
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = new AnalyticsTracker();
        }
        return AnalyticsTracker.instance;
    }

    /**
     * 设置发送埋点所用的 Context
     */
    public static void init(Context application) {
        // The given Context is kept in a static field for the life of the process, so passing an
        // Application context avoids holding a shorter-lived one.
        appContext = application;
    }

    // -----------------------------------------------------------------------
    // 各类型埋点
    // -----------------------------------------------------------------------

    /**
     * 咨询老师
     */
    public void trackAskTeacher() {
        try {
            // Of the tracking methods here, only this one is gated on AppSettings privacy
            // acceptance. When acceptance is false it sends nothing and returns silently.
            if (AppSettings.getInstance().isPrivacyAccepted()) {
                Map<String, Object> property = new HashMap<>();
                property.put("category", "action");
                MobclickAgent.onEventObject(appContext, "ask_teacher", property);
            }

        } catch (Exception e) {
            // Covers failures in both the settings lookup and the SDK call. The exception itself
            // is dropped and only a fixed message is logged.
            LogUtils.logErrorWithTag("z","---埋点异常");
        }

    }

    /**
     * 查看详情
     */
    public void trackCheckDetails() {
        try {
            Map<String, Object> property = new HashMap<>();
            property.put("category", "action");
            MobclickAgent.onEventObject(appContext, "check_details", property);
        } catch (Exception e) {
            LogUtils.logErrorWithTag("z","---埋点异常");
        }
    }

    /**
     * 页面访问
     *
     * @param className     访问的页面
     * @param promotionName 推广名称
     */
    public void trackPageView(String className, String promotionName) {
        try {
            Map<String, Object> property = new HashMap<>();
            // The page_view properties are the page name, the current user id, the current time
            // from DateTimeUtils and the promotion name. Null arguments go into the map as they
            // are.
            property.put("page_view_visit", className);
            property.put("page_view_uid", AppSettings.getInstance().getUserId());
            property.put("page_view_time", DateTimeUtils.getCurrentTime());
            property.put("page_view_promotion_name", promotionName);
            MobclickAgent.onEventObject(appContext, "page_view", property);

            // Logged at error level after every send attempt that does not throw, with the same
            // tag as the failure log.
            LogUtils.logErrorWithTag("z","---埋点");

        } catch (Exception e) {
            LogUtils.logErrorWithTag("z","---埋点异常");
        }

    }

    /**
     * 弹窗
     *
     * @param pop_up_page     弹窗所在页面
     * @param pop_up_pagename 弹窗页面名称
     * @param pop_up_coursename 课程名
     */
    public void trackPopUp(String pop_up_page, String pop_up_pagename, String pop_up_coursename) {
        try {
            Map<String, Object> property = new HashMap<>();
            // The two page fields come straight from the arguments. The uid and time are looked up
            // at call time, as in trackPageView.
            property.put("pop_up_page", pop_up_page);
            property.put("pop_up_pagename", pop_up_pagename);
            property.put("pop_up_uid", AppSettings.getInstance().getUserId());
            property.put("pop_up_time", DateTimeUtils.getCurrentTime());
            property.put("pop_up_coursename", pop_up_coursename);
            MobclickAgent.onEventObject(appContext, "pop_up", property);
        } catch (Exception e) {
            LogUtils.logErrorWithTag("z","---埋点异常");
        }
    }

    /**
     * 服务分类
     */
    public void trackServiceCategory() {
        try {
            Map<String, Object> property = new HashMap<>();
            // Like ask_teacher and check_details, this event carries only the fixed pair
            // "category" = "action".
            property.put("category", "action");
            MobclickAgent.onEventObject(appContext, "service_category", property);
        } catch (Exception e) {
            LogUtils.logErrorWithTag("z","---埋点异常");
        }
    }

    /**
     * 服务记录
     */
    public void trackServiceRecord() {
        try {
            Map<String, Object> property = new HashMap<>();
            property.put("category", "action");
            MobclickAgent.onEventObject(appContext, "service_record", property);
        } catch (Exception e) {
            LogUtils.logErrorWithTag("z","---埋点异常");
        }
    }
}

/*
 * Turns HTML text into styled text whose links route taps by an id taken from the URL. It also
 * holds small helpers for image URLs, notification settings and a team flag. getClickableHtml
 * hands each URLSpan to setLinkClickable, whose click handler uses getCourseIdNew and isNumeric to
 * choose between a web page, a live entry through LibUploadUtils and a course page. showOpenDialog
 * asks the user to turn on push notices and, on confirm, calls gotoNotificationSetting, which
 * tries the most specific settings screen for the platform level and falls back to the general
 * one. No state is kept between calls.
 */
package com.netease.nim.uikit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.SelectBlueDialog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * Html.fromHtml yields a URLSpan per anchor, and the text is copied into a mutable builder so
     * each span can be swapped for a ClickableSpan. The span array is taken before the loop, so
     * removing spans inside setLinkClickable does not disturb the iteration. With no anchors the
     * styled text comes back with no spans replaced.
     */
    public static CharSequence getClickableHtml(String html, Context context) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span, context);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Replaces one URLSpan in the builder with a ClickableSpan over the same range. The click
     * handler keeps the given context and uses it to start activities when the user taps, so that
     * context must still be able to start activities at that point.
     */
    public static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan, final Context context) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // The whole handler sits in this try, and the catch is empty, so an exception from
                // id lookup, the listener or an activity start makes the tap do nothing.
                try {
                    String url = urlSpan.getURL();
                    Log.i("URL-click:", url);
                    // Routing: a blank URL or id stops here; a non-numeric id opens the URL in
                    // WebViewActivity; a numeric id goes to the live handler when the raw URL
                    // contains "live", otherwise to CourseInfoActivity under course_id. The "live"
                    // test is case-sensitive on the original URL, while the id comes from its
                    // lowercased form.
                    String courseId = getCourseIdNew(url);
                    if (StringUtil.isEmpty(url) || StringUtil.isEmpty(courseId)) {
                        return;
                    }
                    // The [0-9]* pattern also accepts an empty string, so the blank check above is
                    // what keeps empty ids out of the course branches.
                    if (!isNumeric(courseId)) {
                        Intent intent = new Intent();
                        intent.setClassName("com.netease.nim.uikit","com.netease.nim.uikit.ui.activity.WebViewActivity");
                        intent.putExtra("url",url);
                        context.startActivity(intent);
                    } else {
                        if (url.contains("live")) {
                            LibUploadUtils.getInStance().getUploadListerner().onToLivingFromLib(context,courseId);
                        } else {
                            Intent intent = new Intent();
                            intent.setClassName("com.netease.nim.uikit", "com.netease.nim.uikit.ui.activity.CourseInfoActivity");
                            intent.putExtra("course_id", courseId);
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {

                }

            }
        };
        // The clickable span reuses the URL span's range and flags, and the URLSpan is
        // removed so the clickable span handles the tap.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    /**
     * Lowercases the URL and drops everything from the first "?". Text with no slash is returned
     * whole; a URL containing "live/" yields what follows the first "live/" up to that part's last
     * slash; any other URL yields its last path segment. Examples: "a/course/123?x=1" gives "123",
     * "a/live/456/detail" gives "456", "a/course/" gives "". Null or empty input, or any
     * exception, gives "".
     */
    public static String getCourseIdNew(String val) {
        if (StringUtil.isEmpty(val)) {
            return "";
        }
        try {
            String value = val.toLowerCase();
            if (value.indexOf("?") >= 0) {
                //截取掉？后面的参数
                value = value.substring(0, value.indexOf("?"));
            }

            if (value.indexOf("/") == -1) {
                return value;
            } else {
                if (value.contains("live/")) {
                    // split drops trailing empty strings, so "a/live/" gives a single part and the
                    // whole lowercased value is returned below.
                    String[] subs = value.split("live/");
                    if (subs != null && subs.length >= 2) {
                        if (subs[1].indexOf("/") != -1) {
                            // lastIndexOf keeps every segment before the final slash, so
                            // "a/live/7/8/detail" gives "7/8".
                            return subs[1].substring(0, subs[1].lastIndexOf("/"));
                        } else {
                            return subs[1];
                        }
                    }
                    return value;
                }
                return value.substring(value.lastIndexOf("/") + 1);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 判断是否是数字
     */
    public static boolean isNumeric(String str) {
        // matches() requires the whole string to be ASCII digits: "" gives true, "12a" gives
        // false. A null argument throws NullPointerException from matcher.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Values starting with "http" (which covers "https") are returned as they are. Relative paths
     * get the fixed media host prefixed, with a slash added only when the path lacks one, so
     * "img/a.png" and "/img/a.png" give the same result. Null or empty gives "".
     */
    public static String getImgUrl(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        if (!src.startsWith("http")) {
            if (src.startsWith("/")) {
                src = "https://res.media-host.example" + src;
            } else {
                src = "https://res.media-host.example" + "/" + src;
            }
        }

        return src;
    }

    /**
     * Every path starts a settings screen with request code 0x10, so the caller's onActivityResult
     * can recognise the return. API 21 and up gets the app's notification page, with the package
     * and uid also sent as app_package and app_uid extras; API 19 gets the app details page; any
     * other level, API 20 included, gets the general settings page.
     */
    public static void gotoNotificationSetting(Activity activity) {//开启通知权限
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //android 5.0.0
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                i.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                i.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                i.putExtra("app_package", pkg);
                i.putExtra("app_uid", uid);
                activity.startActivityForResult(i, 0x10);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                //android 4.4
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 0x10);
            } else {
                //其他情况的系统版本统一处理
                Intent localIntent = new Intent();
                localIntent.setAction(Settings.ACTION_SETTINGS);
                activity.startActivityForResult(localIntent, 0x10);
            }
        } catch (Exception e) {
            // If the chosen screen cannot be started, the general settings page is tried; an
            // exception from this fallback is not caught here.
            Intent localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_SETTINGS);
            activity.startActivityForResult(localIntent, 0x10);
        }
    }

    /**
     * Does nothing unless both arguments are non-null and the activity is not finishing. Confirm
     * opens notification settings for that activity and then dismisses; cancel only dismisses.
     */
    public static void showOpenDialog(final Context context, final Activity activity) {
        if (context != null && activity != null && !activity.isFinishing()) {
            final SelectBlueDialog customDialog = new SelectBlueDialog(context, R.style.CustomDialog);
            customDialog.setTitleGone();
            customDialog.setSureText("去开启", ContextCompat.getColor(context, R.color.blue_3073f4));
            customDialog.setContent("打开推送消息开关,及时了解课程最新动态");
            customDialog.setOnNegateListener(new View.OnClickListener() {
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            customDialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoNotificationSetting(activity);
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        }
    }

    /**
     * 判断是否是MVP群
     */
    public static boolean isMvpTeam(String teamId) {
        try {
            // Looks the team up through the UI kit's team provider and reads its server extension
            // as JSON. Prefixing "" turns both a numeric 1 and the string "1" into "1", while a
            // missing field becomes "null" and gives false. An unknown team, empty extension,
            // malformed JSON or any other exception also gives false.
            Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
            if (null != team) {
                if (!StringUtil.isEmpty(team.getExtServer())) {
                    JSONObject obj = JSON.parseObject(team.getExtServer());
                    if ("1".equals("" + obj.get("type"))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotiEnabled(Context context) {
        try {
            // Any exception from the notification manager is reported as disabled.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            return false;
        }
    }


}

/*
 * Builds the shared parameters sent with network requests: package name, URL-encoded system
 * version and phone model, screen size, and MAC address, all read from SystemInfo.
 */
package net.rentarex;

import app.res.util.SystemInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>Description</b>: 网络请求公共参数<br>
 */
public class CommonParams {

    /**
     * 创建请求公共参数
     */
    public static Map<String, String> buildCommonParams() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            final String packageName = SystemInfo.getPackageName();
            String versionName;
            try {
                versionName = URLEncoder.encode(SystemInfo.getSystemVersion(), "utf-8");
            } catch (UnsupportedEncodingException e1) {
                // On an encoding failure the version falls back to an empty string, the same as pm
                // does.
                versionName = "";
                e1.printStackTrace();
            }
            String pm = "";
            try {
                pm = URLEncoder.encode(SystemInfo.getPhoneModel(),"utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // Width and height are joined by '*', so 1080 and 1920 give "1080*1920".
            final String ss = SystemInfo.getScreenWidth() + "*" + SystemInfo.getScreenHeight();
            final String mac = SystemInfo.getMacAddress();
            // Entries are added only after every value has been read, so an exception from any
            // SystemInfo call leaves the returned map empty rather than partly filled.
            map.put("packageName", packageName);
            map.put("sv", versionName);
            map.put("pm", pm);
            map.put("ss", ss);
            map.put("mac", mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}

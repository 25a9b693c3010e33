/*
 * Stand-in for the Polyv video SDK (com.easefun.polyvsdk.PolyvSDKClient): the SDK's settings. It
 * keeps the account settings and the application context it was initialised with; there is no
 * Polyv service behind it.
 */
package com.easefun.polyvsdk;

import android.content.Context;

public class PolyvSDKClient {

    private static PolyvSDKClient instance;

    private String configString;
    private String appId;
    private String appSecret;
    private Context context;
    private boolean crashReport;

    private PolyvSDKClient() {
    }

    public static synchronized PolyvSDKClient getInstance() {
        if (instance == null) {
            instance = new PolyvSDKClient();
        }
        return instance;
    }

    /** The account's encrypted config string with the app id and secret it was issued for. */
    public void settingsWithConfigString(String configString, String appId, String appSecret) {
        this.configString = configString;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void initSetting(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Turns on the SDK's crash report; the stand-in has nowhere to send one, so it only notes it. */
    public void initCrashReport(Context context) {
        this.crashReport = true;
    }
}

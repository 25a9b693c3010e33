// Stand-in for the NetEase NIM IM SDK (not served by any registry): the options given to
// NIMClient.init.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public class SDKOptions {
    public String appKey;
    public MixPushConfig mixPushConfig;
    public StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
}

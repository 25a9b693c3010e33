// Stand-in for the NetEase NIM IM SDK (not served by any registry): status bar notification
// settings. NimCloud shows a notification for an incoming P2P/team message when no session (or
// another one) is being read; a tap opens notificationEntrance with the messages in the extra
// "com.netease.nim.EXTRA.NOTIFY_CONTENT".
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
}

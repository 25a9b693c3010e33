// Stand-in for the NetEase NIM IM SDK (not served by any registry): per-message switches. NimCloud
// reads enableUnreadCount (a received message counts as unread), enableHistory (kept in the cloud
// history that pullMessageHistory reads) and enablePush (a status bar notification).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
}

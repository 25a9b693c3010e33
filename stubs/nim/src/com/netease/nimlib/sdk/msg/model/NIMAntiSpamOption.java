// Stand-in for the NetEase NIM IM SDK (not served by any registry): the cloud anti-spam option of a
// message (kept with the message).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
    public boolean enable = true;
    public String content;
}

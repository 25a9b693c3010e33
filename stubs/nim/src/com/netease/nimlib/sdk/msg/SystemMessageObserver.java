// Stand-in for the NetEase NIM IM SDK (not served by any registry): registers observers of system
// messages sent to the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageObserver {

    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        NimCloud.get().observe(NimCloud.SYSTEM, observer, register);
    }
}

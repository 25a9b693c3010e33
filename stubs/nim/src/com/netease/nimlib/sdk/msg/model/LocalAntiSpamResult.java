// Stand-in for the NetEase NIM IM SDK (not served by any registry): the answer of
// MsgService.checkLocalAntiSpam: operator 0 = no word of the list hit, 1 = words to be replaced, 2
// = not to be sent, 3 = to be checked by the cloud.
package com.netease.nimlib.sdk.msg.model;

public class LocalAntiSpamResult {
    private final int operator;

    public LocalAntiSpamResult(int operator) {
        this.operator = operator;
    }

    public int getOperator() {
        return operator;
    }
}

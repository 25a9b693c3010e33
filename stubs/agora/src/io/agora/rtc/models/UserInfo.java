/*
 * Stand-in for the Agora RTC SDK 3.x (io.agora.rtc.models.UserInfo): the user account behind a
 * uid, as reported by IRtcEngineEventHandler.onUserInfoUpdated.
 */
package io.agora.rtc.models;

public class UserInfo {

    /**
     * No uid field here; the SDK's UserInfo also has uid.
     */
    public String userAccount;

    public UserInfo(String userAccount) {
        this.userAccount = userAccount;
    }
}

/*
 * Stand-in for the Agora RTC SDK 3.x (io.agora.rtc.Constants): the channel profile and client
 * roles that the app passes to RtcEngine.
 */
package io.agora.rtc;

public class Constants {

    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    /** A broadcaster sends audio/video; an audience member of a live channel only receives. */
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}

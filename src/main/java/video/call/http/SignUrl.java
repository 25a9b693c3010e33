/*
 * Holds the sign endpoint; setEnvironment inserts the suffix right after "live" in the host, and
 * an empty suffix restores the default host.
 */
package video.call.http;

public class SignUrl {
    public static String url = "https://live.videocall.example/api/live/sign";

    public static void setEnvironment(String suffix) {
        url = "https://live" + suffix + ".videocall.example/api/live/sign";
    }
}

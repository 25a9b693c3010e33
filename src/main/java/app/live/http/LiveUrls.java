/*
 * Holds the endpoint URLs as mutable static fields that the request methods read on every call;
 * setEnvironment rebuilds them for another host.
 */
package app.live.http;

public class LiveUrls {
    /**
     * Passed to setEnvironment, it yields hosts such as opene.liveservice.example and
     * livee.liveservice.example.
     */
    public static final String ENV_DEFAULT = "e";

    public static String openSignUrl = "https://open.liveservice.example/live/liveroom/sign";
    public static String openLiveStatusUrl = "https://open.liveservice.example/live/liveroom/liveStatus";
    public static String openPullAddressUrl = "https://open.liveservice.example/live/liveroom/pullAddress";


    public static String liveSignUrl = "https://live.liveservice.example/api/live/sign";
    public static String liveStatusUrl = "https://live.liveservice.example/api/live/status";
    public static String livePullAddressUrl = "https://live.liveservice.example/api/live/pullAddress";

    // 获取直播间信息
    public static String liveRoomUrl = "https://live.liveservice.example/api/live/room";

    /**
     * Inserts the argument right after the open or live host prefix in all seven URLs. An empty
     * string restores the initial values, while null becomes the text null in each host name.
     */
    public static void setEnvironment(String environment) {

        openSignUrl = "https://open" + environment + ".liveservice.example/live/liveroom/sign";
        openLiveStatusUrl = "https://open" + environment + ".liveservice.example/live/liveroom/liveStatus";
        openPullAddressUrl = "https://open" + environment + ".liveservice.example/live/liveroom/pullAddress";

        liveSignUrl = "https://live" + environment + ".liveservice.example/api/live/sign";
        liveStatusUrl = "https://live" + environment + ".liveservice.example/api/live/status";
        livePullAddressUrl = "https://live" + environment + ".liveservice.example/api/live/pullAddress";

        liveRoomUrl = "https://live" + environment + ".liveservice.example/api/live/room";

    }

}

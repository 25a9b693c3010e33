package video.call.http;

/**
 * The suffixes are inserted into the host by SignUrl.setEnvironment. The empty suffix leaves the
 * production host.
 */
public class VideoCallConfig {
    //请求code
    public static final int zeroCode = 0;
    //请求code
    public static final int oneCode = 1;
    //test env
    public static final String testSuffix = "-test";
    //fat env
    public static final String fatSuffix = "-fat";
    //pre env
    public static final String preSuffix = "-pre";
    //prod env
    public static final String emptySuffix = "";

    /**
     * String form, compared against the response's "status" or "code" field in SignFetcher.
     */
    public static final String okCode = "0";
    public static final String tag = "video_call_tag";


    //拉流次数
    public static final int retryCount = 15;
    //拉流取消时间
    public static final int timeoutSeconds = 15*60;
}

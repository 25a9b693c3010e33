/*
 * Fetches front, pause and end ad data, each on its own background thread, and reports the outcome
 * through the listener. Each request builds a GET URL from uid and vid plus a type number (1, 2 or
 * 3) and runs AdHttpRequest with a 5000 ms timeout. It then parses the reply with the matching
 * info class and calls either the loaded callback or a failed callback. While a thread of one kind
 * is alive, a new request of that kind is dropped, and each cancel method disconnects the latest
 * connection of its kind.
 */
package app.ad.request;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 广告请求者
 */
public class AdLoader {
    /**
     * Ends in '?' so the parameter string is appended directly.
     */
    public final String adUrl = "https://adserver.example/servlet/mobile/adloader?";
    /**
     * Filled with uid and vid by the constructor and read by all three worker threads.
     */
    public Map<String, String> params = new HashMap<>();
    public final AdLoadListener listener;
    /**
     * Kept so that each request method can drop a call while the previous thread of the same kind
     * is alive.
     */
    public Thread frontThread;
    public Thread pauseThread;
    public Thread endThread;
    /**
     * Replaced on each run of the matching thread; the cancel methods disconnect whichever one is
     * current.
     */
    public AdHttpRequest frontHttp;
    public AdHttpRequest pauseHttp;
    public AdHttpRequest endHttp;

    public AdLoader(AdLoadListener listener, String uid, String vid) {
        this.listener = listener;
        params.put("uid", uid);
        params.put("vid", vid);
    }

    public void requestFrontAd() {
        // A null listener makes this a no-op.
        if (null == listener) {
            return;
        }
        // A call made while the previous front request is still running is dropped, not queued,
        // and gets no callback of its own.
        if (null != frontThread && frontThread.isAlive()) {
            return;
        }
        frontThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String params2Url = HttpUtil.c(params);
                // If HttpUtil.c yields "uid=u&vid=v", the URL ends in "?uid=u&vid=v&type=1"; pause
                // and end use type 2 and 3.
                String request = adUrl + params2Url + "&type=1";
                frontHttp = new AdHttpRequest();
                String result = frontHttp.request(request, 5000, null, HttpUtil.HttpMethod.GET);
                // Null covers both an error status and an exception inside AdHttpRequest, so the
                // listener cannot tell them apart.
                if (null == result) {
                    listener.onFrontAdFailed(new HuodeException(ErrorCode.AD_FRONT_REQUEST_FAIL, "frontADRequest result is null",
                            "请求接口失败"));
                    return;
                }
                FrontAdInfo frontAd;
                // Malformed JSON or missing keys map to the JSON-failure code, while the
                // exceptions thrown by the parser's own null and result checks are passed on
                // unchanged.
                try {
                    frontAd = new FrontAdInfo(result);
                } catch (JSONException e) {
                    listener.onFrontAdFailed(new HuodeException(ErrorCode.AD_FRONT_JSON_FAIL,
                            HttpUtil.e(e), e.getMessage()));
                    return;
                } catch (HuodeException e) {
                    listener.onFrontAdFailed(e);
                    return;
                }
                // All callbacks run on this worker thread, so listeners that touch views need to
                // post to the main thread.
                listener.onFrontAdLoaded(frontAd);
            }
        });
        frontThread.start();
    }

    public void requestPauseAd() {
        if (null == listener) {
            return;
        }
        if (null != pauseThread && pauseThread.isAlive()) {
            return;
        }
        // Same flow as the front request, with type=2 and the pause error codes.
        pauseThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String params2Url = HttpUtil.c(params);
                String request = adUrl + params2Url + "&type=2";
                pauseHttp = new AdHttpRequest();
                String result = pauseHttp.request(request, 5000, null, HttpUtil.HttpMethod.GET);
                if (null == result) {
                    listener.onPauseAdFailed(new HuodeException(ErrorCode.AD_PAUSE_REQUEST_FAIL, "pauseAdThread result is null",
                            "请求接口失败"));
                    return;
                }
                PauseAdInfo pauseAd;
                try {
                    pauseAd = new PauseAdInfo(result);
                } catch (JSONException e) {
                    listener.onPauseAdFailed(new HuodeException(ErrorCode.AD_PAUSE_JSON_FAIL,
                            HttpUtil.e(e), e.getMessage()));
                    return;
                } catch (HuodeException e) {
                    listener.onPauseAdFailed(e);
                    return;
                }
                listener.onPauseAdLoaded(pauseAd);
            }
        });
        pauseThread.start();
    }

    public void requestEndAd() {
        if (null == listener) {
            return;
        }
        if (null != endThread && endThread.isAlive()) {
            return;
        }
        // Same flow as the front request, with type=3 and the end error codes.
        endThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String params2Url = HttpUtil.c(params);
                String request = adUrl + params2Url + "&type=3";
                endHttp = new AdHttpRequest();
                String result = endHttp.request(request, 5000, null, HttpUtil.HttpMethod.GET);
                if (null == result) {
                    listener.onEndAdFailed(new HuodeException(ErrorCode.AD_END_REQUEST_FAIL, "endADRequest result is null",
                            "请求接口失败"));
                    return;
                }
                EndAdInfo endAd;
                try {
                    endAd = new EndAdInfo(result);
                } catch (JSONException e) {
                    listener.onEndAdFailed(new HuodeException(ErrorCode.AD_END_JSON_FAIL,
                            HttpUtil.e(e), e.getMessage()));
                    return;
                } catch (HuodeException e) {
                    listener.onEndAdFailed(e);
                    return;
                }
                listener.onEndAdLoaded(endAd);
            }
        });
        endThread.start();
    }

    /**
     * Only aborts the connection. The thread is not interrupted and may still deliver a callback,
     * and frontThread stays alive until its run finishes.
     */
    public void cancelFrontAd() {
        if (null != frontHttp) {
            frontHttp.disconnect();
        }
    }

    public void cancelPauseAd() {
        if (null != pauseHttp) {
            pauseHttp.disconnect();
        }
    }

    public void cancelEndAd() {
        if (null != endHttp) {
            endHttp.disconnect();
        }
    }
}

package app.ad.request;

import com.bokecc.sdk.mobile.exception.HuodeException;

/**
 * 广告请求监听
 */
public interface AdLoadListener {
    /**
     * 请求片前广告物料成功
     */
    public void onFrontAdLoaded(FrontAdInfo frontAdInfo);

    /**
     * 请求片前广告失败
     */
    public void onFrontAdFailed(HuodeException e);

    /**
     * 请求暂停广告物料成功
     */
    public void onPauseAdLoaded(PauseAdInfo pauseAdInfo);

    /**
     * 请求暂停广告失败
     */
    public void onPauseAdFailed(HuodeException e);

    /**
     * 请求片尾广告物料成功
     */
    public void onEndAdLoaded(EndAdInfo endAdInfo);

    /**
     * 请求片尾广告失败
     */
    public void onEndAdFailed(HuodeException e);
}

/*
 * Retrofit interface for personal-center and ranking data: user info, clearing the homework new
 * tag, the paged clock-in ranking and its banner, the clock-day count and a coin check.
 */
package app.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.RankingBanner;
import com.taldador.xiaoka.entity.RankingInfo;
import com.taldador.xiaoka.entity.user.UserInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * getClockRankList pages by pageIndex and pageSize, sent as int query values along with an int
 * type, so each page is a separate request.
 */
public interface UserApi {
    /**
     * Parameterless fetch of the student's UserInfoBean.
     */
    @GET("/api/student/personal/center/userInfo")
    Observable<HttpDataBean<UserInfoBean>> getUserInfo();

    /**
     * The only PUT in this interface; it takes no arguments and emits a Boolean result.
     */
    @PUT("/api/student/after/class/homework/cancel/new/tag")
    Observable<HttpDataBean<Boolean>> cancelHomeworkTag();

    /**
     * 排行榜
     */
    @GET("/api/student/rank/clock/list")
    Observable<HttpDataBean<RankingInfo>> getClockRankList(@Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("type") int type);
    /**
     * 排行榜信息
     */
    @GET("/api/student/rank/clock/info")
    Observable<HttpDataBean<RankingBanner>> getRankBanner();

    /**
     * 返回我的打卡天数
     */
    @GET("/api/activity/clock/activity/front/myCountClockDay")
    Observable<HttpDataBean<String>> getMyClockDayCount();

    /**
     * 检查金币.
     */
    @GET("/api/student/personal/center/checkConin")
    Observable<HttpDataBean<Boolean>> checkCoin();
}

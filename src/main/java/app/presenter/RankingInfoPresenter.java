/*
 * Fetches one page of a clock-in ranking list from UserApi and hands it to an UnlockView through
 * showUnlock. A response whose status is not "0", or whose data is null, ends in onError2 with the
 * server message, and an HttpObserver failure ends there too.
 */
package app.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.RankingInfo;

import app.api.UserApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.UnlockView;

public class RankingInfoPresenter extends BasePresenter2<UnlockView> {

    public RankingInfoPresenter(UnlockView view) {
        super(view);
    }

    /**
     * 获取排行榜列表
     *
     * @param clockType 排行榜类型
     * @param pageNum   页码
     */
    public void loadRanking(int clockType, int pageNum, int pageSize, boolean isLoading) {
        // The API call takes pageNum, pageSize and clockType in that order, unlike this method's
        // clockType-first signature. isLoading is forwarded as the HttpObserver's second argument,
        // so the caller chooses that flag for each page.
        subscribe(DefaultRetrofitManager.getInstance().createService(UserApi.class).getClockRankList(pageNum, pageSize, clockType),
                new HttpObserver<HttpDataBean<RankingInfo>>(view, isLoading) {
                    @Override
                    public void onSuccess(HttpDataBean<RankingInfo> bean) {
                        if (view != null && bean != null) {
                            if (bean.getStatus().equals("0") && bean.getData() != null) {
                                view.showUnlock(bean.getData());
                            } else {
                                view.onError2(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (view != null) {
                            view.onError2(msg);
                        }
                    }
                });
    }
}

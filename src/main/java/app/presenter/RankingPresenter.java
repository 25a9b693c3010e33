/*
 * Serves a BannerView with the ranking banner from UserApi, and posts page-access records through
 * MiscApi. The banner call reports success to showBanners and every other outcome to onError2. The
 * page-access call sends its data and makes no call on the view.
 */
package app.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.RankingBanner;
import com.taldador.xiaoka.entity.login.AppUpDataBean;
import com.taldador.xiaoka.entity.request.ColletPageAccessBean;

import app.api.MiscApi;
import app.api.UserApi;
import app.common.RequestBuilder;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.BannerView;

public class RankingPresenter extends BasePresenter2<BannerView> {
    public RankingPresenter(BannerView view) {
        super(view);
    }

    /**
     * 获取banner
     */
    public void loadBanner() {
        subscribe(DefaultRetrofitManager.getInstance().createService(UserApi.class).getRankBanner(),
                new HttpObserver<HttpDataBean<RankingBanner>>(view, false) {
                    @Override
                    public void onSuccess(HttpDataBean<RankingBanner> bean) {
                        if (view != null && bean != null) {
                            // A status of "0" with non-null data is success. A status of "0" with
                            // null data still goes to onError2 with the server message.
                            if (bean.getStatus().equals("0") && bean.getData() != null) {
                                view.showBanners(bean.getData());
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

    /**
     * 记录页面访问
     *
     * @param body 参数
     */
    public void recordPageAccess(ColletPageAccessBean body) {
        // The ColletPageAccessBean is converted by RequestBuilder.buildRequest before the call, so
        // the request body's format is decided there. The reply is typed as AppUpDataBean.
        subscribe(DefaultRetrofitManager.getInstance().createService(MiscApi.class).collectPageAccess(RequestBuilder.buildRequest(body)),
                new HttpObserver<HttpDataBean<AppUpDataBean>>(view, false) {
                    @Override
                    public void onSuccess(HttpDataBean<AppUpDataBean> bean) {
                        if (view == null) {
                            return;
                        }
                        if (bean != null) {
                            bean.getData();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (view != null) {
                        }
                    }
                });
    }
}

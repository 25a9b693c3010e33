/*
 * Serves a RankView with two MiscApi calls: one fetches the newest app version and one posts a
 * page-access record built by RequestBuilder. Both go through the inherited subscribe with an
 * HttpObserver bound to the view, and each callback returns early when the view reference is null.
 */
package app.presenter;

import app.api.MiscApi;
import app.common.RequestBuilder;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.RankView;
import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.login.AppUpDataBean;
import com.taldador.xiaoka.entity.request.ColletPageAccessBean;

public class AppUpdatePresenter extends BasePresenter2<RankView> {

    public AppUpdatePresenter(RankView view) {
        super(view);
    }


    /**
     * No status check is made: any reply with non-null data reaches onSuccess. A null reply or
     * null data is dropped without telling the view, and transport failures go to onError2.
     */
    public void checkAppUpdate() {
        subscribe(DefaultRetrofitManager.getInstance().createService(MiscApi.class).getNewestVersion(), new HttpObserver<HttpDataBean<AppUpDataBean>>(view, true) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.onError2(message);
            }

            @Override
            public void onSuccess(HttpDataBean<AppUpDataBean> bean) {
                if (view == null) {
                    return;
                }
                if (bean == null || bean.getData() == null) {
                    return;
                } else {
                    view.onSuccess(bean.getData());
                }
            }
        });
    }


    /**
     * Reporting only; neither failure nor success reaches the view.
     */
    public void reportPageAccess(ColletPageAccessBean pageAccessBean) {
        subscribe(DefaultRetrofitManager.getInstance().createService(MiscApi.class).collectPageAccess(RequestBuilder.buildRequest(pageAccessBean)), new HttpObserver<HttpDataBean<AppUpDataBean>>(view, false) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
            }

            @Override
            public void onSuccess(HttpDataBean<AppUpDataBean> bean) {
                if (view == null) {
                    return;
                }
                if (bean == null) {
                    return;
                } else {
                    bean.getData();
                }
            }
        });
    }


}

/*
 * Fetches three kinds of app configuration through LoginApi and passes each result to a MediaView.
 * Each method builds the service from the DefaultRetrofitManager singleton and hands the call to
 * the inherited subscribe, together with an HttpObserver. The view is only touched from inside
 * that observer's callbacks, and every callback that uses the view checks it for null first. No
 * method depends on another's result, so they can be called independently.
 */
package app.presenter;

import android.text.TextUtils;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.CommunityConfigBean;
import com.taldador.xiaoka.entity.SplashBean;
import com.taldador.xiaoka.entity.study.CommonBean;

import java.util.Map;

import app.api.LoginApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.MediaView;

public class CommunityConfigPresenter extends BasePresenter2<MediaView> {
    public CommunityConfigPresenter(MediaView view) {
        super(view);
    }

    /**
     * 获取社区配置信息
     */
    public void loadCommunityConfig() {
        subscribe(DefaultRetrofitManager.getInstance().createService(LoginApi.class).getCommunityConfig(),
                new HttpObserver<HttpDataBean<CommunityConfigBean>>(view, false) {
                    @Override
                    public void onSuccess(HttpDataBean<CommunityConfigBean> bean) {
                        if (view != null && bean != null) {
                            // A response counts as success only when its status is the string "0"
                            // and its data is non-null. Only then does showNews receive the
                            // CommunityConfigBean; any other response makes no view call.
                            if (bean.getStatus().equals("0") && bean.getData() != null) {
                                view.showNews(bean.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });

    }

    /**
     * 广告闪屏
     */
    public void loadSplash(Map<String, Object> body) {
        // The splash observer is built with true as its second argument, while the two other
        // loaders in this class pass false.
        subscribe(DefaultRetrofitManager.getInstance().createService(LoginApi.class).getSplash(),
                new HttpObserver<HttpDataBean<SplashBean>>(view, true) {
                    @Override
                    public void onSuccess(HttpDataBean<SplashBean> bean) {
                        if (view != null) {
                            // Unlike the other loaders, the splash response is judged by its
                            // numeric code, 10000, rather than by the status string. Any other
                            // code, or a null data field, sends the server message to onError2.
                            if (bean.getCode() == 10000 && bean.getData() != null) {

                            } else {
                                view.onError2(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Failures reported by HttpObserver reach onError2, the same method a
                        // rejected response uses, so the view has a single error path for splash.
                        if (view != null) {
                            view.onError2(msg);
                        }
                    }
                });
    }

    /**
     * 获取通用配置信息
     */
    public void loadCommonInfo() {
        // Fetches general configuration from the getIosTestConfig endpoint, returned as a
        // CommonBean.
        subscribe(DefaultRetrofitManager.getInstance().createService(LoginApi.class).getIosTestConfig(),
                new HttpObserver<HttpDataBean<CommonBean>>(view, false) {
                    @Override
                    public void onSuccess(HttpDataBean<CommonBean> bean) {
                        if (view != null && bean != null) {
                            // The emptiness test runs first, so a null or empty status skips the
                            // view before equals is reached. For a status of "0", the data goes to
                            // showMedia even when it is null, so showMedia must accept a null
                            // CommonBean.
                            if (!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("0")) {
                                view.showMedia(bean.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }
}

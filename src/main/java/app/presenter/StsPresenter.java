/*
 * Fetches an STS token bean from StsTokenApi and passes it to a ResultView through onSuccess, or
 * reports the failure through handleError.
 */
package app.presenter;

import app.api.StsTokenApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.ResultView;
import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.study.STSBean;

public class StsPresenter extends BasePresenter2<ResultView> {

    public StsPresenter(ResultView view) {
        super(view);
    }

    /**
     * Takes no request arguments. The reply needs status "0" and non-null data to count as
     * success, and a null reply bean is dropped silently.
     */
    public void loadSts() {
        subscribe(DefaultRetrofitManager.getInstance().createService(StsTokenApi.class).getStsToken(), new HttpObserver<HttpDataBean<STSBean>>(view, false) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.handleError(message, "");
            }

            @Override
            public void onSuccess(HttpDataBean<STSBean> bean) {
                if (view == null || bean == null) {
                    return;
                }
                if (bean.getData() == null || !bean.getStatus().equals("0")) {
                    view.handleError(bean.getMessage(), "");
                } else {
                    view.onSuccess(bean.getData());
                }
            }
        });
    }

}

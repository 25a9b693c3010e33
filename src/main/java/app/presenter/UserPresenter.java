/*
 * Fetches user data for a UserView. Each method gets a UserApi service from the
 * DefaultRetrofitManager singleton, subscribes an HttpObserver to the call and reacts in its
 * callbacks, and transport failures go to handleError when a view is present.
 */
package app.presenter;

import app.api.UserApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.UserView;
import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.user.UserInfoBean;

public class UserPresenter extends BasePresenter2<UserView> {

    public UserPresenter(UserView view) {
        super(view);
    }


    /**
     * Forwards the UserInfoBean to onSuccess only when data is non-null and status is "0"; the
     * data check runs first, and any other reply goes to handleError with the server message.
     */
    public void loadUserInfo() {

        subscribe(DefaultRetrofitManager.getInstance().createService(UserApi.class).getUserInfo(
        ), new HttpObserver<HttpDataBean<UserInfoBean>>(view, false) {

            @Override
            public void onFailure(String errorMsg) {
                if (view != null) {
                    view.handleError(errorMsg, "");
                }
            }

            @Override
            public void onSuccess(HttpDataBean<UserInfoBean> userInfo) {
                if (view != null && userInfo != null) {
                    if (userInfo.getData() != null && userInfo.getStatus().equals("0")) {
                        view.onSuccess(userInfo.getData());
                    } else {
                        view.handleError(userInfo.getMessage(), "");
                    }
                }
            }
        });
    }

    /**
     * Calls cancelHomeworkTag. Only a transport failure reaches the view; a reply with null data
     * or any status produces no view call.
     */
    public void checkStatus() {

        subscribe(DefaultRetrofitManager.getInstance().createService(UserApi.class).cancelHomeworkTag(
        ), new HttpObserver<HttpDataBean<Boolean>>(view, false) {

            @Override
            public void onFailure(String errorMsg) {
                if (view != null) {
                    view.handleError(errorMsg, "");
                }
            }

            @Override
            public void onSuccess(HttpDataBean<Boolean> statusHttpDataBean) {
                if (view != null && statusHttpDataBean != null && statusHttpDataBean.getData() != null) {
                    // the status is read but the result is not passed to the view
                    statusHttpDataBean.getStatus().equals("0");
                }
            }
        });
    }
}

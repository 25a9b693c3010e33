/*
 * Looks up chat user profiles for a list of user ids and hands them to a HistoryView. The id list
 * is wrapped by RequestBuilder and sent through ServiceApi, and the reply comes back through the
 * inherited subscribe.
 */
package app.presenter;

import app.api.ServiceApi;
import app.common.RequestBuilder;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.HistoryView;
import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.im.IMChatUserBean;

import java.util.List;

public class ImUserPresenter extends BasePresenter2<HistoryView> {

    public ImUserPresenter(HistoryView view) {
        super(view);
    }


    /**
     * Transport failures and replies with null data or a status other than "0" all go to
     * handleError; only a complete reply reaches onSuccess.
     */
    public void loadChatUsers(List<String> userIds) {
        subscribe(DefaultRetrofitManager.getInstance().createService(ServiceApi.class).getChatUserList(RequestBuilder.buildRequest(userIds)), new HttpObserver<HttpDataBean<List<IMChatUserBean>>>(view, false) {
            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.handleError(message, "");
            }

            @Override
            public void onSuccess(HttpDataBean<List<IMChatUserBean>> bean) {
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

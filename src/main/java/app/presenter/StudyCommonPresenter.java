/*
 * Fetches from StudyApi the sharing content shown after a study plan is completed, and delivers it
 * as a CommonBean to an AvatarView's showAvatar. A rejected response or null data goes to onError2
 * with the server message. An HttpObserver failure goes to handleError instead, so the view must
 * handle both methods.
 */
package app.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.study.CommonBean;

import app.api.StudyApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.AvatarView;

public class StudyCommonPresenter extends BasePresenter2<AvatarView> {
    public StudyCommonPresenter(AvatarView view) {
        super(view);
    }

    /**
     * 获取计划完成分享信息
     */
    public void loadStudyCommon() {
        subscribe(DefaultRetrofitManager.getInstance().createService(StudyApi.class).getPlanCompleteShare(),
                new HttpObserver<HttpDataBean<CommonBean>>(view, true) {
                    @Override
                    public void onSuccess(HttpDataBean<CommonBean> bean) {
                        if (view != null && bean != null) {
                            // The status is tested before the data, and both must pass. Status "0"
                            // with null data is still sent to onError2.
                            if (bean.getStatus().equals("0") && bean.getData() != null) {
                                view.showAvatar(bean.getData());
                            } else {
                                view.onError2(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Failures use handleError with an empty second argument, unlike rejected
                        // responses above.
                        if (view != null) {
                            view.handleError(msg,"");
                        }
                    }
                });
    }
}

/*
 * Fetches, for a DetailView, the check result for one course and the replay list, both from
 * LiveApi through the shared Retrofit factory and the base class's subscribe. Both results are
 * delivered through view.onSuccess, so the view has to distinguish a CourseCheckBean from a list
 * of PlayBackBean.
 */
package app.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.live.CourseCheckBean;
import com.taldador.xiaoka.entity.live.PlayBackBean;

import java.util.List;

import app.api.LiveApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.DetailView;

public class PlaybackPresenter extends BasePresenter2<DetailView> {
    public PlaybackPresenter(DetailView view) {
        super(view);
    }

    /**
     * 检查直播状态
     * @param courseId
     * @param courseType
     */
    public void checkCourseStatus(String courseId, int courseType){

        LiveApi service = DefaultRetrofitManager.getInstance().createService(LiveApi.class);

        subscribe(service.checkLiveCourse(courseId,courseType), new HttpObserver<HttpDataBean<CourseCheckBean>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<CourseCheckBean> bean) {
                if(view == null || bean == null) return;

                // A null reply returns early without telling the view; status "0" with no data
                // reports the server message through handleError.
                if(bean.getStatus().equals("0") && bean.getData() != null){
                    view.onSuccess(bean.getData());
                }else{
                    view.handleError(bean.getMessage(), "");
                }

            }

            @Override
            public void onFailure(String e) {
                if(view != null){
                    view.handleError(e, "");
                }
            }
        });
    }

    /**
     * 加载重播列表
     */
    public void loadPlayBackList(){

        LiveApi service = DefaultRetrofitManager.getInstance().createService(LiveApi.class);

        // LiveCheckPresenter.loadPlayBacks requests the same replay list, but this observer is
        // built with true instead of false and the list goes to onSuccess rather than showList.
        subscribe(service.getReplayList(), new HttpObserver<HttpDataBean<List<PlayBackBean>>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<List<PlayBackBean>> bean) {
                if(view == null || bean == null) return;

                if(bean.getData() != null && bean.getStatus().equals("0")){
                    view.onSuccess(bean.getData());
                }else{
                    view.handleError(bean.getMessage(), "");
                }

            }

            @Override
            public void onFailure(String e) {
                if(view != null){
                    view.handleError(e, "");
                }
            }
        });
    }
}

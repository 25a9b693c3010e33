/*
 * Loads the recorded course list from LiveApi.getRecordList for a CourseView, passing it to
 * onSuccess when status is "0" and data is non-null and sending the server message or failure text
 * to handleError otherwise.
 */
package app.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.live.LiveCourseBean;

import java.util.List;

import app.api.LiveApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.CourseView;

/**
 * 直播课程列表Presenter
 */

public class LiveCoursePresenter extends BasePresenter2<CourseView> {
    public LiveCoursePresenter(CourseView view) {
        super(view);
    }
    /**
     * 加载课程列表
     */
    public void loadLiveCourses(){

        LiveApi service = DefaultRetrofitManager.getInstance().createService(LiveApi.class);

        subscribe(service.getRecordList(), new HttpObserver<HttpDataBean<List<LiveCourseBean>>>(view,false) {
            @Override
            public void onSuccess(HttpDataBean<List<LiveCourseBean>> bean) {
                // A null reply is ignored without telling the view, while an empty but non-null
                // list still counts as success.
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

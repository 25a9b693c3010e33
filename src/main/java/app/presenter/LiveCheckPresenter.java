/*
 * Requests live-course data for a ListView2: a check on one course identified by id and type, the
 * recorded course list, and the replay list. Each method builds a LiveApi service from the shared
 * DefaultRetrofitManager and subscribes through the base class; a reply is forwarded only when its
 * status is "0" and its data is non-null, and every other non-null reply or failure reaches
 * view.handleError with an empty second argument. The three calls share no state and can run in
 * any order.
 */
package app.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.live.CourseCheckBean;
import com.taldador.xiaoka.entity.live.LiveCourseBean;
import com.taldador.xiaoka.entity.live.PlayBackBean;

import java.util.List;

import app.api.LiveApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.ListView2;

/**
 * 检查重播详情Presenter
 */

public class LiveCheckPresenter extends BasePresenter2<ListView2> {
    public LiveCheckPresenter(ListView2 view) {
        super(view);
    }

    /**
     * 检查课程
     * @param courseId
     * @param courseType
     */
    public void checkCourse(String courseId, int courseType){

        LiveApi service = DefaultRetrofitManager.getInstance().createService(LiveApi.class);

        subscribe(service.checkLiveCourse(courseId,courseType), new HttpObserver<HttpDataBean<CourseCheckBean>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<CourseCheckBean> bean) {
                if(view == null || bean == null) return;

                // A null reply is dropped silently, while a reply with status "0" but no data is
                // reported with the server message, so showTip only ever receives a non-null
                // CourseCheckBean.
                if(bean.getStatus().equals("0") && bean.getData() != null){
                    view.showTip(bean.getData());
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
     * 加载直播列表
     */
    public void loadLiveCourseList(){

        LiveApi service = DefaultRetrofitManager.getInstance().createService(LiveApi.class);

        // The list comes from getRecordList, the same endpoint LiveCoursePresenter uses, and is
        // delivered through onSuccess.
        subscribe(service.getRecordList(), new HttpObserver<HttpDataBean<List<LiveCourseBean>>>(view,false) {
            @Override
            public void onSuccess(HttpDataBean<List<LiveCourseBean>> bean) {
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

    /**
     * 加载重播列表
     */
    public void loadPlayBacks(){

        LiveApi service = DefaultRetrofitManager.getInstance().createService(LiveApi.class);

        subscribe(service.getReplayList(), new HttpObserver<HttpDataBean<List<PlayBackBean>>>(view,false) {
            @Override
            public void onSuccess(HttpDataBean<List<PlayBackBean>> bean) {
                if(view == null || bean == null) return;

                if(bean.getData() != null && bean.getStatus().equals("0")){
                    // Replays arrive through showList rather than onSuccess, so the view can tell
                    // them apart from the course list.
                    view.showList(bean.getData());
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

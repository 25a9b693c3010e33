/*
 * Loads homework question data for a ScheduleView from HomeworkApi: whether an item has questions,
 * the question list, and the item's description, each keyed by an id string. Every call uses the
 * shared Retrofit factory and the base subscribe; a reply with status "0" and non-null data is
 * forwarded, rejected replies go to onError2, and transport failures go to handleError.
 */
package app.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.evaluation.ServiceDescBean;

import java.util.List;

import app.api.HomeworkApi;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.ScheduleView;

/**
 * 加载题目Presenter
 */

public class QuestionPresenter extends BasePresenter2<ScheduleView> {
    public QuestionPresenter(ScheduleView view) {
        super(view);
    }

    /**
     * 是否存在题目
     * @param id
     */
    public void loadQuestionCount(String id){

        HomeworkApi service = DefaultRetrofitManager.getInstance().createService(HomeworkApi.class);

        subscribe(service.checkItemState(id), new HttpObserver<HttpDataBean<Integer>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<Integer> bean) {
                if(view == null) return;
                // Any non-null Integer counts as success, including 0, so a reply with data 0 and
                // status "0" reaches onSuccess(0) and the view decides what zero means.
                if(bean.getData() != null && bean.getStatus().equals("0")){
                    view.onSuccess(bean.getData());
                }else{
                    view.onError2(bean.getMessage());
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
     * 加载题目列表
     */
    public void loadQuestionList(String id){

        HomeworkApi service = DefaultRetrofitManager.getInstance().createService(HomeworkApi.class);

        subscribe(service.getHomeworkDetail(id), new HttpObserver<HttpDataBean<List<CourseQuestionListBean>>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<List<CourseQuestionListBean>> bean) {
                if(view == null) return;
                if(bean.getData() != null && bean.getStatus().equals("0")){
                    // The list goes to showSchedule; an empty list still counts as success.
                    view.showSchedule(bean.getData());
                }else{
                    view.onError2(bean.getMessage());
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
     * 加载题目描述
     */
    public void loadServiceDesc(String id){

        HomeworkApi service = DefaultRetrofitManager.getInstance().createService(HomeworkApi.class);
        subscribe(service.getServiceItemDetail(id), new HttpObserver<HttpDataBean<ServiceDescBean>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<ServiceDescBean> bean) {
                if(view == null) return;
                if(bean.getData() != null && bean.getStatus().equals("0")){
                    // The description also goes to onSuccess, the same callback as the question
                    // count, so the view must tell an Integer from a ServiceDescBean.
                    view.onSuccess(bean.getData());
                }else{
                    view.onError2(bean.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if(view != null){
                    view.handleError(e,"");
                }
            }
        });

    }

}

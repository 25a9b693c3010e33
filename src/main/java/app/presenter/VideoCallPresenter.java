/*
 * Groups several server calls behind a RankView: creating and requesting a video call, checking
 * for an app update, reporting a page access, and submitting how many seconds of video were
 * watched. Each method builds its API service from the shared DefaultRetrofitManager and
 * subscribes through the base class. Success is judged by status "0" only, so null data can reach
 * the view. The last two calls report nothing to the view; submitLearnedSeconds instead clears
 * locally stored video records after a success reply whose data is true.
 */
package app.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.playerlib.bean.LearnedSecondBeanList;
import com.taldador.xiaoka.entity.login.AppUpDataBean;
import com.taldador.xiaoka.entity.request.ColletPageAccessBean;
import com.tz.imkit.entity.VideoCallBean;
import com.tz.imkit.entity.VideoCallRequest;

import app.api.MiscApi;
import app.api.StudyApi;
import app.common.RequestBuilder;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.util.PreviewHelper;
import app.view.RankView;
import imkit.api.VideoCallApi;

/**
 * 视频通话Presenter
 */

public class VideoCallPresenter extends BasePresenter2<RankView> {
    public VideoCallPresenter(RankView view) {
        super(view);
    }

    /**
     * Creates a video call from the request bean; on status "0" the returned VideoCallBean,
     * possibly null, goes to onRecordSaved, otherwise the server message goes to handleError.
     */
    public void createVideoCall(VideoCallRequest request){
        VideoCallApi service = DefaultRetrofitManager.getInstance().createService(VideoCallApi.class);
        subscribe(service.createVideoCall(RequestBuilder.buildRequest(request)), new HttpObserver<HttpDataBean<VideoCallBean>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<VideoCallBean> bean) {
                if(view != null && bean != null){
                    if(bean.getStatus().equals("0")){
                        view.onRecordSaved(bean.getData());
                    }else{
                        view.handleError(bean.getMessage(), "");
                    }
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
     * 发起视频呼叫请求
     * @param request
     */
    public void requestVideoCall(VideoCallRequest request){
        VideoCallApi service = DefaultRetrofitManager.getInstance().createService(VideoCallApi.class);
        subscribe(service.requestVideoCall(RequestBuilder.buildRequest(request)), new HttpObserver<HttpDataBean<VideoCallBean>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<VideoCallBean> bean) {
                if(view != null && bean != null){
                    if(bean.getStatus().equals("0")){
                        // The call-request result goes to showRank, while createVideoCall uses
                        // onRecordSaved, so the view sees the two outcomes on different callbacks.
                        view.showRank(bean.getData());
                    }else{
                        view.handleError(bean.getMessage(), "");
                    }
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
     * 检查app更新
     */
    public void checkAppUpdate(){
        MiscApi service = DefaultRetrofitManager.getInstance().createService(MiscApi.class);
        subscribe(service.getNewestVersion(), new HttpObserver<HttpDataBean<AppUpDataBean>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<AppUpDataBean> bean) {
                if(view != null && bean != null){
                    if(bean.getStatus().equals("0")){
                        view.onSuccess(bean.getData());
                    }else{
                        // Both rejected replies and transport failures of the update check go to
                        // onError2, not handleError.
                        view.onError2(bean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if(view != null){
                    view.onError2(e);
                }
            }
        });
    }

    /**
     * 采集页面访问
     * @param colletPageAccessBean
     */
    public void collectPageAccess(ColletPageAccessBean colletPageAccessBean){
        MiscApi service = DefaultRetrofitManager.getInstance().createService(MiscApi.class);
        // This observer is built with false, and neither a reply nor a failure is passed on to the
        // view.
        subscribe(service.collectPageAccess(RequestBuilder.buildRequest(colletPageAccessBean)), new HttpObserver<HttpDataBean<AppUpDataBean>>(view,false) {
            @Override
            public void onSuccess(HttpDataBean<AppUpDataBean> bean) {
                if(view == null) return;
                if(bean != null){
                    AppUpDataBean dataBean = bean.getData();
                }
            }

            @Override
            public void onFailure(String e) {
            }
        });
    }

    /**
     * 提交已经看的视频长度
     * @param learnedSecondBeanList
     */
    public void submitLearnedSeconds(LearnedSecondBeanList learnedSecondBeanList){
        StudyApi service = DefaultRetrofitManager.getInstance().createService(StudyApi.class);
        subscribe(service.recordVideoLearn(RequestBuilder.buildRequest(learnedSecondBeanList)), new HttpObserver<HttpDataBean<Boolean>>(view,false) {
            @Override
            public void onSuccess(HttpDataBean<Boolean> bean) {
                if(view != null && bean != null && bean.getStatus().equals("0")){
                    // Records are cleared only when status is "0" and data is Boolean true; null,
                    // false, any other status, or a failure leaves them in place.
                    if(bean.getData() != null && bean.getData()){
                        //清除记录
                        PreviewHelper.clearVideoRecords();
                    }
                }
            }

            @Override
            public void onFailure(String e) {

            }
        });
    }
}

package app.presenter;

import android.text.TextUtils;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionMainBean;
import com.taldador.xiaoka.entity.anwser.ImageSimilarityBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.anwser.VideoTranscodeBean;
import com.taldador.xiaoka.entity.study.CommonBean;
import com.taldador.xiaoka.entity.study.STSBean;

import app.api.HomeworkApi;
import app.api.StsTokenApi;
import app.api.StudyApi;
import app.common.RequestBuilder;
import app.http.DefaultRetrofitManager;
import app.http.HttpObserver;
import app.mvp.BasePresenter2;
import app.view.TodoView;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

/**
 * 作答图片和视频
 */

public class AnswerPresenter extends BasePresenter2<TodoView> {
    public AnswerPresenter(TodoView view) {
        super(view);
    }

    /**
     * 获取sts凭证
     */
    public void loadStsToken() {
        StsTokenApi service = DefaultRetrofitManager.getInstance().createService(StsTokenApi.class);
        // This observer is built with false and no text, while the upload, transcode, similarity
        // and submit calls below pass true.
        subscribe(service.getStsToken(), new HttpObserver<HttpDataBean<STSBean>>(view,false) {

            @Override
            public void onSuccess(HttpDataBean<STSBean> bean) {
                if(view != null && bean != null){
                    // Status "0" with null data is treated as an error, so the view only ever
                    // receives a non-null STSBean here; every handleError call in this class
                    // passes an empty second argument.
                    if(bean.getData() != null && bean.getStatus().equals("0")){
                        view.onSuccess(bean.getData());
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
     * 转码
     * @param sts
     */
    public void transcodeVideo(VideoTranscodeBean sts){
        StudyApi service = DefaultRetrofitManager.getInstance().createService(StudyApi.class);
        subscribe(service.transcodeVideo(RequestBuilder.buildRequest(sts)), new HttpObserver<HttpDataBean<String>>(view,true, "转码中") {
            @Override
            public void onSuccess(HttpDataBean<String> bean) {
                if(view == null) return;
                // A successful transcode hands the returned string to view.showError, not
                // view.onSuccess, so the view receives the transcode result on that callback.
                if(bean.getData() != null && bean.getStatus().equals("0")){
                    view.showError(bean.getData());
                }else if(!TextUtils.isEmpty(bean.getMessage()) && bean.getMessage().equals("系统异常!")){
                    view.handleError("上传失败，请重新上传","");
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
     * 上传文件
     * @param file
     */
    public void uploadFile(
            @Part MultipartBody.Part file,String token){

        StudyApi service = DefaultRetrofitManager.getInstance().createService(StudyApi.class);
        // Besides the file part and the token, the request always carries the fixed values
        // "xiaoka" and "study".
        subscribe(service.uploadFile(file,token,"xiaoka","study"), new HttpObserver<HttpDataBean<String>>(view,true,"上传中") {
            @Override
            public void onSuccess(HttpDataBean<String> bean) {
                if(view == null) return;
                if(bean.getData() != null && bean.getStatus().equals("0")){
                    String url = bean.getData();
                    // The returned string goes to view.onSuccess, the same callback that receives
                    // the STSBean in loadStsToken, so a view that makes both calls must tell the
                    // two results apart.
                    view.onSuccess(url);
                }else if(!TextUtils.isEmpty(bean.getMessage()) && bean.getMessage().equals("系统异常!")){
                    view.handleError("上传失败，请重新上传","");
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
     * 判断相似度
     * @param similarity
     */
    public void checkSimilarity(ImageSimilarityBean similarity){
        StudyApi service = DefaultRetrofitManager.getInstance().createService(StudyApi.class);
        subscribe(service.getImageSimilarity(RequestBuilder.buildRequest(similarity)), new HttpObserver<HttpDataBean<CommonBean>>(view,true,"上传中") {
            @Override
            public void onSuccess(HttpDataBean<CommonBean> bean) {
                if(view == null) return;
                if(bean.getData() != null && bean.getStatus().equals("0")){
                    // Only the similarity value of the CommonBean reaches the view, again through
                    // showError; unlike transcode and upload, a "系统异常!" message is not rewritten
                    // here.
                    view.showError(bean.getData().getSimilarity());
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
     * 提交答案
     * @param answer
     */
    public void submitAnswer(SubmitAnswerBean answer){
        StudyApi service = DefaultRetrofitManager.getInstance().createService(StudyApi.class);
        subscribe(service.insertOrUpdateStudyLevel(RequestBuilder.buildRequest(answer)), new HttpObserver<HttpDataBean<CourseQuestionMainBean>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<CourseQuestionMainBean> bean) {
                if(view == null) return;
                // The CourseQuestionMainBean is only checked for null and is not passed on; the
                // view gets the fixed text "提交成功" through showTodo. Rejected replies go to
                // onError2, while transport failures still go to handleError.
                if(bean.getData() != null && bean.getStatus().equals("0")){
                    view.showTodo("提交成功");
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
     * 提交答案
     * @param answer
     */
    public void submitAnswerAlt(SubmitAnswerBean answer){
        HomeworkApi service = DefaultRetrofitManager.getInstance().createService(HomeworkApi.class);
        // Same reply handling as submitAnswer, but the answer is posted to
        // HomeworkApi.submitHomework instead of StudyApi.insertOrUpdateStudyLevel.
        subscribe(service.submitHomework(RequestBuilder.buildRequest(answer)), new HttpObserver<HttpDataBean<CourseQuestionMainBean>>(view,true) {
            @Override
            public void onSuccess(HttpDataBean<CourseQuestionMainBean> bean) {
                if(view == null) return;
                if(bean.getData() != null && bean.getStatus().equals("0")){
                    view.showTodo("提交成功");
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
}

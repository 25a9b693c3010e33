/*
 * Retrofit interface for the after-class homework endpoints. Each method returns an RxJava
 * Observable that makes the HTTP call when subscribed and emits the reply wrapped in HttpDataBean.
 * The annotations alone set the verb, the path, the query names and, for the submit call, a JSON
 * Content-type header.
 */
package app.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.evaluation.ServiceDescBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only submitHomework sends a body. The three GETs carry their identifier as a query parameter,
 * and checkItemState yields a bare Integer whose meaning is not defined in this interface.
 */
public interface HomeworkApi {

    /**
     * 提交练习题
     */
    @Headers("Content-type:application/json")
    @POST("/api/student/after/class/homework/submit")
    Observable<HttpDataBean> submitHomework(@Body RequestJsonBean<SubmitAnswerBean> body);

    /**
     * 检查当前项目状态
     */
    @GET("/api/student/serviceItem/checkItemState")
    Observable<HttpDataBean<Integer>> checkItemState(@Query("itemId") String itemId);

    /**
     * 作业列表
     */
    @GET("/api/student/after/class/homework/detail")
    Observable<HttpDataBean<List<CourseQuestionListBean>>> getHomeworkDetail(@Query("courseLevelId")String courseLevelId);

    /**
     * 获取服务项目的描述
     */
    @GET("/api/student/after/class/homework/service/item/detail")
    Observable<HttpDataBean<ServiceDescBean>> getServiceItemDetail(@Query("itemId")String itemId);
}

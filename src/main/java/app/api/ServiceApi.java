/*
 * Retrofit interface for student service items. It covers listing by course type, the remaining
 * service count, cancellation, a refund check, subscriptions, recommendations and IM chat entry.
 * Every call returns an RxJava Observable of HttpDataBean. Identifiers go as query parameters,
 * except in getChatUserList, which posts a JSON list of strings.
 */
package app.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.entity.im.IMChatUserBean;
import com.taldador.xiaoka.entity.service.CancelResultBean;
import com.taldador.xiaoka.entity.service.CourseServiceBean;
import com.taldador.xiaoka.entity.service.CourseTypeBean;
import com.taldador.xiaoka.entity.service.IMServiceStatusBean;
import com.taldador.xiaoka.entity.service.MySubscribeBean;
import com.taldador.xiaoka.entity.service.ServiceNumBean;
import com.taldador.xiaoka.entity.service.ServiceTopBean;
import com.taldador.xiaoka.entity.service.TopTeacherBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getCourseServices and getCourseTypeServices send the same request to the courseTypeServiceList
 * path with the same return type, so either one gives the same call. cancelService makes its
 * cancellation through a GET, with the record id in the query. checkGoodsRefund answers with a
 * bare Integer rather than a typed bean. getServiceEntry needs both the teacher uid and the
 * service log id as query values.
 */
public interface ServiceApi {
    /**
     * 按课程体系获取服务项目列表
     */
    @GET("/api/student/serviceItem/serviceItemListByCourseType")
    Observable<HttpDataBean<List<CourseTypeBean>>> getServiceItemsByCourseType(@Query("courseTypeId") String courseTypeId);

    /**
     * 剩余服务次数
     */
    @GET("/api/student/tutor/serPacRemainNum")
    Observable<HttpDataBean<ServiceNumBean>> getRemainServiceNum();

    /**
     * 取消服务
     */
    @GET("/api/student/serviceLog/app/cancel")
    Observable<HttpDataBean<CancelResultBean>> cancelService(@Query("id") String id);

    /**
     * 检查商品是否可退款
     */
    @GET("/api/student/serviceItem/check/goods/refund")
    Observable<HttpDataBean<Integer>> checkGoodsRefund(@Query("courseTypeId") String courseTypeId);

    /**
     * 我已订阅
     */
    @GET("/api/student/serviceLog/app/mine/list")
    Observable<HttpDataBean<List<MySubscribeBean>>> getMySubscribes();

    /**
     * 订阅服务
     */
    @GET("/api/student/serviceItem/courseTypeServiceList")
    Observable<HttpDataBean<List<CourseServiceBean>>> getCourseServices();

    /**
     * 推荐老师列表
     */
    @GET("/api/student/tutor/topTeacherList")
    Observable<HttpDataBean<List<TopTeacherBean>>> getTopTeachers();

    /**
     * 订阅服务列表
     */
    @GET("/api/student/serviceItem/courseTypeServiceList")
    Observable<HttpDataBean<List<CourseServiceBean>>> getCourseTypeServices();

    /**
     * 推荐服务
     */
    @GET("/api/student/tutor/topServiceList")
    Observable<HttpDataBean<List<ServiceTopBean>>> getTopServices();

    /**
     * IM聊天用户列表.
     */
    @Headers("Content-type:application/json")
    @POST("/api/sms/im/student/getUserList")
    Observable<HttpDataBean<List<IMChatUserBean>>> getChatUserList(@Body RequestJsonBean<List<String>> body);


    /**
     * im聊天进入参数.
     */
    @GET("/api/student/serviceLog/app/entry/service")
    Observable<HttpDataBean<IMServiceStatusBean>> getServiceEntry(@Query("teacherUid") String teacherUid,
                                                         @Query("serviceLogId") String serviceLogId);
}

/*
 * Retrofit declarations for study features: the learning-centre plan (today's plan, overview,
 * reports, share, closing, details, creating), course lists, modules and level content, answers
 * and image similarity, and file upload and video transcoding. Every method returns an Observable.
 * GET calls that take an identifier send it as a query parameter, and POST calls other than upload
 * wrap their data in RequestJsonBean. Upload alone is multipart.
 */
package com.taldador.xiaoka.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionMainBean;
import com.taldador.xiaoka.entity.anwser.ImageSimilarityBean;
import com.taldador.xiaoka.entity.anwser.LearnReportBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.anwser.VideoTranscodeBean;
import com.taldador.xiaoka.entity.request.CommonParamBean;
import com.taldador.xiaoka.entity.study.CommonBean;
import com.taldador.xiaoka.entity.study.CourseDetailBean;
import com.taldador.xiaoka.entity.study.CourseListBean;
import com.taldador.xiaoka.entity.study.FormulatePlanBean;
import com.taldador.xiaoka.entity.study.RemovePlanBean;
import com.taldador.xiaoka.entity.study.StudyCourseBean;
import com.taldador.xiaoka.entity.study.ToDayStudyBean;
import com.taldador.xiaoka.entity.study.TotalStudyBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface StudyApi {

    /**策略学习****/
    @GET("student/learningCenter/todayPlan")
    Observable<HttpDataBean<ToDayStudyBean>> getTodayPlan();

    @GET("student/learningCenter/overview")
    Observable<HttpDataBean<TotalStudyBean>> getLearningData();

    /**开始学习**/
    @POST("student/learningCenter/report")
    Observable<HttpDataBean> postSendLearnReport(@Body RequestJsonBean<LearnReportBean> bean);

    /**学习完成**/
    @GET("student/learningCenter/planCompleteShare")
    Observable<HttpDataBean<CommonBean>> getLearnShare();

    /**
     * Only this call and postSubmitAnswer set the JSON Content-type header explicitly.
     */
    @Headers("Content-type:application/json")
    @POST("student/learningCenter/planClose")
    Observable<HttpDataBean> removePlan(@Body RequestJsonBean<RemovePlanBean> bean);

    /**
     * planId goes in the query string; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("student/learningCenter/learnPlan")
    Observable<HttpDataBean<StudyCourseBean>> getPlanDetails(@Query("planId") String planId);

    @POST("student/learningCenter/formulatePlan")
    Observable<HttpDataBean> postFormulatePlan(@Body RequestJsonBean<FormulatePlanBean> bean);

    //通用学习完成接口
    @POST("student/study/videoLearnCompleteReport")
    Observable<HttpDataBean> postSendLearnFinish(@Body RequestJsonBean<LearnReportBean> bean);

    /****课程学习***/
    @GET("student/my/courseList")
    Observable<HttpDataBean<List<StudyCourseBean>>> getCourseList(@Query("payType") int type);

    /**
     * Each course-id lookup below sends the id as the courseId query value.
     */
    @GET("student/study/getCourse")
    Observable<HttpDataBean<CourseDetailBean>> getCourseDetails(@Query("courseId") String id);

    @GET("student/study/getModuleList")
    Observable<HttpDataBean<List<CourseListBean>>> getCourseDetailList(@Query("courseId") String id);

    /**
     * The levelId argument is sent under the courseId query key.
     */
    @GET("student/study/getModuleLevelList")
    Observable<HttpDataBean<List<CourseListBean>>> getCourseDetailLevelList(@Query("courseId") String levelId);

    @GET("student/study/getCourseLevelsContentInfo")
    Observable<HttpDataBean<CourseQuestionMainBean>> getCourseLevelsContentInfo(@Query("levelId") String id);

    @POST("student/study/lastStudyLevel")
    Observable<HttpDataBean> postStudyLevel(@Body RequestJsonBean<CommonParamBean> bean);

    @POST("student/similarity/getImageSimilarity")
    Observable<HttpDataBean<CommonBean>> postImageSimilarity(@Body RequestJsonBean<ImageSimilarityBean> bean);

    @Headers("Content-type:application/json")
    @POST("student/study/insertOrUpdateStudyLevelEdit")
    Observable<HttpDataBean> postSubmitAnswer(@Body RequestJsonBean<SubmitAnswerBean> bean);

    @GET("student/study/comingCourse")
    Observable<HttpDataBean> getComingCourse(@Query("courseId") String id);

    /**
     * The payload comes back as a plain String inside HttpDataBean.
     */
    @POST("common/file/videoTranscode")
    Observable<HttpDataBean<String>> postFileTranscode(@Body RequestJsonBean<VideoTranscodeBean> bean);

    /**
     * The body is multipart/form-data: file is a prebuilt MultipartBody.Part, while fileType,
     * project and module travel in the URL query, not as parts. The result is a String payload.
     */
    @Multipart
    @POST("common/file/upload")
    Observable<HttpDataBean<String>> postFileUpload(
        @Part MultipartBody.Part file,
        @Query("fileType") String fileType,
        @Query("project") String project,
        @Query("module") String module
    );

}

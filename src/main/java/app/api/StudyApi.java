/*
 * Retrofit interface for the learning center and the course study flow. It covers the overview and
 * plans, course and level content, banners, sign-in and clock-in, progress reports, coin rewards,
 * file upload and video transcoding. Each method returns an RxJava Observable that makes the call
 * when subscribed and emits the reply inside HttpDataBean. Several writes post a RequestJsonBean,
 * some with an explicit JSON Content-type header and some relying on the converter's default.
 * Calls that return a raw HttpDataBean carry no typed payload.
 */
package app.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.playerlib.bean.LearnedSecondBeanList;
import com.taldador.xiaoka.entity.ActivityStatusBean;
import com.taldador.xiaoka.entity.BannerListBean;
import com.taldador.xiaoka.entity.ClockInfo;
import com.taldador.xiaoka.entity.PopBoxBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionMainBean;
import com.taldador.xiaoka.entity.anwser.ImageSimilarityBean;
import com.taldador.xiaoka.entity.anwser.LearnReportBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.entity.anwser.VideoTranscodeBean;
import com.taldador.xiaoka.entity.request.BannerParamBean;
import com.taldador.xiaoka.entity.request.CoinParamBean;
import com.taldador.xiaoka.entity.request.CommonParamBean;
import com.taldador.xiaoka.entity.study.ActivityPageBean;
import com.taldador.xiaoka.entity.study.CommonBean;
import com.taldador.xiaoka.entity.study.CourseDetailBean;
import com.taldador.xiaoka.entity.study.FormulatePlanBean;
import com.taldador.xiaoka.entity.study.RemovePlanBean;
import com.taldador.xiaoka.entity.study.StudyCourseBean;
import com.taldador.xiaoka.entity.study.ToDayStudyBean;
import com.taldador.xiaoka.entity.study.TotalStudyBean;
import com.taldador.xiaoka.entity.study.coin.CompleteCoinBean;
import com.taldador.xiaoka.entity.study.coin.SendCoinBean;
import com.taldador.xiaoka.entity.study.node.CourseRootNode;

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

/**
 * uploadFile is the only multipart call here: the file goes as a MultipartBody.Part, while
 * fileType, project and module travel as query parameters, and the reply data is a String.
 * insertOrUpdateStudyLevel posts the same SubmitAnswerBean type as HomeworkApi.submitHomework, but
 * to the study-level path.
 */
public interface StudyApi {

    /**
     * Parameterless fetch of the learning-center totals as a TotalStudyBean.
     */
    @GET("/api/student/learningCenter/overview")
    Observable<HttpDataBean<TotalStudyBean>> getLearningOverview();

    /**
     * Parameterless fetch of today's plan as a ToDayStudyBean.
     */
    @GET("/api/student/learningCenter/todayPlan")
    Observable<HttpDataBean<ToDayStudyBean>> getTodayPlan();

    /**
     * Fetches one plan by planId; getPaidCourseList returns the same StudyCourseBean type as a
     * list, filtered by the int payType.
     */
    @GET("/api/student/learningCenter/learnPlan")
    Observable<HttpDataBean<StudyCourseBean>> getLearnPlan(@Query("planId") String planId);

    /**
     * 我的课程的相关列表
     */
    @GET("/api/student/my/courseList")
    Observable<HttpDataBean<List<StudyCourseBean>>> getPaidCourseList(@Query("payType") int payType);

    /**
     * 获取打卡信息
     */
    @GET("/api/student/learningCenter/clock/share/info")
    Observable<HttpDataBean<ClockInfo>> getClockShareInfo();

    /**
     * Course detail for a courseId; getModuleLevelList takes the same id and returns the root
     * nodes of its modules and levels.
     */
    @GET("/api/student/study/getCourse")
    Observable<HttpDataBean<CourseDetailBean>> getCourse(@Query("courseId") String courseId);

    /**
     * 轮播图的列表
     */
    @Headers("Content-type:application/json")
    @POST("/api/marketing/gg/pull")
    Observable<HttpDataBean<BannerListBean>> pullBanner(@Body RequestJsonBean<BannerParamBean> body);


    /**
     * 课程模块关卡列表
     */
    @GET("/api/student/study/getModuleLevelList")
    Observable<HttpDataBean<List<CourseRootNode>>> getModuleLevelList(@Query("courseId") String courseId);

    /**
     * 是否已签到
     */
    @GET("/api/student/sign/isSign")
    Observable<HttpDataBean<Boolean>> isSigned();

    /**
     * 打卡分享计数
     */
    @GET("/api/student/click/clock/share/count")
    Observable<HttpDataBean> getClockShareCount();

    /**
     * 活动海报点击计数
     */
    @GET("/api/student/click/activity/banner/count")
    Observable<HttpDataBean> getActivityBannerCount(@Query("id") String activityId);

    /**
     * 即将开课
     */
    @GET("/api/student/study/comingCourse")
    Observable<HttpDataBean> getComingCourse(@Query("courseId") String courseId);

    /**
     * 活动列表
     */
    @GET("/api/activity/clock/activity/front/list")
    Observable<HttpDataBean<List<ActivityPageBean>>> getActivityPages();

    /**
     * 上传文件
     */
    @Multipart
    @POST("/api/common/file/upload")
    Observable<HttpDataBean<String>> uploadFile(@Part MultipartBody.Part file,
                                              @Query("fileType") String type,
                                              @Query("project") String project,
                                              @Query("module") String module);

    /**
     * 学习上报
     */
    @POST("/api/student/learningCenter/report")
    Observable<HttpDataBean<PopBoxBean>> reportLearning(@Body RequestJsonBean<LearnReportBean> body);

    /**
     * 返回活动开启状态
     */
    @GET("/api/activity/clock/activity/front/status")
    Observable<HttpDataBean<ActivityStatusBean>> getActivityStatus(@Query("id") String id);

    /**
     * 关卡内容信息
     */
    @GET("/api/student/study/getCourseLevelsContentInfo")
    Observable<HttpDataBean<CourseQuestionMainBean>> getCourseLevelsContent(@Query("levelId") String levelId);

    /**
     * 练习题保存
     */
    @Headers("Content-type:application/json")
    @POST("/api/student/study/insertOrUpdateStudyLevelEdit")
    Observable<HttpDataBean> insertOrUpdateStudyLevel(@Body RequestJsonBean<SubmitAnswerBean> body);

    /**
     * 记录最后学习的关卡
     */
    @POST("/api/student/study/lastStudyLevel")
    Observable<HttpDataBean> updateLastStudyLevel(@Body RequestJsonBean<CommonParamBean> body);
    /**
     * 视频学习时长记录
     */
    @Headers("Content-type:application/json")
    @POST("/api/student/studyVideo/videoLearnRecord")
    Observable<HttpDataBean<Boolean>> recordVideoLearn(@Body RequestJsonBean<LearnedSecondBeanList> body);

    /**
     * 视频学习完成.
     */
    @POST("/api/student/study/videoLearnCompleteReport")
    Observable<HttpDataBean> reportVideoLearnComplete(@Body RequestJsonBean<LearnReportBean> body);

    /**
     * 首次发放金币.
     */
    @GET("/api/student/study/first/send")
    Observable<HttpDataBean<SendCoinBean>> getFirstSendCoin();

    /**
     * 发送金币.
     */
    @Headers("Content-type:application/json")
    @POST("/api/student/study/learned/send")
    Observable<HttpDataBean<CompleteCoinBean>> sendLearnedCoin(@Body RequestJsonBean<CoinParamBean> body);

    /*
     * 视频转码.
     */
    @POST("/api/common/file/videoTranscode")
    Observable<HttpDataBean<String>> transcodeVideo(@Body RequestJsonBean<VideoTranscodeBean> body);


    /**
     * Posts an ImageSimilarityBean with no explicit JSON header and emits a CommonBean, the same
     * result type that getPlanCompleteShare uses.
     */
    @POST("/api/student/similarity/getImageSimilarity")
    Observable<HttpDataBean<CommonBean>> getImageSimilarity(@Body RequestJsonBean<ImageSimilarityBean> body);
    /**
     * 计划完成分享.
     */
    @GET("/api/student/learningCenter/planCompleteShare")
    Observable<HttpDataBean<CommonBean>> getPlanCompleteShare();

    /**
     * 关闭计划
     */
    @Headers("Content-type:application/json")
    @POST("/api/student/learningCenter/planClose")
    Observable<HttpDataBean> closePlan(@Body RequestJsonBean<RemovePlanBean> body);

    /**
     *  制定计划
     */
    @POST("/api/student/learningCenter/formulatePlan")
    Observable<HttpDataBean> formulatePlan(@Body RequestJsonBean<FormulatePlanBean> body);

}

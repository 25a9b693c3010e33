/*
 * Retrofit interface for live-broadcast courses: one check of a course by id and type, and two
 * parameterless list fetches for recorded courses and replays, each emitted through an RxJava
 * Observable of HttpDataBean.
 */
package app.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.live.CourseCheckBean;
import com.taldador.xiaoka.entity.live.LiveCourseBean;
import com.taldador.xiaoka.entity.live.PlayBackBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * checkLiveCourse sends type as an int query value, so callers must pass the numeric code the
 * endpoint expects.
 */
public interface LiveApi {

    /**
     * 课程校验.
     */
    @GET("/api/student/live/broadcast/course/check")
    Observable<HttpDataBean<CourseCheckBean>> checkLiveCourse(@Query("courseId")String courseId, @Query("type")int type);

    /**
     * 录播课列表.
     */
    @GET("/api/student/live/broadcast/record/list")
    Observable<HttpDataBean<List<LiveCourseBean>>> getRecordList();

    /**
     * 直播间回放列表.
     */
    @GET("/api/student/live/broadcast/replay/list")
    Observable<HttpDataBean<List<PlayBackBean>>> getReplayList();
}

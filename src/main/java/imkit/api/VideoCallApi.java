package imkit.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.tz.imkit.entity.VideoCallBean;
import com.tz.imkit.entity.VideoCallRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit service of the tutor video calls: the server keeps a record of each call and hands out
 * the room token.
 */
public interface VideoCallApi {

    /**
     * 接听：为收到的呼叫建立通话记录，返回房间令牌
     */
    @Headers("Content-type:application/json")
    @POST("/api/sms/im/student/videoCall/create")
    Observable<HttpDataBean<VideoCallBean>> createVideoCall(@Body RequestJsonBean<VideoCallRequest> body);

    /**
     * 发起视频呼叫
     */
    @Headers("Content-type:application/json")
    @POST("/api/sms/im/student/videoCall/request")
    Observable<HttpDataBean<VideoCallBean>> requestVideoCall(@Body RequestJsonBean<VideoCallRequest> body);
}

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
 * Retrofit service for calls with the tutor. Both answer with the call room (room number and the
 * token this user joins it with).
 */
public interface VideoCallApi {

    /**
     * 收到邀请：为房间号 roomNo 生成本人的通话记录
     */
    @Headers("Content-type:application/json")
    @POST("/api/sms/im/student/createVideoCall")
    Observable<HttpDataBean<VideoCallBean>> createVideoCall(@Body RequestJsonBean<VideoCallRequest> body);

    /**
     * 发起呼叫：服务端为与 toAccid 的通话创建房间
     */
    @Headers("Content-type:application/json")
    @POST("/api/sms/im/student/requestVideoCall")
    Observable<HttpDataBean<VideoCallBean>> requestVideoCall(@Body RequestJsonBean<VideoCallRequest> body);
}

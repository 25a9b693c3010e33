/*
 * Retrofit interface for app-wide calls: reporting page access, looking up the newest app version
 * and reading the attached-service state.
 */
package app.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.entity.ServiceStateBean;
import com.taldador.xiaoka.entity.login.AppUpDataBean;
import com.taldador.xiaoka.entity.request.ColletPageAccessBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * collectPageAccess posts its body with no explicit Content-type header and returns an untyped
 * HttpDataBean, so subscribers can only react to success or failure.
 */
public interface MiscApi {

    /**
     * 数据收集
     */
    @POST("/api/data/dataCollect/colletPageAccess")
    Observable<HttpDataBean> collectPageAccess(@Body RequestJsonBean<ColletPageAccessBean> body);

    /**
     * 版本升级.
     */
    @GET("/api/user/appVersion/getNewestVersion")
    Observable<HttpDataBean<AppUpDataBean>> getNewestVersion();

    /**
     * 附加服务状态.
     */
    @GET("/api/edu/migration/getAttachServiceState")
    Observable<HttpDataBean<ServiceStateBean>> getAttachServiceState();

}

/*
 * Retrofit interface with one parameterless GET that fetches an STS credential bean for OSS
 * access.
 */
package app.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.study.STSBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface StsTokenApi {

    @GET("/api/student/oss/stsToken")
    Observable<HttpDataBean<STSBean>> getStsToken();
}

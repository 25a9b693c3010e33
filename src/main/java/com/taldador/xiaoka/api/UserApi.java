/*
 * Retrofit declaration that fetches personal-centre user info as an Observable of HttpDataBean
 * wrapping UserInfoBean.
 */
package com.taldador.xiaoka.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.entity.user.UserInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface UserApi {

    @GET("student/personal/center/userInfo")
    Observable<HttpDataBean<UserInfoBean>> getUserInfo();

}

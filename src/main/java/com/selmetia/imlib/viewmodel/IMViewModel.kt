/*
 * Gets registLoginStatus and registSystemMessage from the IMQueryApi defaults. Each regist method
 * forwards events into a LiveData that is created lazily on first access.
 */
package com.selmetia.imlib.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.nimlib.sdk.msg.model.SystemMessage
import com.selmetia.imlib.api.IMQueryApi
import com.selmetia.imlib.model.other.LoginStatus
import com.tz.baselib.provider.BaseViewModel

/**
 * 登录状态和系统通知
 */
class IMViewModel : BaseViewModel(), IMQueryApi {

    val loginStatus: MutableLiveData<LoginStatus> by lazy {
        MutableLiveData<LoginStatus>()
    }

    val systemMessage: MutableLiveData<SystemMessage> by lazy {
        MutableLiveData<SystemMessage>()
    }

    /**
     * 注册登录状态监听
     */
    fun registLogin() {
        registLoginStatus {
            // postValue lets the callback arrive on any thread; several posts before the main
            // thread runs keep only the last value.
            loginStatus.postValue(LoginStatus(it))
        }
    }

    /**
     * 注册系统通知监听
     */
    fun registSystemMessage() {
        // This resolves to the inherited one-parameter registSystemMessage from IMQueryApi, not to
        // this no-argument method, so there is no recursion.
        registSystemMessage {
            systemMessage.postValue(it)
        }
    }
}

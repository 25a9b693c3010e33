/*
 * Relays each list of updated user profiles from the SDK observer unchanged to the emit function.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

internal class UserInfoUpdateObserver(private val emit: (List<NimUserInfo>) -> Unit) : Observer<List<NimUserInfo>> {
    override fun onEvent(param: List<NimUserInfo>) {
        emit(param)
    }
}

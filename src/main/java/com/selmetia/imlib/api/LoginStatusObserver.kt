/*
 * Forwards each login status change from the SDK observer straight to the supplied call function.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode

internal class LoginStatusObserver(private val call: (StatusCode) -> Unit) : Observer<StatusCode> {
    override fun onEvent(param: StatusCode) {
        call(param)
    }
}

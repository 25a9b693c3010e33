/*
 * Passes each deleted recent contact from the SDK observer directly to the emit function.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.RecentContact

internal class RecentContactDeletedObserver(private val emit: (RecentContact) -> Unit) : Observer<RecentContact> {
    override fun onEvent(param: RecentContact) {
        emit(param)
    }
}

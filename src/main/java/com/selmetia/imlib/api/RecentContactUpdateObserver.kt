/*
 * Relays each batch of updated recent contacts from the SDK observer unchanged to the emit
 * function.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.RecentContact

internal class RecentContactUpdateObserver(private val emit: (List<RecentContact>) -> Unit) : Observer<List<RecentContact>> {
    override fun onEvent(param: List<RecentContact>) {
        emit(param)
    }
}

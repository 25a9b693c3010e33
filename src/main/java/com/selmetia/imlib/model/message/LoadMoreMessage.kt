/*
 * Wraps a message with a callback that loadMore runs, passing this message as the callback's
 * receiver.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

class LoadMoreMessage internal constructor(msg: IMMessage, moreCall: ITzMessage.() -> Unit) : ITzMessage(msg) {

    private val moreCall: (ITzMessage.() -> Unit)? = moreCall

    fun loadMore() {
        moreCall?.invoke(this)
    }
}

/*
 * A custom message to send, built from a raw IMMessage or from another CustomMessage's underlying
 * imMessage.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

open class SendCustomMessage : CustomMessage {

    internal constructor(msg: IMMessage) : super(msg)

    constructor(msg: CustomMessage) : super(msg.imMessage)

}

/*
 * A text message on the receiving side, adding nothing to TextMessage.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

class ReceiveTextMessage(msg: IMMessage) : TextMessage(msg)

package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 文本消息体
 */
open class TextMessage(msg: IMMessage) : ITzMessage(msg) {

}

package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 发送-定位消息
 */
class SendLocationMessage(msg: IMMessage) : LocationMessage(msg)

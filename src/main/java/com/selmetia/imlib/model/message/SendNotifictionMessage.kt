package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 发送-通知消息
 */
class SendNotifictionMessage(msg: IMMessage) : NotifictionMessage(msg)

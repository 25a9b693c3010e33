/*
 * Notification message whose type code comes from the message's notification attachment.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 通知消息
 */
open class NotifictionMessage internal constructor(msg: IMMessage) : ITzMessage(msg) {

    /**
     * Casting throws if the attachment is not a NotificationAttachment; the value is read once, at
     * construction.
     */
    val type: Int? = (msg.attachment as NotificationAttachment).type.value

}

/*
 * The msg attachment must be an AudioAttachment; any other attachment, or null, makes the cast
 * throw during construction.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 语音消息：音频文件加时长（毫秒）
 */
open class AudioMessage(msg: IMMessage) : FileMessage(msg) {
    val duration: Long? = (msg.attachment as AudioAttachment).duration
}

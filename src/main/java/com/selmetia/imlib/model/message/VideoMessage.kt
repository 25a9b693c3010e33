/*
 * Reads width, height, duration and thumbUrl from the attachment once, in init. The cast requires
 * a VideoAttachment, so any other attachment, or null, makes construction throw.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 视频消息：视频文件加宽高、时长和缩略图地址
 */
open class VideoMessage(msg: IMMessage) : FileMessage(msg) {
    val width: Int?
    val height: Int?
    val duration: Long?
    val thumbUrl: String?

    init {
        val attachment = msg.attachment as VideoAttachment
        this.width = attachment.width
        this.height = attachment.height
        this.duration = attachment.duration
        this.thumbUrl = attachment.thumbUrl
    }
}

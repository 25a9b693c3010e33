package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Adds image size, thumbnail URL and HD flag to the file fields, read from the same attachment.
 */
open class ImageMessage(msg: IMMessage) : FileMessage(msg) {
    /**
     * 图片宽度
     */
    val width: Int?
    /**
     * 图片高度
     */
    val height: Int?
    /**
     * 图片缩略图的网络地址
     */
    val thumbUrl: String?
    /**
     * 是否是高清图
     */
    val hdImage: Boolean?

    init {
        // FileMessage's init has already run, so the file fields are set, and this cast throws
        // unless the attachment is an ImageAttachment.
        val attachment = msg.attachment as ImageAttachment
        this.width = attachment.width
        this.height = attachment.height
        this.thumbUrl = attachment.thumbUrl
        this.hdImage = attachment.isHdImage
    }
}

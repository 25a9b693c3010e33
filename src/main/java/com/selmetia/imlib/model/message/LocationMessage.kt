/*
 * Reads latitude, longitude and address from the attachment once, in init. The cast requires a
 * LocationAttachment, so any other attachment, or null, makes construction throw.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.attachment.LocationAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 定位消息
 */
open class LocationMessage(msg: IMMessage) : ITzMessage(msg) {
    val latitude: Double?
    val longitude: Double?
    val address: String?

    init {
        val attachment = msg.attachment as LocationAttachment
        this.latitude = attachment.latitude
        this.longitude = attachment.longitude
        this.address = attachment.address
    }
}

/*
 * castEntity turns the SDK attachment back into JSON with toJson(false), then parses it with a new
 * Gson on every call.
 */
package com.selmetia.imlib.model.message

import com.google.gson.Gson
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 自定义消息：附件是一段 JSON
 */
open class CustomMessage(msg: IMMessage) : ITzMessage(msg) {

    /**
     * 把附件的 JSON 解析成 cls；没有附件或解析失败时为 null
     */
    fun <T> castEntity(cls: Class<T>): T? {
        val json = imMessage.attachment?.toJson(false) ?: return null
        // JSON that does not fit cls is caught and also becomes null, so a null result cannot tell
        // a missing attachment from unparsable data.
        return try {
            Gson().fromJson(json, cls)
        } catch (e: Exception) {
            null
        }
    }
}

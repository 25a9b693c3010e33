/*
 * Reads a file message's attachment once at construction and copies its fields into read-only
 * properties, so callers do not touch the SDK attachment. The local path goes to an existing file
 * named from the md5 and extension if one is found, and otherwise to the attachment's own path.
 * Subclasses such as ImageMessage run their own init after this one and cast the same attachment
 * to a narrower type.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.File

open class FileMessage(msg: IMMessage) : ITzMessage(msg) {
    val path: String?
    val size: Long?
    val md5: String?
    val url: String?
    val displayName: String?
    /**
     * 文件名后缀(不包含.)
     */
    val extension: String?
    /**
     * 文件过期时间
     */
    private val expire: Long?
    /**
     * 文件存放到NOS上的场景
     */
    private val nosTokenSceneKey: String?
    /**
     * 是否强制上传
     */
    val forceUpload: Boolean?
    /**
     * 缩略图文件的本地路径
     */
    val thumbPath: String?

    val fileName: String?

    init {
        // Throws if the message has no attachment or its attachment is not a FileAttachment.
        val attachment = msg.attachment as FileAttachment
        // Prefer a local copy named "<md5>.<extension>" in the save directory, if one exists
        var filePath = File(attachment.pathForSave).parent + "/" + attachment.md5 + "." + attachment.extension
        // The existence check touches the file system during construction.
        this.path = if (!File(filePath).exists()) attachment.path else filePath
        this.size = attachment.size
        this.md5 = attachment.md5
        this.url = attachment.url
        this.displayName = attachment.displayName
        this.extension = attachment.extension
        this.expire = attachment.expire
        this.nosTokenSceneKey = attachment.nosTokenSceneKey
        this.forceUpload = attachment.isForceUpload
        this.thumbPath = attachment.thumbPath
        this.fileName = attachment.fileName
    }
}

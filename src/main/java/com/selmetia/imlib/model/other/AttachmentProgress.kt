package com.selmetia.imlib.model.other

/**
 * 附件上传/下载进度：已传字节数和总字节数
 */
class AttachmentProgress(val uuid: String?, val transferred: Long, val total: Long)

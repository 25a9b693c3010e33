/*
 * Default bodies forward MediaPickerApi calls to app.media functions. The suspending pickers drop
 * null entries, so callers get only real ImageInfo values.
 */
package com.tz.image_picker

import app.media.ImageInfo
import app.media.MediaPickerApi
import app.media.pickMedia
import app.media.previewMedia
import app.media.takePhoto
import app.media.previewVideo as startVideoPreview

/**
 * 选择、拍摄、预览图片和视频，交给 app.media 的 PictureSelector 实现
 */
interface SelectImageApi : MediaPickerApi {
    /**
     * For example, a picker result of [a, null, b] comes back as [a, b].
     */
    override suspend fun selectMedia(count: Int, type: Int): List<ImageInfo> = pickMedia(count, type).filterNotNull()

    override suspend fun captureMedia(type: Int): List<ImageInfo> = takePhoto(type).filterNotNull()

    override fun setSelectedMedia(position: Int, list: List<ImageInfo>) = previewMedia(position, list)

    override fun clearCache(path: String) = startVideoPreview(path)

    fun previewVideo(path: String) = startVideoPreview(path)
}

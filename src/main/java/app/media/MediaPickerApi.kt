/*
 * Wraps suspend pickers for album selection and camera capture in callback methods. Each public
 * method launches a coroutine, calls selectMedia or captureMedia with a PictureMimeType value, and
 * hands the resulting list to the callback on the main thread. Implementers supply the two suspend
 * methods plus setSelectedMedia and clearCache.
 */
package app.media

import app.ui.support.ContextProvider
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface MediaPickerApi : ContextProvider {
    /**
     * 从相册选择图片
     */
    fun selectImage(count: Int, call: (List<ImageInfo>) -> Unit) {
        // With no dispatcher given, GlobalScope.launch runs on Dispatchers.Default, so the suspend
        // picker starts off the main thread and the coroutine is tied to no lifecycle.
        GlobalScope.launch {
            // Any Throwable from the picker becomes an empty list, so the callback cannot tell a
            // failure from a pick with nothing chosen; the four methods below follow the same
            // pattern.
            val infos: List<ImageInfo> = try {
                selectMedia(count, PictureMimeType.ofImage())
            } catch (e: Throwable) {
                emptyList()
            }
            /**
             * 主线程回调
             */
            withContext(Dispatchers.Main) {
                call(infos)
            }
        }
    }

    /**
     * 从相册选择视频
     */
    fun selectVideo(count: Int, call: (List<ImageInfo>) -> Unit) {
        GlobalScope.launch {
            val infos: List<ImageInfo> = try {
                selectMedia(count, PictureMimeType.ofVideo())
            } catch (e: Throwable) {
                emptyList()
            }
            /**
             * 主线程回调
             */
            withContext(Dispatchers.Main) {
                call(infos)
            }
        }
    }

    /**
     * 从相册选择图片或视频
     */
    fun selectImageOrVideo(count: Int, call: (List<ImageInfo>) -> Unit) {
        GlobalScope.launch {
            val infos: List<ImageInfo> = try {
                selectMedia(count, PictureMimeType.ofAll())
            } catch (e: Throwable) {
                emptyList()
            }
            /**
             * 主线程回调
             */
            withContext(Dispatchers.Main) {
                call(infos)
            }
        }
    }

    /**
     * Called by the three album methods with count passed through unchanged and type set to image,
     * video or both.
     */
    suspend fun selectMedia(count: Int, type: Int): List<ImageInfo>

    /**
     * 相机拍照
     */
    fun shootImage(call: (List<ImageInfo>) -> Unit) {
        GlobalScope.launch {
            val infos: List<ImageInfo> = try {
                captureMedia(PictureMimeType.ofImage())
            } catch (e: Throwable) {
                emptyList()
            }
            /**
             * 主线程回调
             */
            withContext(Dispatchers.Main) {
                call(infos)
            }
        }
    }

    /**
     * 相机录视频
     */
    fun shootVideo(call: (List<ImageInfo>) -> Unit) {
        GlobalScope.launch {
            val infos: List<ImageInfo> = try {
                captureMedia(PictureMimeType.ofVideo())
            } catch (e: Throwable) {
                emptyList()
            }
            /**
             * 主线程回调
             */
            withContext(Dispatchers.Main) {
                call(infos)
            }
        }
    }

    /**
     * Camera variant with no count parameter; shootImage and shootVideo pass only the media type.
     */
    suspend fun captureMedia(type: Int): List<ImageInfo>

    fun setSelectedMedia(position: Int, list: List<ImageInfo>)

    fun clearCache(path: String)
}

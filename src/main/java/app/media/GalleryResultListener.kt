/*
 * Turns the picture selector's gallery callbacks into a result for a suspended coroutine by
 * resuming the continuation it was given.
 */
package app.media

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GalleryResultListener(private val continuation: Continuation<List<ImageInfo?>>) :
    OnResultCallbackListener<LocalMedia> {

    override fun onCancel() {
        // Cancelling resumes with an empty list, which looks the same as choosing nothing.
        continuation.resume(listOf())
    }

    override fun onResult(result: MutableList<LocalMedia?>) {
        // Null entries stay null, so the list size matches the picker's result.
        val list = result.map { it?.let { media -> ImageInfo(media) } }
        continuation.resume(list)
    }

}

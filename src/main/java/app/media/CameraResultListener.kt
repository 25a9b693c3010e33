/*
 * Turns the picture selector's camera callbacks into a result for a suspended coroutine by
 * resuming the continuation it was given.
 */
package app.media

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CameraResultListener(private val continuation: Continuation<List<ImageInfo?>>) :
    OnResultCallbackListener<LocalMedia> {

    override fun onCancel() {
        // Cancelling resumes with an empty list, which looks the same as taking nothing.
        continuation.resume(listOf())
    }

    override fun onResult(result: MutableList<LocalMedia?>) {
        // Null entries stay null, so the list size matches the picker's result.
        val list = result.map { it?.let { media -> ImageInfo(media) } }
        continuation.resume(list)
    }

}

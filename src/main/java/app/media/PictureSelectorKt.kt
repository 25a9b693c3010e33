/*
 * Wraps the picture selector library in coroutine calls for picking from the gallery, taking a
 * photo and previewing media. The suspend extensions pickMedia and takePhoto set up a selector on
 * the picker's ctx Activity and give a result listener the coroutine's continuation. The callback
 * helpers launch those in GlobalScope, turn any thrown error into an empty list and pass the list
 * to the callback. The preview helpers return without effect when ctx is not an Activity.
 */
package app.media

import android.app.Activity
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureParameterStyle
import com.taldador.xiaoka.utils.GlideEngine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Picks at most one image; it works like selectImage with maxCount fixed at 1.
 */
fun pickImageWithCall(picker: MediaPickerApi, call: (selectedImages: List<ImageInfo?>) -> Unit) {
    // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so the callback runs off
    // the main thread and is not tied to any lifecycle.
    GlobalScope.launch {
        val images = try {
            picker.pickMedia(
                maxCount = 1,
                mediaType = PictureMimeType.ofImage()
            )
        } catch (e: Throwable) {
            // Catching Throwable folds the non-Activity error and any other failure into an empty
            // list, which callers cannot tell apart from a cancelled pick.
            emptyList<ImageInfo?>()
        }
        call(images)
    }
}

/**
 * Uses takePhoto, so the camera opens instead of the gallery and CameraResultListener delivers the
 * list.
 */
fun takePhotoWithCall(picker: MediaPickerApi, call: (images: List<ImageInfo?>) -> Unit) {
    GlobalScope.launch {
        val images = try {
            picker.takePhoto(mediaType = PictureMimeType.ofImage())
        } catch (e: Throwable) {
            emptyList<ImageInfo?>()
        }
        call(images)
    }
}

/**
 * maxCount defaults to 1 and is passed to pickMedia, which switches to multiple selection above 1.
 */
fun selectVideo(
    picker: MediaPickerApi,
    maxCount: Int = 1,
    call: (selectedImages: List<ImageInfo?>) -> Unit
) {
    GlobalScope.launch {
        val images = try {
            picker.pickMedia(
                maxCount = maxCount,
                mediaType = PictureMimeType.ofVideo()
            )
        } catch (e: Throwable) {
            emptyList<ImageInfo?>()
        }
        call(images)
    }
}

/**
 * ofAll lets the gallery offer both images and videos in one selection.
 */
fun selectImageOrVideo(
    picker: MediaPickerApi,
    maxCount: Int = 1,
    call: (selectedImages: List<ImageInfo?>) -> Unit
) {
    GlobalScope.launch {
        val images = try {
            picker.pickMedia(
                maxCount = maxCount,
                mediaType = PictureMimeType.ofAll()
            )
        } catch (e: Throwable) {
            emptyList<ImageInfo?>()
        }
        call(images)
    }
}

fun selectImage(
    picker: MediaPickerApi,
    maxCount: Int = 1,
    call: (selectedImages: List<ImageInfo?>) -> Unit
) {
    GlobalScope.launch {
        val images = try {
            picker.pickMedia(
                maxCount = maxCount,
                mediaType = PictureMimeType.ofImage()
            )
        } catch (e: Throwable) {
            emptyList<ImageInfo?>()
        }
        call(images)
    }
}


/**
 * Suspends until GalleryResultListener resumes the continuation from onResult or onCancel, or
 * until the context check below resumes it with an exception. A null ctx also fails that check.
 */
suspend fun MediaPickerApi.pickMedia(maxCount: Int, mediaType: Int) =
    suspendCoroutine<List<ImageInfo?>> { con ->
        if (ctx !is Activity) {
            con.resumeWithException(Throwable("传入上下文不是一个Activity对象"))
            return@suspendCoroutine
        }
        // Selection mode follows maxCount: 1 gives SINGLE, 3 gives MULTIPLE with up to 3 items,
        // and maxSelectNum receives the same value.
        PictureSelector.create(ctx as Activity)
            .openGallery(mediaType)
            .theme(R.style.picture_Sina_style)
            .imageEngine(GlideEngine.createGlideEngine())
            .isAndroidQTransform(true)
            .isSingleDirectReturn(true)
            .selectionMode(if (maxCount > 1) PictureConfig.MULTIPLE else PictureConfig.SINGLE)
            .maxSelectNum(maxCount)
            .isCompress(true)
            .synOrAsy(false)
            .isGif(true)
            .setLanguage(0)
            .minimumCompressSize(100)//小于100kb的图片不压缩
            .isOriginalImageControl(true)//（返回原图开关按钮设置）
            .forResult(GalleryResultListener(con))
    }

/**
 * Unlike pickMedia, this sets no selection count or original-image switch.
 */
suspend fun MediaPickerApi.takePhoto(mediaType: Int) =
    suspendCoroutine<List<ImageInfo?>> { con ->
        if (ctx !is Activity) {
            con.resumeWithException(Throwable("传入上下文不是一个Activity对象"))
            return@suspendCoroutine
        }
        PictureSelector.create(ctx as Activity)
            .openCamera(mediaType)
            .theme(R.style.picture_Sina_style)
            .imageEngine(GlideEngine.createGlideEngine())
            .synOrAsy(false)
            .isCompress(true)
            .setLanguage(0)
            .forResult(CameraResultListener(con))
    }

/**
 * position is the index into list where the preview opens. Each ImageInfo is converted back to
 * LocalMedia for the library.
 */
fun MediaPickerApi.previewMedia(position: Int, list: List<ImageInfo>) {
    if (ctx !is Activity) {
        return
    }
    val pictureStyle = PictureParameterStyle()
    pictureStyle.isChangeStatusBarFontColor = true
    pictureStyle.isOpenCheckNumStyle = false
    pictureStyle.pictureStatusBarColor = Color.parseColor("#FFFFFF")
    pictureStyle.pictureTitleBarBackgroundColor = Color.parseColor("#FFFFFF")
    pictureStyle.pictureLeftBackIcon = R.drawable.picture_icon_back_arrow
    // Colors are resolved against ctx only after the Activity check above has passed.
    pictureStyle.pictureTitleTextColor =
        ContextCompat.getColor(ctx!!, R.color.app_color_black)
    pictureStyle.picturePreviewBottomBgColor =
        ContextCompat.getColor(ctx!!, R.color.picture_color_fa)
    pictureStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_black_delete
    // isNotPreviewDownload(true) turns off download in the preview. The style built above gives
    // white status and title bars.
    PictureSelector.create(ctx as Activity)
        .themeStyle(R.style.picture_Sina_style)
        .isNotPreviewDownload(true)
        .imageEngine(GlideEngine.createGlideEngine())
        .setPictureStyle(pictureStyle)
        .setLanguage(0)
        .openExternalPreview(position, list.map {
            it.toLocalMedia()
        })
}

/**
 * Plays a single video by path. Like previewMedia, it does nothing when ctx is not an Activity.
 */
fun MediaPickerApi.previewVideo(videoPath: String) {
    if (ctx !is Activity) {
        return
    }
    PictureSelector.create(ctx as Activity)
        .themeStyle(R.style.picture_Sina_style)
        .setLanguage(0)
        .isNotPreviewDownload(true)
        .externalPictureVideo(videoPath)
}

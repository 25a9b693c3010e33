/*
 * Holds the fields of a picked media item as nullable values. It can be built from a LocalMedia,
 * from a bare file path, or turned back into a LocalMedia. The LocalMedia constructor copies every
 * field one to one. toLocalMedia passes only a subset of the fields to LocalMedia.parseLocalMedia
 * and replaces null numbers with zero.
 */
package app.media

import com.luck.picture.lib.entity.LocalMedia

/**
 * 图片参数
 *
 */
data class ImageInfo(
    val id: Long?,
    val path: String?,
    val realPath: String?,
    val originalPath: String?,
    val compressPath: String?,
    val cutPath: String?,
    val androidQToPath: String?,
    val duration: Long?,
    val isCut: Boolean?,
    val width: Int?,
    val height: Int?,
    val cropImageWidth: Int?,
    val cropImageHeight: Int?,
    val size: Long?,
    val isOriginal: Boolean?,
    val fileName: String?,
    val parentFolderName: String?,
    val chooseModel: Int?,
    val mimeType: String?,
    val bucketId: Long?,
    val dateAddedTime: Long?,
) {
    /**
     * Builds an entry from a single path: all six path fields get that path and the crop size
     * equals width and height. isCut is false, isOriginal true, chooseModel and bucketId zero, and
     * id is a fixed constant. dateAddedTime is the current clock time in milliseconds.
     */
    constructor(
        path: String,
        duration: Long? = 0L,
        width: Int?,
        height: Int?,
        size: Long?,
        fileName: String?,
        parentFolderName: String?,
        mimeType: String?,
    ) : this(
        1044737L,
        path,
        path,
        path,
        path,
        path,
        path,
        duration,
        false,
        width,
        height,
        width,
        height,
        size,
        true,
        fileName,
        parentFolderName,
        0,
        mimeType,
        0L,
        System.currentTimeMillis(),
    )

    constructor(info: LocalMedia) : this(
        id = info.id,
        path = info.path,
        realPath = info.realPath,
        originalPath = info.originalPath,
        compressPath = info.compressPath,
        cutPath = info.cutPath,
        androidQToPath = info.androidQToPath,
        duration = info.duration,
        isCut = info.isCut,
        width = info.width,
        height = info.height,
        cropImageWidth = info.cropImageWidth,
        cropImageHeight = info.cropImageHeight,
        size = info.size,
        isOriginal = info.isOriginal,
        fileName = info.fileName,
        parentFolderName = info.parentFolderName,
        chooseModel = info.chooseModel,
        mimeType = info.mimeType,
        bucketId = info.bucketId,
        dateAddedTime = info.dateAddedTime,
    )

    /**
     * Only id, path, realPath, names, duration, chooseModel, mimeType, size, dimensions, bucketId
     * and dateAddedTime are passed to parseLocalMedia. The other path fields, isCut, the crop
     * sizes and isOriginal are not. A null number becomes zero, so a null width arrives as 0.
     */
    fun toLocalMedia() = LocalMedia.parseLocalMedia(
        id ?: 0L,
        path,
        realPath,
        fileName,
        parentFolderName,
        duration ?: 0L,
        chooseModel ?: 0,
        mimeType,
        width ?: 0,
        height ?: 0,
        size ?: 0L,
        bucketId ?: 0L,
        dateAddedTime ?: 0L,
    )
}

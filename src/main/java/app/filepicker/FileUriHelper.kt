/*
 * fromUri gives null rather than throwing when the file is missing, the context is null, the name
 * is unusable or the provider gives no stream. displayName supplies the name under which a content
 * uri is copied into the cache.
 */
package app.filepicker

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * 文件选择器给出的地址换成本地文件：file:// 直接用它的路径，content:// 复制到缓存目录
 */
object FileUriHelper {

    /**
     * overwrite 为 false 时，缓存里已有同名文件就直接用它
     */
    fun fromUri(context: Context?, uri: Uri, overwrite: Boolean): FileResult? {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            val file = File(uri.path ?: return null)
            return if (file.exists()) FileResult(file.path, file.name) else null
        }
        context ?: return null
        // The display name comes first and the last path segment second. Only the part after the
        // final "/" is kept, so "docs/a.pdf" becomes "a.pdf", and empty, "." and ".." are refused
        // so that the target stays inside select_file.
        val name = (displayName(context, uri) ?: uri.lastPathSegment ?: return null)
            .substringAfterLast('/').takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: return null
        val dir = File(context.cacheDir, "select_file")
        dir.mkdirs()
        val target = File(dir, name)
        // With overwrite false, an existing file of that name is returned as it is, and the uri is
        // never opened.
        if (overwrite || !target.exists()) {
            // A null stream gives null. An exception from opening or copying is not caught and
            // reaches the caller, while use still closes both streams.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { ins -> target.outputStream().use { ins.copyTo(it) } }
        }
        return FileResult(target.path, name)
    }

    private fun displayName(context: Context, uri: Uri): String? {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Only the first row's single column is read; no row or no cursor gives null.
                return cursor.getString(0)
            }
        }
        return null
    }
}

/*
 * Builds an ACTION_VIEW intent for a file uri, then either checks that some app can handle it or
 * starts it from the activity. Both paths share viewIntent, so the check and the launch use the
 * same data, type and read-grant flag.
 */
package com.tz.file_picker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.MimeTypeMap

/**
 * 用外部应用打开一个文件地址（content:// 或 file://），按扩展名给出类型
 */
class UrlLauncher(private val context: Context?, private val activity: Activity) {

    enum class LaunchStatus {
        OK,
        NO_ACTIVITY
    }

    private fun viewIntent(uri: String): Intent {
        val parsed = Uri.parse(uri)
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri)?.lowercase()
        val type = extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) } ?: "*/*"
        return Intent(Intent.ACTION_VIEW)
            .setDataAndType(parsed, type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /**
     * 有应用能打开这个地址
     */
    fun canLaunch(uri: String): Boolean {
        // Uses context when it is given, otherwise the activity.
        val manager = (context ?: activity).packageManager
        return viewIntent(uri).resolveActivity(manager) != null
    }

    fun launch(uri: String, options: Bundle): LaunchStatus {
        return try {
            activity.startActivity(viewIntent(uri), options)
            LaunchStatus.OK
        } catch (e: ActivityNotFoundException) {
            LaunchStatus.NO_ACTIVITY
        }
    }
}

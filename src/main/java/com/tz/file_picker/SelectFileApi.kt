package com.tz.file_picker

import android.content.Intent
import app.filepicker.FilePickerHost

/**
 * 选择、打开文件，交给 app.filepicker.FilePickerHost
 */
interface SelectFileApi : FilePickerHost {
    /**
     * 打开系统文件选择器
     */
    fun clearSelection() = startFilePicker()

    /**
     * 文件选择结果，不是文件选择器的结果时为 null
     */
    fun parseSelectFileResult(requestCode: Int?, resultCode: Int?, data: Intent?) =
        handleActivityResult(requestCode, resultCode, data)
}

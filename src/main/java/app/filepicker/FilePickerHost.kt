/*
 * Provides default file handling for a host that supplies a context and can request permissions:
 * picking a file with the system picker, reading the picked result, opening a file in another app,
 * and copying files. The picker flow has a required order. startFilePicker launches with
 * getRequestCode(), and the host must pass its activity result to handleActivityResult. That
 * method only accepts the same request code and turns each returned URI into a FileResult through
 * FileUriHelper. openFile builds a URI with getUriString and hands it to UrlLauncher.
 */
package app.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.core.content.FileProvider
import app.permission.PermissionRequester
import app.context.unwrap
import app.ui.support.ContextProvider
import com.tz.file_picker.UrlLauncher
import com.tz.file_picker.getRequestCode
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 文件信息获取
 */
interface FilePickerHost : ContextProvider, PermissionRequester{

    /**
     * 使用外部app打开文件
     */
    suspend fun openFile(path:String, name:String=""):Boolean
            = suspendCoroutine {
        val oldFile = File(path)
        // The new file stays in the old file's directory. The result of renameTo is ignored, so a
        // failed rename is only detected later through newFile.exists().
        val newFile = File("${oldFile.parent}/$name")
        try {
            if (name.isNotBlank()) oldFile.renameTo(newFile)
        }catch (e:Exception){}

        // The unwrapped context is cast to Activity, so this path needs a host whose context
        // unwraps to an Activity.
        val urlLauncher = UrlLauncher(
            ctx?.applicationContext,
            ctx?.let { context -> context.unwrap } as Activity
        )
        //有新名字的时候,优先使用新名字
        val uri = (if (name.isNotBlank() && newFile.exists()) getUriString(newFile) else null)?:
        getUriString(oldFile)
        // Resumes true only when the launcher reports OK. If no app can handle the URI, it resumes
        // false.
        if (uri != null && urlLauncher.canLaunch(uri)) it.resume(
            urlLauncher.launch(uri, Bundle.EMPTY) == UrlLauncher.LaunchStatus.OK
        )
        else if (uri != null) it.resume(false)
    }

    /**
     * 获取uri
     */
    fun getUriString(file: File):String?{
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            FileProvider.getUriForFile(
                (ctx?:return null).unwrap,
                "${ctx?.packageName}.luckProvider",
                file
            ).toString()
        }else{
            Uri.fromFile(file).toString()
        })
    }

    /**
     * 开始文件选择器
     */
    fun startFilePicker() {
        ctx?:return
        // 打开系统文件选择器
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        val mUri = Uri.parse(
            Environment.getExternalStorageDirectory().path
                    + File.separator)
        intent.setDataAndType(mUri, "*/*")
        intent.type = "*/*"
        // Only a single selection is requested.
        intent.putExtra(
            Intent.EXTRA_ALLOW_MULTIPLE,
            false
        )
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(
            "text/*",//文本类型
            "image/*",//图片类型
            "video/*",//视频类型
            "application/*"//应用类型
        ))
        // The picker is launched only if some app handles the intent and the context itself is an
        // Activity. Otherwise the call does nothing.
        if (intent.resolveActivity(ctx!!.packageManager) != null) {
            // 通过startActivityForResult回调来获取文件
            if (ctx is Activity)
                (ctx as Activity).startActivityForResult(
                    intent, getRequestCode()
                )
        }
    }

    /**
     * 复制文件
     */
    @Throws(IOException::class)
    fun copyFile(srcFile: File, destFile: File) {
        // FileOutputStream truncates an existing destination, so old content is replaced, not
        // appended.
        if (!destFile.exists()) destFile.createNewFile()
        val ins = FileInputStream(srcFile)
        val out = FileOutputStream(destFile)
        val input = BufferedInputStream(ins)
        val output = BufferedOutputStream(out)
        // Copies in 1024-byte chunks and writes only the count actually read. For example, a
        // 2500-byte file is written as 1024, 1024 and then 452 bytes. read returns -1 at the end,
        // which ends the loop.
        val byteArray = ByteArray(1024)
        while (true) {
            val temp = input.read(byteArray)
            if (temp != -1) output.write(byteArray, 0, temp)
            else break
        }
        // Flushing pushes the buffered bytes into the file stream before that stream is closed.
        output.flush()
        ins.close()
        out.close()
    }

    /**
     * 接收文件选择结果
     */
    fun handleActivityResult(requestCode:Int?, resultCode:Int?, data: Intent?): List<FileResult>?{
        //不是弹窗结果的
        if(requestCode!=getRequestCode()) return null
        // Returns null for a cancelled or empty result. The list can come back empty when
        // FileUriHelper returns null for every URI.
        val fileList = ArrayList<FileResult>()
        if(resultCode == Activity.RESULT_OK
            && data!=null
        ){
            val clipData = data.clipData
            val dataData = data.data
            // clipData is checked first because multi-item results arrive there. A single pick
            // arrives in data.
            if(clipData != null){
                for (i in 0 until clipData.itemCount){
                    val uri = clipData.getItemAt(i).uri
                    FileUriHelper.fromUri(ctx, uri, false)
                        ?.let{fileList.add(it)}
                }
                return fileList
            }else if(dataData!=null){
                FileUriHelper.fromUri(ctx, dataData, false)
                    ?.let{fileList.add(it)}
                return fileList
            }
        }
        return null
    }
}

package com.tz.imkit.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import app.chat.item.BaseMessageItem
import com.tz.file_picker.SelectFileApi
import com.tz.imkit.R
import app.view2.scaleWidth
import com.tz.toastlib.TzToastApi
import com.selmetia.imlib.model.message.AttachStatus
import com.selmetia.imlib.model.message.ReceiveFileMessage
import kotlinx.coroutines.launch

class ReceiveFileMessageItem : BaseMessageItem<ReceiveFileMessage>(),
    SelectFileApi, TzToastApi {

    /**
     * Download progress per message uuid, as a percentage from 0 to 100 to match the bar's max; it
     * lives as long as this item instance.
     */
    val progressCache by lazy { mutableMapOf<String, Int>() }

    override fun createContent2(context: Context): View {
        val inflate = View.inflate(context, R.layout.item_chat_room_file_msg, null)
        // 外层容器宽度修改220dp
        inflate.layoutParams = ViewGroup.LayoutParams(inflate.scaleWidth(220), ViewGroup.LayoutParams.WRAP_CONTENT)
        return inflate
    }

    override fun bindContent(v: View?, position: Int, data: ReceiveFileMessage) {
        v?.let {
            // 文件类型图标
            it.findViewById<AppCompatImageView>(R.id.chat_room_file_msg_iv)!!.apply {
                // A null or unrecognised mimeType falls through to the general icon; audio reuses
                // the video icon.
                when (data.localExtension?.get("mimeType")) {
                    "excel" -> display(R.mipmap.chat_room_file_msg_excel)
                    "pdf" -> display(R.mipmap.chat_room_file_msg_pdf)
                    "photo" -> display(R.mipmap.chat_room_file_msg_photo)
                    "ppt" -> display(R.mipmap.chat_room_file_msg_ppt)
                    "video" -> display(R.mipmap.chat_room_file_msg_video)
                    "audio" -> display(R.mipmap.chat_room_file_msg_video)
                    "word" -> display(R.mipmap.chat_room_file_msg_word)
                    else -> display(R.mipmap.chat_room_file_msg_general)
                }
            }
            // 文件名称
            it.findViewById<AppCompatTextView>(R.id.chat_room_file_msg_name)!!.text = data.displayName
            // 文件大小
            it.findViewById<AppCompatTextView>(R.id.chat_room_file_msg_size)!!.text = data.size.let { size ->
                size.run {
                    // The thresholds are 1024, 1024² and 1024³, so 1536 bytes shows as "1.5KB" and
                    // 1048576 bytes as "1.0MB". String.format uses the default locale, so the
                    // decimal separator can be a comma.
                    when {
                        size == null -> {
                            "未知大小"
                        }
                        size < 1024 -> {
                            "${size}B"
                        }
                        size < 1048576 -> {
                            // 文件大小以KB为单位 小数点1位
                            val s = String.format("%.1f", size / 1024F) + "KB"
                            s
                        }
                        size < 1073741824 -> {
                            // 文件大小以MB为单位 小数点1位
                            val s = String.format("%.1f", size / 1024F / 1024F) + "MB"
                            s
                        }
                        else -> {
                            // 文件大小以GB为单位 小数点1位
                            val s = String.format("%.1f", size / 1024F / 1024F / 1024F) + "GB"
                            s
                        }
                    }
                }
            }
            // 下载进度
            val progressBar = it.findViewById<ProgressBar>(R.id.chat_room_file_msg_progress)!!.apply {
                max = 100
                // The bar shows only while the attachment is TRANSFERRING; INVISIBLE rather than
                // GONE keeps its space so the layout does not jump.
                visibility = when (data.attachStatus) {
                    AttachStatus.TRANSFERRING -> View.VISIBLE
                    else -> View.INVISIBLE
                }
            }
            // 在bind的时候根据缓存更新进度
            if (progressCache.containsKey(data.uuid)) {
                progressCache[data.uuid].let { progress ->
                    progressBar.progress = progress ?: 0
                }
            }
            // 外层容器添加点击事件
            it.findViewById<LinearLayout>(R.id.item_chat_room_file_msg)!!.setOnClickListener { view ->
                openReceiveFileMessage(data, view)
            }
        }
    }

    private fun openReceiveFileMessage(data: ReceiveFileMessage, view: View) {
        // Without a local path there is nothing to open, so the toast is shown and no coroutine is
        // started.
        if (data.path == null) {
            "打开失败".showShortToast()
            return
        }
        // 打开指定文件
        (ctx as? AppCompatActivity)?.lifecycleScope?.launch {
            try {
                // The name passed to the opener is built from the md5 and the extension, not from
                // displayName.
                val b = openFile(
                    data.path!!,
                    "${data.md5}.${(data.extension)}"
                )
                // 没有相应的app软件可以打开文件
                if (!b) {
                    "没有找到可以打开文件的应用".showShortToast()
                }
            } catch (e: Exception) {
                "打开失败".showShortToast()
            }
        }
    }
}

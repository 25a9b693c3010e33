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
import app.chat.item.BaseMsgItem
import com.tz.file_picker.SelectFileApi
import com.tz.imkit.R
import app.view2.scaleWidth
import com.blankj.utilcode.util.ConvertUtils
import com.tz.toastlib.TzToastApi
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.AttachStatus
import com.selmetia.imlib.model.message.SendFileMessage
import kotlinx.coroutines.launch

/**
 * Outgoing file-message row: shows a type icon, name, human-readable size and a transfer progress
 * bar, and opens the file on tap.
 */
class SendFileMessageItem(controll: IMControllerApi) : BaseMsgItem<SendFileMessage>(controll),
    SelectFileApi, TzToastApi {


    /**
     * Last known upload percent per message uuid, so a rebound row restores its bar instead of
     * starting from zero.
     */
    val progressCache by lazy { mutableMapOf<String, Int>() }

    override fun calcSelfPopupOffset(thumbnailWidth: Int, thumbnailHeight: Int): Pair<Int, Int> {
        val xOff = (thumbnailWidth - ConvertUtils.dp2px(63f)) / 2
        // Places the popup above the thumbnail: full height plus 10px, plus 40dp for the menu
        // itself.
        val yOff = (thumbnailHeight * -1 - 10) - ConvertUtils.dp2px(40f)
        return Pair(xOff, yOff)
    }

    override fun bindContent(
        item: View?,
        index: Int,
        data: SendFileMessage
    ) {
        item?.let { rooView ->
            val ico: AppCompatImageView =
                item.findViewById(R.id.chat_room_file_msg_iv)!!

            when (data.localExtension?.get("mimeType")) {
                "pdf" -> {
                    ico.display(R.mipmap.chat_room_file_msg_pdf)
                }

                "video" -> {
                    ico.display(R.mipmap.chat_room_file_msg_video)
                }

                "audio" -> {
                    // Audio reuses the video icon.
                    ico.display(R.mipmap.chat_room_file_msg_video)
                }

                "photo" -> {
                    ico.display(R.mipmap.chat_room_file_msg_photo)
                }

                "word" -> {
                    ico.display(R.mipmap.chat_room_file_msg_word)
                }

                "excel" -> {
                    ico.display(R.mipmap.chat_room_file_msg_excel)
                }

                "ppt" -> {
                    ico.display(R.mipmap.chat_room_file_msg_ppt)
                }

                else -> {
                    ico.display(R.mipmap.chat_room_file_msg_general)
                }
            }

            val nameTv: AppCompatTextView =
                item.findViewById(R.id.chat_room_file_msg_name)!!
            nameTv.text = data.displayName

            val sizeTv: AppCompatTextView =
                item.findViewById(R.id.chat_room_file_msg_size)!!
            sizeTv.text = data.size?.let {
                // Each tier divides by 1024, e.g. 1536 gives "1.5KB" and 3145728 gives "3.0MB"; a
                // null size shows the unknown-size text.
                if (it < 1024) { //不到1k
                    "${it}B"
                } else {
                    if (it < 1024 * 1024) {//不到一M
                        "${"%.1f".format(it / 1024f)}KB"
                    } else {
                        if (it < 1024 * 1024 * 1024) {//不到1GB
                            "${"%.1f".format((it / 1024f) / 1024f)}MB"
                        } else {
                            "${"%.1f".format(((it / 1024f) / 1024f) / 1024f)}GB"
                        }
                    }
                }
            } ?: "未知大小"

            val progressBar: ProgressBar =
                item.findViewById(R.id.chat_room_file_msg_progress)!!
            progressBar.max = 100
            // INVISIBLE rather than GONE keeps the row height stable when a transfer finishes.
            progressBar.visibility =
                if (data.attachStatus === AttachStatus.TRANSFERRING)
                    View.VISIBLE
                else
                    View.INVISIBLE
            // Progress is only set when the cache has an entry; otherwise the bar keeps whatever
            // value the recycled view last held.
            if (progressCache.containsKey(data.uuid)) {
                progressBar.progress = progressCache[data.uuid] ?: 0
            }

            val filMsgItem: LinearLayout =
                item.findViewById(R.id.item_chat_room_file_msg)!!
            filMsgItem.setOnLongClickListener {
                rooView.showPopupMenu(
                    item = item,
                    data = data,
                )
                // Returning true consumes the long press so the click listener does not fire as
                // well.
                true
            }

            filMsgItem.setOnClickListener {
                // With no local path the file cannot be opened, so fail immediately rather than
                // launching a coroutine.
                if (data.path == null) {
                    showToast("打开失败")
                } else if (ctx is AppCompatActivity) {
                    (ctx as AppCompatActivity).lifecycleScope.launch {
                        try {
                            val isSuccess =
                                openFile(data.path!!, data.md5 + "." + data.extension)
                            if (!isSuccess) {
                                showToast("没有找到可以打开文件的应用")
                            }
                        } catch (e: Exception) {
                            showToast("打开失败")
                        }
                    }
                }
            }
        }
    }

    override fun createContent(context: Context): View {
        val contentView = View.inflate(context, R.layout.item_chat_room_file_out_msg, null)

        val widthPx: Int =
            contentView.scaleWidth(220)

        // Fixed 220dp width; height follows the content.
        contentView.layoutParams = ViewGroup.LayoutParams(
            widthPx,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return contentView
    }
}

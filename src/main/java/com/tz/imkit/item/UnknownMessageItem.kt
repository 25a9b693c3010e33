/*
 * Fallback chat row: inflates a centred-text layout and fills it with the message's content.
 */
package com.tz.imkit.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selmetia.imlib.model.message.ITzMessage
import com.tz.dazzle.Item
import com.tz.imkit.R

/**
 * 聊天里没有专门条目的消息（定位、通知、提示等）：居中显示它的文字，没有文字时说明暂不支持
 */
class UnknownMessageItem : Item<ITzMessage>() {

    override fun createView(context: Context): View {
        // The view is inflated without a parent, so the XML supplies no layout params; the row is
        // set to full width and content height.
        return LayoutInflater.from(context).inflate(R.layout.item_chat_room_custom_text_msg, null).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bindView(item: View?, index: Int, data: ITzMessage) {
        // A null view is skipped. Null, empty or whitespace-only content shows the fixed notice
        // instead.
        item?.findViewById<TextView>(R.id.tv_tip_center)?.text =
            data.content?.takeIf { it.isNotBlank() } ?: "[暂不支持的消息类型]"
    }
}

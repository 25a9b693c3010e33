/*
 * Turns a batch of raw messages into chat list entries. File messages get a mimeType entry, custom
 * messages are parsed by msgType into display entities or dropped, and time dividers are inserted
 * between valid messages. After the loop, the built list replaces both the activity's message list
 * and the adapter data on the main thread. A receipt is then sent for the first incoming message.
 * At the last element, a delayed scroll to position 0 is posted when the first-show or scroll-new
 * flag is set.
 */
package com.tz.imkit

import com.tz.imkit.entity.CustomExtendBean
import com.tz.imkit.item.coustommsg.BaseIMCustomMsg
import com.tz.imkit.item.coustommsg.ImCustomTextInfo
import com.tz.imkit.item.coustommsg.VideoCallCustomInInfo
import com.tz.imkit.item.coustommsg.VideoCallCustomOutInfo
import com.selmetia.imlib.model.message.CustomMessage
import com.selmetia.imlib.model.message.FileMessage
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.MsgDirection
import com.selmetia.imlib.model.message.ReceiveCustomMessage
import com.selmetia.imlib.model.message.SendCustomMessage
import com.selmetia.imlib.model.message.TimeTintData
import app.common.JsonUtils
import app.common.LogUtil
import app.util.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.Locale
import kotlin.math.abs

internal suspend fun onMessageNotify1(activity: ChatRoomActivity, list: List<Any>) {

    val newList = ArrayList<Any>()

    var prev: Any? = null

    for (element in list) {

        // position is used only for logging and for detecting the last element of the batch.
        val position = list.indexOf(element)
        if (element is FileMessage) {
            // Copies the existing local extension, or starts from an empty map, so other keys
            // survive. A null extension resolves from an empty string, and a null category is
            // stored as an empty string.
            val oldMap = (element.localExtension?.toMutableMap() ?: mutableMapOf())
            val extension = element.extension
            oldMap["mimeType"] =
                ChatRoomActivity.resolveFileCategory(activity, extension?.lowercase(Locale.getDefault()) ?: "") ?: ""
            element.localExtension = oldMap
        }


        // 标记这条消息是否有效（未被过滤）
        var isValidMessage = true
        // 1. 检查是否是需要强制显示时间的消息
        val shouldAddTime = when (element) {

            is CustomMessage -> {
                try {
                    // A null entity or msgType falls to the else branch, so the message is
                    // filtered.
                    val baseMsg = element.castEntity(BaseIMCustomMsg::class.java)

                    when (baseMsg?.msgType) {
                        // 不显示的消息类型
                        705 -> {
                            // Marked invalid, so it is neither added nor taken as the previous
                            // message for time dividers.
                            isValidMessage = false
                            false
                        }

                        706 -> {
                            // Outgoing and incoming calls parse into different entity types, each
                            // with its extend JSON parsed into extendBean before being added. The
                            // message stays valid, so it can still get a divider after a
                            // five-minute gap, but it never forces one.
                            if (element.direct == MsgDirection.OUT) {
                                var outCustomInfo =
                                    (element as SendCustomMessage).castEntity(
                                        VideoCallCustomOutInfo::class.java
                                    )
                                val fromJson2 =
                                    JsonUtils.fromJson2(
                                        outCustomInfo?.extend,
                                        CustomExtendBean::class.java
                                    )
                                outCustomInfo?.extendBean = fromJson2
                                outCustomInfo?.let { newList.add(it) }
                            } else {
                                var inCustomInfo =
                                    (element as ReceiveCustomMessage).castEntity(
                                        VideoCallCustomInInfo::class.java
                                    )
                                val fromJson2 =
                                    JsonUtils.fromJson2(
                                        inCustomInfo?.extend,
                                        CustomExtendBean::class.java
                                    )
                                inCustomInfo?.extendBean = fromJson2
                                inCustomInfo?.let { newList.add(it) }
                            }
                            false
                        }

                        // 需要显示时间的消息类型
                        701, 702, 704 -> {
                            // The cast assumes a received message; any exception here is caught
                            // below and filters the message.
                            val customInfo1 = (element as ReceiveCustomMessage).castEntity(
                                ImCustomTextInfo::class.java
                            )
                            if (customInfo1 != null) {
                                val extend = customInfo1?.extend
                                // Only 704 has its extend JSON parsed into extendBean.
                                if (baseMsg?.msgType == 704) {
                                    val fromJson2 = JsonUtils.fromJson2(
                                        extend,
                                        ImCustomTextInfo.ExtendBean::class.java
                                    )
                                    customInfo1?.extendBean = fromJson2
                                }
                                newList.add(customInfo1)
                                // true forces a time divider for this entry even within five
                                // minutes.
                                true
                            } else {
                                // A null entity adds nothing, yet the message stays valid for
                                // divider timing.
                                false
                            }
                        }
                        // 过滤掉不需要显示的消息类型
                        else -> {
                            isValidMessage = false // 标记为无效消息
                            LogUtil.error("IM", "====过滤Index=${position}msgType=${baseMsg?.msgType}")
                            false
                        }
                    }
                } catch (e: Exception) {
                    // A parsing failure is logged and only this message is filtered; the rest of
                    // the batch continues.
                    LogUtil.error("IMz", "====自定义解析异常${position}---${e?.message}")
                    isValidMessage = false
                    false
                }
            }

            else -> false // 非自定义消息不强制显示时间
        }
        // 2. 非自定义消息直接添加到最终列表
        if (element !is CustomMessage) {
            // Custom messages enter the list only through their parsed entities above, never as
            // raw messages.
            newList.add(element)
        }
        // 3. 仅处理有效消息的时间分割逻辑
        if (element is ITzMessage && isValidMessage) {
            // prev is the last valid message, or 0 before the first, so the first timed message
            // always gets a divider. With prev at 1000000 ms, a message at 1400000 ms (400 s gap)
            // gets a divider, while one at 1200000 ms gets one only if forced.
            val prevTime = (prev as? ITzMessage)?.time ?: 0L

            // A null time gives no divider, but the message still becomes prev.
            val diff = element.time?.let { abs(it - prevTime) }

            // 添加时间分割条目：超过5分钟 / 需要强制显示
            if (diff != null && (shouldAddTime || diff > 5 * 60 * 1000)) {
                val formattedTime = TimeUtils.formatRelativeTime(Date(element.time ?: 0L), false)
                val data = TimeTintData(formattedTime ?: "")
                // The divider is appended after the message's own entry.
                newList.add(data)
            }
            prev = element
        }


        //第一次显示消息
        if (activity.isFirstShowOf() && position == list.size - 1) {
            LogUtil.error("zz", "-----信息=$position")
            ChatRoomActivity.rvChatOf(activity).postDelayed({ activity.scrollToLatest() }, 300)
        }
        // 需要滑动到最新消息

        if (activity.isScrollNewOf() && position == list.size - 1) {
            // Cleared so later batches do not scroll unless the flag is set again.
            activity.setScrollNewOf(false)
            ChatRoomActivity.rvChatOf(activity).postDelayed({ activity.scrollToLatestDelayed() }, 400)
        }
    }

    withContext(Dispatchers.Main) {
        val adapter = ChatRoomActivity.adapterOf(activity)
        // The activity's message list and the adapter receive the same list instance.
        activity.setMsgListOf(newList)
        adapter.setData(newList)
    }

    // 收到消息添加回执
    val firstInMessage = newList.firstOrNull { it is ITzMessage && it.direct == MsgDirection.IN }
    // At most one receipt per batch, for the first incoming ITzMessage in the built list.
    firstInMessage?.let {
        activity.sendReceiptMessage(it as ITzMessage)
    }
}


private fun ChatRoomActivity.scrollToLatest() {
    ChatRoomActivity.rvChatOf(this).scrollToPosition(0)
}
private fun ChatRoomActivity.scrollToLatestDelayed() {
    ChatRoomActivity.rvChatOf(this).scrollToPosition(0)
}

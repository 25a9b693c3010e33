package app.chat.item

import android.content.Context
import android.graphics.Color
import android.text.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.common.LogUtil
import app.glide.ImageLoader
import app.chat.kit.R
import im.message.longpress.LongPressMenu
import com.blankj.utilcode.util.ConvertUtils
import app.toast2.ToastApi
import com.blankj.utilcode.util.KeyboardUtils
import com.tz.dazzle.Item
import com.tz.imkit.view.MsgStatusView
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.MsgStatus
import com.selmetia.imlib.model.message.MsgType

/**
 * Base for outgoing message rows: wraps subclass content in a shared card with status, avatar and
 * read label, and owns the long-press copy/recall menu.
 */
abstract class BaseMsgItem<T : ITzMessage>(val controll: IMControllerApi) : Item<T>(),
    ImageLoader,
    ToastApi {

    /**
     * 未超时时菜单的偏移（两个菜单项）
     * @param width Content width
     * @param height Content height
     */
    open fun calcSelfPopupOffset(width: Int, height: Int): Pair<Int, Int> {
        // Centres a two-item menu over the content, e.g. width 300 px with 62dp items at density 2
        // gives (300 - 248) / 2 = 26.
        val off1 = (width - ConvertUtils.dp2px(62f) * 2) / 2
        // Negative offset lifts the menu above the anchor by its height plus 40dp and 10 px of
        // spacing.
        val off2 = -height - 10 - ConvertUtils.dp2px(40f)
        return Pair(off1, off2)
    }

    /**
     * 已超时时菜单的偏移（一个菜单项）
     * @param width Content width
     * @param height Content height
     */
    open fun calcOtherPopupOffset(width: Int, height: Int): Pair<Int, Int> {
        // Same centring for a single 62dp item, so only one item width is subtracted.
        val off1 = (width - ConvertUtils.dp2px(62f)) / 2
        val off2 = -height - 10 - ConvertUtils.dp2px(40f)
        return Pair(off1, off2)
    }

    abstract fun bindContent(view: View?, position: Int, data: T)

    abstract fun createContent(context: Context): View

    override fun createView(context: Context): View {
        val v = View.inflate(context, R.layout.item_base_msg_out, null)
        v.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val contentLayer = v.findViewById<CardView>(R.id.item_base_msg_content)!!
        val content = createContent(context)
        // Subclass content goes inside the card, whose id showPopupMenu later looks up as the menu
        // anchor.
        contentLayer.addView(content)
        return v
    }

    fun copyToClipboard(context: Context, content: String?) {
        // Uses the legacy android.text.ClipboardManager; a null content is passed straight to
        // setText.
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setText(content)
        pushRoute(context.getString(R.string.str_copy_success))
    }

    override fun bindView(v: View?, position: Int, data: T) {
        // Subclass content is bound first, then the shared status, avatar and read label.
        bindContent(v, position, data)
        v?.run {
            val status = findViewById<MsgStatusView>(R.id.item_base_msg_status)!!
            status.setStatus(data)

            val readStatus = findViewById<AppCompatTextView>(R.id.item_base_msg_read)!!
            val imageView = findViewById<ImageView>(R.id.item_base_msg_head_ic)!!
            imageView.display(data.fromAvatar)
            // Reset on every bind so a recycled row never keeps a stale label from a failed or
            // sending message.
            readStatus.visibility = View.INVISIBLE
            if (data.status == MsgStatus.SUCCESS || data.status == MsgStatus.READ || data.status == MsgStatus.UNREAD) {
                readStatus.visibility = View.VISIBLE
                // A message counts as read if its own status is READ or the remote side flagged it
                // read, even while its status is SUCCESS or UNREAD.
                val isRead = (data.status == MsgStatus.READ) || (data.remoteRead == true)
                readStatus.text = if (isRead) "已读" else "未读"
                val color = if (isRead) "#FFA7B0C5" else "#FFFD8209"
                readStatus.setTextColor(Color.parseColor(color))
            }
        }
    }

    open fun View.showPopupMenu(item: View, data: ITzMessage) {
        KeyboardUtils.hideSoftInput(this)
        val virtualAnchor = item.findViewById<CardView>(R.id.item_base_msg_content)!!
        // 内容尺寸
        var height: Int = virtualAnchor.measuredHeight
        var width: Int = virtualAnchor.measuredWidth

        // 传给长按菜单的菜单类型
        var type = 0
        val currTime = System.currentTimeMillis()
        // 是否超过发送时间两分钟
        val isHasTimeOut = (currTime - data.time!!) > (2 * 60 * 1000)
        if (isHasTimeOut) {
            width = this.measuredWidth
            height = this.measuredHeight
        } else {
            // Type 2 for text messages and 1 for others while recall is still allowed.
            type = if (data.msgType === MsgType.TEXT) 2 else 1
        }
        val messageItemLongPressMenu = LongPressMenu(this.context, data, type)
        LogUtil.debug(
            "IM",
            "--data.msgType--" + data.msgType + "----" + isHasTimeOut
        )

        if (!isHasTimeOut) {
            val (offX, offY) = calcSelfPopupOffset(width, height)
            messageItemLongPressMenu.showAsDropDown(virtualAnchor, offX, offY)
            LogUtil.debug("IM", "--未超时--")
        } else {
            // After the timeout only text messages get a menu; for other types the menu is built
            // but never shown.
            if (data.msgType === MsgType.TEXT) {
                val (offX, offY) = calcOtherPopupOffset(width, height)
                // Anchored to the row itself, matching the row-sized width and height taken above.
                messageItemLongPressMenu.showAsDropDown(this, offX, offY)
            }
            LogUtil.debug("IM", "--已超时--")
        }
        messageItemLongPressMenu.mCallback = object : LongPressMenu.LongPressCallback {
            override fun onCopy() {
                copyToClipboard(this@showPopupMenu.context, data.content)
            }

            override fun onRecall() {
                controll.revokeMessage(data)
            }

        }
    }

}

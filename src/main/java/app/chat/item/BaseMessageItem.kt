package app.chat.item

import android.content.Context
import android.text.ClipboardManager
import android.view.View
import android.view.View.OnLongClickListener
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.glide.ImageLoader
import app.toast2.ToastApi
import app.view2.R
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.tz.dazzle.Item
import com.tz.imkit.view.MsgStatusView
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.ImageMessage
import com.selmetia.imlib.model.message.MsgType
import im.message.longpress.LongPressMenu

/**
 * Base for chat message rows. It inflates a shared frame and places each subclass's content inside
 * its CardView.
 */
abstract class BaseMessageItem<T : ITzMessage> : Item<T>(), ImageLoader, ToastApi {
    abstract fun createContent2(context: Context): View
    abstract fun bindContent(convertView: View?, itemPosition: Int, item: T)

    // 文本消息长按弹出复制菜单
    fun setLongClickMenu(view: View, item: T) {
        view.setOnLongClickListener(OnLongClickListener {
            // Only TEXT messages get the copy menu; for other types false is returned, so the
            // press is not consumed.
            if (item.msgType == MsgType.TEXT) {
                KeyboardUtils.hideSoftInput(view)
                val anInt: Int = view.measuredHeight
                val intInPair =
                    computeMenuOffset(view.measuredWidth, anInt)
                val longClickMenu =
                    LongPressMenu(view.context, item, 0)
                longClickMenu.showAsDropDown(
                    view,
                    intInPair.first,
                    intInPair.second
                )
                longClickMenu.mCallback = object :
                    LongPressMenu.LongPressCallback {
                    override fun onCopy() {
                        copyToClipboard(view.context, item.content)
                    }

                    override fun onRecall() {}
                }
                return@OnLongClickListener true
            }
            false
        })
    }

    /**
     * Default popup offset: centred on a 62dp width and raised above the anchor by its height,
     * 10px and 40dp.
     */
    open fun computeMenuOffset(width: Int, height: Int): Pair<Int, Int> {
        val horizontalOffsetPx = (width - ConvertUtils.dp2px(62f)) / 2
        val verticalOffsetPx = -height - 10 - ConvertUtils.dp2px(40f)
        return Pair(horizontalOffsetPx, verticalOffsetPx)
    }

    // 图片消息长按弹出保存菜单
    fun setBubbleLongClick(view: View, convertView: View, item: T) {
        view.setOnLongClickListener(OnLongClickListener {
            // Only IMAGE messages get the save menu.
            if (item.msgType == MsgType.IMAGE) {
                KeyboardUtils.hideSoftInput(view)
                val measuredHeight: Int = view.measuredHeight
                val intIntPair =
                    computeMenuOffset(view.measuredWidth, measuredHeight)
                val longClickMenu = LongPressMenu(view.context, item, 3)
                longClickMenu.showAsDropDown(
                    view,
                    intIntPair.first,
                    intIntPair.second
                )
                longClickMenu.mCallback = object :
                    LongPressMenu.LongPressCallback {
                    override fun onCopy() {
                        //不支持
                    }

                    override fun onSave() {
                        // Saving runs only if both storage permissions pass the check; otherwise a
                        // toast asks the user to grant them again.
                        if (PermissionUtils.isGranted(
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            )
                        ) {
                            // The cast is nullable, so a null message passes null url and name to
                            // the download.
                            val message = item as ImageMessage?
                            app.common.ImageLoader.downloadImage(
                                view.context,
                                message?.thumbUrl, message?.fileName
                            )
                        } else {
                            ToastUtils.showShort("储存权限被禁止，请重新授权")
                        }
                    }

                    override fun onRecall() {}
                }
                return@OnLongClickListener true
            }
            false
        })
    }

    /**
     * Inflates the shared frame and adds the subclass content into item_base_msg_content.
     */
    override fun createView(context: Context): View {
        return View.inflate(context, R.layout.item_base_msg_in, null)
            .also {
                it.findViewById<CardView>(R.id.item_base_msg_content)!!
                    .addView(createContent2(context))
            }

    }

    fun copyToClipboard(context: Context, text: String?) {
        val clipboard = context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Uses the legacy text ClipboardManager, then shows a success message through ToastApi.
        clipboard.text = text
        navigateTo(context.getString(R.string.str_copy_success))
    }

    override fun bindView(convertView: View?, itemPosition: Int, item: T) {
        // Content is bound first, then the frame; the listener set on the CardView at the end
        // replaces any long-click listener already on it.
        bindContent(convertView, itemPosition, item)
        convertView?.let {
            it.findViewById<AppCompatImageView?>(R.id.item_base_msg_head_ic)?.let { headView ->
                headView.display(item.fromAvatar)
            }
            it.findViewById<MsgStatusView?>(R.id.item_base_msg_status)?.let { statusView ->
                statusView.setStatus(item)
            }
            // Attached on every bind, so a recycled view always gets the current item's menu.
            setLongClickMenu(it.findViewById<CardView>(R.id.item_base_msg_content)!!, item)
        }
    }

    fun onRecycle() {}
}

/*
 * Shows a received image message as a thumbnail. Long press opens the bubble menu and a tap opens
 * a full-screen preview. bindContent sizes the view from the message's width and height, keeping
 * the aspect ratio under caps of 200 and 180 and a floor of 100 on the short side. It then loads
 * the local thumbnail, or the remote one if there is none. openPreview passes a one-item list, the
 * session id and the uuid through GPreviewBuilder to ImagePreviewActivity. It needs the activity
 * set by the second constructor.
 */
package app.chat.item

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.chat.R
import app.view2.setSize
import app.common.LogUtil
import com.tz.image_picker.SelectImageApi
import com.previewlibrary.GPreviewBuilder
import com.tz.imkit.ImagePreviewActivity
import com.tz.imkit.entity.ThumbViewBean
import com.selmetia.imlib.model.message.ReceiveImageMessage
import com.blankj.utilcode.util.ScreenUtils

class ImageMsgItem : BaseMessageItem<ReceiveImageMessage>, SelectImageApi {

    /**
     * Only the Activity constructor sets this. While it is null, openPreview builds its data but
     * starts nothing.
     */
    var activity: Activity? = null

    constructor() {

    }

    constructor(activity: Activity) : this() {
        this.activity = activity
    }

    override fun createContent2(context: Context): View {
        return View.inflate(context, R.layout.item_chat_room_image_msg, null)
    }

    override fun bindContent(convertView: View?, position: Int, info: ReceiveImageMessage) {
        convertView?.apply {
            findViewById<AppCompatImageView?>(R.id.item_chat_room_image_msg_iv)?.let { img ->
                if (info.width == null || info.height == null) {
                    img.setImageDrawable(null)
                    img.setOnClickListener(null)
                    img.setOnLongClickListener(null)
                    return
                }

                val DEFAULT_MAX_IMG_WIDTH = 200
                val DEFAULT_MAX_IMG_HEIGHT = 180
                if (info.width != info.height) {
                    if (info.width!! > info.height!!) {
                        val width = DEFAULT_MAX_IMG_WIDTH.coerceAtMost(info.width!!)
                        // For a landscape 400x100 image, width = 200 and height = 100 / 400 * 200
                        // = 50, which is raised to the 100 minimum.
                        var height = (info.height!!.toFloat() / info.width!! * width).toInt()
                        val minHeight = 100
                        height = if (height < minHeight) minHeight else height

                        img.setSize(width, height)
                    } else {
                        // For a portrait 90x360 image, height = 180 and width = 90 / 360 * 180 =
                        // 45, which is raised to 100.
                        val height = DEFAULT_MAX_IMG_HEIGHT.coerceAtMost(info.height!!)
                        var width = (info.width!!.toFloat() / info.height!! * height).toInt()
                        val minWidth = 100
                        width = if (width < minWidth) minWidth else width

                        img.setSize(width, height)
                    }
                } else {
                    // Square images use one side for both dimensions, capped at 200, and get no
                    // minimum.
                    val width = DEFAULT_MAX_IMG_WIDTH.coerceAtMost(info.width!!)

                    img.setSize(width, width)
                }

                img.display(info.thumbPath ?: info.thumbUrl)
                img.setOnLongClickListener {
                    setBubbleLongClick(img, convertView, info)
                    true
                }

                img.setOnClickListener {
                    // The preview opens only when both sessionId and uuid are present. It prefers
                    // the full local path over the URL.
                    info.sessionId?.let { sessionId ->
                        info.uuid?.let { uuid ->
                            openPreview(info.path ?: info.url, sessionId, uuid)
                        }
                    }
                }
            }
        }
    }

    /**
     * 预览画面
     */
    fun openPreview(uri: String?, sessionId: String, uuid: String) {
        try {
            val bean = ThumbViewBean(uri)
            val rect = Rect()
            // The bounds collapse to a zero-size point at the screen centre instead of the
            // thumbnail's real position.
            rect.left = ScreenUtils.getScreenWidth() / 2
            rect.top = ScreenUtils.getScreenHeight() / 2
            rect.right = ScreenUtils.getScreenWidth() / 2
            rect.bottom = ScreenUtils.getScreenHeight() / 2
            bean.bounds = rect
            val beans = arrayListOf<ThumbViewBean>()
            beans.add(bean)
            val bundle = Bundle()
            // The session id and uuid travel to the preview activity in this bundle under these
            // two keys.
            bundle.putString("sessionId", sessionId)
            bundle.putString("uuid", uuid)
            activity?.let {
                GPreviewBuilder.from(it)
                    .to(ImagePreviewActivity::class.java, bundle)
                    .setData(beans)
                    .setCurrentIndex(0)
                    .setSingleFling(true)
                    .setBack(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .setIsScale(true)
                    .start()
            }
        } catch (e: Exception) {
            // Any exception while building or starting the preview is only logged.
            LogUtil.error("IM", "预览异常")
        }
    }

}

/*
 * Renders an image message inside the shared chat row. bindContent sizes the image view from the
 * message's stored dimensions and loads the best available source. It also wires a long press to
 * the popup menu and a tap to a full-screen preview. previewImage hands a one-item list, plus the
 * session and message ids, to ImagePreviewActivity through GPreviewBuilder.
 */
package app.chat.item

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.common.LogUtil
import com.tz.image_picker.SelectImageApi
import com.blankj.utilcode.util.ScreenUtils
import app.view2.R
import app.view2.setSize
import com.blankj.utilcode.util.ConvertUtils
import com.previewlibrary.GPreviewBuilder
import com.tz.imkit.ImagePreviewActivity
import com.tz.imkit.entity.ThumbViewBean
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.SendImageMessage

internal class ImageMessageItem(
    controll: IMControllerApi,
    var activity: Activity
) : BaseMsgItem<SendImageMessage>(controll), SelectImageApi {

    /**
     * Uses the same placement as the base menu but centres a 63dp span: at density 2, a 300px-wide
     * view gives x = (300-126)/2 = 87.
     */
    public override fun calcSelfPopupOffset(popupWidth: Int, popupHeight: Int): Pair<Int, Int> {
        val horizontalOffsetPx = (popupWidth - ConvertUtils.dp2px(63f)) / 2
        val verticalOffsetPx = -popupHeight - 10 - ConvertUtils.dp2px(40f)
        return Pair(horizontalOffsetPx, verticalOffsetPx)
    }

    override fun bindContent(convertView: View?, itemPosition: Int, item: SendImageMessage) {
        convertView?.let { itemView ->
            itemView.findViewById<AppCompatImageView?>(R.id.item_chat_room_image_msg_iv)?.let { imageView ->
                val imageWidth: Int = item.width ?: return clearImage(imageView)
                val imageHeight: Int = item.height ?: return clearImage(imageView)
                val maxSize = 200
                val minSize = 100
                // 根据宽高重设ImageView大小
                //自适应尺寸
                when {
                    imageWidth == imageHeight -> {//正方形
                        val size = imageWidth.coerceAtMost(maxSize)
                        imageView.setSize(size, size)
                    }
                    imageWidth > imageHeight -> {//横长方形
                        val width = imageWidth.coerceAtMost(maxSize)
                        val height = (imageHeight.toFloat() / imageWidth * width).toInt()
                        imageView.setSize(width, if (height >= minSize) height else minSize)
                    }
                    else -> {//竖长方形
                        val height = imageHeight.coerceAtMost(180)
                        val width = (imageWidth.toFloat() / imageHeight * height).toInt()
                        imageView.setSize(if (width >= minSize) width else minSize, height)
                    }
                }
                // The local file path wins, then the local thumbnail, then the remote thumbnail.
                imageView.display(item.path ?: item.thumbPath ?: item.thumbUrl)
                imageView.setOnLongClickListener {
                    imageView.showPopupMenu(
                        itemView,
                        item
                    )
                    true
                }
                imageView.setOnClickListener {
                    // The preview opens only when both the session id and the uuid are present,
                    // and it prefers the local path over the full remote url.
                    item.sessionId?.let { sessionId ->
                        item.uuid?.let { uuid ->
                            previewImage(
                                item.path ?: item.url,
                                sessionId,
                                uuid
                            )
                        }
                    }
                }
            }
        }
    }

    private fun clearImage(imageView: AppCompatImageView) {
        imageView.setImageDrawable(null)
        imageView.setOnClickListener(null)
        imageView.setOnLongClickListener(null)
    }

    /**
     * The single entry's bounds are a zero-size rect at the screen centre, not the thumbnail's
     * on-screen position. Any exception while building or starting the preview is caught and only
     * logged, so a failed tap does nothing visible.
     */
    fun previewImage(url: String?, sessionId: String, uuid: String) {
        try {
            val thumbViewBeans: MutableList<ThumbViewBean> =
                ArrayList<ThumbViewBean>()
            val bean = ThumbViewBean(url)
            val rect = Rect()
            rect.left = ScreenUtils.getScreenWidth() / 2
            rect.top = ScreenUtils.getScreenHeight() / 2
            rect.right = ScreenUtils.getScreenWidth() / 2
            rect.bottom = ScreenUtils.getScreenHeight() / 2
            bean.bounds = rect
            thumbViewBeans.add(bean)
            val bundle = Bundle()
            bundle.putString("sessionId", sessionId)
            bundle.putString("uuid", uuid)
            GPreviewBuilder.from(activity)
                .to(ImagePreviewActivity::class.java, bundle)
                .setData(thumbViewBeans)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setBack(false)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .setIsScale(true)
                .start()
        } catch (e: Exception) {
            LogUtil.error("IM", "预览异常")
        }
    }

    override fun createContent(context: Context): View {
        return View.inflate(context, R.layout.item_chat_room_image_msg, null)
            .apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
    }
}

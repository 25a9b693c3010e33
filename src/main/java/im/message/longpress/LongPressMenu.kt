package im.message.longpress

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.app.im.R
import com.selmetia.imlib.model.message.ITzMessage

/**
 * @Description 长按弹出框
 */
class LongPressMenu(val context: Context, val message: ITzMessage, type: Int) : PopupWindow() {
    interface LongPressCallback {
        fun onCopy()
        fun onRecall()
        fun onSave() {}
    }

    lateinit var tv_recall: TextView
    lateinit var tv_copy: TextView
    lateinit var tv_save: TextView
    /**
     * Must be assigned before any menu item is tapped; every click handler calls it, and an unset
     * lateinit throws when read.
     */
    lateinit var mCallback: LongPressCallback

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Runs while the popup is constructed, so only the TextViews for this type are
        // initialised; the others stay unset and throw if read.
        contentView = createContentView(type, inflater)
        // 设置弹出窗体的宽和高
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体可获取焦点
        isFocusable = true
        // Together with the background drawable set below, lets a touch outside or the back key
        // dismiss the popup.
        isOutsideTouchable = true
        // 刷新状态
        update()
        // 实例化一个ColorDrawable颜色为透明
        val dw = ColorDrawable(0x00000000)
        // 点back键和其他地方使其消失
        setBackgroundDrawable(dw)
    }

    private fun createContentView(type: Int, inflater: LayoutInflater): View {
        // Every branch of the when assigns this, including else, so the return never reads it
        // unset.
        lateinit var conentView1: View
        when (type) {
            1 -> {//撤回长按弹框
                conentView1 = inflater.inflate(R.layout.msg_long_press_recall_puou, null)
                tv_recall = conentView1.findViewById(R.id.tv_recall)!!
                tv_recall.setOnClickListener {
                    // Each handler calls the callback first and then dismisses the popup.
                    mCallback.onRecall()
                    dismiss()
                }
            }

            3 -> {//收藏长按弹框
                conentView1 = inflater.inflate(R.layout.msg_long_press_save_puou, null)
                tv_save = conentView1.findViewById(R.id.tv_save)!!
                tv_save.setOnClickListener {
                    mCallback.onSave()
                    dismiss()
                }
            }

            //仅复制
            0 -> {
                conentView1 = inflater.inflate(R.layout.msg_long_press_puou, null)
                tv_copy = conentView1.findViewById<TextView>(R.id.tv_copy)!!
                tv_copy.setOnClickListener {
                    mCallback.onCopy()
                    dismiss()
                }
            }

            else -> {//正常长按弹框
                conentView1 = inflater.inflate(R.layout.msg_text_long_press_puou, null)
                tv_recall = conentView1.findViewById(R.id.tv_recall)!!
                tv_copy = conentView1.findViewById(R.id.tv_copy)!!
                tv_copy.setOnClickListener {
                    mCallback.onCopy()
                    dismiss()
                }
                tv_recall.setOnClickListener {
                    mCallback.onRecall()
                    dismiss()
                }
            }
        }
        return conentView1
    }

}

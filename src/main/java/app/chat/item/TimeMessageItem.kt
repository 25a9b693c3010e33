/*
 * Shows a full-width time separator row, putting the item's time string into its text view;
 * binding is skipped when either view is missing.
 */
package app.chat.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.view2.R
import com.tz.dazzle.Item
import com.selmetia.imlib.model.message.TimeTintData

internal class TimeMessageItem : Item<TimeTintData>() {
    override fun createView(context: Context): View {
        return View.inflate(context, R.layout.item_load_time_msg, null)
            .apply {
                // MATCH_PARENT width lets the separator span the whole list.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
    }

    override fun bindView(convertView: View?, itemPosition: Int, item: TimeTintData) {
        convertView?.let {
            it.findViewById<TextView?>(R.id.message_item_time)?.let {
                it.text = item.time
            }
        }
    }
}

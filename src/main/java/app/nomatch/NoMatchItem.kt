/*
 * A fallback list item for data that no item type matches. It inflates a full-width row and shows
 * the data's runtime class in its text view.
 */
package app.nomatch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.list.R
import com.tz.dazzle.Item

/**
 * 无法匹配的数据类型 数据
 */
class NoMatchItem : Item<NoMatchData>() {
    override fun createView(context: Context): View {
        val v = View.inflate(context, R.layout.item_no_match, null)
        // The view is inflated with no parent, so it gets no layout params of its own and needs
        // them set here.
        v.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return v
    }

    override fun perfromItemBuild(convertView: View?, position: Int, data: Any) {
        // The untyped data is wrapped as a message naming its class before binding.
        bindView(convertView, position, NoMatchData("无法匹配类:${data::class.java}"))
    }

    override fun bindView(convertView: View?, position: Int, data: NoMatchData) {
        convertView?.findViewById<TextView>(R.id.no_match_tv)?.text = data.type
    }
}

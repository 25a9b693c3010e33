/*
 * Wraps the items in a DazzleAdapter, then lays them out as a vertical list when its spanCount is
 * 1, or otherwise as a vertical grid where each item's crossCount divides a row.
 */
package com.tz.dazzle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun <T : Item<*>> RecyclerView.dazzle(views: List<T>): DazzleAdapter<T> {
    val dazzleAdapter = DazzleAdapter(this, views)
    if (dazzleAdapter.spanCount == 1) {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    } else {
        val manager = GridLayoutManager(context, dazzleAdapter.spanCount, RecyclerView.VERTICAL, false)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The view type is used as an index into views; with spanCount 6, crossCount 3
                // gives span 2 (three per row), while crossCount 4 rounds down to span 1.
                return manager.spanCount / views[dazzleAdapter.getItemViewType(position)].crossCount
            }
        }

        layoutManager = manager
    }
    adapter = dazzleAdapter
    return this.adapter as DazzleAdapter<T>
}

/*
 * Extension functions that set a RecyclerView's layout: linear or grid managers along either axis,
 * grids whose per-position span comes from a caller lambda, page-by-page snapping, and a cast of
 * the adapter back to DazzleAdapter. Each layout call replaces the manager set before it, so the
 * last call wins.
 */
package com.tz.dazzle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.vertical(spanCount: Int) {
    layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
}

fun RecyclerView.verticalVariableMananger(
    spanCount: Int = 1,
    call: (position: Int) -> Int
) {
    val manager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
    // The lambda returns how many of spanCount cells a position fills; with spanCount 4, returning
    // 2 puts two items per row, and GridLayoutManager rejects values above spanCount.
    manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return call(position)
        }
    }
    layoutManager = manager
}

fun RecyclerView.horizontalVariableMananger(
    spanCount: Int = 1,
    call: (position: Int) -> Int
) {
    val manager = GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false)
    manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return call(position)
        }
    }
    layoutManager = manager
}

fun RecyclerView.vertical() {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}

fun RecyclerView.horizontal() {
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
}

fun RecyclerView.horizontal(spanCount: Int) {
    layoutManager = GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false)
}

fun RecyclerView.invalidOffset() {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}

fun RecyclerView.invalidOffset(spanCount: Int) {
    layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
}

fun RecyclerView.isPager() {
    // Makes one item settle in view after a fling; attaching to a RecyclerView that already has a
    // fling listener throws.
    PagerSnapHelper().attachToRecyclerView(this)
}

fun <T> RecyclerView.toBpAdapter(): DazzleAdapter<*> {
    // Throws if no adapter is set or it is not a DazzleAdapter.
    return adapter as DazzleAdapter<*>
}

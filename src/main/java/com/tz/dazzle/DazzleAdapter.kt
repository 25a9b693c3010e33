/*
 * Matches each data object to an item renderer by the renderer's generic type argument. The view
 * type is the renderer's index, found first by exact class and then by supertype. Creation asks
 * itemAt for the renderer, initialises it with the RecyclerView's context and builds its view.
 * Binding recomputes the same index and hands over the object. setData replaces the whole list at
 * once.
 */
package com.tz.dazzle

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.nomatch.NoMatchItem
import java.lang.reflect.ParameterizedType

/**
 * 多类型列表：views 是各类条目，每条数据交给数据类型与条目泛型参数相符的条目创建和绑定，
 * 视图类型就是该条目在 views 中的下标；没有相符条目的数据交给 NoMatchItem
 */
class DazzleAdapter<T : Item<*>>(
    private val recyclerView: RecyclerView,
    private val views: List<T>
) : RecyclerView.Adapter<DazzleAdapter.Holder>() {

    private var data: List<Any> = emptyList()

    /**
     * 各条目 crossCount 的最小公倍数，网格布局的列数
     */
    val spanCount: Int = views.map { it.crossCount }.fold(1) { acc, c -> lcm(acc, c) }

    fun setData(list: List<Any>) {
        data = list
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int): Int {
        val cls = data[position].javaClass
        // An exact match wins over an earlier supertype match, so a subclass renderer listed later
        // still gets its own view type.
        val exact = views.indexOfFirst { itemDataClass(it) == cls }
        if (exact >= 0) return exact
        val assignable = views.indexOfFirst { itemDataClass(it)?.isAssignableFrom(cls) == true }
        if (assignable >= 0) return assignable
        // 没有条目对应的数据交给 NoMatchItem
        return views.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val item = itemAt(viewType)
        item.perfromInit(recyclerView.context)
        return Holder(item.createView(parent.context))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The view type is recomputed from the data instead of read from the holder; both give the
        // same index for unchanged data.
        itemAt(getItemViewType(position)).perfromItemBuild(holder.itemView, position, data[position])
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * noMatch is built only when unmatched data first appears.
     */
    private val noMatch by lazy { NoMatchItem() }

    /**
     * Any index at or past views.size, which is what getItemViewType returns for unmatched data,
     * selects noMatch.
     */
    private fun itemAt(viewType: Int): Item<*> = if (viewType < views.size) views[viewType] else noMatch

    /**
     * Walks up the class chain to the first parameterized superclass and returns the raw class of
     * its first type argument; for example, Item<List<String>> yields List. A type variable, or no
     * parameterized superclass, yields null, which matches no data.
     */
    private fun itemDataClass(item: Item<*>): Class<*>? {
        var type = (item as Any).javaClass.genericSuperclass
        var cls: Class<*>? = (item as Any).javaClass
        while (type != null) {
            if (type is ParameterizedType) {
                val arg = type.actualTypeArguments.firstOrNull()
                return when (arg) {
                    is Class<*> -> arg
                    is ParameterizedType -> arg.rawType as? Class<*>
                    else -> null
                }
            }
            cls = cls?.superclass
            type = cls?.genericSuperclass
        }
        return null
    }

    private fun lcm(a: Int, b: Int): Int {
        var x = a
        var y = b
        while (y != 0) {
            val t = x % y
            x = y
            y = t
        }
        // x now holds the gcd. Dividing before multiplying keeps the intermediate value smaller.
        return a / x * b
    }
}

/*
 * Base for one kind of list cell: it carries layout hints, builds its View, binds typed data into
 * it, and exposes a lazily captured context and a string of its generic arguments.
 */
package com.tz.dazzle

import android.content.Context
import android.view.View
import app.ui.support.ContextProvider
import java.lang.reflect.ParameterizedType

abstract class Item<T> : ContextProvider {

    private var context: Context? = null
    open val mainAxisSpacing = 0.0
    open val crossAxisSpacing = 0.0
    open val mainPixel = 0.0

    open val crossCount = 1

    /**
     * Reads context on first access and caches it, so perfromInit must run before ctx is first
     * read or ctx stays null.
     */
    private val ctxDelegate = lazy { context }

    override val ctx: Context?
        get() = ctxDelegate.value

    fun perfromInit(context: Context) {
        this.context = context
    }

    // String form of the concrete subclass's type arguments
    private val typeDelegate = lazy {
        // The cast needs the direct superclass to be a parameterized Item; otherwise it throws.
        val genericSuperClass = javaClass.genericSuperclass as ParameterizedType
        val genericSuperClasses = genericSuperClass.actualTypeArguments.toList()
        genericSuperClasses.toString()
    }
    val type: String
        get() = typeDelegate.value

    abstract fun createView(context: Context): View

    internal open fun perfromItemBuild(item: View?, index: Int, data: Any) {
        // Unchecked, so mismatched data fails only where bindView uses it.
        @Suppress("UNCHECKED_CAST")
        bindView(item, index, data as T)
    }

    abstract fun bindView(item: View?, index: Int, data: T)
}

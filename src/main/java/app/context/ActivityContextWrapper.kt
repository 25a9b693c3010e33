package app.context

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity

/**
 * Keeps the original context so unwrap and getActivity can reach it after the wrapped context is
 * swapped.
 */
class ActivityContextWrapper(
    context: Context,
    /** 原始 context（可用于解包） */
    val oldContext: Context
) : ContextWrapper(context) {

    /**
     * Mutable and separate from ContextWrapper's own base; getBaseContext and getResources follow
     * later reassignments of this field.
     */
    var context: Context = context

    /** 从原 context 中提取 Activity，不是 Activity 时返回 null */
    fun getActivity(): AppCompatActivity? =
        oldContext as? AppCompatActivity

    /** 返回当前包装的 context */
    override fun getBaseContext(): Context = context

    /** 返回当前包装的 context 的资源对象 */
    override fun getResources(): Resources = context.resources
}

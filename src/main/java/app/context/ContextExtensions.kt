package app.context

import android.content.Context

/**
 * 获取原始的 Context，如果已经是 ActivityContextWrapper，则返回其 oldContext；
 * 否则返回自身。
 */
val Context.unwrap: Context
    get() = (this as? ActivityContextWrapper)?.oldContext ?: this

/**
 * 尝试将当前 Context 转为 ActivityContextWrapper 类型。
 * 如果是该类型则返回该对象，否则为 null。
 */
val Context.asActivityWrapper: ActivityContextWrapper?
    get() = this as? ActivityContextWrapper

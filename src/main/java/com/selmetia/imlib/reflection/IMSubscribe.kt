package com.selmetia.imlib.reflection

import com.selmetia.imlib.model.other.IMSubscribeEnum

/**
 * 标在页面的 public 方法上，InitIMAnnotaion 按 value 把对应的数据交给它（方法只有一个参数）
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class IMSubscribe(vararg val value: IMSubscribeEnum)

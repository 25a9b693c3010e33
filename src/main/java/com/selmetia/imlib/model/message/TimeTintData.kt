package com.selmetia.imlib.model.message

/**
 * 自定义时间提示
 */
class TimeTintData(val time: String? = "") {
}

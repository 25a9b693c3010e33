/*
 * Plain constants with no behaviour; each value names one navigation request.
 */
package com.tz.baselib.provider

/**
 * 页面导航动作：打开页面、关闭页面、返回结果、回到首页、替换页面
 */
enum class Action {
    START, FINISH, RESULT, MAIN, REPLACE
}

package app.viewmodel

import com.tz.baselib.provider.Action

/**
 * ViewModel 导航扩展函数。
 *
 * 用于在 ViewModel 中通过 postValue 发布导航事件。
 */

/**
 * 关闭当前界面。
 */
fun Navigator.postFinish()  = navigation.postValue(Navigator.NavigationEvent(action = Action.FINISH))

/**
 * 发送返回结果。
 */
fun Navigator.postResult(map: MutableMap<String, Any>)  = navigation.postValue(Navigator.NavigationEvent(action = Action.RESULT,paramens=map))

/**
 * 关闭指定界面。
 */
fun Navigator.postFinishActivity(activity: String)  = navigation.postValue(Navigator.NavigationEvent(action = Action.FINISH, activity = activity))

/**
 * 返回主界面。
 */
fun Navigator.postToMain()   = navigation.postValue(Navigator.NavigationEvent(action = Action.MAIN))

/**
 * 替换当前界面。
 */
fun Navigator.postReplace(activity: String)  = navigation.postValue(Navigator.NavigationEvent(action = Action.REPLACE, activity = activity))

/**
 * 替换当前界面并传递参数。
 */
fun Navigator.postReplaceWithParams(activity: String, map: MutableMap<String, Any>)  = navigation.postValue(Navigator.NavigationEvent(action = Action.REPLACE, activity = activity, paramens = map))

/**
 * 跳转到指定界面。
 */
fun Navigator.postStartActivity(activity: String)  = navigation.postValue(Navigator.NavigationEvent(activity = activity))

/**
 * 带参数跳转到指定界面。
 */
fun Navigator.postStartActivityWith(activity: String, map: MutableMap<String, Any>)  = navigation.postValue(Navigator.NavigationEvent(activity = activity, paramens = map))

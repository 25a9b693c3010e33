package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tz.baselib.provider.Action

/**
 * Navigator 用于处理活动间的跳转逻辑。
 * 统一发布 Activity 的启动、替换、关闭等导航事件。
 */
interface Navigator {

    /**
     * 关闭当前 Activity。
     */
    fun finish() = postFinish()

    /**
     * 发送带返回结果的事件。
     * @param map 回传给调用方的数据。
     */
    fun result(map: MutableMap<String, Any>) = postResult(map)

    /**
     * 关闭指定的 Activity。
     * @param activity 目标 Activity 名称。
     */
    fun finishActivity(activity: String) = postFinishActivity(activity)

    /**
     * 返回主界面。
     */
    fun toMain() = postToMain()

    /**
     * 使用新的 Activity 替换当前 Activity。
     * @param activity 目标 Activity 名称。
     */
    fun replace(activity: String) = postReplace(activity)

    /**
     * 使用新的 Activity 替换当前 Activity，并传递参数。
     * @param activity 目标 Activity 名称。
     * @param map 传递给目标 Activity 的参数。
     */
    fun replaceWithParams(activity: String, map: MutableMap<String, Any>) = postReplaceWithParams(activity, map)

    /**
     * 启动指定的 Activity。
     * @param activity 目标 Activity 名称。
     */
    fun startActivity(activity: String) = postStartActivity(activity)

    /**
     * 启动指定的 Activity，并传递参数。
     * @param activity 目标 Activity 名称。
     * @param map 传递给目标 Activity 的参数。
     */
    fun startActivityWith(activity: String, map: MutableMap<String, Any>) = postStartActivityWith(activity, map)

    /**
     * LiveData 用于通知导航事件。
     */
    val navigation: MutableLiveData<NavigationEvent>

    /**
     * 用于描述导航事件的封装数据。
     * @param action 操作类型，例如启动或替换。
     * @param activity 目标 Activity 名称。
     * @param paramens 附带参数。
     */
    class NavigationEvent(
        val action: Action = Action.START,
        val activity: String? = null,
        val paramens: MutableMap<String, Any> = mutableMapOf()
    )
}

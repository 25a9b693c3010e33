package app.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * MessageView 用于管理与视图相关的消息展示。
 * 提供统一的接口来发布提示消息。
 */
interface MessageView {

    /**
     * 展示提示消息。
     * @param msg 需要展示的消息内容。
     */
    fun showMessage(msg: String) = postMessage(msg)
    /**
     * 用于消息分发的 LiveData，可在页面层进行订阅。
     */
    val message: MutableLiveData<String>
}

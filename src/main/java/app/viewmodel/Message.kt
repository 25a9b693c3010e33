package app.viewmodel

/**
 * MessageView 便捷扩展方法。
 *
 * 提供快速向 LiveData 发送消息的方式。
 */

/**
 * 通过 postValue 向 message LiveData 投递提示消息。
 * @param msg 要展示的内容。
 */
fun MessageView.postMessage(msg: String) = message.postValue(msg)

package app.common.view2.job

import kotlinx.coroutines.Job

/**
 * 按消息 uuid 记录正在进行的附件下载任务，用于取消
 */
object JobRegistry : HashMap<String?, Job>()

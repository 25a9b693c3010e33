/*
 * Receives Aria task events and hands each one to the matching method of the DownloadManage given
 * to setListener, so setListener must run before any event arrives.
 */
package com.taldador.downlib.down;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * 将 Aria 的下载事件转发给 DownloadManage
 */
final public class DownloadManage$$DownloadListenerProxy
        extends AptNormalTaskListener<DownloadTask> {
    public DownloadManage obj;

    @Override
    public void setListener(Object obj) {
        // The cast throws if any object other than a DownloadManage is passed.
        this.obj = (DownloadManage) obj;
    }

    public void onWait(DownloadTask task) {
        obj.taskWait(task);
    }

    public void onTaskResume(DownloadTask task) {
        obj.taskResume(task);
    }

    public void onTaskStart(DownloadTask task) {
        obj.taskStart(task);
    }

    public void onTaskRunning(DownloadTask task) {
        obj.taskRunning(task);
    }

    public void onTaskStop(DownloadTask task) {
        obj.taskStop(task);
    }

    public void onTaskCancel(DownloadTask task) {
        obj.taskCancel(task);
    }

    public void onTaskFail(DownloadTask task, Exception e) {
        // The exception stops here; the manager receives only the task.
        obj.taskFail(task);
    }

    public void onTaskComplete(DownloadTask task) {
        obj.taskComplete(task);
    }
}

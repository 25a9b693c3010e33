/*
 * Wraps Aria downloads. Each instance registers itself with Aria, applies the task limits, and
 * runs start, stop, resume and restart by matching tasks whose key equals the file URL. Aria
 * events come back through the annotated task methods, which store per-URL progress in the local
 * database and then forward to the optional OnDownloadListener. Call destroy to stop tasks and
 * unregister.
 */
package com.taldador.downlib.down;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.config.DownloadConfig;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.ToastUtils;
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.downlib.FilePath;
import com.taldador.downlib.utils.FileDownUtil;

import app.common.util.FileUtils;
import app.db.entity.DownloadEntity2;

import java.io.File;
import java.util.List;

public class DownloadManage implements IDownload {

    public Context mContext;
    /**
     * Maximum number of downloads Aria runs at once; it must be set before initConfig reads it.
     */
    public int mMaxTaskTotal;
    /**
     * May be null; every event method checks it before forwarding.
     */
    public OnDownloadListener mListener;

    /**
     * Registration comes first so this object receives Aria events. initConfig comes last because
     * it reads mMaxTaskTotal, which would still be 0 if it were called earlier.
     */
    public DownloadManage(Context context, int taskTotal, OnDownloadListener onDownloadListener) {
        Aria.download(this).register();
        mContext = context;
        mMaxTaskTotal = taskTotal;
        mListener = onDownloadListener;
        initConfig();
    }

    /**
     * Same as the other constructor, with a limit of one download at a time.
     */
    public DownloadManage(Context context, OnDownloadListener onDownloadListener) {
        Aria.download(this).register();
        mContext = context;
        mListener = onDownloadListener;
        mMaxTaskTotal = 1;
        initConfig();
    }

    /**
     * Returns true when the URL is non-empty. For a null or empty URL it shows a toast and returns
     * false. Every public operation goes ahead only when this returns true.
     */
    private boolean urlIsEmpty(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtils.showShort("下载地址不可用");
            return false;
        } else {
            return true;
        }
    }

    /*
     *使用database保存下载进度
     * */
    public synchronized void databasePercent(String url, int percent) {

        // Upsert keyed by URL: updates the progress of an existing row or inserts a new one. It is
        // synchronized so that two calls on this instance cannot both miss the row and each insert
        // a duplicate.
        DownloadEntity2 model = DataBaseApplication.database.downloadDao().findByUrl(url);
        if (model != null) {
            model.setProgress(percent);
            DataBaseApplication.database.downloadDao().update(model);
        } else {
            DownloadEntity2 entity = new DownloadEntity2(url, percent);
            DataBaseApplication.database.downloadDao().insert(entity);
        }
    }

    /**
     * Stops every task, then unregisters so no further events arrive at this object.
     */
    public void destroy() {
        /*停止所有的子任务*/
        Aria.download(this).stopAllTask();
        Aria.download(this).unRegister();
    }

    public int downRuningTotal() {
        // Counts running downloads; a null or empty list gives 0.
        List<DownloadEntity> taskList= Aria.download(this).getDRunningTask();
        if(taskList!=null && taskList.size()>0){
            return taskList.size();
        }else{
            return 0;
        }
    }

    /**
     * Sets one thread per task, turns block mode off, and caps concurrent tasks at mMaxTaskTotal,
     * for example 1 with the two-argument constructor.
     */
    public void initConfig() {
        DownloadConfig config = Aria.get(mContext).getDownloadConfig();
        config.setThreadNum(1);
        //设置同时执行的最大任务数
        config.setMaxTaskNum(mMaxTaskTotal);
        config.setUseBlock(false);
    }

    @Override
    public void reStart(String fileUrl, String fileName) {
        // Identical to start, so a restart resumes an unfinished task or downloads a finished one
        // again rather than always starting over.
        if (urlIsEmpty(fileUrl)) {
            start(fileUrl, fileName);
        }
    }

    @Override
    public void resume(String fileUrl, String fileName) {
        if (urlIsEmpty(fileUrl)) {
            // Every task whose key equals the URL is resumed, not only the first match.
            List<DownloadEntity> taskList = Aria.download(this).getTaskList();
            if (taskList != null && taskList.size() > 0) {
                for (DownloadEntity entity : taskList) {
                    if (entity.getKey().equals(fileUrl)) {
                        /*根据下载 id恢复*/
                        Aria.download(this).load(entity.getId()).resume();
                    }
                }
            }
        }
    }

    @Override
    public void start(String fileUrl, String fileName) {

        Log.e("test_u", "---开始下载=" + fileUrl);

        if (urlIsEmpty(fileUrl)) {

            /*未完成的任务*/
            List<DownloadEntity> notCompleteTask = Aria.download(this).getAllNotCompleteTask();
            // An unfinished task for this URL is resumed by its id, and no new task is created.
            if (notCompleteTask != null && notCompleteTask.size() > 0) {
                for (DownloadEntity entity : notCompleteTask) {
                    if (entity.getKey().equals(fileUrl)) {
                        Aria.download(this).load(entity.getId()).resume();
                        return;
                    }
                }
            }

            /*已完成的任务*/
            List<DownloadEntity> completeTask = Aria.download(this).getAllCompleteTask();
            // A finished task for the URL only causes its old local file to be deleted. The loop
            // stops at the first match, and a new task is still created below.
            if (completeTask != null && completeTask.size() > 0) {
                for (DownloadEntity entity : completeTask) {
                    if (entity.getKey().equals(fileUrl)) {
                        /*需要先删除本地文件再下载*/
                        FileUtils.deleteFile(FilePath.DOWNLOAD_FILE_DIR + fileName);
                        break;
                    }
                }
            }

            // Reached whenever no unfinished task matched, so it creates a new task that writes
            // into the per-user download directory.
            File file = FileDownUtil.createFile(FilePath.DOWNLOAD_FILE_DIR, fileName);
            Aria.download(this)
                    .load(fileUrl)
                    .setFilePath(file.getAbsolutePath(), true)
                    .create();
        }
    }

    @Override
    public void stop(final String fileUrl, String fileName) {

        if (urlIsEmpty(fileUrl)) {
            // Only running tasks are searched, so waiting or already stopped tasks for the URL are
            // left alone.
            List<DownloadEntity> taskList = Aria.download(this).getDRunningTask();
            if (taskList != null && taskList.size() > 0) {
                for (DownloadEntity entity : taskList) {
                    if (entity.getKey().equals(fileUrl)) {
                        Aria.download(this).load(entity.getId()).stop();
                    }
                }
            }
        }
    }

    @Download.onTaskCancel
    public void taskCancel(DownloadTask task) {
        if (mListener != null) {
            mListener.onTaskCancel(task);
        }
    }

    @Download.onTaskComplete
    public void taskComplete(DownloadTask task) {
        // The value 100 is stored before the listener check, so the database records completion
        // even when there is no listener.
        databasePercent(task.getKey(), 100);
        if (mListener != null) {
            Log.i("test_u","---下载完成路径path="+task.getEntity().getFilePath());
            mListener.onTaskComplete(task);
        }
    }

    @Download.onTaskFail
    public void taskFail(DownloadTask task) {

        if (mListener != null) {
            Log.e("test_u","------下载失败="+task.getKey());
            mListener.onTaskFail(task);
        }
    }

    @Download.onTaskResume
    public void taskResume(DownloadTask task) {
        if (mListener != null) {
            mListener.onTaskResume(task);
        }
    }

    @Download.onTaskRunning
    public void taskRunning(DownloadTask task) {
        // Each running percentage overwrites the stored one for this URL; for example, 42 replaces
        // an earlier 37.
        databasePercent(task.getKey(), task.getPercent());

        if (mListener != null) {
            Log.e("test_u","------下载进度="+task.getPercent());
            mListener.onTaskRunning(task);
        }
    }

    @Download.onTaskStart
    public void taskStart(DownloadTask task) {
        if (mListener != null) {
            mListener.onTaskStart(task);
        }
    }

    @Download.onTaskStop
    public void taskStop(DownloadTask task) {
        if (mListener != null) {
            mListener.onTaskStop(task);
        }
    }

    @Download.onWait
    public void taskWait(DownloadTask task) {
        if (mListener != null) {
            mListener.onTaskWait(task);
        }
    }

    /**
     * Receives each forwarded event with its Aria task; onTaskFail gets no exception.
     */
    public interface OnDownloadListener {
        public void onTaskComplete(DownloadTask task);

        public void onTaskStart(DownloadTask task);

        public void onTaskStop(DownloadTask task);

        public void onTaskCancel(DownloadTask task);

        public void onTaskFail(DownloadTask task);

        public void onTaskResume(DownloadTask task);

        public void onTaskRunning(DownloadTask task);

        public void onTaskWait(DownloadTask task);
    }
}

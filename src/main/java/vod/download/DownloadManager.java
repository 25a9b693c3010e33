/*
 * Keeps the single queue of video downloads: an in-memory list of DownloadTask2 objects, each
 * wrapping a DownloadInfo record mirrored in VodDownloadDao. init must run first, since it creates
 * the list, the shared DownloadConfig2 engine and the dao, and it rebuilds tasks from stored rows.
 * Pause, resume and toggle change a record's status code, call stop, start or pause on its task,
 * and save the record. cleanAndStartNext drops tasks marked 400 and starts the next waiting one
 * while fewer than maxActiveTasks are downloading.
 */
package vod.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

// 任务状态：100 等待中，200 下载中，300 已暂停
public class DownloadManager {

    public static DownloadManager instance;
    public Context context;
    public String userId;
    public String appId;
    public String downloadPath;
    /**
     * Set by init from VodDownloadDao.getInstance; getDao only builds a fresh
     * VodDownloadDao(context) when this is still null.
     */
    public VodDownloadDao dao;

    /**
     * Null until init runs. It is kept in the order tasks were loaded or added, which is the order
     * cleanAndStartNext searches for the next waiting task.
     */
    public ArrayList<DownloadTask2> tasks;
    /**
     * Compared with the number of tasks at status 200. No bounds are checked, so a value of 0 or
     * less means cleanAndStartNext never starts a waiting task.
     */
    public int maxActiveTasks = 2; // 默认最大同时下载数
    public long speedLimit;
    public int threadCount;
    public boolean autoResume;
    /**
     * The same object is handed to every DownloadTask2 built here, so the setters below modify the
     * object those tasks were given.
     */
    public DownloadConfig2 engine;

    public TaskRemovedListener removeListener;
    public QueueDoneListener queueListener;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void removeTask(DownloadTask2 task) {
        tasks.remove(task);
        task.cancel();

        // When the record is present, each of the four stored strings is tried as a local file
        // path. A file is deleted only if the string is non-empty and a file exists there; a
        // missing file is skipped, and delete's result is not checked.
        DownloadInfo info = task.getRecord();
        dao.delete2(info);

        if (info != null) {
            // 删除文件
            String veriCode = info.getVeriCode();
            if (!TextUtils.isEmpty(veriCode)) {
                File file = new File(veriCode);
                if (file.exists()) {
                    file.delete();
                }
            }
            String videoPath = info.getVideoPath();
            if (!TextUtils.isEmpty(videoPath)) {
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            String firstSubtitlePath = info.getFirstSubtitleUrl();
            if (!TextUtils.isEmpty(firstSubtitlePath)) {
                File file = new File(firstSubtitlePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            String secondSubtitlePath = info.getSecondSubtitleUrl();
            if (!TextUtils.isEmpty(secondSubtitlePath)) {
                File file = new File(secondSubtitlePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    public String getAppId() {
        return appId;
    }

    public VodDownloadDao getDao() {
        if (dao == null) {
            dao = new VodDownloadDao(context);
        }
        return dao;
    }

    public ArrayList<DownloadTask2> getTasks() {
        return tasks;
    }

    // 下载中的任务数
    public int countCompleted() {
        int count = 0;
        if (tasks != null) {
            for (DownloadTask2 task : tasks) {
                // Counts tasks at status 200, the downloading state, which the resume methods
                // treat as the active count; the result is 0 before init.
                if (task.getStatus() == 200) {
                    count++;
                }
            }
        }
        return count;
    }

    // 已暂停或等待中的任务数
    public int countPending() {
        int count = 0;
        if (tasks != null) {
            for (DownloadTask2 task : tasks) {
                // Counts tasks at 300 or 100; tasks at 400 still in the list fall into neither
                // count.
                if (task.getStatus() == 300
                        || task.getStatus() == 100) {
                    count++;
                }
            }
        }
        return count;
    }

    public String getUserId() {
        return userId;
    }

    // =========================================
    // 初始化
    // =========================================
    public void init(Context context, String userId, String appId, String downloadPath) {
        this.context = context;
        this.userId = userId;
        this.appId = appId;
        this.downloadPath = downloadPath;

        // Each call replaces the list and the engine, so tasks made by an earlier init are dropped
        // from the manager.
        tasks = new ArrayList<>();

        engine = new DownloadConfig2();
        engine.setBasePath(downloadPath);
        engine.setDefinition(10);
        engine.setSubtitleEnabled(true);

        VodDownloadDao dao = VodDownloadDao.getInstance(context);
        this.dao = dao;
        ArrayList<DownloadInfo> infos = dao.queryAll();
        tasks.clear();
        // Example: stored statuses 200, 300 and 400 give two tasks, the first now at 100 so it
        // waits to be started again. That change is made in memory only, since no update2 is
        // issued here.
        for (DownloadInfo info : infos) {
            if (info == null) continue;
            if (info.getStatus() != 400) {
                if (info.getStatus() == 200) {
                    // 程序重启时，设置所有正在下载的任务为等待中
                    info.setStatus(100);
                }
                DownloadTask2 task = new DownloadTask2(info, engine);
                tasks.add(task);
            }
        }

    }


    public void addTasks(ArrayList<VideoEntry> entries) {
        for (VideoEntry entry : entries) {
            addTask(entry);
        }
    }

    /**
     * Appends a new task at status 100 and inserts its row without starting it. It does not check
     * for an existing row for the same video, which is what containsVideo looks up. Needs init
     * first, since tasks and dao are used unchecked.
     */
    public void addTask(VideoEntry entry) {
        // The video id becomes vodId, and the file name goes to videoId, which DownloadTask2 saves
        // the file under.
        if (entry == null || TextUtils.isEmpty(entry.getVideoId()) || TextUtils.isEmpty(entry.getFormat())) {
            // 视频id和视频格式不能为空
            return;
        }
        DownloadInfo info = new DownloadInfo();
        info.setVodId(entry.getVideoId());
        info.setFormat(entry.getFormat());
        info.setVideoId(entry.getFileName());
        info.setDownloadMode(entry.getWidth());
        info.setDefinition(entry.getHeight());
        info.setVideoCover(entry.getCoverUrl());
        info.setSubtitleModel(entry.getBitrate());
        info.setSubtitleSetInfo(entry.getTitle());
        info.setStatus(100);
        DownloadTask2 task = new DownloadTask2(info, engine);
        tasks.add(task);
        dao.insert2(info);
    }


    public boolean containsVideo(String videoId) {
        return dao.countByFileName(videoId) > 0;
    }

    // =========================================
    // 全局控制 批量操作
    // =========================================

    // 全体暂停
    public void pauseAll() {
        if (tasks != null) {
            for (DownloadTask2 task : tasks) {
                DownloadInfo info = task.getRecord();
                int status = info.getStatus();
                // Only tasks at 100 or 200 are moved to 300, stopped and saved; paused and 400
                // tasks are left alone.
                if (status == 200 || status == 100) {
                    info.setStatus(300);
                    task.stop();
                    dao.update2(info);
                }
            }
        }
    }

    // 单个暂停
    public void pauseTask(DownloadTask2 task) {
        DownloadInfo info = task.getRecord();
        int status = info.getStatus();
        if (status == 200 || status == 100) {
            info.setStatus(300);
            task.stop();
            dao.update2(info);
        }
    }

    // 全体启动：只有当前activeCount < maxActiveTasks时才开始
    public void resumeAll() {
        if (tasks != null) {
            for (DownloadTask2 task : tasks) {
                DownloadInfo info = task.getRecord();
                // Only paused tasks are touched, and countCompleted is taken again for each one.
                if (info.getStatus() != 300) {
                    continue;
                }
                if (countCompleted() < maxActiveTasks) {
                    info.setStatus(100);
                    task.start();
                } else {
                    info.setStatus(200);
                    task.pause();
                }
                dao.update2(info);
            }
        }
    }

    // 单个启动：只有当前activeCount < maxActiveTasks时才开始
    public void resumeTask(DownloadTask2 task) {
        DownloadInfo info = task.getRecord();
        if (info.getStatus() != 300) {
            return;
        }
        if (countCompleted() < maxActiveTasks) {
            info.setStatus(100);
            task.start();
        } else {
            info.setStatus(200);
            task.pause();
        }
        dao.update2(info);
    }

    // 单个任务开始/暂停切换
    public void toggleTask(DownloadTask2 task) {
        DownloadInfo info = task.getRecord();
        int status = info.getStatus();
        // A waiting or downloading task takes the pause path and a paused one the resume path;
        // status 400 or any other code is left unchanged and nothing is saved.
        if (status == 200 || status == 100) {
            info.setStatus(300);
            task.stop();
            dao.update2(info);
        } else if (info.getStatus() == 300) {
            if (countCompleted() < maxActiveTasks) {
                info.setStatus(100);
                task.start();
            } else {
                info.setStatus(200);
                task.pause();
            }
            dao.update2(info);
        }
    }

    public void setSpeedLimit(long speedLimit) {
        this.speedLimit = speedLimit;
        // The engine carries the speed limit in its start offset field; VideoDownloader applies it.
        engine.setStartOffset(speedLimit);
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
        engine.setSubtitleEnabled(autoResume);
    }

    /**
     * Takes effect at the next resume call or cleanAndStartNext; tasks already downloading are not
     * stopped when the limit is lowered.
     */
    public void setMaxActiveTasks(int maxActiveTasks) {
        this.maxActiveTasks = maxActiveTasks;
    }

    public void setRemoveListener(TaskRemovedListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setQueueListener(QueueDoneListener queueListener) {
        this.queueListener = queueListener;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        engine.setDefinition(threadCount);
    }

    // 移除状态为400的任务，并在下载数未满时启动第一个等待中的任务
    public void cleanAndStartNext() {
        // Example with maxActiveTasks 2 and statuses 400, 200, 100, 100: the 400 task is removed
        // and its row deleted, activeCount ends at 1, so the first 100 task is resumed and the
        // second keeps waiting.
        if (tasks == null) {
            return;
        }
        synchronized (tasks) {
            int activeCount = 0;
            Iterator<DownloadTask2> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                DownloadTask2 task = iterator.next();
                DownloadInfo info = task.getRecord();
                if (info.getStatus() == 400) {
                    // Removing through the iterator lets the list shrink during the loop;
                    // tasks.remove here would make the next iterator call throw
                    // ConcurrentModificationException.
                    iterator.remove();
                    // 更新业务状态
                    info.setErrorCode(0);
                    info.setErrorMsg(null);
                    dao.delete2(info);
                    if (removeListener != null) {
                        removeListener.onTaskRemoved(info);
                    }
                } else if (info.getStatus() == 200) {
                    activeCount++;
                }
            }
            // At most one waiting task is resumed per call, even when several slots are free.
            if (activeCount < maxActiveTasks) {
                for (DownloadTask2 t : tasks) {
                    if (t.getRecord().getStatus() == 100) {
                        t.resume();
                        break;
                    }
                }
            }
        }
        // Runs after the lock is released, on every call that finds a list, whether or not
        // anything was removed or started.
        if (queueListener != null) {
            queueListener.onQueueDone();
        }
    }

    public interface TaskRemovedListener {
        void onTaskRemoved(DownloadInfo info);
    }

    public interface QueueDoneListener {
        void onQueueDone();
    }
}

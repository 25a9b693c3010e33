package vod.download;

import com.bokecc.sdk.mobile.exception.HuodeException;

/**
 * Callbacks from VideoDownloader. DownloadTask2 copies the values into its DownloadInfo record.
 */
public interface DownloadListener {
    /**
     * 开始下载时的回调
     */
    void onStart(String fileName);

    /**
     * 周期性更新的进度
     *
     * @param currentDownloadSize
     *            已下载的文件大小
     * @param totalSize
     *            文件总大小
     */
    void onProgress(long currentDownloadSize, long totalSize, String downloadSpeed);

    /**
     * 下载完成的回调
     */
    void onComplete(String fileName);

    /**
     * 下载状态改变时回调
     *
     * @param fileName
     *            文件名
     * @param status
     *            状态值
     */
    void onStatusChanged(String fileName, int status);

    /**
     * Receives the failure and the status value to record for it.
     */
    void onError(HuodeException error, int status);
}

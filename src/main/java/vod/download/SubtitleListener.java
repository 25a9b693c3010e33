/*
 * Callbacks that report subtitle count, paths and URLs; DownloadTask2 saves each report to the
 * download record.
 */
package vod.download;

public interface SubtitleListener {
    void onVideoPath(String path);
    void onFirstSubtitlePath(String path);
    void onFirstSubtitleUrls(String path,String urls);
    void onSecondSubtitleUrls(String path,String urls);
    void onSaveSubtitlePath(String path);
    void onSubtitleCount(int subtitleNum);
    void onSubtitleSetInfo(String path);
}

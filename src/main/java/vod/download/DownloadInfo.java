/*
 * Mutable record of one video download: its identifiers, local file paths, subtitle download
 * state, timing, status code and last error. Every field is public and each has a plain getter and
 * setter, so callers may use either. DownloadManager builds one per entry in addTask and reloads
 * them from VodDownloadDao in init. It wraps each in a DownloadTask2, changes status as tasks are
 * paused, resumed or removed, and then writes the record back with update2 or delete2.
 */
package vod.download;

public class DownloadInfo {
    /**
     * The entry's video id, copied in by addTask. It and format are the two values addTask
     * requires to be non-empty.
     */
    public String vodId; // 视频id
    public String format; // 视频后缀
    /**
     * DownloadManager.addTask fills this from the entry's file name, while the entry's video id
     * goes to vodId.
     */
    public String videoId; // 视频id
    public String veriCode; // 加密串
    public int downloadMode; // 下载模式
    public String videoCover; // 视频封面
    public long startTime; // 下载开始时间
    public long endTime; //下载完成时间
    /**
     * Codes used by DownloadManager: 100 waiting, 200 downloading, 300 paused. 400 marks a task to
     * drop: init skips such rows, and cleanAndStartNext removes the task and deletes its row. A
     * stored 200 is turned back into 100 when init reloads it.
     */
    public int status; // 状态
    /**
     * cleanAndStartNext resets errorMsg to null and errorCode to 0 just before deleting a
     * status-400 record, so the removal listener sees them cleared.
     */
    public String errorMsg; // 失败原因
    public int errorCode; // 错误码

    public int definition; // 清晰度
    public int subtitleNum; // 字幕个数

    public int firstSubtitleStatus; // 第一份字幕状态
    public int secondSubtitleStatus; // 第二份字幕状态

    public String videoPath; // 本地视频路径
    public String firstSubtitlePath; // 第一份字幕路径
    public String secondSubtitlePath; // 第二份字幕路径

    public int saveSubtitleSetStatus; // 字幕信息保存状态
    public String saveSubtitleSetPath; // 字幕保存路径
    public String subtitleSetInfo; // 字幕信息

    public String firstSubtitleUrl; // 第一份字幕下载地址
    public String secondSubtitleUrl; // 第二份字幕下载地址
    /**
     * Not set by DownloadManager.addTask; that method stores the entry's file name in videoId
     * instead.
     */
    public String fileName;


    public int subtitleModel; // 字幕模式

    public long createTime;

    /**
     * The setters and getters below only copy to or from the matching public field, with no
     * validation or null checks. None of them persists anything, so a caller that changes a record
     * with a stored row must call the dao itself, as DownloadManager does with update2 after each
     * status change.
     */
    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setFirstSubtitleStatus(int firstSubtitleStatus) {
        this.firstSubtitleStatus = firstSubtitleStatus;
    }

    public void setFirstSubtitlePath(String firstSubtitlePath) {
        this.firstSubtitlePath = firstSubtitlePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSubtitleSetInfo(String subtitleSetInfo) {
        this.subtitleSetInfo = subtitleSetInfo;
    }

    public void setSecondSubtitleUrl(String secondSubtitleUrl) {
        this.secondSubtitleUrl = secondSubtitleUrl;
    }

    public void setSaveSubtitleSetStatus(int saveSubtitleSetStatus) {
        this.saveSubtitleSetStatus = saveSubtitleSetStatus;
    }

    public void setFirstSubtitleUrl(String firstSubtitleUrl) {
        this.firstSubtitleUrl = firstSubtitleUrl;
    }

    public void setSecondSubtitleStatus(int secondSubtitleStatus) {
        this.secondSubtitleStatus = secondSubtitleStatus;
    }

    public void setSecondSubtitlePath(String secondSubtitlePath) {
        this.secondSubtitlePath = secondSubtitlePath;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubtitleModel(int subtitleModel) {
        this.subtitleModel = subtitleModel;
    }

    public void setSubtitleNum(int subtitleNum) {
        this.subtitleNum = subtitleNum;
    }

    public void setSaveSubtitleSetPath(String saveSubtitleSetPath) {
        this.saveSubtitleSetPath = saveSubtitleSetPath;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public int getDefinition() {
        return definition;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getFirstSubtitleStatus() {
        return firstSubtitleStatus;
    }

    public String getFirstSubtitlePath() {
        return firstSubtitlePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getSubtitleSetInfo() {
        return subtitleSetInfo;
    }

    public String getSecondSubtitleUrl() {
        return secondSubtitleUrl;
    }

    public int getSaveSubtitleSetStatus() {
        return saveSubtitleSetStatus;
    }

    public String getFirstSubtitleUrl() {
        return firstSubtitleUrl;
    }

    public int getSecondSubtitleStatus() {
        return secondSubtitleStatus;
    }

    public String getSecondSubtitlePath() {
        return secondSubtitlePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getSubtitleModel() {
        return subtitleModel;
    }

    public int getSubtitleNum() {
        return subtitleNum;
    }

    public String getSaveSubtitleSetPath() {
        return saveSubtitleSetPath;
    }

    public String getFormat() {
        return format;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVodId() {
        return vodId;
    }

    public String getVeriCode() {
        return veriCode;
    }
}

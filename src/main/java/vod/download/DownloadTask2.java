/*
 * Drives one video download and keeps its DownloadInfo record and database row in step with it.
 * The constructor takes the shared DAO, user id and app id from DownloadManager and, when a config
 * is given, builds a VideoDownloader from the record and config and attaches two listeners. Those
 * listeners write progress into record.startTime (bytes done) and record.endTime (total bytes),
 * and persist status changes, completion and subtitle results through VodDownloadDao.update2. The
 * control methods set a status code on the record first and then forward to the downloader. The
 * getters derive percent, size and speed text from the same two record fields.
 */
package vod.download;

import android.content.Context;
import android.text.format.Formatter;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.MediaMode;

public class DownloadTask2 {

    public DownloadInfo record;
    public VideoDownloader downloader;
    /**
     * Downloaded-byte count at the previous getSpeedText call; it is seeded from the record so the
     * first reading after a restart does not count bytes fetched earlier.
     */
    public long lastBytes;
    public DownloadConfig2 config;
    public VodDownloadDao dao;
    public String userId;
    public String apiKey;
    public String basePath;
    public String fileName;
    public int subtitleModel;
    public String marqueeData;
    /**
     * config may be null, but then downloader stays null and cancel, stop, pause, start and resume
     * all throw NullPointerException.
     */
    public DownloadTask2(DownloadInfo record, DownloadConfig2 config){
        this.record = record;
        this.config=config;
        lastBytes=record.getStartTime();
        dao=DownloadManager.getInstance().getDao();
        userId=DownloadManager.getInstance().getUserId();
        apiKey=DownloadManager.getInstance().getAppId();
        setupDownload();
    }


    private void setupDownload() {
        if (config != null) {
            String vodId=this.record.getVodId();
            String format=this.record.getFormat();
            // record.getVideoId() serves as the file name and is also the key update2 matches rows
            // on, so it must not change once the record is saved.
            this.fileName=this.record.getVideoId();
            this.subtitleModel=this.record.getSubtitleModel();
            this.marqueeData=this.record.getSubtitleSetInfo();
            int definition=this.record.getDefinition();
            int mediaMode=this.record.getDownloadMode();
            this.basePath=config.getBasePath();
            this.downloader=new VideoDownloader(this.basePath, this.fileName, vodId, userId, apiKey, format);
            int configDefinition=config.getDefinition();
            // A negative config definition leaves the downloader's own choice; zero and above are
            // forwarded.
            if(configDefinition>=0){
                downloader.setConfigDefinition(configDefinition);
            }
            long offset = config.getStartOffset();
            // Only a positive value is forwarded, and it goes to setSpeedLimit; zero or less means
            // no call.
            if (offset > 0) {
                downloader.setSpeedLimit(offset);
            }
            boolean enableSubtitle = config.getSubtitleEnabled();
            if (enableSubtitle) {
                downloader.enableSubtitle(this.basePath, this.fileName, this.subtitleModel);
            }
            downloader.setDefinition(definition);
            // Download modes 0, 1 and 2 map to video with audio, video only and audio only; any
            // other value leaves the downloader's default media mode.
            if (mediaMode==0){
                downloader.setMediaMode(MediaMode.VIDEOAUDIO);
            }else if (mediaMode==1){
                downloader.setMediaMode(MediaMode.VIDEO);
            }else if (mediaMode==2){
                downloader.setMediaMode(MediaMode.AUDIO);
            }
            downloader.setDownloadListener(new DownloadListener() {
                @Override
                public void onStart(String fileName) {

                }

                @Override
                public void onError(HuodeException arg0, int status) {
                    record.setStatus(status);
                    record.setErrorCode(arg0.getIntErrorCode());
                    record.setErrorMsg(arg0.getDetailMessage());
                }

                @Override
                public void onProgress(long currentDownloadSize, long totalSize,
                                       String downloadSpeed) {

                    // startTime and endTime hold byte counts, not times; progress stays in memory
                    // and is persisted by the next status change or completion.
                    record.setStartTime(currentDownloadSize);
                    record.setEndTime(totalSize);
                }

                @Override
                public void onStatusChanged(String arg0, int status) {
                    // An unchanged status skips the database write; because start, pause and the
                    // other controls set the record's status before calling the downloader, a
                    // matching report from the downloader is not written by this callback.
                    if (status==record.getStatus()){
                        return;
                    }
                    record.setStatus(status);
                    dao.update2(record);
                }

                @Override
                public void onComplete(String videoCode) {
                    // The three strings are joined with no separator, e.g. basePath "/d/",
                    // fileName "v1" and videoCode "x" give "/d/v1x".
                    String veriCode=basePath+fileName+videoCode;
                    record.setVeriCode(veriCode);
                    record.setFileName(videoCode);
                    record.setSubtitleModel(subtitleModel);
                    dao.update2(record);
                }
            });
            // Each subtitle callback stores one status flag and one path on the record, restamps
            // subtitleModel, and writes the whole record with update2.
            downloader.setSubtitleListener(new SubtitleListener() {
                @Override
                public void onSubtitleCount(int num) {
                    //这里获取字幕数目
                    record.setSubtitleNum(num);
                    dao.update2(record);
                }

                @Override
                public void onVideoPath(String filePath) {
                    // This sets the second-subtitle status to 1 but stores the path in
                    // firstSubtitleUrl, the same field onSecondSubtitleUrls writes.
                    record.setSecondSubtitleStatus(1);
                    record.setFirstSubtitleUrl(filePath);
                    record.setSubtitleModel(subtitleModel);
                    dao.update2(record);
                }

                @Override
                public void onFirstSubtitlePath(String filePath) {
                    record.setFirstSubtitleStatus(1);
                    record.setVideoPath(filePath);
                    record.setSubtitleModel(subtitleModel);
                    dao.update2(record);
                }

                @Override
                public void onFirstSubtitleUrls(String filePath, String subtitleUrl) {
                    // Status 1 goes with a single path and status 2 with a path plus URL, for the
                    // first subtitle, the second subtitle and the saved set alike.
                    record.setFirstSubtitleStatus(2);
                    record.setVideoPath(filePath);
                    record.setFirstSubtitlePath(subtitleUrl);
                    record.setSubtitleModel(subtitleModel);
                    dao.update2(record);
                }

                @Override
                public void onSecondSubtitleUrls(String filePath, String subtitleUrl) {
                    record.setSecondSubtitleStatus(2);
                    record.setFirstSubtitleUrl(filePath);
                    record.setSecondSubtitlePath(subtitleUrl);
                    record.setSubtitleModel(subtitleModel);
                    dao.update2(record);
                }

                @Override
                public void onSaveSubtitlePath(String filePath) {
                    record.setSaveSubtitleSetStatus(1);
                    record.setSecondSubtitleUrl(filePath);
                    record.setSubtitleModel(subtitleModel);
                    dao.update2(record);
                }

                @Override
                public void onSubtitleSetInfo(String info) {
                    record.setSaveSubtitleSetStatus(2);
                    record.setSaveSubtitleSetPath(info);
                    record.setSubtitleModel(subtitleModel);
                    dao.update2(record);
                }
            });
        }
    }
    public void cancel(){
        // Status 300 is used by both cancel and stop; it is set on the record only and reaches the
        // database when a listener next calls update2.
        this.record.setStatus(300);
        this.downloader.cancel();
    }
    public long getProgressPercent(){
        // Integer percent, e.g. 512 of 2048 bytes gives 25; an unknown total of 0 gives 0 instead
        // of dividing by zero.
        if(record.getEndTime() == 0){
            return 0;
        }
        return record.getStartTime() * 100 / record.getEndTime();
    }
    public String getProgressText(Context ctx){
        // Downloaded over total bytes, each formatted by Formatter.formatFileSize for the given
        // context.
        String txt = String.format("%s/%s",
                Formatter.formatFileSize(ctx, record.getStartTime()),
                Formatter.formatFileSize(ctx, record.getEndTime()));
        return txt;
    }
    public String getSpeedText(Context ctx){
        // The bytes gained since the previous call are shown as one second's worth, so the figure
        // is right only when this is called once a second; e.g. 1,000,000 then 1,250,000 bytes
        // yields the formatted size of 250,000 plus "/s".
        long diff = record.getStartTime() - lastBytes;
        String speed = Formatter.formatFileSize(ctx, diff);
        speed += "/s";
        lastBytes = record.getStartTime();
        return speed;
    }
    public int getStatus(){
        return record.getStatus();
    }

    public DownloadInfo getRecord(){
        return record;
    }
    public void stop(){
        this.record.setStatus(300);
        this.downloader.stop();
    }
    public void pause(){
        this.record.setStatus(200);
        this.downloader.pause();
    }

    public void start(){
        // 100 marks a started download.
        this.record.setStatus(100);
        this.downloader.start();
    }

    public void resume(){
        // Status 200 is used by both pause and resume.
        this.record.setStatus(200);
        this.downloader.resume();
    }
}

/*
 * Holds the options DownloadTask2 applies to each download: the base path for files, a definition,
 * startOffset and whether subtitles are fetched.
 */
package vod.download;

/**
 * 配置对象
 */
public class DownloadConfig2 {

    public String basePath;
    /**
     * DownloadTask2 passes this to setSpeedLimit, and only when it is above zero.
     */
    public long startOffset;
    /**
     * Values below zero are not applied to the downloader.
     */
    public int definition;
    public boolean subtitleEnabled;

    public String getBasePath(){
        return this.basePath;
    }

    public long getStartOffset(){
        return this.startOffset;
    }

    public int getDefinition(){

        return this.definition;
    }

    public boolean getSubtitleEnabled(){

        return this.subtitleEnabled;
    }

    public void setBasePath(String basePath){
        this.basePath=basePath;
    }

    public void setStartOffset(long startOffset){
        this.startOffset=startOffset;
    }

    public void setSubtitleEnabled(boolean subtitleEnabled){
        this.subtitleEnabled=subtitleEnabled;
    }

    public void setDefinition(int definition){
        this.definition=definition;
    }
}

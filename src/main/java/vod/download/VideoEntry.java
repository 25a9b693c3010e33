/*
 * Plain holder for one video's title, file name, format, size in pixels, cover URL, bitrate and
 * id, set through the constructor or the setters.
 */
package vod.download;

public class VideoEntry {
    public int height;
    public int width;
    public String format;
    public String videoId;
    public int bitrate;
    public String fileName;
    public String coverUrl;
    public String title;

    /**
     * Argument order is title, fileName, format, width, height, coverUrl, bitrate, videoId, which
     * differs from the field order; width comes before height, and since both are ints the
     * compiler will not catch a swap, nor one among the string arguments.
     */
    public VideoEntry(String title, String fileName, String format, int width, int height,
                      String coverUrl, int bitrate, String videoId){
        this.title = title;
        this.fileName = fileName;
        this.format = format;
        this.width = width;
        this.height = height;
        this.coverUrl = coverUrl;
        this.bitrate = bitrate;
        this.videoId = videoId;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getFormat() {
        return format;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    //set
    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }



}

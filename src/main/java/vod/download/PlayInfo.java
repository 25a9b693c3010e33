/*
 * Result for one video id from PlayInfoFetcher; the id is always set, and success tells whether
 * every check on the response passed.
 */
package vod.download;

import java.util.ArrayList;

public class PlayInfo {
    public String videoId;
    public int defaultQuality;
    public String statusInfo;
    public String title;
    /**
     * Filled only on success and null after a failed fetch; each element holds one quality level
     * with its copies.
     */
    public ArrayList<QualityInfo> qualities;
    public boolean success;

    public int getDefaultQuality() {
        return defaultQuality;
    }

    public ArrayList<QualityInfo> getQualities() {
        return qualities;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setDefaultQuality(int defaultQuality) {
        this.defaultQuality = defaultQuality;
    }

    public void setQualities(ArrayList<QualityInfo> qualities) {
        this.qualities = qualities;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}

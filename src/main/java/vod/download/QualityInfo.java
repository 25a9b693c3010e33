/*
 * Describes one quality level from the response's qualities array: quality number and media type
 * default to 0 and the description to an empty string when missing, and copies lists every entry
 * of that level's copies array in order.
 */
package vod.download;

import java.util.ArrayList;

public class QualityInfo {

    public ArrayList<DownloadCopy> copies;
    public String desp;
    public int mediaType;
    public int quality;

    public ArrayList<DownloadCopy> getCopies() {
        return copies;
    }

    public String getDesp() {
        return desp;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getQuality() {
        return quality;
    }

    public void setCopies(ArrayList<DownloadCopy> copies) {
        this.copies = copies;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}

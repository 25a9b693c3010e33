/*
 * One source of a quality level: its play URL, which is null when the response had none, and its
 * priority.
 */
package vod.download;

public class DownloadCopy {
    public String url;
    public int priority;

    public int getPriority() {
        return priority;
    }

    public String getUrl() {
        return url;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

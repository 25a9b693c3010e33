/*
 * Names one video to fetch: PlayInfoFetcher skips refs with a null or empty videoId and sends vc
 * as the request's vc parameter.
 */
package vod.download;

public class VideoRef {
    public String videoId;
    public String vc;

    public VideoRef(String videoId, String vc){
        this.videoId = videoId;
        this.vc = vc;
    }

    public String getVc() {
        return vc;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}

/*
 * Holds the result of one play-info request plus the player's later choices. The JSON constructor
 * fills upid, the status code and the default definition. definition, selectedDefinition and
 * playUrl start unset and are filled by the player through setters. getResourceUrl derives the
 * query-free address from playUrl.
 */
package app.media.player;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次播放信息请求的结果：播放id（upid）、视频状态码、默认清晰度，以及播放器选中的清晰度、节点和播放地址。
 * 由 playinfo 应答 {"response":{"result":1,"upid":...,"video":{"status":0,"defaultquality":20,...},"qualities":[...]}} 构造。
 */
public class PlayInfo {

    /** 视频状态码：0 表示可以播放，其它值是不能播放的原因。 */
    public int code;
    public String upid = "";
    /**
     * Kept when the reply has no defaultquality, and when the object is built with the empty
     * constructor.
     */
    public int defaultDefinition = PlayerConstants.DEFAULT_CLARITY;
    public int definition;
    public int selectedDefinition;
    public String playUrl;

    public PlayInfo() {
    }

    public PlayInfo(JSONObject root) throws JSONException {
        // getJSONObject throws JSONException when response or video is missing, while optString
        // gives "" for a missing upid.
        JSONObject response = root.getJSONObject("response");
        upid = response.optString("upid");
        JSONObject video = response.getJSONObject("video");
        // A missing status reads as 0, which isOk() treats as playable.
        code = video.optInt("status");
        if (video.has("defaultquality")) {
            defaultDefinition = video.getInt("defaultquality");
        }
    }

    public String getUpid() {
        return upid;
    }

    public int getCode() {
        return code;
    }

    public boolean isOk() {
        return code == 0;
    }

    public int getDefaultDefinition() {
        return defaultDefinition;
    }

    /** The definition to play when the user chose one (it replaces the server's default). */
    public void setDefaultQuality(int defaultQuality) {
        this.defaultDefinition = defaultQuality;
    }

    /** The definition (quality code) being played. */
    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getDefinitionCode() {
        return definition;
    }

    /** The node (copy priority) of that definition being played. */
    public void setSelectedDefinition(int selectedDefinition) {
        this.selectedDefinition = selectedDefinition;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /** The address being played, as chosen from the play info. */
    public String getVideoUrl() {
        return playUrl;
    }

    /** The same address without its query: the media file itself. */
    public String getResourceUrl() {
        if (playUrl == null) {
            return null;
        }
        int query = playUrl.indexOf('?');
        // For "a.mp4?t=1" the result is "a.mp4". An address without '?' comes back unchanged.
        return query < 0 ? playUrl : playUrl.substring(0, query);
    }
}

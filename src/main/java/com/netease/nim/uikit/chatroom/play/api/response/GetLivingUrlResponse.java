/*
 * Response envelope for a request that returns a live room's stream addresses: it extends
 * BaseResponse and carries one DataBean in data. DataBean holds the room and stream ids, several
 * original* address strings, publish and push state, the pushing user's id and the video width and
 * height.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

public class GetLivingUrlResponse extends BaseResponse {

    /**
     * Null until set, so callers using getData must check it before reading any stream field.
     */
    public DataBean data;

    /**
     * Static nested class, so it can be created without an outer response instance, which
     * reflection-based deserializers need.
     */
    public static class DataBean {

        /**
         * height and width are ints, so an absent value reads as 0 rather than null; a width and
         * height of 0 give no usable frame size.
         */
        public int height;

        public String liveRoomId;

        /**
         * The original* address fields are plain strings with no format check; any address that
         * was not supplied stays null.
         */
        public String originalFlv;

        public String originalM3u8;

        public String originalRtmp;

        public String originalRtmpB;

        public String originalRtmpG;

        public String originalRtmpL;

        /**
         * publishType and pushStatus are strings, not numbers or enums, so any test on them
         * compares text.
         */
        public String publishType;

        public String pushStatus;

        public String pushUserId;

        public String steamId;

        public int width;

        public int getHeight() {
            return this.height;
        }

        public String getLiveRoomId() {
            return this.liveRoomId;
        }

        public String getOriginalFlv() {
            return this.originalFlv;
        }

        public String getOriginalM3u8() {
            return this.originalM3u8;
        }

        public String getOriginalRtmp() {
            return this.originalRtmp;
        }

        public String getOriginalRtmpB() {
            return this.originalRtmpB;
        }

        public String getOriginalRtmpG() {
            return this.originalRtmpG;
        }

        public String getOriginalRtmpL() {
            return this.originalRtmpL;
        }

        public String getPublishType() {
            return this.publishType;
        }

        public String getPushStatus() {
            return this.pushStatus;
        }

        public String getPushUserId() {
            return this.pushUserId;
        }

        public String getSteamId() {
            return this.steamId;
        }

        public int getWidth() {
            return this.width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setLiveRoomId(String liveRoomId) {
            this.liveRoomId = liveRoomId;
        }

        public void setOriginalFlv(String originalFlv) {
            this.originalFlv = originalFlv;
        }

        public void setOriginalM3u8(String originalM3u8) {
            this.originalM3u8 = originalM3u8;
        }

        public void setOriginalRtmp(String originalRtmp) {
            this.originalRtmp = originalRtmp;
        }

        public void setOriginalRtmpB(String originalRtmpB) {
            this.originalRtmpB = originalRtmpB;
        }

        public void setOriginalRtmpG(String originalRtmpG) {
            this.originalRtmpG = originalRtmpG;
        }

        public void setOriginalRtmpL(String originalRtmpL) {
            this.originalRtmpL = originalRtmpL;
        }

        public void setPublishType(String publishType) {
            this.publishType = publishType;
        }

        public void setPushStatus(String pushStatus) {
            this.pushStatus = pushStatus;
        }

        public void setPushUserId(String pushUserId) {
            this.pushUserId = pushUserId;
        }

        public void setSteamId(String steamId) {
            this.steamId = steamId;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    public GetLivingUrlResponse.DataBean getData() {
        return this.data;
    }

    public void setData(GetLivingUrlResponse.DataBean dataBean) {
        this.data = dataBean;
    }
}

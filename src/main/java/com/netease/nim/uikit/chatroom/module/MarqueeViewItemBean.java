/*
 * Holds a list of marquee items. Each ListBean describes one scrolling text entry: its content,
 * font styling, timing and screen position. Nearly every value, including numeric ones, is kept as
 * a String, so callers must parse it before use. Neither class is Serializable, unlike most beans
 * in this package.
 */
package com.netease.nim.uikit.chatroom.module;

import java.util.List;

public class MarqueeViewItemBean {

    /**
     * id : 154
     * scenes : [0]
     * clientStatus : 0
     * cloudStatus : 1
     * userEnableStatus : 0,1
     * enableStatus : 1
     * content : 优秀的公式理论的核对方式
     * fontSize : 15px
     * fontColor : #D7D7D7
     * fontTransparency : 0.4
     * startTime : 2021-01-18 15:00
     * endTime : 2021-01-18 15:30
     * icon :
     * playSpeed : 3
     * playInterval : 8
     * playDuration : 5
     * position : 1
     */

    public List<ListBean> list;

    /**
     * Null until set; each element is an independent ListBean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Field names follow the keys in the sample above. Values are held exactly as delivered, with
     * no parsing or range checks.
     */
    public static class ListBean {
        public String id;
        /**
         * clientStatus and cloudStatus are ints, while enableStatus and userEnableStatus are
         * Strings. Compare the first two numerically and the last two with equals.
         */
        public int clientStatus;
        public int cloudStatus;
        /**
         * May hold several values in one string, as the sample shows "0,1", so test membership by
         * splitting on the comma instead of comparing the whole string to a single value.
         */
        public String userEnableStatus;
        public String enableStatus;
        public String content; //内容
        /**
         * Keeps any unit suffix. Calling Integer.parseInt on "15px" throws NumberFormatException
         * unless "px" is removed first.
         */
        public String fontSize;  //字体大小
        /**
         * Kept as color text. A value such as "#D7D7D7" is accepted by
         * android.graphics.Color.parseColor, but null or malformed text makes that call throw.
         */
        public String fontColor;  //字体颜色
        /**
         * Text such as "0.4". Turning it into a 0 to 255 alpha value means parsing it to a float
         * and multiplying by 255, so 0.4 gives 102.
         */
        public String fontTransparency; //透明度
        /**
         * startTime and endTime are formatted date-time text, not epoch numbers, so they must be
         * parsed with a matching pattern before any comparison.
         */
        public String startTime;  //开始时间
        public String endTime;  //结束时间
        public String icon;  //icon 路径
        /**
         * playSpeed, playInterval and playDuration are numeric text, for example "3", "8" and "5"
         * in the sample. They need Integer.parseInt or similar, and null when unset will make that
         * call throw.
         */
        public String playSpeed;  //播放速度
        public String playInterval; //播放间隔时间
        public String playDuration; //播放时长
        public String position; //位置
        /**
         * The sample gives scenes as a bracketed list, but it is stored here as plain text, so any
         * list form must be split by the caller.
         */
        public String scenes; //直播模式

        public String getScenes() {
            return scenes;
        }

        public void setScenes(String scenes) {
            this.scenes = scenes;
        }

        public int getCloudStatus() {
            return cloudStatus;
        }

        public void setCloudStatus(int cloudStatus) {
            this.cloudStatus = cloudStatus;
        }

        public String getEnableStatus() {
            return enableStatus;
        }

        public void setEnableStatus(String enableStatus) {
            this.enableStatus = enableStatus;
        }

        public String getUserEnableStatus() {
            return userEnableStatus;
        }

        public void setUserEnableStatus(String userEnableStatus) {
            this.userEnableStatus = userEnableStatus;
        }

        public int getClientStatus() {
            return clientStatus;
        }

        public void setClientStatus(int clientStatus) {
            this.clientStatus = clientStatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFontSize() {
            return fontSize;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getFontTransparency() {
            return fontTransparency;
        }

        public void setFontTransparency(String fontTransparency) {
            this.fontTransparency = fontTransparency;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPlaySpeed() {
            return playSpeed;
        }

        public void setPlaySpeed(String playSpeed) {
            this.playSpeed = playSpeed;
        }

        public String getPlayInterval() {
            return playInterval;
        }

        public void setPlayInterval(String playInterval) {
            this.playInterval = playInterval;
        }

        public String getPlayDuration() {
            return playDuration;
        }

        public void setPlayDuration(String playDuration) {
            this.playDuration = playDuration;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}

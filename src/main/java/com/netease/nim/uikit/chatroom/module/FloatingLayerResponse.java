/*
 * Holds one floating-layer activity record inside a response that extends BaseResponse. Callers
 * read the single DataBean through data or getData(). DataBean is a flat holder: every field is
 * public and, with one exception, also has a plain getter and setter, so direct field access and
 * accessor calls see the same state. No method checks or converts a value.
 */
package com.netease.nim.uikit.chatroom.module;

import com.netease.nim.uikit.chatroom.play.api.response.BaseResponse;

/**
 * Adds one payload object to whatever BaseResponse carries. Nothing here checks the status or
 * result that BaseResponse holds, so callers must check it before trusting data.
 */
public class FloatingLayerResponse extends BaseResponse {


    /**
     * Stays null until it is set, so callers should null-check it before reading any activity
     * field.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Not Serializable, unlike several sibling beans in this package. Unset numeric fields read as
     * 0 and unset strings as null, so a missing value cannot be told apart from a real 0.
     */
    public static class DataBean {
        public String activityDescription;
        public String activityIcon;
        public String activityName;
        public int activityType;
        public String courseType;
        /**
         * createTime and createTimeL are two independent longs. No code here keeps them in step,
         * so setting one leaves the other unchanged.
         */
        public long createTime;
        public long createTimeL;
        public String creator;
        public int creatorId;
        /**
         * endTime has no L-suffixed partner, whereas startTime, createTime and modifyTime each
         * have one.
         */
        public long endTime;
        public String id;
        public String modify;
        public int modifyId;
        public long modifyTime;
        public long modifyTimeL;
        public long startTime;
        public long startTimeL;
        /**
         * status is a bare int with no named constants here, so callers must compare raw numbers,
         * and 0 is also the default when no value is set.
         */
        public int status;
        public String terminalType;

        /**
         * type can be read with getType() or assigned directly, because the field is public.
         */
        public String type;
        public String url;

        public String getActivityDescription() {
            return activityDescription;
        }

        public String getActivityIcon() {
            return activityIcon;
        }

        public String getActivityName() {
            return activityName;
        }

        public int getActivityType() {
            return activityType;
        }

        public String getCourseType() {
            return courseType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getCreateTimeL() {
            return createTimeL;
        }

        public String getCreator() {
            return creator;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getModify() {
            return modify;
        }

        public int getModifyId() {
            return modifyId;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public long getModifyTimeL() {
            return modifyTimeL;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getStartTimeL() {
            return startTimeL;
        }

        public int getStatus() {
            return status;
        }

        public String getTerminalType() {
            return terminalType;
        }

        /**
         * Returns the public type field as stored; null if it was never assigned.
         */
        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public void setActivityIcon(String activityIcon) {
            this.activityIcon = activityIcon;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeL(long createTimeL) {
            this.createTimeL = createTimeL;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setCreatorId(int creatorId) {
            this.creatorId = creatorId;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModify(String modify) {
            this.modify = modify;
        }

        public void setModifyId(int modifyId) {
            this.modifyId = modifyId;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setModifyTimeL(long modifyTimeL) {
            this.modifyTimeL = modifyTimeL;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStartTimeL(long startTimeL) {
            this.startTimeL = startTimeL;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTerminalType(String terminalType) {
            this.terminalType = terminalType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

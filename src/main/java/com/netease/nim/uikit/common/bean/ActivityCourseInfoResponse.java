/*
 * Models a server response that adds one data object to the traceId, msg, status and userIdentity
 * fields inherited from BaseBeanResponse. DataBean carries a course's activity details: ids, cover
 * images, a url, an activity type, an int tags value, two prices as strings and a join flag. All
 * fields are public, so the accessors and direct field access reach the same values.
 */
package com.netease.nim.uikit.common.bean;

public class ActivityCourseInfoResponse extends BaseBeanResponse {

    /**
     * Not initialized here, so it is null until setData or a direct write fills it.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public String activityId;
        public String courseId;
        public String cover;
        public String url;
        public String activityType;
        public String activityCover;
        /**
         * tags is an int and reads 0 when it was never set.
         */
        public int tags;
        /**
         * Both prices are kept as strings, so no numeric format is checked here and any arithmetic
         * needs parsing first.
         */
        public String discountPrice;
        public String arrivedPrice;
        public boolean isJoinActivity;
        /**
         * This pair and isJoinActivity/setJoinActivity read and write the same field, so either
         * name gives the same value.
         */
        public boolean isIsJoinActivity() {
            return isJoinActivity;
        }

        public void setIsJoinActivity(boolean join) {
            isJoinActivity = join;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getActivityCover() {
            return activityCover;
        }

        public void setActivityCover(String activityCover) {
            this.activityCover = activityCover;
        }

        public int getTags() {
            return tags;
        }

        public void setTags(int tags) {
            this.tags = tags;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        /**
         * arrivedPrice has a getter but no setter, so it is written through the public field.
         */
        public String getArrivedPrice() {
            return arrivedPrice;
        }

        public boolean isJoinActivity() {
            return isJoinActivity;
        }

        public void setJoinActivity(boolean joinActivity) {
            isJoinActivity = joinActivity;
        }
    }
}

/*
 * Response wrapper around a group configuration: two links each paired with a boolean status, two
 * text fields and two visibility switches.
 */
package com.netease.nim.uikit.common.bean;

public class QueryGroupConfigResponse extends BaseBeanResponse {

    public DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and not Serializable. Only showInviteCourseLink has a setter; the other seven
     * fields are read through getters and can be written only by direct field access.
     */
    public static class DataBean {

        public String courseLink;
        /**
         * Each boolean defaults to false, so an unset status or switch reads as false even when
         * its link String is present.
         */
        public boolean courseLinkStatus;
        public String purchaseLink;
        public boolean purchaseLinkStatus;
        public String rawMessage;
        public String topMessageContent;
        public boolean showInviteButton;
        public boolean showInviteCourseLink;

        public boolean isShowInviteCourseLink() {
            return showInviteCourseLink;
        }

        public void setShowInviteCourseLink(boolean showInviteCourseLink) {
            this.showInviteCourseLink = showInviteCourseLink;
        }

        public String getCourseLink() {
            return courseLink;
        }

        public boolean isCourseLinkStatus() {
            return courseLinkStatus;
        }

        public String getPurchaseLink() {
            return purchaseLink;
        }

        public boolean isPurchaseLinkStatus() {
            return purchaseLinkStatus;
        }

        public String getRawMessage() {
            return rawMessage;
        }

        public String getTopMessageContent() {
            return topMessageContent;
        }

        public boolean isShowInviteButton() {
            return showInviteButton;
        }
    }
}

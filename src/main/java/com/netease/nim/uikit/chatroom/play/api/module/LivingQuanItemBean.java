/*
 * Holds a list of course and coupon entries together with a count num. Unlike the nested beans of
 * the chain-action and course-popup items, its entry class is a static nested class, so entries
 * can be created without an outer instance. All entry values are strings kept as given, including
 * ones that look numeric.
 */
package com.netease.nim.uikit.chatroom.play.api.module;

import java.util.List;

public class LivingQuanItemBean {


    /**
     * num : 2
     * list : [{"bestPrice":"1-12月","showPriceType":"2","buyStatus":"0","couponTitle":"预计省30元","couponId":"1444444","courseTitle":"课程名称课程名称课程名称课","courseId":"2","unshelveDicFk":"6400","receiveStatus":"0","coursePrice":"430","reservePrice":"110"},{"bestPrice":"2019大礼包","showPriceType":"3","buyStatus":"0","couponTitle":"预计省200元","couponId":"1555515555","courseTitle":"景区用户一下一","courseId":"4","unshelveDicFk":"6400","receiveStatus":"0","coursePrice":"2400","reservePrice":""}]
     */

    public int num;
    /**
     * Null until set; it is never created empty here.
     */
    public List<ListEntity> list;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity {

        /**
         * bestPrice holds non-numeric text in both sample entries, such as "1-12月", so it cannot
         * be parsed as a number.
         */
        public String bestPrice;
        /**
         * showPriceType, buyStatus and receiveStatus are short digit codes in the sample ("2",
         * "3", "0"), so compare them as strings.
         */
        public String showPriceType;
        public String buyStatus;
        public String couponTitle;
        public String couponId;
        public String courseTitle;
        public String courseId;
        public String unshelveDicFk;
        /**
         * cover and showTime do not appear in the sample, so they stay null unless set.
         */
        public String cover;
        public String receiveStatus;
        /**
         * coursePrice "430" and "2400" parse as numbers, but reservePrice is "" in the second
         * sample entry, so Integer.parseInt on it would throw; check for empty first.
         */
        public String coursePrice;
        public String reservePrice;
        public String showTime;

        public String getBestPrice() {
            return bestPrice;
        }

        public void setBestPrice(String bestPrice) {
            this.bestPrice = bestPrice;
        }

        public String getShowPriceType() {
            return showPriceType;
        }

        public void setShowPriceType(String showPriceType) {
            this.showPriceType = showPriceType;
        }

        public String getBuyStatus() {
            return buyStatus;
        }

        public void setBuyStatus(String buyStatus) {
            this.buyStatus = buyStatus;
        }

        public String getCouponTitle() {
            return couponTitle;
        }

        public void setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getUnshelveDicFk() {
            return unshelveDicFk;
        }

        public void setUnshelveDicFk(String unshelveDicFk) {
            this.unshelveDicFk = unshelveDicFk;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(String receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public String getCoursePrice() {
            return coursePrice;
        }

        public void setCoursePrice(String coursePrice) {
            this.coursePrice = coursePrice;
        }

        public String getReservePrice() {
            return reservePrice;
        }

        public void setReservePrice(String reservePrice) {
            this.reservePrice = reservePrice;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }
    }
}

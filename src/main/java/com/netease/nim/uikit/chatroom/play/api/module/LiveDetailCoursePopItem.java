/*
 * Holds a course popup description: a title, start and end colours, a background image, a delay,
 * an id and a list of course cards, each with two prices, a title, an apply-count label, an id and
 * a cover image. Every value is a String or a list, and nothing here parses or validates it; the
 * public fields and the getter and setter pairs touch the same storage.
 */
package com.netease.nim.uikit.chatroom.play.api.module;

import com.netease.nim.uikit.chatroom.module.BaseModel;

import java.util.List;

public class LiveDetailCoursePopItem extends BaseModel {
    /**
     * detailCoursePopup : {"title":"cc","courses":[{"originalPrice":"4.0","price":"4","title":"2","applyNumStr":"9人已报名","id":"1036","cover":"https://pic.qiantucdn.com/58pic/14/91/86/04r58PICoiB_1024.jpg!w1024_new_small"},{"originalPrice":"4.0","price":"4","title":"2","applyNumStr":"9人已报名","id":"1036","cover":"https://pic.qiantucdn.com/58pic/14/91/86/04r58PICoiB_1024.jpg!w1024_new_small"}],"courseNumberType":"1","startColor":"#FF00FFFF","delay":"2","endColor":"#FFFFFFFF","backgroundImage":"https://ws3.sinaimg.cn/small/006viljRgy1g35xtf0w40j300p00i0sj.jpg","id":"1"}
     */

    public DetailCoursePopupEntity detailCoursePopup;

    public DetailCoursePopupEntity getDetailCoursePopup() {
        return detailCoursePopup;
    }

    public void setDetailCoursePopup(DetailCoursePopupEntity detailCoursePopup) {
        this.detailCoursePopup = detailCoursePopup;
    }

    /**
     * A non-static inner class, like CoursesEntity inside it, so building one in code needs an
     * enclosing instance, e.g. item.new DetailCoursePopupEntity().
     */
    public class DetailCoursePopupEntity {
        /**
         * title : cc
         * courses : [{"originalPrice":"4.0","price":"4","title":"2","applyNumStr":"9人已报名","id":"1036","cover":"https://pic.qiantucdn.com/58pic/14/91/86/04r58PICoiB_1024.jpg!w1024_new_small"},{"originalPrice":"4.0","price":"4","title":"2","applyNumStr":"9人已报名","id":"1036","cover":"https://pic.qiantucdn.com/58pic/14/91/86/04r58PICoiB_1024.jpg!w1024_new_small"}]
         * courseNumberType : 1
         * startColor : #FF00FFFF
         * delay : 2
         * endColor : #FFFFFFFF
         * backgroundImage : https://ws3.sinaimg.cn/small/006viljRgy1g35xtf0w40j300p00i0sj.jpg
         * id : 1
         */

        public String title;
        /**
         * In the sample courseNumberType is "1"; it is a string, so code testing it must compare
         * with "1", not with the number 1.
         */
        public String courseNumberType;
        /**
         * startColor and endColor are text such as #FF00FFFF and #FFFFFFFF; nothing here converts
         * them.
         */
        public String startColor;
        /**
         * delay is text too, "2" in the sample; a numeric use requires parsing it, and
         * Integer.parseInt throws on an empty or non-numeric value.
         */
        public String delay;
        public String endColor;
        public String backgroundImage;
        public String id;
        /**
         * Null until set, so a popup with no courses may hold null or an empty list, and callers
         * iterating it need to handle both.
         */
        public List<CoursesEntity> courses;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCourseNumberType() {
            return courseNumberType;
        }

        public void setCourseNumberType(String courseNumberType) {
            this.courseNumberType = courseNumberType;
        }

        public String getStartColor() {
            return startColor;
        }

        public void setStartColor(String startColor) {
            this.startColor = startColor;
        }

        public String getDelay() {
            return delay;
        }

        public void setDelay(String delay) {
            this.delay = delay;
        }

        public String getEndColor() {
            return endColor;
        }

        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<CoursesEntity> getCourses() {
            return courses;
        }

        public void setCourses(List<CoursesEntity> courses) {
            this.courses = courses;
        }

        /**
         * One course card; the sample's two cards are identical, including id "1036", so the list
         * can carry duplicate ids.
         */
        public class CoursesEntity {
            /**
             * Prices are kept as text: the sample pairs originalPrice "4.0" with price "4", equal
             * as numbers but unequal as strings, so compare them only after parsing.
             */
            public String originalPrice;
            public String price;
            public String title;
            /**
             * Ready-made label text; the sample's value mixes the count with words, so it is not a
             * number.
             */
            public String applyNumStr;
            public String id;
            public String cover;

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getApplyNumStr() {
                return applyNumStr;
            }

            public void setApplyNumStr(String applyNumStr) {
                this.applyNumStr = applyNumStr;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }
}

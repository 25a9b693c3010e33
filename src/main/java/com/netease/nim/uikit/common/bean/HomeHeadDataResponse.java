/*
 * Models a home-screen head payload as one response whose data field, a HomeHeadData, fans out
 * into a single activity plus lists of categories, banners, courses and recommendation groups.
 * Course is used in three places: hotLiveCourses, qualityVideoCourses and each RecommendCourse's
 * courseList, and a Course may in turn carry a DiscountInfo. Every getter returns its field
 * directly and every setter replaces it, so lists are neither copied nor defaulted and read as
 * null until assigned. Apart from the static Categorys, the nested types are inner classes, so
 * each instance is tied to an enclosing HomeHeadDataResponse.
 */
package com.netease.nim.uikit.common.bean;

import java.io.Serializable;
import java.util.List;

public class HomeHeadDataResponse extends BaseBeanResponse {
    /**
     * Null until setData is called or the field is assigned, so callers walking down to the lists
     * need to check it first.
     */
    public HomeHeadData data;

    /**
     * As an inner (non-static) class, creating one outside the outer class's instance methods
     * needs an existing response, as in response.new DiscountInfo(). With no serialVersionUID
     * declared, Java derives one from the class shape, so adding or removing fields changes it and
     * earlier serialized copies no longer load.
     */
    public class DiscountInfo implements Serializable {
        /**
         * Kept as a String separate from Course.discount; nothing here links or checks the two
         * values.
         */
        public String discount;
        /**
         * Start and end times are plain Strings; no parsing or ordering between them is enforced
         * here.
         */
        public String discountEndTime;
        public String discountImg;
        public String discountStartTime;
        public String discountTitle;

        public String getDiscount() {
            return discount;
        }

        public String getDiscountEndTime() {
            return discountEndTime;
        }

        public String getDiscountImg() {
            return discountImg;
        }

        public String getDiscountStartTime() {
            return discountStartTime;
        }

        public String getDiscountTitle() {
            return discountTitle;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setDiscountEndTime(String discountEndTime) {
            this.discountEndTime = discountEndTime;
        }

        public void setDiscountImg(String discountImg) {
            this.discountImg = discountImg;
        }

        public void setDiscountStartTime(String discountStartTime) {
            this.discountStartTime = discountStartTime;
        }

        public void setDiscountTitle(String discountTitle) {
            this.discountTitle = discountTitle;
        }
    }

    /**
     * Inner class holding the whole head payload. Each list field may be null, and a getter hands
     * back the same list object the bean holds, so changes made through that result show up in the
     * bean.
     */
    public class HomeHeadData implements Serializable {
        /**
         * A single Activity rather than a list, unlike the banner entries that share its field
         * layout.
         */
        public Activity activity;
        public List<Categorys> categorys;
        /**
         * hotLiveCourses and qualityVideoCourses both use the Course type, so a change to Course
         * affects both lists and the recommendation groups.
         */
        public List<Course> hotLiveCourses;
        public List<Course> qualityVideoCourses;
        public List<Banner> recommendBanners;
        /**
         * Each RecommendCourse groups its own Course list under an id and templateNmae.
         */
        public List<RecommendCourse> recommendCourse;

        public Activity getActivity() {
            return activity;
        }

        public List<Categorys> getCategorys() {
            return categorys;
        }

        public List<Course> getHotLiveCourses() {
            return hotLiveCourses;
        }

        public List<Course> getQualityVideoCourses() {
            return qualityVideoCourses;
        }

        public List<Banner> getRecommendBanners() {
            return recommendBanners;
        }

        public List<RecommendCourse> getRecommendCourse() {
            return recommendCourse;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setCategorys(List<Categorys> categorys) {
            this.categorys = categorys;
        }

        public void setHotLiveCourses(List<Course> hotLiveCourses) {
            this.hotLiveCourses = hotLiveCourses;
        }

        public void setQualityVideoCourses(List<Course> qualityVideoCourses) {
            this.qualityVideoCourses = qualityVideoCourses;
        }

        public void setRecommendBanners(List<Banner> recommendBanners) {
            this.recommendBanners = recommendBanners;
        }

        public void setRecommendCourse(List<RecommendCourse> recommendCourse) {
            this.recommendCourse = recommendCourse;
        }
    }

    /**
     * One course entry, used in all three course lists. Of the three apply fields, only applyNum
     * has a setter; applyNumNew and applyNumNewType have getters and, being public, can only be
     * written by direct field access.
     */
    public class Course implements Serializable {
        public String applyNum;
        public String applyNumNew;
        public int applyNumNewType;
        /**
         * courseId and id are distinct fields, and nothing here keeps them equal.
         */
        public String courseId;
        public String courseName;
        public String courseType;
        public String cover;
        /**
         * A course carries both a plain discount String and an optional DiscountInfo object, and
         * either can be null independently.
         */
        public String discount;
        public DiscountInfo discountInfo;
        public String id;
        /**
         * liveStatus, nextLiveTime and nextStartTime are opaque Strings; this class does no state
         * or time check.
         */
        public String liveStatus;
        public String nextLiveTime;
        public String nextStartTime;
        /**
         * The price is a String, so any numeric formatting or comparison must parse it first.
         */
        public String price;
        public String teachingMethod;
        public String title;
        public String type;

        public String getApplyNum() {
            return applyNum;
        }

        public String getApplyNumNew() {
            return applyNumNew;
        }

        /**
         * Returns 0 when applyNumNewType was never assigned, since an int field defaults to zero.
         */
        public int getApplyNumNewType() {
            return applyNumNewType;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getCover() {
            return cover;
        }

        public String getDiscount() {
            return discount;
        }

        public DiscountInfo getDiscountInfo() {
            return discountInfo;
        }

        public String getId() {
            return id;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getNextLiveTime() {
            return nextLiveTime;
        }

        public String getNextStartTime() {
            return nextStartTime;
        }

        public String getPrice() {
            return price;
        }

        public String getTeachingMethod() {
            return teachingMethod;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setApplyNum(String applyNum) {
            this.applyNum = applyNum;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setDiscountInfo(DiscountInfo discountInfo) {
            this.discountInfo = discountInfo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setNextLiveTime(String nextLiveTime) {
            this.nextLiveTime = nextLiveTime;
        }

        public void setNextStartTime(String nextStartTime) {
            this.nextStartTime = nextStartTime;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTeachingMethod(String teachingMethod) {
            this.teachingMethod = teachingMethod;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Inner class for one recommendation group; courseList may be null or empty and is returned as
     * the same list instance.
     */
    public class RecommendCourse implements Serializable {
        public List<Course> courseList;
        public String id;
        public String templateNmae;

        public List<Course> getCourseList() {
            return courseList;
        }

        public String getId() {
            return id;
        }

        public String getTemplateNmae() {
            return templateNmae;
        }

        public void setCourseList(List<Course> courseList) {
            this.courseList = courseList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTemplateNmae(String templateNmae) {
            this.templateNmae = templateNmae;
        }
    }

    /**
     * Holds the same fields as Banner, and both are Serializable.
     */
    public class Activity implements Serializable {
        /**
         * Besides Serializable, Activity and Banner share no common supertype or interface, so
         * code that handles both needs separate paths or a field-by-field copy.
         */
        public String cover;
        public String id;
        /**
         * jumpType and jumpUrl are free Strings; this class neither validates the URL nor ties it
         * to a type value.
         */
        public String jumpType;
        public String jumpUrl;
        public String title;

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Serializable, so a HomeHeadData holding a non-empty recommendBanners list can include it
     * when serialized.
     */
    public class Banner implements Serializable {
        /**
         * Every field starts null and its getter returns it unchanged, so code reading a banner
         * must handle a missing cover, title or jump target.
         */
        public String cover;
        public String id;
        public String jumpType;
        public String jumpUrl;
        public String title;

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The only static nested type in this file, so it can be created without an enclosing
     * response, e.g. new HomeHeadDataResponse.Categorys().
     */
    public static class Categorys implements Serializable {
        /**
         * Fixed at 42L, so serialized Categorys stay readable after compatible field changes; the
         * other nested types here rely on a computed value that shifts with any structural change.
         */
        public static final long serialVersionUID = 42L;

        public String cateCover;
        public String cateId;
        public String cateName;

        public String getCateCover() {
            return cateCover;
        }

        public String getCateId() {
            return cateId;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateCover(String cateCover) {
            this.cateCover = cateCover;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }
    }

    public HomeHeadData getData() {
        return data;
    }

    public void setData(HomeHeadData data) {
        this.data = data;
    }
}

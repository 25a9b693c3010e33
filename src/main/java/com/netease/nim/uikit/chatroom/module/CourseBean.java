/*
 * Data holder for one course listing: identifiers, category, status and type, schedule times,
 * prices, teacher details, contact values and a list of QQ groups. Most values are Strings, so
 * counts, prices and times arrive as text and are not parsed here. Fields are public, and most
 * have a getter and setter that simply read or assign them. getReservePrice is the exception: it
 * turns a null, empty or literal "null" deposit into "0". The class and its nested QqGroups are
 * Serializable, so the whole object, list included, can go through Java serialization.
 */
package com.netease.nim.uikit.chatroom.module;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {

    /**
     * applyNum and applyNumNew are separate text counts; each getter returns its own field without
     * combining the two.
     */
    public String applyNum;//报名人数

    public String applyNumNew;//已报名人数

    /**
     * An int, so it reads as 0 when never set.
     */
    public int applyNumNewType;

    public String auditions;//试听

    public String auditionsNum;

    public String backVideo;

    public String categoryId;

    public String categoryName;

    public String chapterNum;

    public String classId;

    public String classStatus;

    public String courseDetail;//课程详情文档地址

    public String courseId;

    public String courseStatus;

    /**
     * Type and status values are kept as raw text; no codes are checked here.
     */
    public String courseType;//课程类型

    public String cover;

    public String coverVideo;

    public String desc;

    public String discount;

    public String discountPrice;

    /**
     * startTime, endTime and nextStartTime are plain text whose format is not checked or parsed.
     */
    public String endTime;

    public String icon;

    public String id;

    /**
     * Stored as text rather than a boolean, so callers compare the string themselves.
     */
    public String isNewModelCourse;//新老模型

    public String learningGoal;//        课程目标

    public String liveChapterName;

    public String liveStatus;

    public String nextChapterName;

    public String nextStartTime;

    /**
     * originalPrice, price, discount and discountPrice are independent strings. None is derived
     * from another, so whoever sets them keeps them consistent.
     */
    public String originalPrice;//原价

    public String payType;

    public String period;//'课程学习效果(周期)'

    public String phone;//电话

    public String position;//职位

    public String price;

    public String qq;

    /**
     * List of nested QqGroups entries; null until set, and the setter stores the given list
     * reference as is.
     */
    public List<QqGroups> qqGroups;//qq群信息

    /**
     * Starts at "0" so a new object already reports no deposit; reading this public field directly
     * skips the normalizing done in getReservePrice.
     */
    public String reservePrice = "0";//预付款金额

    /**
     * A float, 0 until set.
     */
    public float score;//星级

    public String startTime;

    public String suitableCrowds;

    public String teacherCount;

    /**
     * Teacher name, description, icon and uid are separate fields; nothing here ties teacherUid to
     * the other teacher values.
     */
    public String teacherDesc;//老师介绍

    public String teacherIcon;

    public String teacherName;

    public String teacherUid;

    public String teachingMethod;//授课方式

    public String title;

    public String weChat;

    /**
     * existRelated and isGoodCode start false; isGoodCode has no getter or setter here and is
     * reached as a public field.
     */
    public boolean existRelated = false;

    public boolean isGoodCode = false;

    /**
     * Defaults to false and is read through isOldChapter.
     */
    public boolean oldChapter;

    /**
     * Plain getters return the field as stored, so values that were never set come back as null,
     * or as 0 or false for the primitive fields.
     */
    public String getApplyNum() {
        return applyNum;
    }

    public String getApplyNumNew() {
        return applyNumNew;
    }

    public int getApplyNumNewType() {
        return applyNumNewType;
    }

    public String getAuditions() {
        return auditions;
    }

    public String getAuditionsNum() {
        return auditionsNum;
    }

    public String getBackVideo() {
        return backVideo;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassStatus() {
        return classStatus;
    }

    public String getCourseDetail() {
        return courseDetail;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverVideo() {
        return coverVideo;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIsNewModelCourse() {
        return isNewModelCourse;
    }

    public String getLearningGoal() {
        return learningGoal;
    }

    public String getLiveChapterName() {
        return liveChapterName;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getNextChapterName() {
        return nextChapterName;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPayType() {
        return payType;
    }

    public String getPeriod() {
        return period;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getPrice() {
        return price;
    }

    public String getQq() {
        return qq;
    }

    public List<QqGroups> getQqGroups() {
        return qqGroups;
    }

    /**
     * Normalizes the deposit: null, an empty string or the text "null" all yield "0", and anything
     * else is returned as stored. For example, "null" gives "0" while "99.00" is returned
     * unchanged. The text comparison makes a field holding the word null behave like a missing
     * value.
     */
    public String getReservePrice() {
        if (!TextUtils.isEmpty(this.reservePrice) && !TextUtils.equals("null", this.reservePrice)) {
            return reservePrice;
        } else {
            return "0";
        }
    }

    public float getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSuitableCrowds() {
        return suitableCrowds;
    }

    public String getTeacherCount() {
        return teacherCount;
    }

    public String getTeacherDesc() {
        return teacherDesc;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherUid() {
        return teacherUid;
    }

    public String getTeachingMethod() {
        return teachingMethod;
    }

    public String getTitle() {
        return title;
    }

    public String getWeChat() {
        return weChat;
    }

    /**
     * These boolean accessors return the field with no fallback.
     */
    public boolean isExistRelated() {
        return existRelated;
    }

    public boolean isOldChapter() {
        return oldChapter;
    }

    /**
     * Setters assign the value as given, with no trimming or format checks.
     */
    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public void setApplyNumNew(String applyNumNew) {
        this.applyNumNew = applyNumNew;
    }

    public void setApplyNumNewType(int applyNumNewType) {
        this.applyNumNewType = applyNumNewType;
    }

    public void setAuditions(String auditions) {
        this.auditions = auditions;
    }

    public void setAuditionsNum(String auditionsNum) {
        this.auditionsNum = auditionsNum;
    }

    public void setBackVideo(String backVideo) {
        this.backVideo = backVideo;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChapterNum(String chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassStatus(String classStatus) {
        this.classStatus = classStatus;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverVideo(String coverVideo) {
        this.coverVideo = coverVideo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExistRelated(boolean existRelated) {
        this.existRelated = existRelated;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsNewModelCourse(String isNewModelCourse) {
        this.isNewModelCourse = isNewModelCourse;
    }

    public void setLearningGoal(String learningGoal) {
        this.learningGoal = learningGoal;
    }

    public void setLiveChapterName(String liveChapterName) {
        this.liveChapterName = liveChapterName;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setNextChapterName(String nextChapterName) {
        this.nextChapterName = nextChapterName;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public void setOldChapter(boolean oldChapter) {
        this.oldChapter = oldChapter;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQqGroups(List<QqGroups> qqGroups) {
        this.qqGroups = qqGroups;
    }

    /**
     * Stores the value as given, even null or "null"; the fallback to "0" happens only on read, in
     * getReservePrice.
     */
    public void setReservePrice(String reservePrice) {
        this.reservePrice = reservePrice;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSuitableCrowds(String suitableCrowds) {
        this.suitableCrowds = suitableCrowds;
    }

    public void setTeacherCount(String teacherCount) {
        this.teacherCount = teacherCount;
    }

    public void setTeacherDesc(String teacherDesc) {
        this.teacherDesc = teacherDesc;
    }

    public void setTeacherIcon(String teacherIcon) {
        this.teacherIcon = teacherIcon;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherUid(String teacherUid) {
        this.teacherUid = teacherUid;
    }

    public void setTeachingMethod(String teachingMethod) {
        this.teachingMethod = teachingMethod;

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }


    /**
     * One QQ group entry with a name and number, both text; it is Serializable so a CourseBean
     * holding a list of them can be serialized.
     */
    public static class QqGroups implements Serializable {

        public String groupName;

        public String groupNum;
    }
}

/*
 * Holds one course as a Serializable data object: descriptive text, teacher details, contact
 * fields, prices, timing, status codes, counts, and nested lists and objects such as trial videos,
 * latest homework, next live chapters, QQ groups and a main teacher record. Most scalar values are
 * public Strings, so numbers, times and statuses stay unparsed, and any arithmetic or comparison
 * needs parsing by the caller. Each field is public and most have a plain getter and setter, so
 * both routes read the same state. Only score is given an initial value, so every object and list
 * stays null until set.
 */
package com.netease.nim.uikit.common.bean;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {

    /**
     * id and courseId are separate fields with separate accessors; nothing in this class keeps
     * them equal or derives one from the other.
     */
    public String id;
    /**
     * teacherUid, teacherName, teacherIcon and teacherDesc are flat teacher fields kept apart from
     * the mainTeacherInfo object; nothing here keeps them in step.
     */
    public String teacherUid;
    public String title;
    public String desc;
    public String cover;
    public String coverVideo;
    public String period;
    /**
     * startTime, endTime and nextStartTime are strings, so no date format is checked here, and
     * ordering them needs parsing first.
     */
    public String startTime;
    /**
     * price, originalPrice, discountPrice, reservePrice and discount are strings; any sum,
     * difference or comparison needs parsing by the caller, and each is null until set.
     */
    public String price;
    /**
     * phone, qq and weChat are stored as given, with no format check.
     */
    public String phone;
    public String qq;
    public String courseDetail;
    public String teachingMethod;
    public String originalPrice;
    public String weChat;
    /**
     * courseStatus, classStatus and liveStatus are independent strings; no code here keeps them
     * consistent with each other.
     */
    public String courseStatus;
    public String icon;
    public String quality;
    public String teacherIcon;
    public String teacherDesc;
    public String backVideo;
    public String suitableCrowds;
    public String learningGoal;
    public String teacherCount;
    public String teacherName;
    public String auditions;
    /**
     * auditionsNum, chapterNum, applyNum, applyNumNew and teacherCount are counts kept as strings,
     * so adding or comparing them needs parsing.
     */
    public String auditionsNum;
    public String chapterNum;
    public String applyNum;
    public String applyNumNew;
    /**
     * An int, so it reads 0 when the value was never set; it and applyNumNew have getters but no
     * setters, so both are written through their public fields.
     */
    public int applyNumNewType;
    /**
     * classId and categoryId are plain string ids, and no link between them and categoryName is
     * checked here.
     */
    public String classId;
    public String categoryId;
    public String categoryName;
    public String endTime;
    public String discountPrice;
    public String nextChapterName;
    public String nextStartTime;
    public String classStatus;
    public String reservePrice;
    public String courseType;
    public String courseId;
    public String position;
    /**
     * Null until set; getPlayBackHistory returns this same object, not a copy.
     */
    public PlayBackHistory playBackHistory;
    public String liveStatus;
    /**
     * Backs two accessor pairs, getNextLiveChapterList/setNextLiveChapterList and
     * getNextLiveChapter/setNextLiveChapter, so all four read or replace this one list.
     */
    public List<NextLiveChapter> nextLiveChapterList;
    public String liveChapterName;
    /**
     * The only field given an initial value; 0f matches the float default, so an unset score reads
     * 0.0 either way.
     */
    public float score = 0f;
    public boolean oldChapter;
    /**
     * Holds a HomeHeadDataResponse.DiscountInfo by reference; the setter stores the given instance
     * and the getter returns that same instance.
     */
    public HomeHeadDataResponse.DiscountInfo discountInfo;
    public String discount;
    public String payType;

    /**
     * reservePrice has only a getter, so it is written through the public field.
     */
    public String getReservePrice() {
        return reservePrice;
    }

    public boolean isExistRelated() {
        return existRelated;
    }

    public void setExistRelated(boolean existRelated) {
        this.existRelated = existRelated;
    }

    /**
     * existRelated is false until set.
     */
    public boolean existRelated;
    
    public HomeHeadDataResponse.DiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(HomeHeadDataResponse.DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * isNewModelCourse is a String, not a boolean; this getter returns it unchanged, and with no
     * setter the field is written directly.
     */
    public String getIsNewModelCourse() {
        return isNewModelCourse;
    }

    public String isNewModelCourse;

    public PayOrderBean getPartPayOrder() {
        return partPayOrder;
    }

    public void setPartPayOrder(PayOrderBean partPayOrder) {
        this.partPayOrder = partPayOrder;
    }

    /**
     * Null until set; setPartPayOrder stores the given PayOrderBean reference.
     */
    public PayOrderBean partPayOrder;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getLiveChapterName() {
        return liveChapterName;
    }

    public void setLiveChapterName(String liveChapterName) {
        this.liveChapterName = liveChapterName;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this course.
     */
    public List<NextLiveChapter> getNextLiveChapterList() {
        return nextLiveChapterList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible here; passing
     * null clears it.
     */
    public void setNextLiveChapterList(List<NextLiveChapter> nextLiveChapterList) {
        this.nextLiveChapterList = nextLiveChapterList;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public PlayBackHistory getPlayBackHistory() {
        return playBackHistory;
    }

    public void setPlayBackHistory(PlayBackHistory playBackHistory) {
        this.playBackHistory = playBackHistory;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(String classStatus) {
        this.classStatus = classStatus;
    }

    public String getTeacherDesc() {
        return teacherDesc;
    }

    public void setTeacherDesc(String teacherDesc) {
        this.teacherDesc = teacherDesc;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }

    public void setTeacherIcon(String teacherIcon) {
        this.teacherIcon = teacherIcon;
    }

    public String getNextChapterName() {
        return nextChapterName;
    }

    public void setNextChapterName(String nextChapterName) {
        this.nextChapterName = nextChapterName;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeacherUid() {
        return teacherUid;
    }

    public void setTeacherUid(String teacherUid) {
        this.teacherUid = teacherUid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverVideo() {
        return coverVideo;
    }

    public void setCoverVideo(String coverVideo) {
        this.coverVideo = coverVideo;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    public String getTeachingMethod() {
        return teachingMethod;
    }

    public void setTeachingMethod(String teachingMethod) {
        this.teachingMethod = teachingMethod;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getBackVideo() {
        return backVideo;
    }

    public void setBackVideo(String backVideo) {
        this.backVideo = backVideo;
    }

    public String getSuitableCrowds() {
        return suitableCrowds;
    }

    public void setSuitableCrowds(String suitableCrowds) {
        this.suitableCrowds = suitableCrowds;
    }

    public String getLearningGoal() {
        return learningGoal;
    }

    public void setLearningGoal(String learningGoal) {
        this.learningGoal = learningGoal;
    }

    public String getTeacherCount() {
        return teacherCount;
    }

    public void setTeacherCount(String teacherCount) {
        this.teacherCount = teacherCount;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getAuditions() {
        return auditions;
    }

    public void setAuditions(String auditions) {
        this.auditions = auditions;
    }

    public String getAuditionsNum() {
        return auditionsNum;
    }

    public void setAuditionsNum(String auditionsNum) {
        this.auditionsNum = auditionsNum;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(String chapterNum) {
        this.chapterNum = chapterNum;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getApplyNumNew() {
        return applyNumNew;
    }

    public int getApplyNumNewType() {
        return applyNumNewType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }
    /**
     * Both lists stay null until set, so check for null before iterating.
     */
    public List<AuditionsVideo> auditionsVideoList;
    public List<LastHomework> lastestHomeworkList;

    public List<AuditionsVideo> getAuditionsVideoList() {
        return auditionsVideoList;
    }

    /**
     * Stores the given list reference; null leaves the course with no trial videos.
     */
    public void setAuditionsVideoList(List<AuditionsVideo> auditionsVideoList) {
        this.auditionsVideoList = auditionsVideoList;
    }

    public List<LastHomework> getLastestHomeworkList() {
        return lastestHomeworkList;
    }

    public void setLastestHomeworkList(List<LastHomework> lastestHomeworkList) {
        this.lastestHomeworkList = lastestHomeworkList;
    }

    /**
     * Returns mainTeacherInfo, which is declared further down and is null until setMainTeacherInfo
     * or a direct write sets it.
     */
    public TeacherInfos getMainTeacherInfo() {
        return mainTeacherInfo;
    }

    public void setMainTeacherInfo(TeacherInfos mainTeacherInfo) {
        this.mainTeacherInfo = mainTeacherInfo;
    }

    /**
     * Returns the qqGroups list itself, or null when none was set.
     */
    public List<QqGroups> getQqGroups() {
        return qqGroups;
    }

    public void setQqGroups(List<QqGroups> qqGroups) {
        this.qqGroups = qqGroups;
    }

    public TeacherInfos mainTeacherInfo;
    public List<QqGroups> qqGroups;



    /**
     * Inner (non-static) class, so each instance keeps a reference to an enclosing CourseBean and
     * must be created through one, as in course.new QqGroups(); serializing a group therefore also
     * writes that course.
     */
    public  class  QqGroups implements Serializable {
        public String groupName;
        /**
         * groupNum is a string, so leading zeros and long values are kept exactly as set.
         */
        public String groupNum;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(String groupNum) {
            this.groupNum = groupNum;
        }
    }

    /**
     * Returns the same list as getNextLiveChapterList.
     */
    public List<NextLiveChapter> getNextLiveChapter() {
        return nextLiveChapterList;
    }

    /**
     * Writes nextLiveChapterList, the field that setNextLiveChapterList also writes, so whichever
     * setter ran last decides the value.
     */
    public void setNextLiveChapter(List<NextLiveChapter> nextLiveChapter) {
        nextLiveChapterList = nextLiveChapter;
    }


    /**
     * oldChapter is false until it is set through setOldChapter or the field.
     */
    public boolean isOldChapter() {
        return oldChapter;
    }

    public void setOldChapter(boolean oldChapter) {
        this.oldChapter = oldChapter;
    }

}

/*
 * Holds one course's data: ids, cover and description, study plan membership, several int codes,
 * level counts and the last target and level reached. Every field is public with a plain getter
 * and setter. No field is validated or linked to another, so the object holds exactly what its
 * source supplied, with Java defaults (null, 0, false) for anything missing.
 */
package com.taldador.xiaoka.entity.study;

public class StudyCourseBean {

    //id
    public String id;
    //课程id
    public String courseId;
    public String subjectId;
    public String cover;

    public String description;

    /**
     * studyPlan and studyPlanId are set separately; nothing keeps studyPlanId non-null when
     * studyPlan is true, or null when it is false.
     */
    public boolean studyPlan;
    //学习计划id
    public String studyPlanId;
    /**
     * haveType, courseType, courseCategory and systemType are int codes whose values are not
     * defined in this class; an unset code reads 0, so an absent code and a code of 0 look the
     * same.
     */
    public int haveType;
    public int courseType;
    //课程分类
    public int courseCategory;
    public int systemType;
    /**
     * haveEndTime and surplusMs are stored as strings; the class neither parses them nor
     * substitutes a value for null.
     */
    public String haveEndTime;
    public String surplusMs;

    //是否试学课程
    public int tryStudy;
    //课程名称
    public String name;

    /**
     * studyFrequency is a String while studyTime is an int. getStudyFrequency here returns null
     * when unset, unlike the plan-row getter in ToDayStudyBean, which returns "".
     */
    public String studyFrequency;

    public int studyTime;

    /**
     * totalLevelCount and learnedLevelCount are independent ints; nothing enforces
     * learnedLevelCount <= totalLevelCount or a non-zero total. A caller computing a share, such
     * as 3 of 12 levels giving 25%, must guard against a total of 0.
     */
    public int totalLevelCount;
    //已通关数
    public int learnedLevelCount;

    /**
     * lastLearnTime is kept as text and is not parsed here.
     */
    public String lastLearnTime;

    /**
     * lastLearnTarget is an int code and the target and level ids and name are strings; each is
     * set on its own, so an id may be present while the matching name is null.
     */
    public int lastLearnTarget;
    public String lastLearnTargetId;
    public String lastLearnLevel;
    public String lastLearnLevelId;


    /**
     * learnStart and permissions are further int codes with no values defined here; both read 0
     * when unset.
     */
    public int learnStart;
    public int permissions;

    public int getCourseCategory() {
        return courseCategory;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getHaveEndTime() {
        return haveEndTime;
    }

    public int getHaveType() {
        return haveType;
    }

    public String getId() {
        return id;
    }

    public String getLastLearnLevel() {
        return lastLearnLevel;
    }

    public String getLastLearnLevelId() {
        return lastLearnLevelId;
    }

    public int getLastLearnTarget() {
        return lastLearnTarget;
    }

    public String getLastLearnTargetId() {
        return lastLearnTargetId;
    }

    public String getLastLearnTime() {
        return lastLearnTime;
    }

    public int getLearnStart() {
        return learnStart;
    }

    public int getLearnedLevelCount() {
        return learnedLevelCount;
    }

    public String getName() {
        return name;
    }

    public int getPermissions() {
        return permissions;
    }

    public String getStudyFrequency() {
        return studyFrequency;
    }

    public String getStudyPlanId() {
        return studyPlanId;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSurplusMs() {
        return surplusMs;
    }

    public int getSystemType() {
        return systemType;
    }

    public int getTotalLevelCount() {
        return totalLevelCount;
    }

    public int getTryStudy() {
        return tryStudy;
    }

    /**
     * The boolean field uses the isX getter form rather than getX.
     */
    public boolean isStudyPlan() {
        return studyPlan;
    }

    public void setCourseCategory(int courseCategory) {
        this.courseCategory = courseCategory;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHaveEndTime(String haveEndTime) {
        this.haveEndTime = haveEndTime;
    }

    public void setHaveType(int haveType) {
        this.haveType = haveType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastLearnLevel(String lastLearnLevel) {
        this.lastLearnLevel = lastLearnLevel;
    }

    public void setLastLearnLevelId(String lastLearnLevelId) {
        this.lastLearnLevelId = lastLearnLevelId;
    }

    public void setLastLearnTarget(int lastLearnTarget) {
        this.lastLearnTarget = lastLearnTarget;
    }

    public void setLastLearnTargetId(String lastLearnTargetId) {
        this.lastLearnTargetId = lastLearnTargetId;
    }

    public void setLastLearnTime(String lastLearnTime) {
        this.lastLearnTime = lastLearnTime;
    }

    public void setLearnStart(int learnStart) {
        this.learnStart = learnStart;
    }

    public void setLearnedLevelCount(int learnedLevelCount) {
        this.learnedLevelCount = learnedLevelCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public void setStudyFrequency(String studyFrequency) {
        this.studyFrequency = studyFrequency;
    }

    public void setStudyPlan(boolean studyPlan) {
        this.studyPlan = studyPlan;
    }

    public void setStudyPlanId(String studyPlanId) {
        this.studyPlanId = studyPlanId;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSurplusMs(String surplusMs) {
        this.surplusMs = surplusMs;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public void setTotalLevelCount(int totalLevelCount) {
        this.totalLevelCount = totalLevelCount;
    }

    public void setTryStudy(int tryStudy) {
        this.tryStudy = tryStudy;
    }


}

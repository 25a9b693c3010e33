/*
 * Carries a list of plan rows together with a needPop flag and an overall planStatus. Each row is
 * a PlanListBean whose itemShowType marks its kind. The constructors build a bare row, a row with
 * a tip string, or a row with three progress values, and leave every other field at its Java
 * default. Both classes are Serializable, and the nested class is static, so a row can be created
 * and serialized without an outer ToDayStudyBean.
 */
package com.taldador.xiaoka.entity.study;

import java.io.Serializable;
import java.util.List;

public class ToDayStudyBean implements Serializable {

    /**
     * The getter returns planList as stored, so it is null when never set. The setter keeps the
     * caller's list rather than a copy, so later changes through either reference are seen by
     * both.
     */
    public List<PlanListBean> planList;

    public boolean needPop;

    /**
     * This planStatus belongs to the whole result and is separate from PlanListBean.planStatus;
     * setting one never changes the other.
     */
    public int planStatus;

    public List<PlanListBean> getPlanList() {
        return planList;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public boolean isNeedPop() {
        return needPop;
    }

    public void setNeedPop(boolean needPop) {
        this.needPop = needPop;
    }

    public void setPlanList(List<PlanListBean> planList) {
        this.planList = planList;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    /**
     * A row of planList. Its fields fall into groups: identity and display texts, time progress
     * ints, status codes, reminder settings, level ids and counts, and the row kind with its
     * optional tip.
     */
    public static class PlanListBean implements Serializable {

        public String id;

        public String courseId;
        public String moduleId;
        public String description;

        public String cover;

        public String courseName;

        /**
         * The three progress ints are plain values with no range check; only the four-argument
         * constructor fills them together, and studyTime is never set by any constructor.
         */
        public int planStudyTimeProgress;
        public int targetTimeProgress;
        public int studyTime;
        public int studyTimeProgress;

        public int status;
        public int planStatus;
        /**
         * hasNotify is an int flag, and notifyHour and notifyMinute are stored separately without
         * range checks, so an hour of 25 would be accepted here and must be validated before use
         * as a time.
         */
        public int hasNotify;
        public int notifyHour;
        public int notifyMinute;
        public int levelStatus;
        public String levelId;
        public int courseCategory;
        public String lastStudy;
        public String studyFrequency;
        //总关卡数
        public int totalLevelCount;
        public String lastLearnLevelId;
        //关卡通关数
        public int learnedLevelCount;
        /**
         * Every constructor sets itemShowType, so every row built through them carries a kind.
         * Only the two-argument constructor fills tipStr; it stays null otherwise.
         */
        public int itemShowType;
        public String tipStr;

        /**
         * Builds a row that carries only its kind; all other fields keep null or 0 until setters
         * fill them.
         */
        public PlanListBean(int itemShowType) {
            this.itemShowType = itemShowType;
        }

        public int getCourseCategory() {
            return courseCategory;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public int getHasNotify() {
            return hasNotify;
        }

        public String getId() {
            return id;
        }

        public int getItemShowType() {
            return itemShowType;
        }

        public String getLastLearnLevelId() {
            return lastLearnLevelId;
        }

        public String getLastStudy() {
            return lastStudy;
        }

        public int getLearnedLevelCount() {
            return learnedLevelCount;
        }

        public String getLevelId() {
            return levelId;
        }

        public int getLevelStatus() {
            return levelStatus;
        }

        public String getModuleId() {
            return moduleId;
        }

        public int getNotifyHour() {
            return notifyHour;
        }

        public int getNotifyMinute() {
            return notifyMinute;
        }

        public int getPlanStatus() {
            return planStatus;
        }

        public int getPlanStudyTimeProgress() {
            return planStudyTimeProgress;
        }

        public int getStatus() {
            return status;
        }

        public String getStudyFrequency() {
            // This getter is the only one in the class that replaces null, returning "" for a row
            // whose frequency was never set. A stored value such as "3" comes back unchanged.
            if(studyFrequency == null){
                return "";
            }
            return studyFrequency;
        }

        public int getStudyTime() {
            return studyTime;
        }

        public int getStudyTimeProgress() {
            return studyTimeProgress;
        }

        public int getTargetTimeProgress() {
            return targetTimeProgress;
        }

        public String getTipStr() {
            return tipStr;
        }

        public int getTotalLevelCount() {
            return totalLevelCount;
        }

        public void setCourseCategory(int courseCategory) {
            this.courseCategory = courseCategory;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setHasNotify(int hasNotify) {
            this.hasNotify = hasNotify;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemShowType(int itemShowType) {
            this.itemShowType = itemShowType;
        }

        public void setLastLearnLevelId(String lastLearnLevelId) {
            this.lastLearnLevelId = lastLearnLevelId;
        }

        public void setLastStudy(String lastStudy) {
            this.lastStudy = lastStudy;
        }

        public void setLearnedLevelCount(int learnedLevelCount) {
            this.learnedLevelCount = learnedLevelCount;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public void setLevelStatus(int levelStatus) {
            this.levelStatus = levelStatus;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setNotifyHour(int notifyHour) {
            this.notifyHour = notifyHour;
        }

        public void setNotifyMinute(int notifyMinute) {
            this.notifyMinute = notifyMinute;
        }

        public void setPlanStatus(int planStatus) {
            this.planStatus = planStatus;
        }

        public void setPlanStudyTimeProgress(int planStudyTimeProgress) {
            this.planStudyTimeProgress = planStudyTimeProgress;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStudyFrequency(String studyFrequency) {
            this.studyFrequency = studyFrequency;
        }

        public void setStudyTime(int studyTime) {
            this.studyTime = studyTime;
        }

        public void setStudyTimeProgress(int studyTimeProgress) {
            this.studyTimeProgress = studyTimeProgress;
        }

        public void setTargetTimeProgress(int targetTimeProgress) {
            this.targetTimeProgress = targetTimeProgress;
        }

        public void setTipStr(String tipStr) {
            this.tipStr = tipStr;
        }

        public void setTotalLevelCount(int totalLevelCount) {
            this.totalLevelCount = totalLevelCount;
        }
        /**
         * Builds a row with a kind and a tip text; the progress ints and all ids stay at their
         * defaults.
         */
        public PlanListBean(int itemShowType, String tipStr) {
            this.itemShowType = itemShowType;
            this.tipStr = tipStr;
        }

        /**
         * The arguments come in the order studyTimeProgress, planStudyTimeProgress,
         * targetTimeProgress, which differs from the field declaration order. Because all three
         * are ints, swapping two compiles without error but stores the values in the wrong fields.
         */
        public PlanListBean(int itemShowType, int studyTimeProgress,int planStudyTimeProgress,int targetTimeProgress) {
            this.itemShowType = itemShowType;
            this.studyTimeProgress = studyTimeProgress;
            this.planStudyTimeProgress = planStudyTimeProgress;
            this.targetTimeProgress = targetTimeProgress;
        }
    }

}

/*
 * Carries the string identifiers given as input to an evaluation. Each value sits in a public
 * field that is also reached through a getter and setter, so both routes read and write the same
 * value. Implementing Serializable lets the whole object go through Java serialization, and since
 * every field is a String none needs special handling.
 */
package com.taldador.xiaoka.entity.evaluation;

import java.io.Serializable;

/**
 * 评价入参
 */
public class EvaluationParamBean implements Serializable {

    /**
     * All fields start as null and no getter supplies a default, so callers must check each value
     * for null before using it.
     */
    public String itemId;
    public String levelId;
    public String subjectId;
    public String courseTypeId;  //  	直播或者微课courseTypeId
    /**
     * Kept apart from studentServiceItemId; the two setters write different fields, so setting one
     * never fills the other.
     */
    public String serviceItemId;
    public String routerName;     //  路由
    public String courseId;
    public String studentServiceItemId;    //流程单服务子项 ID

    /**
     * Every getter here returns its field unchanged, including null.
     */
    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTypeId() {
        return courseTypeId;
    }

    public void setCourseTypeId(String courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getRouterName() {
        return routerName;
    }

    public void setRouterName(String routerName) {
        this.routerName = routerName;
    }

    public String getServiceItemId() {
        return serviceItemId;
    }

    public void setServiceItemId(String serviceItemId) {
        this.serviceItemId = serviceItemId;
    }

    public String getStudentServiceItemId() {
        return studentServiceItemId;
    }

    public void setStudentServiceItemId(String studentServiceItemId) {
        this.studentServiceItemId = studentServiceItemId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}

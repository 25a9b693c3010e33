/*
 * Gson-mapped record for one course's service entry, with each field bound through @SerializedName
 * to the JSON key of the same name. It carries course and course-type identifiers and a type name,
 * a creation time, separate cover image URLs for H5 and PC, and two integer counters of service
 * items. Every field is public and also has a plain getter and setter, so callers may change it
 * directly or through the accessors.
 */
package com.taldador.xiaoka.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseServiceBean implements Serializable {

    @SerializedName("courseId")
    public String courseId;

    @SerializedName("courseTypeId")
    public String courseTypeId;

    @SerializedName("courseTypeName")
    public String courseTypeName;

    /**
     * Kept as the string the server sends; no date parsing happens here.
     */
    @SerializedName("createTime")
    public String createTime;

    @SerializedName("h5CoverUrl")
    public String h5CoverUrl;

    @SerializedName("pcCoverUrl")
    public String pcCoverUrl;

    /**
     * Primitive int, so a missing JSON key leaves it at 0 rather than null.
     */
    @SerializedName("serviceItemTotalNum")
    public int serviceItemTotalNum;

    @SerializedName("serviceItemTypeNum")
    public int serviceItemTypeNum;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTypeId() {
        return courseTypeId;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getH5CoverUrl() {
        return h5CoverUrl;
    }

    public String getPcCoverUrl() {
        return pcCoverUrl;
    }

    public int getServiceItemTotalNum() {
        return serviceItemTotalNum;
    }

    public int getServiceItemTypeNum() {
        return serviceItemTypeNum;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTypeId(String courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setH5CoverUrl(String h5CoverUrl) {
        this.h5CoverUrl = h5CoverUrl;
    }

    public void setPcCoverUrl(String pcCoverUrl) {
        this.pcCoverUrl = pcCoverUrl;
    }

    public void setServiceItemTotalNum(int serviceItemTotalNum) {
        this.serviceItemTotalNum = serviceItemTotalNum;
    }

    public void setServiceItemTypeNum(int serviceItemTypeNum) {
        this.serviceItemTypeNum = serviceItemTypeNum;
    }
}

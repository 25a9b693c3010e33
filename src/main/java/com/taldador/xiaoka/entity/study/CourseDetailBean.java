/*
 * Gson-mapped detail record for a single course. It covers catalog data (name, cover, description,
 * detail pictures, merit, tag, subject), prices held as strings, teacher profile fields, and a
 * group of flow* fields (enable state, H5 and PC pictures, trigger level ids and trigger way). It
 * also carries permission, category and system-type codes, mind-map data and a nested workbook
 * summary. mindMaps is a list of CourseMindMapBean and workBookInfo a WorkBookInfoDTO, and both
 * are annotated so Gson fills them from the matching JSON structures. Every field is public and
 * has a getter; all except courseTypeId also have a setter.
 */
package com.taldador.xiaoka.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseDetailBean implements Serializable {

    /**
     * Integer category code that this class never interprets; a missing key leaves it at 0.
     */
    @SerializedName("courseCategory")
    public int courseCategory;

    @SerializedName("courseTypeId")
    public String courseTypeId;

    @SerializedName("cover")
    public String cover;

    @SerializedName("customerServiceName")
    public String customerServiceName;

    @SerializedName("descrption")
    public String descrption;

    /**
     * List of picture strings; it is null when the key is absent, and the getter hands out this
     * same list instance.
     */
    @SerializedName("detailPic")
    public List<String> detailPic;

    /**
     * discountsPrice and referPrice are both strings, so whatever text the server sends passes
     * through unparsed, and comparing the two prices needs an explicit conversion.
     */
    @SerializedName("discountsPrice")
    public String discountsPrice;

    /**
     * Integer switch for the flow* group below; this class stores it without checking any value
     * range.
     */
    @SerializedName("flowEnableState")
    public int flowEnableState;

    @SerializedName("flowH5Pic")
    public String flowH5Pic;

    @SerializedName("flowPcPic")
    public String flowPcPic;

    /**
     * Stored as a single string; if it holds several level ids, splitting them is left to the
     * caller.
     */
    @SerializedName("flowTriggerLevelids")
    public String flowTriggerLevelids;

    @SerializedName("flowTriggerWay")
    public String flowTriggerWay;

    @SerializedName("id")
    public String id;

    @SerializedName("learnedNum")
    public int learnedNum;

    @SerializedName("merit")
    public String merit;

    /**
     * mindMap is a single string while mindMaps is a list of CourseMindMapBean; each is mapped
     * from its own key, and either may be absent.
     */
    @SerializedName("mindMap")
    public String mindMap;

    @SerializedName("mindMaps")
    public List<CourseMindMapBean> mindMaps;

    @SerializedName("name")
    public String name;

    @SerializedName("openCourseId")
    public String openCourseId;

    /**
     * Plain int with no decoding here; a missing key deserializes to 0, so a 0 does not prove the
     * server sent that value.
     */
    @SerializedName("permissions")
    public int permissions; // 当前课程权限

    @SerializedName("referPrice")
    public String referPrice;

    @SerializedName("subjectId")
    public String subjectId;

    @SerializedName("subjectName")
    public String subjectName;

    /**
     * Integer code stored without interpretation; it defaults to 0 when the key is missing.
     */
    @SerializedName("systemType")
    public int systemType;

    @SerializedName("tag")
    public String tag;

    @SerializedName("teacherHeaderIcon")
    public String teacherHeaderIcon;

    @SerializedName("teacherLevel")
    public String teacherLevel;

    @SerializedName("teacherName")
    public String teacherName;

    @SerializedName("teacherProfiles")
    public String teacherProfiles;

    /**
     * Nested object bound through WorkBookInfoDTO; it is null when the JSON has no workBookInfo
     * object.
     */
    @SerializedName("workBookInfo")
    public WorkBookInfoDTO workBookInfo;

    public int getCourseCategory() {
        return courseCategory;
    }

    /**
     * The only getter without a matching setter in this class, so courseTypeId changes only
     * through the public field or deserialization.
     */
    public String getCourseTypeId() {
        return courseTypeId;
    }

    public String getCover() {
        return cover;
    }

    public String getCustomerServiceName() {
        return customerServiceName;
    }

    public String getDescrption() {
        return descrption;
    }

    public List<String> getDetailPic() {
        return detailPic;
    }

    public String getDiscountsPrice() {
        return discountsPrice;
    }

    public int getFlowEnableState() {
        return flowEnableState;
    }

    public String getFlowH5Pic() {
        return flowH5Pic;
    }

    public String getFlowPcPic() {
        return flowPcPic;
    }

    public String getFlowTriggerLevelids() {
        return flowTriggerLevelids;
    }

    public String getFlowTriggerWay() {
        return flowTriggerWay;
    }

    public String getId() {
        return id;
    }

    public int getLearnedNum() {
        return learnedNum;
    }

    public String getMerit() {
        return merit;
    }

    public String getMindMap() {
        return mindMap;
    }

    public List<CourseMindMapBean> getMindMaps() {
        return mindMaps;
    }

    public String getName() {
        return name;
    }

    public String getOpenCourseId() {
        return openCourseId;
    }

    public int getPermissions() {
        return permissions;
    }

    public String getReferPrice() {
        return referPrice;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getSystemType() {
        return systemType;
    }

    public String getTag() {
        return tag;
    }

    public String getTeacherHeaderIcon() {
        return teacherHeaderIcon;
    }

    public String getTeacherLevel() {
        return teacherLevel;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherProfiles() {
        return teacherProfiles;
    }

    public WorkBookInfoDTO getWorkBookInfo() {
        return workBookInfo;
    }

    public void setCourseCategory(int courseCategory) {
        this.courseCategory = courseCategory;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCustomerServiceName(String customerServiceName) {
        this.customerServiceName = customerServiceName;
    }

    public void setDescrption(String descrption) {
        this.descrption = descrption;
    }

    public void setDetailPic(List<String> detailPic) {
        this.detailPic = detailPic;
    }

    public void setDiscountsPrice(String discountsPrice) {
        this.discountsPrice = discountsPrice;
    }

    public void setFlowEnableState(int flowEnableState) {
        this.flowEnableState = flowEnableState;
    }

    public void setFlowH5Pic(String flowH5Pic) {
        this.flowH5Pic = flowH5Pic;
    }

    public void setFlowPcPic(String flowPcPic) {
        this.flowPcPic = flowPcPic;
    }

    public void setFlowTriggerLevelids(String flowTriggerLevelids) {
        this.flowTriggerLevelids = flowTriggerLevelids;
    }

    public void setFlowTriggerWay(String flowTriggerWay) {
        this.flowTriggerWay = flowTriggerWay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLearnedNum(int learnedNum) {
        this.learnedNum = learnedNum;
    }

    public void setMerit(String merit) {
        this.merit = merit;
    }

    public void setMindMap(String mindMap) {
        this.mindMap = mindMap;
    }

    /**
     * Stores the caller's list reference directly, so later edits to that list are visible through
     * getMindMaps.
     */
    public void setMindMaps(List<CourseMindMapBean> mindMaps) {
        this.mindMaps = mindMaps;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenCourseId(String openCourseId) {
        this.openCourseId = openCourseId;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public void setReferPrice(String referPrice) {
        this.referPrice = referPrice;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTeacherHeaderIcon(String teacherHeaderIcon) {
        this.teacherHeaderIcon = teacherHeaderIcon;
    }

    public void setTeacherLevel(String teacherLevel) {
        this.teacherLevel = teacherLevel;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherProfiles(String teacherProfiles) {
        this.teacherProfiles = teacherProfiles;
    }

    public void setWorkBookInfo(WorkBookInfoDTO workBookInfo) {
        this.workBookInfo = workBookInfo;
    }

    /**
     * Static nested, Gson-mapped summary of the workbook linked to a course: its own course id, a
     * cover, a name and an integer virtualNum, each with a getter and setter. Because it is
     * static, it holds no reference to an enclosing CourseDetailBean instance.
     */
    public static class WorkBookInfoDTO implements Serializable {
        @SerializedName("courseId")
        public String courseId;

        @SerializedName("cover")
        public String cover;

        @SerializedName("name")
        public String name;

        /**
         * Primitive int, 0 when the key is absent; no range checks are applied.
         */
        @SerializedName("virtualNum")
        public int virtualNum;

        public String getCourseId() {
            return courseId;
        }

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public int getVirtualNum() {
            return virtualNum;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVirtualNum(int virtualNum) {
            this.virtualNum = virtualNum;
        }
    }
}

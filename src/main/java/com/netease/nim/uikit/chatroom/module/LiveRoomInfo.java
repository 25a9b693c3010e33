/*
 * Carries everything the client knows about one live room, including identifiers, course links,
 * contact details, staff lists, stream size and feature flags. It is Serializable, so it can be
 * passed whole between components. Its nested ManagersBean lists are Serializable too. Most fields
 * have public access plus a getter and setter pair, and both routes reach the same state. A few
 * flags start with non-zero defaults that apply until something overwrites them.
 */
package com.netease.nim.uikit.chatroom.module;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if the List objects stored in teachers, managers and
 * teachQualityList are themselves serializable implementations.
 */
public class LiveRoomInfo implements Serializable {

    public String roomid;

    public String name;

    public String url;

    public String chapterId;

    public String courseId;

    public String courseType;

    public String notice;

    public String analysis;

    public String permission;

    /**
     * teachers and managers share the element type ManagersBean, so the role string inside each
     * entry is the only thing that tells entries apart.
     */
    public List<ManagersBean> teachers;

    public List<ManagersBean> managers;

    /**
     * Starts false, so a room is treated as not pushing until setPush(true) is called.
     */
    public boolean isPush = false;

    public String pushTeacher;

    /**
     * The only boolean field that starts true. A freshly built instance therefore has RTC enabled
     * unless setEnableRtc(false) is called.
     */
    public boolean isEnableRtc = true;

    //qq号
    public String QQ;
    //联系电话
    public String supportPhone;
    //微信号
    public String weChat;
    /**
     * Exposed through getClassroomToken and setClassroomToken, whose names drop the m prefix.
     */
    public String mClassroomToken;

    //该直播间状态
    public String functionStatus;
    /**
     * Defaults to false when not set.
     */
    public boolean oneselfStatus;

    public boolean ifMainCourseLiving = false;

    public String coverUrl;

    public String liveType;

    /**
     * Starts at 0. No constants here say what other numbers mean.
     */
    public int provider = 0;

    //是否是来自小窗口播放器
    public boolean isFromSmallPlay = false;

    //拉流宽
    public int streamWidth;

    //拉流高
    public int streamHeight;

    /**
     * Stays null until assigned. Both stream dimensions above default to 0, so a caller computing
     * an aspect ratio from them must guard against division by zero.
     */
    public String classId;
    public List<String> teachQualityList;

    public boolean successInter;

    /**
     * Read through isVipStu() and written through setVipStu(), following the boolean naming that
     * drops the is prefix in the setter.
     */
    public boolean isVipStu;

    public boolean isVipStu() {
        return isVipStu;
    }

    public void setVipStu(boolean vipStu) {
        isVipStu = vipStu;
    }

    public boolean isSuccessInter() {
        return successInter;
    }

    public void setSuccessInter(boolean successInter) {
        this.successInter = successInter;
    }

    public List<String> getTeachQualityList() {
        return teachQualityList;
    }

    public void setTeachQualityList(List<String> teachQualityList) {
        this.teachQualityList = teachQualityList;
    }

    public int getStreamWidth() {
        return streamWidth;
    }

    public void setStreamWidth(int streamWidth) {
        this.streamWidth = streamWidth;
    }

    public int getStreamHeight() {
        return streamHeight;
    }

    public void setStreamHeight(int streamHeight) {
        this.streamHeight = streamHeight;
    }

    public boolean isFromSmallPlay() {
        return isFromSmallPlay;
    }

    public void setFromSmallPlay(boolean fromSmallPlay) {
        isFromSmallPlay = fromSmallPlay;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isIfMainCourseLiving() {
        return ifMainCourseLiving;
    }

    public void setIfMainCourseLiving(boolean ifMainCourseLiving) {
        this.ifMainCourseLiving = ifMainCourseLiving;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public boolean isOneselfStatus() {
        return oneselfStatus;
    }

    public void setOneselfStatus(boolean oneselfStatus) {
        this.oneselfStatus = oneselfStatus;
    }

    public String getFunctionStatus() {
        return functionStatus;
    }

    public void setFunctionStatus(String functionStatus) {
        this.functionStatus = functionStatus;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getClassroomToken() {
        return mClassroomToken;
    }

    public void setClassroomToken(String classroomToken) {
        mClassroomToken = classroomToken;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseType() {
        return courseType;
    }

    /**
     * The parameter is named type but is stored into courseType.
     */
    public void setCourseType(String type) {
        this.courseType = type;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public List<ManagersBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<ManagersBean> teachers) {
        this.teachers = teachers;
    }

    public String getPushTeacher() {
        return pushTeacher;
    }

    public void setPushTeacher(String pushTeacher) {
        this.pushTeacher = pushTeacher;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    /**
     * Returns mLiveRoomToken, which is declared below these accessors; its position has no effect
     * on behaviour.
     */
    public String getLiveRoomToken() {
        return mLiveRoomToken;
    }

    public void setLiveRoomToken(String liveRoomToken) {
        mLiveRoomToken = liveRoomToken;
    }

    /**
     * Null until setLiveRoomToken or a direct assignment fills it.
     */
    public String mLiveRoomToken;

    public boolean isEnableRtc() {
        return isEnableRtc;
    }

    public void setEnableRtc(boolean enableRtc) {
        isEnableRtc = enableRtc;
    }

    public List<ManagersBean> getManagers() {
        return managers;
    }

    public void setManagers(List<ManagersBean> managers) {
        this.managers = managers;
    }
}

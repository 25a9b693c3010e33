/*
 * Plain data holder grouping string values that include chat room, course, chapter and class ids,
 * status, client and device details, network and machine values, and trace and event ids. Each
 * field is public and also has a getter and setter that only read or assign it, with no validation
 * or defaults.
 */
package com.netease.nim.uikit.chatroom.module;

public class AndroidLiveData {

    /**
     * Every field starts as null, and ids, status values and addresses are all stored as text
     * exactly as given.
     */
    public String chatroomId;
    public String status;
    public String terminalType;
    public String courseId;
    public String chapterId;
    public String exceptionInfo;
    public String module;
    public String internetIp;
    public String clientVersion;
    public String traceId;
    public String eventId;
    public String device;
    public String classId;
    public String pcMac;
    public String pcClientType;

    /**
     * Getters return the stored reference unchanged, so a value that was never set comes back as
     * null rather than an empty string.
     */
    public String getChapterId() {
        return chapterId;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public String getClassId() {
        return classId;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDevice() {
        return device;
    }

    public String getEventId() {
        return eventId;
    }

    public String getExceptionInfo() {
        return exceptionInfo;
    }

    public String getInternetIp() {
        return internetIp;
    }

    public String getModule() {
        return module;
    }

    public String getPcClientType() {
        return pcClientType;
    }

    public String getPcMac() {
        return pcMac;
    }

    public String getStatus() {
        return status;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Setters accept any value, including null or empty strings; nothing here checks the format of
     * a field or whether fields agree with each other.
     */
    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExceptionInfo(String exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }

    public void setInternetIp(String internetIp) {
        this.internetIp = internetIp;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPcClientType(String pcClientType) {
        this.pcClientType = pcClientType;
    }

    public void setPcMac(String pcMac) {
        this.pcMac = pcMac;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}

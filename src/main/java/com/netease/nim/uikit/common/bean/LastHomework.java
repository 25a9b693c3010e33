/*
 * Serializable record of a homework item tied to a chapter, holding only Strings with plain
 * accessors. The flags and the deadline are raw Strings, so any true/false reading or date parsing
 * happens outside this class.
 */
package com.netease.nim.uikit.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding or
 * renaming a field changes it and stops earlier serialized copies from loading.
 */
public class LastHomework implements Serializable{


    public String chapterId;
    public String chapterName;
    public String completeFlag;
    public String remarkFlag;
    public String submitDeadline;
    public String title;


    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCompleteFlag() {
        return completeFlag;
    }

    public String getRemarkFlag() {
        return remarkFlag;
    }

    public String getSubmitDeadline() {
        return submitDeadline;
    }

    public String getTitle() {
        return title;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }

    public void setRemarkFlag(String remarkFlag) {
        this.remarkFlag = remarkFlag;
    }

    public void setSubmitDeadline(String submitDeadline) {
        this.submitDeadline = submitDeadline;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

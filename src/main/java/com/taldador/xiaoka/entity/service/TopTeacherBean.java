/*
 * Gson-mapped card data for one listed teacher: a numeric id, a display name, a header icon,
 * subject and tag string lists, a detail-page URL, and a score and tutoring count both kept as
 * strings. Every field is public with a getter and setter. The list setters store the caller's
 * list reference as it is, so later changes to that list show through this object.
 */
package com.taldador.xiaoka.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopTeacherBean implements Serializable {

    @SerializedName("headerIcon")
    public String headerIcon;

    /**
     * Unlike the string ids in the other service beans, this id is an int, so a non-numeric JSON
     * value fails deserialization.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("showName")
    public String showName;

    @SerializedName("subjects")
    public List<String> subjects;

    @SerializedName("tags")
    public List<String> tags;

    @SerializedName("toTeacherDetailUrl")
    public String toTeacherDetailUrl;

    /**
     * Held as text, so any arithmetic on the score or sorting by it needs an explicit parse.
     */
    @SerializedName("totalScore")
    public String totalScore;

    @SerializedName("tutorCount")
    public String tutorCount;

    public String getHeaderIcon() {
        return headerIcon;
    }

    public int getId() {
        return id;
    }

    public String getShowName() {
        return showName;
    }

    public List<String> getSubjects() {
        return subjects;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getToTeacherDetailUrl() {
        return toTeacherDetailUrl;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getTutorCount() {
        return tutorCount;
    }

    public void setHeaderIcon(String headerIcon) {
        this.headerIcon = headerIcon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSubjects(List<String> subjects) {
        this.subjects = subjects;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setToTeacherDetailUrl(String toTeacherDetailUrl) {
        this.toTeacherDetailUrl = toTeacherDetailUrl;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setTutorCount(String tutorCount) {
        this.tutorCount = tutorCount;
    }
}

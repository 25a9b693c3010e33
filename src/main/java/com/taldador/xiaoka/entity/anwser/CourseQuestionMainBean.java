/*
 * Holds a whole course level as Gson reads it from JSON: course, level, module and teacher
 * details, prices, video fields and study flags. Its questions sit in listNew as
 * CourseQuestionListBean items, each of which nests a CourseQuestionDetailStrBean and
 * CommentListBean entries, so this class is the root of that tree. The class has an implicit
 * no-argument constructor, so keys missing from the JSON leave int fields at 0 and object fields
 * at null. Only getLevelId substitutes a default.
 */
package com.taldador.xiaoka.entity.anwser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseQuestionMainBean implements Serializable {
  /**
   * Declared ahead of the fields, this getter returns the learnedContent list defined below by
   * reference, so edits to the returned list change this bean.
   */
  public List<String> getLearnedContent() { return this.learnedContent; }
  /**
   * videoState, courseCategory, isModuleLastStudy, subject, authStatus, learnedNum, isLastStudy
   * and levelIndex are ints; any of them missing from the payload reads as 0, which callers cannot
   * tell apart from an explicit 0.
   */
  @SerializedName("videoState")
  public int videoState;
  @SerializedName("courseCategory")
  public int courseCategory;
  /**
   * listNew keeps the question items in the order the JSON array gives them; each item also
   * carries its own sort value, which Gson does not use to reorder the list.
   */
  @SerializedName("listNew")
  public List<CourseQuestionListBean> listNew;
  @SerializedName("learnedContent")
  public List<String> learnedContent;
  /**
   * referPrice and discountsPrice are kept as Strings, so any arithmetic on them needs parsing
   * first, and an absent key stays null.
   */
  @SerializedName("referPrice")
  public String referPrice;
  @SerializedName("levelId")
  public String levelId;
  @SerializedName("nextLevelId")
  public String nextLevelId;
  @SerializedName("ccVid")
  public String ccVid;
  @SerializedName("isModuleLastStudy")
  public int isModuleLastStudy;
  @SerializedName("attachList")
  public List<AttachListBean> attachList;
  @SerializedName("subjectName")
  public String subjectName;
  @SerializedName("subject")
  public int subject;
  @SerializedName("courseName")
  public String courseName;
  @SerializedName("moduleId")
  public String moduleId;
  @SerializedName("discountsPrice")
  public String discountsPrice;
  @SerializedName("authStatus")
  public int authStatus;
  @SerializedName("levelName")
  public String levelName;
  @SerializedName("teacherHeaderIcon")
  public String teacherHeaderIcon;
  @SerializedName("courseId")
  public String courseId;
  @SerializedName("teacherName")
  public String teacherName;
  @SerializedName("learnedNum")
  public int learnedNum;
  @SerializedName("teacherProfiles")
  public String teacherProfiles;
  @SerializedName("isLastStudy")
  public int isLastStudy;
  @SerializedName("videoUrl")
  public String videoUrl;
  @SerializedName("description")
  public String description;
  /**
   * progress is a String here, unlike the int progress in CommentListBean, so the two are not
   * interchangeable without conversion.
   */
  @SerializedName("progress")
  public String progress;
  @SerializedName("knowledgeSummary")
  public String knowledgeSummary;
  @SerializedName("levelIndex")
  public int levelIndex;
  @SerializedName("knowledges")
  public String knowledges;

  public String getCcVid() {
    return this.ccVid;
  }
  
  public int getIsModuleLastStudy() {
    return this.isModuleLastStudy;
  }
  
  public List<AttachListBean> getAttachList() {
    return this.attachList;
  }
  
  public String getSubjectName() {
    return this.subjectName;
  }
  
  public int getSubject() {
    return this.subject;
  }
  
  public String getCourseName() {
    return this.courseName;
  }
  
  public String getModuleId() {
    return this.moduleId;
  }
  
  public String getDiscountsPrice() {
    return this.discountsPrice;
  }
  
  public int getAuthStatus() {
    return this.authStatus;
  }
  
  public String getLevelName() {
    return this.levelName;
  }
  
  public String getTeacherHeaderIcon() {
    return this.teacherHeaderIcon;
  }
  
  public String getCourseId() {
    return this.courseId;
  }
  
  public String getTeacherName() {
    return this.teacherName;
  }
  
  public int getLearnedNum() {
    return this.learnedNum;
  }
  
  public String getTeacherProfiles() {
    return this.teacherProfiles;
  }
  
  public int getIsLastStudy() {
    return this.isLastStudy;
  }
  
  public String getVideoUrl() {
    return this.videoUrl;
  }
  
  public String getDescription() {
    return this.description;
  }
  
  public String getProgress() {
    return this.progress;
  }
  
  public String getKnowledgeSummary() {
    return this.knowledgeSummary;
  }
  
  public int getLevelIndex() {
    return this.levelIndex;
  }
  
  public String getKnowledges() {
    return this.knowledges;
  }
  
  public void setCcVid(String ccVid) {
    this.ccVid = ccVid;
  }
  
  public void setIsModuleLastStudy(int isModuleLastStudy) {
    this.isModuleLastStudy = isModuleLastStudy;
  }
  
  public void setAttachList(List<AttachListBean> attachList) {
    this.attachList = attachList;
  }
  
  public void setSubjectName(String subjectName) {
    this.subjectName = subjectName;
  }
  
  public void setSubject(int subject) {
    this.subject = subject;
  }
  
  public void setCourseName(String courseName) {
    this.courseName = courseName;
  }
  
  public void setModuleId(String moduleId) {
    this.moduleId = moduleId;
  }
  
  public void setDiscountsPrice(String discountsPrice) {
    this.discountsPrice = discountsPrice;
  }
  
  public void setAuthStatus(int authStatus) {
    this.authStatus = authStatus;
  }
  
  public void setLevelName(String levelName) {
    this.levelName = levelName;
  }
  
  public void setTeacherHeaderIcon(String teacherHeaderIcon) {
    this.teacherHeaderIcon = teacherHeaderIcon;
  }
  
  public void setCourseId(String courseId) {
    this.courseId = courseId;
  }
  
  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }
  
  public void setLearnedNum(int learnedNum) {
    this.learnedNum = learnedNum;
  }
  
  public void setTeacherProfiles(String teacherProfiles) {
    this.teacherProfiles = teacherProfiles;
  }
  
  public void setIsLastStudy(int isLastStudy) {
    this.isLastStudy = isLastStudy;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }
  
  public void setDescription(String description) {
    this.description = description;
  }
  
  public void setProgress(String progress) {
    this.progress = progress;
  }
  
  public void setKnowledgeSummary(String knowledgeSummary) {
    this.knowledgeSummary = knowledgeSummary;
  }
  
  public void setLevelIndex(int levelIndex) {
    this.levelIndex = levelIndex;
  }
  
  public void setKnowledges(String knowledges) {
    this.knowledges = knowledges;
  }
  
  public int getVideoState() {
    return this.videoState;
  }
  
  public void setVideoState(int videoState) {
    this.videoState = videoState;
  }
  
  public int getCourseCategory() {
    return this.courseCategory;
  }
  
  public void setCourseCategory(int courseCategory) {
    this.courseCategory = courseCategory;
  }
  
  public List<CourseQuestionListBean> getListNew() {
    return this.listNew;
  }
  
  public void setListNew(List<CourseQuestionListBean> listNew) {
    this.listNew = listNew;
  }
  
  public void setLearnedContent(List<String> learnedContent) {
    this.learnedContent = learnedContent;
  }
  
  public String getReferPrice() {
    return this.referPrice;
  }
  
  public void setReferPrice(String referPrice) {
    this.referPrice = referPrice;
  }
  
  /**
   * Null becomes "", so levelId can be compared or concatenated directly; an empty result covers
   * both an absent key and an explicit empty string.
   */
  public String getLevelId() {
    return this.levelId == null ? "" : this.levelId;
  }
  
  public void setLevelId(String levelId) {
    this.levelId = levelId;
  }

  /**
   * Unlike getLevelId, this returns null when the key is absent, so callers must check for null
   * before comparing or passing it on.
   */
  public String getNextLevelId() {
    return this.nextLevelId;
  }
  
  public void setNextLevelId(String nextLevelId) {
    this.nextLevelId = nextLevelId;
  }
}

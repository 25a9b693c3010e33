/*
 * Describes one question item inside a course level, as Gson reads it from JSON. It nests the
 * question's detail as a CourseQuestionDetailStrBean and its comments as CommentListBean items,
 * and also keeps the user's answer, completion state and similarity. Only getUserAnswer guards
 * against null; every other getter returns the field as read.
 */
package com.taldador.xiaoka.entity.anwser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseQuestionListBean
  implements Serializable {
  /**
   * The detail arrives as a nested JSON object under detailStrBean, not as a string, and its
   * answer field is untyped.
   */
  @SerializedName("detailStrBean")
  public CourseQuestionDetailStrBean detailStrBean;
  @SerializedName("courseLevelId")
  public String courseLevelId;
  /**
   * type, sort, updateBtnShow and complete are primitives, so an absent key leaves them at 0
   * rather than null.
   */
  @SerializedName("type")
  public int type;
  /**
   * Field names and keys cross over: the JSON key comments fills the String commentStr, while the
   * key commentList fills the list named comments. Renaming either field without keeping its
   * annotation would break the mapping.
   */
  @SerializedName("comments")
  public String commentStr;
  @SerializedName("lock")
  public String lock;
  @SerializedName("title")
  public String title;
  @SerializedName("tagDicId")
  public String tagDicId;
  @SerializedName("sort")
  public int sort;
  @SerializedName("commentList")
  public List<CommentListBean> comments;
  @SerializedName("courseLevelWorkId")
  public String courseLevelWorkId;
  @SerializedName("id")
  public String id;
  @SerializedName("updateBtnShow")
  public int updateBtnShow;
  @SerializedName("detail")
  public String detail;
  /**
   * similarity is held as a String here, whereas SubmitAnswerBean carries it as a double, so
   * moving the value between them needs a parse.
   */
  @SerializedName("similarity")
  public String similarity;
  @SerializedName("complete")
  public int complete;
  @SerializedName("userAnswer")
  public String userAnswer;
  @SerializedName("uuid")
  public String uuid;
  
  public String getSimilarity() {
    return this.similarity;
  }
  
  public CourseQuestionDetailStrBean getDetailStrBean() {
    return this.detailStrBean;
  }
  
  public String getCourseLevelId() {
    return this.courseLevelId;
  }
  
  public int getType() {
    return this.type;
  }
  
  public List<CommentListBean> getComments() {
    return this.comments;
  }
  
  public String getCommentStr() {
    return this.commentStr;
  }
  
  public String getLock() {
    return this.lock;
  }
  
  public String getTitle() {
    return this.title;
  }
  
  public String getTagDicId() {
    return this.tagDicId;
  }
  
  public int getSort() {
    return this.sort;
  }
  
  public String getCourseLevelWorkId() {
    return this.courseLevelWorkId;
  }
  
  public String getId() {
    return this.id;
  }
  
  public int getUpdateBtnShow() {
    return this.updateBtnShow;
  }
  
  public int getComplete() {
    return this.complete;
  }
  
  public String getUuid() {
    return this.uuid;
  }
  
  public void setDetailStrBean(CourseQuestionDetailStrBean detailStrBean) {
    this.detailStrBean = detailStrBean;
  }
  
  public void setCourseLevelId(String courseLevelId) {
    this.courseLevelId = courseLevelId;
  }
  
  public void setType(int type) {
    this.type = type;
  }
  
  public void setComments(List<CommentListBean> comments) {
    this.comments = comments;
  }
  
  public void setCommentStr(String commentStr) {
    this.commentStr = commentStr;
  }
  
  public void setLock(String lock) {
    this.lock = lock;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  public void setTagDicId(String tagDicId) {
    this.tagDicId = tagDicId;
  }
  
  public void setSort(int sort) {
    this.sort = sort;
  }

  public void setCourseLevelWorkId(String courseLevelWorkId) {
    this.courseLevelWorkId = courseLevelWorkId;
  }
  
  public void setId(String id) {
    this.id = id;
  }
  
  public void setUpdateBtnShow(int updateBtnShow) {
    this.updateBtnShow = updateBtnShow;
  }
  
  public String getDetail() {
    return this.detail;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }
  
  public void setSimilarity(String similarity) {
    this.similarity = similarity;
  }
  
  public void setComplete(int complete) {
    this.complete = complete;
  }
  
  /**
   * Null becomes "", so an unanswered item can be shown or compared without a null check.
   */
  public String getUserAnswer() {
    return this.userAnswer == null ? "" : this.userAnswer;
  }
  
  public void setUserAnswer(String userAnswer) {
    this.userAnswer = userAnswer;
  }
  
  public void setUuid(String uuid) {
    this.uuid = uuid;
  }
}

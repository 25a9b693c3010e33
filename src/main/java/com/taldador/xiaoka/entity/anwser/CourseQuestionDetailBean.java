/*
 * Carries one question's detail as Gson reads it from JSON, with the answer typed as a list of
 * strings. It has the same keys as CourseQuestionDetailStrBean except that baseMap exists only
 * here and answer must be a JSON array; Gson cannot read a plain string answer into this class.
 */
package com.taldador.xiaoka.entity.anwser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseQuestionDetailBean implements Serializable {
  /**
   * All serialized fields sit on this one line, each key named after its field. getAnswer returns
   * the stored list itself, so a caller that changes it changes this bean, and isRequired is a
   * primitive that reads false when the key is absent.
   */
  public List<String> getAnswer() { return this.answer; } @SerializedName("adjunct") public String adjunct; @SerializedName("optionList") public List<CourseOptionListBean> optionList; @SerializedName("title") public String title; @SerializedName("uuid") public String uuid; @SerializedName("answer") public List<String> answer; @SerializedName("audioUrl") public String audioUrl; @SerializedName("parsing") public String parsing; @SerializedName("isRequired") public boolean isRequired; @SerializedName("adjunctType") public String adjunctType; @SerializedName("duration") public String duration; @SerializedName("baseMap") public String baseMap; @SerializedName("sort") public String sort;
  
  public String getAdjunct() {
    return this.adjunct;
  }
  
  public List<CourseOptionListBean> getOptionList() {
    return this.optionList;
  }
  
  public String getTitle() {
    return this.title;
  }
  
  public String getUuid() {
    return this.uuid;
  }
  
  public String getAudioUrl() {
    return this.audioUrl;
  }
  
  public String getParsing() {
    return this.parsing;
  }
  
  /**
   * The getter is named isIsRequired after the field, and it and setIsRequired are the only
   * accessors for the flag in this class.
   */
  public boolean isIsRequired() {
    return this.isRequired;
  }
  
  /**
   * This is the only getter in the class that turns null into an empty string, so adjunctType can
   * be compared without a null check while the other fields cannot.
   */
  public String getAdjunctType() {
    return this.adjunctType == null ? "" : this.adjunctType;
  }

  public String getDuration() {
    return this.duration;
  }
  
  public void setAdjunct(String adjunct) {
    this.adjunct = adjunct;
  }
  
  public void setOptionList(List<CourseOptionListBean> optionList) {
    this.optionList = optionList;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public void setAnswer(List<String> answer) {
    this.answer = answer;
  }

  public void setAudioUrl(String audioUrl) {
    this.audioUrl = audioUrl;
  }
  
  public void setParsing(String parsing) {
    this.parsing = parsing;
  }
  
  public void setIsRequired(boolean isRequired) {
    this.isRequired = isRequired;
  }
  
  public void setAdjunctType(String adjunctType) {
    this.adjunctType = adjunctType;
  }
  
  public void setDuration(String duration) {
    this.duration = duration;
  }
  
  public String getBaseMap() {
    return this.baseMap;
  }
  
  public void setBaseMap(String baseMap) {
    this.baseMap = baseMap;
  }
  
  public String getSort() {
    return this.sort;
  }
  
  public void setSort(String sort) {
    this.sort = sort;
  }
}

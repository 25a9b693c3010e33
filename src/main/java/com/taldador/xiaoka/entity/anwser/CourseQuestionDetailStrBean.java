/*
 * Carries one question's detail with answer kept as a plain Object, so Gson can read it whatever
 * JSON shape it arrives in. Apart from that and the absent baseMap, it matches
 * CourseQuestionDetailBean, and CourseQuestionListBean nests it under detailStrBean. Some getters
 * supply defaults: adjunct and adjunctType become "" and duration becomes "0".
 */
package com.taldador.xiaoka.entity.anwser;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseQuestionDetailStrBean implements Serializable {
  /**
   * Each annotation in this block belongs to the field on the following line, so the key written
   * beside a field name maps the next field, not the one before it.
   */
  @SerializedName("adjunct")
  public String adjunct; @SerializedName("optionList")
  public List<CourseOptionListBean> optionList; @SerializedName("title")
  public String title; @SerializedName("uuid")
  public String uuid; @SerializedName("answer")
  public Object answer; @SerializedName("audioUrl")
  public String audioUrl; @SerializedName("parsing")
  public String parsing; @SerializedName("isRequired")
  public boolean isRequired;
  @SerializedName("adjunctType")
  public String adjunctType;
  @SerializedName("duration")
  public String duration;
  @SerializedName("sort")
  public String sort;

  public String getSort() {
    return this.sort;
  }
  
  public String getAdjunct() {
    return this.adjunct == null ? "" : this.adjunct;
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
  
  /**
   * With Gson's default handling of Object, a JSON string comes back as String, a number as
   * Double, an array as a List and an object as a Map, so callers must check the runtime type
   * before casting.
   */
  public Object getAnswer() {
    return this.answer;
  }

  public String getAudioUrl() {
    return this.audioUrl;
  }
  
  public String getParsing() {
    return this.parsing;
  }

  /**
   * isRequired and isIsRequired read the same field, and setRequired and setIsRequired both write
   * it, so either pair can be used.
   */
  public boolean isRequired() {
    return this.isRequired;
  }
  
  public String getAdjunctType() {
    return this.adjunctType == null ? "" : this.adjunctType;
  }

  public String getDuration() {
    // Null and empty both give "0", so a caller parsing the result as a number never meets an
    // empty string; a value such as "12" is returned unchanged.
    return TextUtils.isEmpty(this.duration) ? "0" : this.duration;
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
  
  public void setAnswer(Object answer) {
    this.answer = answer;
  }

  public void setAudioUrl(String audioUrl) {
    this.audioUrl = audioUrl;
  }
  
  public void setParsing(String parsing) {
    this.parsing = parsing;
  }
  
  public void setRequired(boolean required) {
    this.isRequired = required;
  }
  
  public void setAdjunctType(String adjunctType) {
    this.adjunctType = adjunctType;
  }
  
  public void setDuration(String duration) {
    this.duration = duration;
  }
  
  public void setSort(String sort) {
    this.sort = sort;
  }
  
  public boolean isIsRequired() {
    return this.isRequired;
  }
  
  public void setIsRequired(boolean isRequired) {
    this.isRequired = isRequired;
  }
}

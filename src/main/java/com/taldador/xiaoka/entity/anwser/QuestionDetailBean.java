/*
 * Holds a question's detail as Gson reads it from JSON, pairing the expected answer list with the
 * user's answer as one string. It shares the adjunct, optionList, title, answer, parsing,
 * isRequired, adjunctType and duration keys with CourseQuestionDetailBean but has no uuid,
 * audioUrl, baseMap or sort, and none of its getters substitutes a default for null.
 */
package com.taldador.xiaoka.entity.anwser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionDetailBean
  implements Serializable {
  @SerializedName("adjunct")
  public String adjunct;
  @SerializedName("optionList")
  public List<CourseOptionListBean> optionList;
  @SerializedName("title")
  public String title;
  /**
   * answer must arrive as a JSON array of strings, while userAnswer is a single string, so the two
   * are not directly comparable.
   */
  @SerializedName("answer")
  public List<String> answer;
  @SerializedName("userAnswer")
  public String userAnswer;
  @SerializedName("parsing")
  public String parsing;
  @SerializedName("isRequired")
  public boolean isRequired;
  @SerializedName("adjunctType")
  public String adjunctType;
  @SerializedName("duration")
  public String duration;
  
  public String getAdjunct() {
    return this.adjunct;
  }
  
  public List<CourseOptionListBean> getOptionList() {
    return this.optionList;
  }
  
  public String getTitle() {
    return this.title;
  }
  
  public String getUserAnswer() {
    return this.userAnswer;
  }
  
  public List<String> getAnswer() {
    return this.answer;
  }
  
  public String getParsing() {
    return this.parsing;
  }
  
  /**
   * The flag's accessors here are isRequired and setRequired; a missing key reads as false because
   * the field is a primitive.
   */
  public boolean isRequired() {
    return this.isRequired;
  }

  public String getAdjunctType() {
    return this.adjunctType;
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
  
  public void setUserAnswer(String userAnswer) {
    this.userAnswer = userAnswer;
  }
  
  public void setAnswer(List<String> answer) {
    this.answer = answer;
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
}

/*
 * Holds one answer to submit, with a double similarity score, the user's answer, a type and a
 * complete value, keyed by one of two id sets chosen by the constructor.
 */
package com.taldador.xiaoka.entity.anwser;

public class SubmitAnswerBean
{
  public double similarity;
  public String userAnswer;
  public String id;
  public String courseLevelId;
  public String courseLevelWorkId;
  public int type;
  public int complete;
  public String levelId;
  public String contentId;
  
  /**
   * Sets id, courseLevelId and courseLevelWorkId, leaves levelId and contentId null and always
   * sets complete to 1; userAnswer comes after the three ids here.
   */
  public SubmitAnswerBean(double similarity, String id, String courseLevelId, String courseLevelWorkId, String userAnswer, int type) {
    this.similarity = similarity;
    this.userAnswer = userAnswer;
    this.id = id;
    this.courseLevelId = courseLevelId;
    this.courseLevelWorkId = courseLevelWorkId;
    this.type = type;
    this.complete = 1;
  }
  
  /**
   * Sets levelId and contentId instead, leaving id, courseLevelId and courseLevelWorkId null, and
   * takes complete from the caller; userAnswer comes after contentId here, so the two argument
   * orders are easy to mix up.
   */
  public SubmitAnswerBean(double similarity, String levelId, String contentId, String userAnswer, int type, int complete) {
    this.similarity = similarity;
    this.userAnswer = userAnswer;
    this.levelId = levelId;
    this.contentId = contentId;
    this.type = type;
    this.complete = complete;
  }
  
  public double getSimilarity() {
    return this.similarity;
  }
  
  public void setSimilarity(double similarity) {
    this.similarity = similarity;
  }
  
  public String getUserAnswer() {
    return this.userAnswer;
  }
  
  public void setUserAnswer(String userAnswer) {
    this.userAnswer = userAnswer;
  }
  
  /**
   * id, courseLevelId and courseLevelWorkId have getters but no setters, so they change only
   * through the first constructor or direct field access.
   */
  public String getId() {
    return this.id;
  }
  
  public String getCourseLevelId() {
    return this.courseLevelId;
  }
  
  public String getCourseLevelWorkId() {
    return this.courseLevelWorkId;
  }
  
  public int getType() {
    return this.type;
  }
  
  public void setType(int type) {
    this.type = type;
  }
  
  public int getComplete() {
    return this.complete;
  }
  
  public void setComplete(int complete) {
    this.complete = complete;
  }
  
  public String getLevelId() {
    return this.levelId;
  }
  
  public void setLevelId(String levelId) {
    this.levelId = levelId;
  }
  
  public String getContentId() {
    return this.contentId;
  }
  
  public void setContentId(String contentId) {
    this.contentId = contentId;
  }
}

/*
 * Holds one text item with two int arrays, answer and myAnswer, an adjunct with an int adjunct
 * type, and three flags for submit, single and select state. It has no Gson annotations and is not
 * Serializable, and its two constructors differ only in whether myAnswer is set.
 */
package com.taldador.xiaoka.entity.anwser;

public class SingleTextBean
{
  public String content;
  
  /**
   * Leaves myAnswer null and every flag false, so code reading getMyAnswer must handle null until
   * setMyAnswer or the three-argument constructor supplies it.
   */
  public SingleTextBean(String content, int[] answer) {
    this.content = content;
    this.answer = answer;
  }
  
  public String adjunct;
  /**
   * adjunctType is an int here, whereas the JSON-backed detail beans keep adjunctType as a String.
   */
  public int adjunctType;
  public int[] answer;
  public boolean isSubmit;
  public boolean isSingle;
  public boolean isSelect;
  public int[] myAnswer;
  
  public String getAdjunct() {
    return this.adjunct;
  }

  public int getAdjunctType() {
    return this.adjunctType;
  }

  public boolean isSubmit() {
    return this.isSubmit;
  }
  
  public String getContent() {
    return this.content;
  }
  
  public void setContent(String content) {
    this.content = content;
  }
  
  /**
   * The arrays are returned and stored by reference, so changing an element through a getter's
   * result changes this bean.
   */
  public int[] getAnswer() {
    return this.answer;
  }
  
  public void setAnswer(int[] answer) {
    this.answer = answer;
  }
  
  public void setSubmit(boolean submit) {
    this.isSubmit = submit;
  }

  public void setAdjunctType(int adjunctType) {
    this.adjunctType = adjunctType;
  }

  public void setAdjunct(String adjunct) {
    this.adjunct = adjunct;
  }
  
  public boolean isSingle() {
    return this.isSingle;
  }
  
  public void setSingle(boolean single) {
    this.isSingle = single;
  }
  
  public boolean isSelect() {
    return this.isSelect;
  }
  
  public void setSelect(boolean select) {
    this.isSelect = select;
  }
  
  public int[] getMyAnswer() {
    return this.myAnswer;
  }
  
  public void setMyAnswer(int[] myAnswer) {
    this.myAnswer = myAnswer;
  }
  
  public SingleTextBean(String content, int[] answer, int[] myAnswer) {
    this.content = content;
    this.answer = answer;
    this.myAnswer = myAnswer;
  }
}

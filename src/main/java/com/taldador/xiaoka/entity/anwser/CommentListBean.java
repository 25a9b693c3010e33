/*
 * Holds one comment entry that Gson fills from JSON and that a multi-item list adapter shows,
 * picking a layout through getItemType. The String getters turn null into an empty string, while
 * progress and downState start at 0 and change only through their setters.
 */
package com.taldador.xiaoka.entity.anwser;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CommentListBean
  implements Serializable, MultiItemEntity
{
  @SerializedName("content")
  public String content;
  @SerializedName("type")
  public String type;

  @SerializedName("duration")
  public String duration;
  /**
   * progress and downState have no SerializedName, so Gson would use the field names themselves as
   * keys.
   */
  public int progress;
  public int downState;

  // Maps the comment type to the list item view type; unknown or empty types give -1.
  @Override
  public int getItemType() {
    // TextUtils.isEmpty covers both null and "", so a comment built with a null type still gets -1
    // rather than a NullPointerException.
    if (TextUtils.isEmpty(this.type))
      return -1; 
    // Matches use exact string equality: "99" gives 99, but " 1", "01" or "6" fall through every
    // branch to -1.
    if (this.type.equals("1"))
      return Integer.parseInt("1"); 
    if (this.type.equals("2"))
      return Integer.parseInt("2"); 
    if (this.type.equals("3"))
      return Integer.parseInt("3"); 
    if (this.type.equals("99"))
      return Integer.parseInt("99"); 
    if (this.type.equals("4"))
      return Integer.parseInt("4"); 
    if (this.type.equals("5")) {
      return Integer.parseInt("5");
    }
    return -1;
  }
    
  public String getDuration() {
    return this.duration == null ? "" : this.duration;
  }
  
  public void setDuration(String duration) {
    this.duration = duration;
  }
  
  public int getProgress() {
    return this.progress;
  }
  
  public void setProgress(int progress) {
    this.progress = progress;
  }
  
  public int getDownState() {
    return this.downState;
  }
  
  public void setDownState(int downState) {
    this.downState = downState;
  }
    
  public String getType() {
    return this.type == null ? "" : this.type;
  }
  
  public void setType(String type) {
    this.type = type;
  }
  
  public String getContent() {
    return this.content == null ? "" : this.content;
  }
  
  public void setContent(String content) {
    this.content = content;
  }

  public CommentListBean(String type) {
    this.type = type;
  }
  
  public CommentListBean(String type, String content) {
    this.type = type;
    this.content = content;
  }
}

/*
 * Holds one course material item: content, duration and type under matching Gson names, plus
 * download state and progress as plain ints that carry no Gson name.
 */
package com.taldador.xiaoka.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseMaterialsBean implements Serializable {

    @SerializedName("content")
    public String content;
    @SerializedName("duration")
    public String duration;
    @SerializedName("type")
    public String type;
    /**
     * downState and progress start at 0 and change only through their setters or direct field
     * writes.
     */
    public int downState;
    public int progress;

  /**
   * The only constructor sets content alone, so duration and type stay null until set.
   */
  public CourseMaterialsBean(String content) {
    this.content = content;
  }

  public String getContent() {
        return content;
    }

    public int getDownState() {
        return downState;
    }

    public String getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setType(String type) {
        this.type = type;
    }
}

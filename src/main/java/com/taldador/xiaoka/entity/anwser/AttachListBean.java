/*
 * Gson fills it through the SerializedName keys, and the download code then changes the same
 * object in place through the progress and state setters. Being Serializable, it can travel in an
 * Intent or Bundle.
 */
package com.taldador.xiaoka.entity.anwser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One downloadable attachment of a course level (attachList of CourseQuestionMainBean).
 */
public class AttachListBean implements Serializable {
    @SerializedName("url")
    public String url;
    @SerializedName("name")
    public String name;
    /**
     * Size in bytes as a string; the materials list reads an empty size as 0.
     */
    @SerializedName("size")
    public String size;
    /**
     * Set only by client code, never by Gson: download progress (0-100) and download state
     * (0 not started, 1 waiting, 2 downloading, 3 paused, 4 done, 5 retry).
     */
    public int progress;
    /**
     * Starts at 0, which means not started, because the JSON has no key for it.
     */
    public int downState;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }
}

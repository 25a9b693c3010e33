/*
 * Gson fills the five server keys. The two flags are view state kept on the same object, so an
 * adapter that flips select or play changes the bean shared by every list that holds it.
 */
package com.taldador.xiaoka.entity.anwser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of a choice question (optionList of the question detail beans). adjunctType tells
 * the kind of option: "" text, "1" picture, "2" voice; adjunct holds the picture or audio URL.
 */
public class CourseOptionListBean implements Serializable {
    /**
     * The id the answer lists are made of.
     */
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("content")
    public String content;
    @SerializedName("adjunct")
    public String adjunct;
    @SerializedName("adjunctType")
    public String adjunctType;
    /**
     * A numeric type from the server, separate from the string adjunctType.
     */
    @SerializedName("type")
    public int type;
    /**
     * Set only by client code, never by Gson: whether the option is chosen, and whether its audio
     * is playing.
     */
    public boolean select;
    /**
     * Both flags start false for every parsed option.
     */
    public boolean play;

    public String getUuid() {
        return uuid;
    }

    public String getContent() {
        return content;
    }

    public String getAdjunct() {
        return adjunct;
    }

    public String getAdjunctType() {
        return adjunctType;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}

/*
 * Gson fills this from JSON keyed by the annotated names, and it is Serializable for passing
 * whole. Two getters add logic: the avatar getter never returns null, and isShowReward turns the
 * coin amount into a yes or no.
 */
package com.taldador.xiaoka.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClockInfo implements Serializable {
    @SerializedName("headimgurl")
    public String headimgurl;
    @SerializedName("nickname")
    public String nickname;
    /**
     * Boxed Integer, so a missing key leaves null; unboxing a null result of getMonthClockCount
     * into an int throws NullPointerException.
     */
    @SerializedName("monthClockCount")
    public Integer monthClockCount;
    @SerializedName("totalClockCount")
    public Integer totalClockCount;
    @SerializedName("shareTextList")
    public List<String> shareTextList;
    /**
     * A primitive int, so a missing key reads as 0, unlike the two Integer counts above.
     */
    @SerializedName("shareMiaoCoin")
    public int shareMiaoCoin;

    /**
     * Returns "" for both null and empty, so callers get a non-null String here, while the other
     * String getters return the raw value.
     */
    public String getHeadimgurl() {
        if (TextUtils.isEmpty(headimgurl)) {
            return "";
        } else {
            return headimgurl;
        }
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getMonthClockCount() {
        return monthClockCount;
    }

    public void setMonthClockCount(Integer monthClockCount) {
        this.monthClockCount = monthClockCount;
    }

    public Integer getTotalClockCount() {
        return totalClockCount;
    }

    public void setTotalClockCount(Integer totalClockCount) {
        this.totalClockCount = totalClockCount;
    }

    public List<String> getShareTextList() {
        return shareTextList;
    }

    public void setShareTextList(List<String> shareTextList) {
        this.shareTextList = shareTextList;
    }

    public int getShareMiaoCoin() {
        return shareMiaoCoin;
    }

    public void setShareMiaoCoin(int shareMiaoCoin) {
        this.shareMiaoCoin = shareMiaoCoin;
    }

    /**
     * True only for a strictly positive amount; 0, a missing key (also 0) or a negative value all
     * give false.
     */
    public boolean isShowReward() {
        return shareMiaoCoin > 0;
    }

    /**
     * Leaves out shareMiaoCoin, so two instances differing only in that amount print the same.
     */
    @Override
    public String toString() {
        return "ClockInfo{" +
                "headimgurl='" + headimgurl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", monthClockCount=" + monthClockCount +
                ", totalClockCount=" + totalClockCount +
                ", shareTextList=" + shareTextList +
                '}';
    }
}

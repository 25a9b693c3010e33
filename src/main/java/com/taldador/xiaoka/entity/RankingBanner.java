/*
 * Holds a banner string and a coin amount from JSON, with a null-free banner getter and a
 * positive-amount check.
 */
package com.taldador.xiaoka.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankingBanner implements Serializable {
    @SerializedName("banner")
    public String banner;
    @SerializedName("shareMiaoCoin")
    public int shareMiaoCoin;

    /**
     * Turns null or empty into "", so callers always get a String.
     */
    public String getBanner() {
        if (TextUtils.isEmpty(banner)) {
            return "";
        } else {
            return banner;
        }
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getShareMiaoCoin() {
        return shareMiaoCoin;
    }

    public void setShareMiaoCoin(int shareMiaoCoin) {
        this.shareMiaoCoin = shareMiaoCoin;
    }

    /**
     * True only when the amount is above 0; a missing key leaves 0 and gives false.
     */
    public boolean isShowReward() {
        return shareMiaoCoin > 0;
    }

    @Override
    public String toString() {
        return "RankingBanner{" +
                "banner='" + banner + '\'' +
                ", shareMiaoCoin=" + shareMiaoCoin +
                '}';
    }
}

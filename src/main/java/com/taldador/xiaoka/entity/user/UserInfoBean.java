/*
 * User profile snapshot that Gson fills from JSON, with each field bound by @SerializedName to a
 * key of the same name. It holds integer counters, three hasNew flags, an afterClassHomework flag
 * and a few display strings; the getters and setters read and write the public fields directly,
 * with no checks or derived values.
 */
package com.taldador.xiaoka.entity.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    /**
     * Counters stay 0 when their key is absent from the JSON, because the implicit no-arg
     * constructor leaves int fields at their default.
     */
    @SerializedName("coinNumber")
    public int coinNumber;
    @SerializedName("contractNum")
    public int contractNum;
    @SerializedName("couponsNumber")
    public int couponsNumber;
    /**
     * String fields such as couponsPath stay null when the key is missing or null in the JSON, so
     * callers must handle null before display.
     */
    @SerializedName("couponsPath")
    public String couponsPath;
    @SerializedName("days")
    public int days;
    @SerializedName("gradeName")
    public String gradeName;
    @SerializedName("headimgurl")
    public String headimgurl;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("receiveRewardNumber")
    public int receiveRewardNumber;
    @SerializedName("works")
    public int works;
    /**
     * The hasNew flags are plain booleans that default to false when absent; nothing in this class
     * ties a flag to its matching counter.
     */
    @SerializedName("hasNewCoin")
    public boolean hasNewCoin;
    @SerializedName("hasNewContract")
    public boolean hasNewContract;
    @SerializedName("hasNewCoupons")
    public boolean hasNewCoupons;
    @SerializedName("studyStarNumber")
    public int studyStarNumber;
    @SerializedName("totalSignNumber")
    public int totalSignNumber;
    @SerializedName("continueSignNumber")
    public int continueSignNumber;
    @SerializedName("completeTaskNumber")
    public int completeTaskNumber;
    @SerializedName("orderNumber")
    public int orderNumber;
    /**
     * Like the other booleans, afterClassHomework reads as false when its key is absent.
     */
    @SerializedName("afterClassHomework")
    public boolean afterClassHomework;

    public int getCoinNumber() {
        return coinNumber;
    }

    public int getCompleteTaskNumber() {
        return completeTaskNumber;
    }

    public int getContinueSignNumber() {
        return continueSignNumber;
    }

    public int getContractNum() {
        return contractNum;
    }

    public int getCouponsNumber() {
        return couponsNumber;
    }

    public String getCouponsPath() {
        return couponsPath;
    }

    public int getDays() {
        return days;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public int getReceiveRewardNumber() {
        return receiveRewardNumber;
    }

    public int getStudyStarNumber() {
        return studyStarNumber;
    }

    public int getTotalSignNumber() {
        return totalSignNumber;
    }

    public int getWorks() {
        return works;
    }

    /**
     * Boolean getters put the is prefix on the full field name, giving names such as isHasNewCoin;
     * bean tools deriving property names from these getters see hasNewCoin.
     */
    public boolean isAfterClassHomework() {
        return afterClassHomework;
    }

    public boolean isHasNewCoin() {
        return hasNewCoin;
    }

    public boolean isHasNewContract() {
        return hasNewContract;
    }

    public boolean isHasNewCoupons() {
        return hasNewCoupons;
    }

    public void setAfterClassHomework(boolean afterClassHomework) {
        this.afterClassHomework = afterClassHomework;
    }

    /**
     * Setters accept any value, including negatives, and only change this instance; nothing is
     * recomputed or validated.
     */
    public void setCoinNumber(int coinNumber) {
        this.coinNumber = coinNumber;
    }

    public void setCompleteTaskNumber(int completeTaskNumber) {
        this.completeTaskNumber = completeTaskNumber;
    }

    public void setContinueSignNumber(int continueSignNumber) {
        this.continueSignNumber = continueSignNumber;
    }

    public void setContractNum(int contractNum) {
        this.contractNum = contractNum;
    }

    public void setCouponsNumber(int couponsNumber) {
        this.couponsNumber = couponsNumber;
    }

    public void setCouponsPath(String couponsPath) {
        this.couponsPath = couponsPath;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setHasNewCoin(boolean hasNewCoin) {
        this.hasNewCoin = hasNewCoin;
    }

    public void setHasNewContract(boolean hasNewContract) {
        this.hasNewContract = hasNewContract;
    }

    public void setHasNewCoupons(boolean hasNewCoupons) {
        this.hasNewCoupons = hasNewCoupons;
    }

    /**
     * headimgurl keeps the JSON key spelling, so its accessors are getHeadimgurl and
     * setHeadimgurl.
     */
    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setReceiveRewardNumber(int receiveRewardNumber) {
        this.receiveRewardNumber = receiveRewardNumber;
    }

    public void setStudyStarNumber(int studyStarNumber) {
        this.studyStarNumber = studyStarNumber;
    }

    public void setTotalSignNumber(int totalSignNumber) {
        this.totalSignNumber = totalSignNumber;
    }

    public void setWorks(int works) {
        this.works = works;
    }
}

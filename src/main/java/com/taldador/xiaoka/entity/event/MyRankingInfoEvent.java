/*
 * Holds one user's ranking summary: avatar url, nickname, clock days and rank, plus a type code
 * and the isWorthy flag. The getters fill in defaults so display code never gets null: 0 for a
 * missing count, "" for a blank avatar url and "-" for a blank nickname. toString reads the raw
 * fields, so it can print null. The five-argument constructor leaves isWorthy at its initial true,
 * while the six-argument one overrides it.
 */
package com.taldador.xiaoka.entity.event;

import android.text.TextUtils;

public class MyRankingInfoEvent {//EventBus

    public int type;      // 1、表示 已登录  2、表示未登录   0、刷新数据
    public String headImgUrl;
    public String nickname;
    /**
     * Boxed, so it may be null; getClockDays maps null to 0, so a reader can't tell absent from
     * zero through the getter.
     */
    public Integer clockDays;
    public Integer ranking;
    /**
     * Stays true for the no-argument and five-argument constructors unless setWorthy changes it.
     */
    public boolean isWorthy = true;

    public Integer getClockDays() {
        return clockDays == null ? 0 : clockDays;
    }

    public String getHeadImgUrl() {
        // TextUtils.isEmpty is true for both null and "", so either one yields "".
        return TextUtils.isEmpty(headImgUrl) ? "" : headImgUrl;
    }

    public String getNickname() {
        // For example, a nickname of null or "" comes back as "-", while "Tom" comes back
        // unchanged.
        return TextUtils.isEmpty(nickname) ? "-" : nickname;
    }

    public Integer getRanking() {
        // Returning the field directly would let a caller that unboxes it to int throw on null;
        // here a null ranking yields 0 instead.
        return ranking == null ? 0 : ranking;
    }

    public int getType() {
        return type;
    }

    public boolean isWorthy() {
        return isWorthy;
    }

    public void setClockDays(Integer clockDays) {
        this.clockDays = clockDays;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWorthy(boolean worthy) {
        isWorthy = worthy;
    }

    public MyRankingInfoEvent() {
    }

    /**
     * 排行榜数据
     *
     * @param type 1、表示 已登录  2、表示未登录   0、刷新数据
     */
    public MyRankingInfoEvent(
            int type
            , String headImgUrl
            , String nickname
            , Integer clockDays
            , Integer ranking
    ) {
        this.type = type;
        this.headImgUrl = headImgUrl;
        this.nickname = nickname;
        this.clockDays = clockDays;
        this.ranking = ranking;
    }

    /**
     * 排行榜数据
     *
     * @param type 1、表示 已登录  2、表示未登录   0、刷新数据
     */
    public MyRankingInfoEvent(
            int type
            , String headImgUrl
            , String nickname
            , Integer clockDays
            , Integer ranking
            , boolean isWorthy
    ) {
        this.type = type;
        this.headImgUrl = headImgUrl;
        this.nickname = nickname;
        this.clockDays = clockDays;
        this.ranking = ranking;
        this.isWorthy = isWorthy;
    }

    @Override
    public String toString() {
        return "MyRankingInfoEvent{" +
                "type=" + type +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", clockDays=" + clockDays +
                ", ranking=" + ranking +
                ", isWorthy=" + isWorthy +
                '}';
    }
}

/*
 * Gson builds a three-level tree from JSON: the viewer's own entry at the top, a PageListDTO
 * holding the rows and paging data, and a ListDTO for each row. Everything is Serializable, so the
 * tree can be passed whole. The getters differ in null handling: at the top level only getRanking
 * replaces null, while ListDTO replaces null for its ranking, clockDays and avatar. The toString
 * methods nest, so printing a RankingInfo also prints its page list, every row and the paging
 * values.
 */
package com.taldador.xiaoka.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RankingInfo implements Serializable {
    @SerializedName("headimgurl")
    public String headimgurl;
    @SerializedName("nickname")
    public String nickname;
    /**
     * Boxed Integer, so a missing key leaves null.
     */
    @SerializedName("clockDays")
    public Integer clockDays;
    @SerializedName("ranking")
    public Integer ranking;
    @SerializedName("pageList")
    public PageListDTO pageList;

    /**
     * Returns the raw value, which may be null, unlike ListDTO.getClockDays, which gives 0.
     */
    public Integer getClockDays() {
        return clockDays;
    }

    public void setClockDays(Integer clockDays) {
        this.clockDays = clockDays;
    }

    /**
     * Returns the raw value, which may be null, unlike ListDTO.getHeadimgurl, which gives "".
     */
    public String getHeadimgurl() {
        return headimgurl;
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

    public PageListDTO getPageList() {
        return pageList;
    }

    public void setPageList(PageListDTO pageList) {
        this.pageList = pageList;
    }

    /**
     * Maps null to 0, so a missing rank cannot be told apart from a real rank of 0.
     */
    public Integer getRanking() {
        if (ranking==null){
            return 0;
        }else {
            return ranking;
        }
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    @Override
    public String toString() {
        return "RankingInfo{" +
                "headimgurl='" + headimgurl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", clockDays=" + clockDays +
                ", ranking=" + ranking +
                ", pageList=" + pageList +
                '}';
    }

    /**
     * Groups the rows of one page with the paging values that describe them.
     */
    public static class PageListDTO implements Serializable {
        /**
         * Null when the JSON has no list key, so callers must check before iterating.
         */
        @SerializedName("list")
        public List<ListDTO> list;
        @SerializedName("page")
        public PageDTO page;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public PageDTO getPage() {
            return page;
        }

        public void setPage(PageDTO page) {
            this.page = page;
        }

        @Override
        public String toString() {
            return "PageListDTO{" +
                    "list=" + list +
                    ", page=" + page +
                    '}';
        }

        /**
         * One row; each of its getters except getNickname replaces a missing value with a default.
         */
        public static class ListDTO implements Serializable {
            @SerializedName("headimgurl")
            public String headimgurl;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("clockDays")
            public Integer clockDays;
            @SerializedName("ranking")
            public Integer ranking;

            /**
             * A missing value reads as 0 days.
             */
            public Integer getClockDays() {
                if (clockDays==null){
                    return 0;
                }else {
                    return clockDays;
                }
            }

            public void setClockDays(Integer clockDays) {
                this.clockDays = clockDays;
            }

            /**
             * Null and empty both come back as "".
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

            /**
             * As at the top level, null becomes 0.
             */
            public Integer getRanking() {
                if (ranking==null){
                    return 0;
                }else {
                    return ranking;
                }
            }

            public void setRanking(Integer ranking) {
                this.ranking = ranking;
            }

            @Override
            public String toString() {
                return "ListDTO{" +
                        "headimgurl='" + headimgurl + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", clockDays=" + clockDays +
                        ", ranking=" + ranking +
                        '}';
            }
        }

        /**
         * Paging values are Integers, and all three getters return them raw, so unboxing a missing
         * one throws NullPointerException.
         */
        public static class PageDTO implements Serializable {
            @SerializedName("pageIndex")
            public Integer pageIndex;
            @SerializedName("pageSize")
            public Integer pageSize;
            @SerializedName("totalItem")
            public Integer totalItem;

            public Integer getPageIndex() {
                return pageIndex;
            }

            public void setPageIndex(Integer pageIndex) {
                this.pageIndex = pageIndex;
            }

            public Integer getPageSize() {
                return pageSize;
            }

            public void setPageSize(Integer pageSize) {
                this.pageSize = pageSize;
            }

            public Integer getTotalItem() {
                return totalItem;
            }

            public void setTotalItem(Integer totalItem) {
                this.totalItem = totalItem;
            }

            /**
             * Prints null for any missing value, for example pageIndex=null.
             */
            @Override
            public String toString() {
                return "PageDTO{" +
                        "pageIndex=" + pageIndex +
                        ", pageSize=" + pageSize +
                        ", totalItem=" + totalItem +
                        '}';
            }
        }
    }
}

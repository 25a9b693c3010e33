/*
 * Gson-mapped description of one service package linked to an order: course and goods ids, an
 * order number, a display name and cover URL, and the total count of services it contains. Each
 * field has a matching getter and setter, and all fields are also public.
 */
package com.taldador.xiaoka.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OneServiceBean implements Serializable {

    @SerializedName("courseId")
    public String courseId;

    @SerializedName("cover")
    public String cover;

    /**
     * Kept as a string, like the other identifiers here, so no numeric conversion is applied.
     */
    @SerializedName("goodsId")
    public String goodsId;

    @SerializedName("name")
    public String name;

    @SerializedName("orderNo")
    public String orderNo;

    /**
     * Primitive int, so a missing key deserializes as 0.
     */
    @SerializedName("totalServiceNum")
    public int totalServiceNum;

    public String getCourseId() {
        return courseId;
    }

    public String getCover() {
        return cover;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getTotalServiceNum() {
        return totalServiceNum;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTotalServiceNum(int totalServiceNum) {
        this.totalServiceNum = totalServiceNum;
    }
}

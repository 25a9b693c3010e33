/*
 * Serializable order record pairing two identifiers with three money amounts held as boxed
 * Doubles.
 */
package com.netease.nim.uikit.common.bean;

import java.io.Serializable;

public class PayOrderBean implements Serializable{


    public String orderId;
    public String orderNo;
    /**
     * These are Double rather than double, so each amount can be null; unboxing a null getter
     * result, as in double d = bean.getPaidMoney(), throws NullPointerException. No relation
     * between originalPrice, paidMoney and unpaidMoney is enforced here.
     */
    public Double originalPrice;
    public Double paidMoney;
    public Double unpaidMoney;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public Double getPaidMoney() {
        return paidMoney;
    }

    public Double getUnpaidMoney() {
        return unpaidMoney;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPaidMoney(Double paidMoney) {
        this.paidMoney = paidMoney;
    }

    public void setUnpaidMoney(Double unpaidMoney) {
        this.unpaidMoney = unpaidMoney;
    }
}

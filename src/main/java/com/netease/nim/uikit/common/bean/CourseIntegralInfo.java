/*
 * Carries one course record with an exchangeIntegral figure, with public fields that are also
 * reachable through plain getters and setters. The money amounts are Strings, so nothing here
 * parses, compares or adds them. It is the payload type of CourseIntegralInfoResponse.
 */
package com.netease.nim.uikit.common.bean;

import com.netease.nim.uikit.chatroom.module.BaseModel;

public class CourseIntegralInfo extends BaseModel{

    public int canExchange;
    public String exchangeIntegral;
    public String id;
    /**
     * The field and its getter share the name isJiFenDirectCourse, which Java allows because
     * fields and methods have separate namespaces; the setter drops the prefix and is named
     * setJiFenDirectCourse.
     */
    public boolean isJiFenDirectCourse;
    public String money;
    public String needPayMoney;
    public String payMoney;
    public String taskType;
    /**
     * Set to false explicitly, the same as Java's default, so a new instance reports false from
     * isState until setState is called.
     */
    public boolean state = false;

    public int getCanExchange() {
        return canExchange;
    }

    public String getExchangeIntegral() {
        return exchangeIntegral;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getNeedPayMoney() {
        return needPayMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getTaskType() {
        return taskType;
    }

    public boolean isJiFenDirectCourse() {
        return isJiFenDirectCourse;
    }

    public boolean isState() {
        return state;
    }

    public void setCanExchange(int canExchange) {
        this.canExchange = canExchange;
    }

    public void setExchangeIntegral(String exchangeIntegral) {
        this.exchangeIntegral = exchangeIntegral;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJiFenDirectCourse(boolean jiFenDirectCourse) {
        isJiFenDirectCourse = jiFenDirectCourse;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNeedPayMoney(String needPayMoney) {
        this.needPayMoney = needPayMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}

/*
 * Holds message-filter settings for a chat room: on/off switches for local, global and VIP
 * filtering, a whitelist mode, length and frequency thresholds, and a list of account ids. It is
 * Serializable, and every value is plain state with a getter and setter. Unset switches read as
 * false and unset thresholds as 0.
 */
package com.netease.nim.uikit.chatroom.module;

import java.io.Serializable;
import java.util.List;

public class RecallInfo implements Serializable{
    /**
     * openLocalFilter : true       本地规则：开关
     * openVipFilter : true         是否打开vip屏蔽
     * isWhitelist : true           白名单模式
     * minMsgLength : 0             过短描述
     * msgFrequency : 0             过于频繁时间
     * accids : []                  账号数组
     * openGlobalFilter : true      全局规则：开关
     * imgFrequency : 0             图片屏蔽
     * flowerLimit : 0              评论icon限制（姓名旁）
     * addOneLimit : 0              评论区带+1的
     */

    public boolean openLocalFilter;
    public boolean openVipFilter;
    /**
     * Read through isWhitelist() and written through setWhitelist(), which assigns the field
     * directly.
     */
    public boolean isWhitelist;
    /**
     * Defaults to 0, which a length check of the form length < minMsgLength never triggers.
     */
    public int minMsgLength;
    /**
     * msgFrequency is a long while imgFrequency is an int, so code copying one into the other must
     * cast, and a long above Integer.MAX_VALUE would overflow the int.
     */
    public long msgFrequency;
    public boolean openGlobalFilter;
    public int imgFrequency;
    public int flowerLimit;
    public int addOneLimit;
    /**
     * Null until set, and it must hold a serializable List implementation for the enclosing object
     * to serialize. Whether the ids are allowed or blocked depends on how callers read
     * isWhitelist.
     */
    public List<String> accids;

    public boolean isOpenLocalFilter() {
        return openLocalFilter;
    }

    public void setOpenLocalFilter(boolean openLocalFilter) {
        this.openLocalFilter = openLocalFilter;
    }

    public boolean isOpenVipFilter() {
        return openVipFilter;
    }

    public void setOpenVipFilter(boolean openVipFilter) {
        this.openVipFilter = openVipFilter;
    }

    public boolean isWhitelist() {
        return isWhitelist;
    }

    public void setWhitelist(boolean whitelist) {
        isWhitelist = whitelist;
    }

    public int getMinMsgLength() {
        return minMsgLength;
    }

    public void setMinMsgLength(int minMsgLength) {
        this.minMsgLength = minMsgLength;
    }

    public long getMsgFrequency() {
        return msgFrequency;
    }

    public void setMsgFrequency(long msgFrequency) {
        this.msgFrequency = msgFrequency;
    }

    public boolean isOpenGlobalFilter() {
        return openGlobalFilter;
    }

    public void setOpenGlobalFilter(boolean openGlobalFilter) {
        this.openGlobalFilter = openGlobalFilter;
    }

    public int getImgFrequency() {
        return imgFrequency;
    }

    public void setImgFrequency(int imgFrequency) {
        this.imgFrequency = imgFrequency;
    }

    public int getFlowerLimit() {
        return flowerLimit;
    }

    public void setFlowerLimit(int flowerLimit) {
        this.flowerLimit = flowerLimit;
    }

    public int getAddOneLimit() {
        return addOneLimit;
    }

    public void setAddOneLimit(int addOneLimit) {
        this.addOneLimit = addOneLimit;
    }

    public List<String> getAccids() {
        return accids;
    }

    public void setAccids(List<String> accids) {
        this.accids = accids;
    }
}

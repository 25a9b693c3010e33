/*
 * Holds the list of coupons a response returns, on top of whatever BaseResponse carries. Every
 * coupon field is text, including ids, amounts, percentages, times and status, so callers must
 * parse values before doing arithmetic or comparisons.
 */
package com.netease.nim.uikit.chatroom.module;

import com.netease.nim.uikit.chatroom.play.api.response.BaseResponse;

import java.util.List;

public class MyCouponInfosResponse extends BaseResponse {


    /**
     * Null until set. An empty list means there are no coupons, while null means nothing was
     * assigned.
     */
    public List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Field names follow the keys in the sample above, with type, usageRule and biggestPreference
     * added on top of them.
     */
    public static class DataBean {
        /**
         * id : 787314067704750080
         * title : 测试
         * couponInstanceId : 787314067704750081
         * deductionPercentage : 0.05
         * useLimitAmount : 0.00
         * effectiveStartTime : 2020-01-15 11:23:51
         * effectiveEndTime : 2020-02-16 11:23:55
         * receiveStatus : 0
         */

        public String id;
        /**
         * Long numeric ids such as the sample id are kept as text, so they can be compared with
         * equals without any numeric conversion.
         */
        public String title;
        public String couponInstanceId;
        /**
         * Text such as "0.05". Parsing it with Double yields a binary approximation, while new
         * BigDecimal("0.05") keeps the exact value for money calculations.
         */
        public String deductionPercentage;
        /**
         * Text amount such as "0.00"; compare it as a BigDecimal, not as a string, because "0.0"
         * and "0.00" differ as strings.
         */
        public String useLimitAmount;
        /**
         * effectiveStartTime and effectiveEndTime are date-time text and must be parsed with a
         * matching pattern before checking whether a coupon is in effect.
         */
        public String effectiveStartTime;
        public String effectiveEndTime;
        /**
         * Numeric status held as a String. Test it with "0".equals(receiveStatus), because ==
         * compares references and fails for equal text.
         */
        public String receiveStatus;

        public String type;
        public String usageRule;
        public String biggestPreference;

        public String getUsageRule() {
            return usageRule;
        }

        public void setUsageRule(String usageRule) {
            this.usageRule = usageRule;
        }

        public String getBiggestPreference() {
            return biggestPreference;
        }

        public void setBiggestPreference(String biggestPreference) {
            this.biggestPreference = biggestPreference;
        }


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCouponInstanceId() {
            return couponInstanceId;
        }

        public void setCouponInstanceId(String couponInstanceId) {
            this.couponInstanceId = couponInstanceId;
        }

        public String getDeductionPercentage() {
            return deductionPercentage;
        }

        public void setDeductionPercentage(String deductionPercentage) {
            this.deductionPercentage = deductionPercentage;
        }

        public String getUseLimitAmount() {
            return useLimitAmount;
        }

        public void setUseLimitAmount(String useLimitAmount) {
            this.useLimitAmount = useLimitAmount;
        }

        public String getEffectiveStartTime() {
            return effectiveStartTime;
        }

        public void setEffectiveStartTime(String effectiveStartTime) {
            this.effectiveStartTime = effectiveStartTime;
        }

        public String getEffectiveEndTime() {
            return effectiveEndTime;
        }

        public void setEffectiveEndTime(String effectiveEndTime) {
            this.effectiveEndTime = effectiveEndTime;
        }

        public String getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(String receiveStatus) {
            this.receiveStatus = receiveStatus;
        }
    }
}

/*
 * Serializable request payload pairing a related-record id string with an integer type; the only
 * constructor sets both together.
 */
package com.taldador.xiaoka.entity.request;

import java.io.Serializable;

public class CoinParamBean implements Serializable {

    /**
     * 当前需要查询的课程id
     */
    public String relaId;

    /**
     * 签到来源条件
     */
    public int type;

    public CoinParamBean(String relaId, int type) {
        this.relaId = relaId;
        this.type = type;
    }
}

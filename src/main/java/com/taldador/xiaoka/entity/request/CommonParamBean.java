/*
 * Serializable request payload wrapping a single levelId string passed in through its only
 * constructor.
 */
package com.taldador.xiaoka.entity.request;

import java.io.Serializable;

public class CommonParamBean implements Serializable {

    /**
     * 需要查询的年级
     */
    public String levelId;

    public CommonParamBean(String levelId) {
        this.levelId = levelId;
    }
}

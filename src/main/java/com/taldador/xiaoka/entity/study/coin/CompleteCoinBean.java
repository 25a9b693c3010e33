/*
 * Serializable holder for a coin amount, a related id string and an integer type; each value sits
 * in a public field that its getter and setter read and write without checks.
 */
package com.taldador.xiaoka.entity.study.coin;

import java.io.Serializable;

public class CompleteCoinBean implements Serializable {

    public int miaowCoin;
    public String relaId;
    public int type;

    public int getMiaowCoin() {
        return miaowCoin;
    }

    public String getRelaId() {
        return relaId;
    }

    public int getType() {
        return type;
    }

    public void setMiaowCoin(int miaowCoin) {
        this.miaowCoin = miaowCoin;
    }

    public void setRelaId(String relaId) {
        this.relaId = relaId;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Serializable holder for two coin amounts, the current one and the next one, each kept in a
 * public field with a plain getter and setter.
 */
package com.taldador.xiaoka.entity.study.coin;

import java.io.Serializable;

public class SendCoinBean implements Serializable {

    public int miaowCoin;
    public int nextMiaowCoin;

    public int getMiaowCoin() {
        return miaowCoin;
    }

    public int getNextMiaowCoin() {
        return nextMiaowCoin;
    }

    public void setMiaowCoin(int miaowCoin) {
        this.miaowCoin = miaowCoin;
    }

    public void setNextMiaowCoin(int nextMiaowCoin) {
        this.nextMiaowCoin = nextMiaowCoin;
    }
}

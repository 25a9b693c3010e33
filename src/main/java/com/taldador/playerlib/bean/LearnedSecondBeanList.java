/*
 * Serializable wrapper that holds a list of LearnedSecondBean records under the field data.
 */
package com.taldador.playerlib.bean;

import java.io.Serializable;
import java.util.List;

public class LearnedSecondBeanList implements Serializable {

   public List<LearnedSecondBean> data;

    /**
     * Keeps the given list reference as is, so later changes to that list show through getData.
     */
    public LearnedSecondBeanList(List<LearnedSecondBean> learnedSecondList) {
        this.data = learnedSecondList;
    }

    public List<LearnedSecondBean> getData() {
        return data;
    }

    public void setData(List<LearnedSecondBean> data) {
        this.data = data;
    }
}

/*
 * Wraps one plan id, set through its only constructor.
 */
package com.taldador.xiaoka.entity.study;

public class RemovePlanBean {
    public String planId;

    public RemovePlanBean(String planId) {
        this.planId = planId;
    }


}

/*
 * Public field set once by the constructor; its name is the JSON key sent.
 */
package com.taldador.xiaoka.entity.login;

/**
 * Request body of the SMS code request; mobile is the key LoginReqBean sends the same number
 * under.
 */
public class CodeReqBean {
    public String mobile;

    public CodeReqBean(String mobile) {
        this.mobile = mobile;
    }
}

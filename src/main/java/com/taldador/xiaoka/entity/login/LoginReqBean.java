/*
 * Login request body with three constructors for different field sets (code, captcha, mobile and
 * type; captcha, mobile and type; or type and code), and any field a constructor skips stays null.
 */
package com.taldador.xiaoka.entity.login;

public class LoginReqBean {
    public LoginReqBean(String code, String captcha, String mobile, int type) {
        this.code = code;
        this.captcha = captcha;
        this.mobile = mobile;
        this.type = type;
    }

    public LoginReqBean(String captcha, String mobile, int type) {
        this.captcha = captcha;
        this.mobile = mobile;
        this.type = type;
    }

    public LoginReqBean(int type, String code) {
        this.code = code;
        this.type = type;
    }

    public String code;
    public String captcha;
    public String mobile;
    public int type;

}

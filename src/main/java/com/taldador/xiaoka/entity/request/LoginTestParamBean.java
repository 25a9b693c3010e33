/*
 * Stores both strings as given; the bean itself trims nothing, and the field names are the JSON
 * keys.
 */
package com.taldador.xiaoka.entity.request;

/**
 * Request body of the test account login: phone number and password, both trimmed by the caller.
 */
public class LoginTestParamBean {
    public String mobile;
    public String password;

    public LoginTestParamBean(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}

/*
 * Same shape as BindWxEvent but a separate type, so login and bind subscribers never receive each
 * other's code.
 */
package com.taldador.xiaoka.entity.event;

/**
 * Carries the WeChat auth code for logging in; an empty code means the auth gave none.
 */
public class WXLoginEvent {//EventBus

    public String code;

    public String getCode() {
        return code;
    }

    public WXLoginEvent(String code) {
        this.code = code;
    }
}

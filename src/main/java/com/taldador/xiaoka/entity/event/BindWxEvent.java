/*
 * Wraps a single string. The constructor stores it unchanged, and subscribers read it back through
 * getCode.
 */
package com.taldador.xiaoka.entity.event;

/**
 * Carries the WeChat auth code for binding WeChat to the account; an empty code means the auth
 * gave none.
 */
public class BindWxEvent {//EventBus

    public String code;

    public String getCode() {
        return code;
    }

    public BindWxEvent(String code) {
        this.code = code;
    }
}

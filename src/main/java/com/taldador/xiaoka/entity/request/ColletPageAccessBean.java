/*
 * Three plain string fields, filled by the constructor in page, userId, client order. Their names
 * are the JSON keys.
 */
package com.taldador.xiaoka.entity.request;

/**
 * Request body of the page access count: the page name ("home", "course", ...), the user and the
 * client, which the callers give as "2" like the client of RequestJsonBean's header.
 */
public class ColletPageAccessBean {
    public String page;
    public String userId;
    public String client;

    public ColletPageAccessBean(String page, String userId, String client) {
        this.page = page;
        this.userId = userId;
        this.client = client;
    }
}

/*
 * Request payload holding one code string, first set by the constructor.
 */
package com.taldador.xiaoka.entity.request;

/**
 * 公共请求参数
 */
public class BannerParamBean {

    /**
     * 轮播图自定义标识
     */
    public String code;

    /**
     * The only constructor, so every instance starts with a code, though the public field can be
     * reassigned later.
     */
    public BannerParamBean(String code) {
        this.code = code;
    }
}

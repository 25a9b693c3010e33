/*
 * Response whose nested DataBean wraps the list of LivingTiMiItemBean questions. Callers reach the
 * list through getData() and then getList(), and must check both for null because neither field
 * has a default.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import com.netease.nim.uikit.chatroom.play.api.module.LivingTiMiItemBean;

import java.util.List;

/**
 * History of the in-class questions; data.list holds the questions.
 */
public class LivingTiMuListResponse extends BaseResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<LivingTiMiItemBean> list;

        public List<LivingTiMiItemBean> getList() {
            return list;
        }
    }
}

/*
 * Stand-in for okhttputils (com.zhy:okhttputils 2.x), which no Maven registry serves.
 * POST of the params as an application/x-www-form-urlencoded body.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private Map<String, String> params;

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null key or value is skipped here, whereas okhttp's FormBody.Builder would
                // throw on it.
                if (param.getKey() != null && param.getValue() != null) {
                    body.add(param.getKey(), param.getValue());
                }
            }
        }
        return new RequestCall(requestBuilder(url).post(body.build()).build());
    }
}

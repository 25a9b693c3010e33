/*
 * Stand-in for okhttputils (com.zhy:okhttputils 2.x), which no Maven registry serves.
 * GET request: the params are appended to the url as its query string.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private Map<String, String> params;

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        String fullUrl = url;
        HttpUrl parsed = url != null ? HttpUrl.parse(url) : null;
        if (parsed != null && params != null && !params.isEmpty()) {
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey() != null) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            fullUrl = urlBuilder.build().toString();
        }
        return new RequestCall(requestBuilder(fullUrl).get().build());
    }
}
